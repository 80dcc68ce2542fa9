/*
 * Single entry point for running work off or on the main thread. execute and runInBackground send
 * tasks to a lazily built BoundedThreadPool (4 core, 8 max, queue of 8), and tasks that overflow
 * it go to its RejectedThread. Kotlin blocks sent there are wrapped so throwables are recorded
 * with CrashLogger. postToMain, runOnMain and postDelayed go to MainHandler with no catch, so
 * exceptions in those blocks are thrown on the main thread.
 */
package app.thread;

import app.log.CrashLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 내부적으로 사용되는 Thread들에 대한 접근,
 * 해당 Thread에 특정 task를 실행해야 하는 경우 runnable 메서드
 */
public final class Threads {

    public static final Threads instance = new Threads();

    /**
     * The same single instance under the names the callers use.
     */
    public static final Threads INSTANCE = instance;
    /**
     * Aliases of the same object; no field holds a separate thread or pool.
     */
    public static final Threads background = instance;
    public static final Threads executor = instance;

    /**
     * The pool is built on the first getExecutor call, not when the class loads.
     */
    private static final Lazy executorLazy = LazyKt.lazy(PoolFactory.instance);

    private Threads() {
    }

    /**
     * Bounded Executor PoolFactory.
     *
     * 여기에 reject 된 runnable은 RejectedThread에서 새롭게 작동.
     */
    private static final class PoolFactory extends Lambda<BoundedThreadPool> implements Function0<BoundedThreadPool> {

        public static final PoolFactory instance = new PoolFactory();

        PoolFactory() {
            super(0);
        }

        @Override
        public final BoundedThreadPool invoke() {
            // corePoolSize 4, maximumPoolSize 8, queueSize 8
            return new BoundedThreadPool(4, 8, 8);
        }
    }

    public final ExecutorService getExecutor() {
        return (ExecutorService) executorLazy.getValue();
    }

    public final void postDelayed(long delayedMillis, Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "f");
        // Unlike execute, the block is not guarded, so a throw from it reaches the main looper.
        postDelayed(new DelayedBlockRunnable(block), delayedMillis);
    }

    public final void execute(Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "f");
        // SafeBlockRunnable stays around the block even when the pool rejects it and
        // RejectedThread runs it.
        execute(new SafeBlockRunnable(block));
    }

    public final void execute(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        // The Runnable form is passed through unwrapped, so its exceptions are not recorded here.
        instance.executeOn(runnable, instance.getExecutor());
    }

    public final void postDelayed(Runnable runnable, long delayedMillis) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        MainHandler.instance.postDelayed(runnable, delayedMillis);
    }

    /**
     * A caught throwable goes only to CrashLogger.recordException; nothing is written to the
     * Android log.
     */
    private static final class SafeBlockRunnable implements Runnable {

        private final Function0 block;

        SafeBlockRunnable(Function0<Unit> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            try {
                block.invoke();
            } catch (Throwable e) {
                CrashLogger.instance.recordException(e);
            }
        }
    }

    /**
     * No wrapping or rejection handling of its own; what happens on a full executor depends on the
     * executor passed.
     */
    public final void executeOn(Runnable runnable, Executor executor) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        Intrinsics.checkParameterIsNotNull(executor, "executor");
        executor.execute(runnable);
    }

    public final void postToMain(Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "f");
        postToMain(new BlockRunnable(block));
    }

    /**
     * Same as execute: the block runs on the pool and its exceptions are recorded.
     */
    public final void runInBackground(Function0<Unit> block) {
        execute(block);
    }

    /**
     * Same as postToMain.
     */
    public final void runOnMain(Function0<Unit> block) {
        postToMain(block);
    }

    public final void postToMain(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        // Runs on the main thread after messages already queued there, even when called from the
        // main thread.
        MainHandler.instance.post(runnable);
    }

    /**
     * Adapts a block for MainHandler without catching, so a throw from it reaches the main looper.
     */
    private static final class BlockRunnable implements Runnable {

        private final Function0 block;

        BlockRunnable(Function0<Unit> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.invoke();
        }
    }

    /**
     * Same adapter used by the delayed path; exceptions are not caught.
     */
    private static final class DelayedBlockRunnable implements Runnable {

        private final Function0 block;

        DelayedBlockRunnable(Function0<Unit> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.invoke();
        }
    }
}
