package app.thread;

import app.log.CrashLogger;

import f.d_2;
import f.f_2;
import f.r;
import f.x.c.a_2;
import f.x.d.k;
import f.x.d.l;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 내부적으로 사용되는 Thread들에 대한 접근,
 * 해당 Thread에 특정 task를 실행해야 하는 경우 runnable 메서드
 */
public final class Threads {

    public static final Threads instance = new Threads();

    /**
     * The pool is built only on first use, so it creates no threads until something is executed.
     */
    private static final d_2 executorLazy = f_2.a(PoolFactory.instance);

    private Threads() {
    }

    /**
     * Bounded Executor PoolFactory.
     *
     * 여기에 reject 된 runnable은 RejectedThread에서 새롭게 작동.
     */
    private static final class PoolFactory extends l implements a_2<BoundedThreadPool> {

        public static final PoolFactory instance = new PoolFactory();

        PoolFactory() {
            super(0);
        }

        @Override
        public final BoundedThreadPool a() {
            // corePoolSize 4, maximumPoolSize 8, queueSize 8
            return new BoundedThreadPool(4, 8, 8);
        }
    }

    public final ExecutorService getExecutor() {
        return (ExecutorService) executorLazy.getValue();
    }

    /**
     * Despite the name, the block runs on the main thread after the delay and is not wrapped, so
     * an exception thrown there is not caught.
     */
    public final void postDelayed(long delayedMillis, a_2<r> block) {
        k.c(block, "f");
        postDelayed(new DelayedBlockRunnable(block), delayedMillis);
    }

    /**
     * Exceptions thrown by the block are recorded with the crash logger instead of reaching the
     * pool thread.
     */
    public final void execute(a_2<r> block) {
        k.c(block, "f");
        execute(new SafeBlockRunnable(block));
    }

    /**
     * A raw Runnable is not wrapped, so its exceptions reach the pool thread.
     */
    public final void execute(Runnable runnable) {
        k.c(runnable, "runnable");
        instance.executeOn(runnable, instance.getExecutor());
    }

    public final void postDelayed(Runnable runnable, long delayedMillis) {
        k.c(runnable, "runnable");
        MainHandler.instance.postDelayed(runnable, delayedMillis);
    }

    private static final class SafeBlockRunnable implements Runnable {

        private final a_2 block;

        SafeBlockRunnable(a_2<r> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            try {
                block.a();
            } catch (Throwable e) {
                CrashLogger.instance.recordException(e);
            }
        }
    }

    public final void executeOn(Runnable runnable, Executor executor) {
        k.c(runnable, "runnable");
        k.c(executor, "executor");
        executor.execute(runnable);
    }

    /**
     * Runs on the main looper with no catch, so an exception thrown there is not caught.
     */
    public final void postToMain(a_2<r> block) {
        k.c(block, "f");
        postToMain(new BlockRunnable(block));
    }

    public final void postToMain(Runnable runnable) {
        k.c(runnable, "runnable");
        MainHandler.instance.post(runnable);
    }

    private static final class BlockRunnable implements Runnable {

        private final a_2 block;

        BlockRunnable(a_2<r> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.a();
        }
    }

    private static final class DelayedBlockRunnable implements Runnable {

        private final a_2 block;

        DelayedBlockRunnable(a_2<r> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.a();
        }
    }
}
