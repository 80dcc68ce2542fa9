/*
 * Holds one HandlerThread and a Handler on its looper, both created lazily on first use. The first
 * getHandler call starts the thread and binds the Handler. postBlock, post and postRunnable all
 * funnel into postRunnable, the one method subclasses override to wrap tasks. Tasks posted here
 * run in posting order on that single thread.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 하나의 쓰레드를 생성해 놓고 하나의 looper로 Handler를 생성하고,
 * Handler.post{} 함수를 사용하여 해당 task에 runnable을 실행할 수 있다.
 */
public class HandlerThreadHelper {

    /**
     * getThread alone creates the thread but does not start it; only the handler initializer calls
     * start.
     */
    private final Lazy threadLazy;
    private final Lazy handlerLazy;

    public HandlerThreadHelper(String threadName) {
        Intrinsics.checkParameterIsNotNull(threadName, "threadName");
        threadLazy = LazyKt.lazy(new HandlerThreadFactory(threadName));

        final class HandlerInit extends Lambda<Handler> implements Function0<Handler> {
            /**
             * start must come before getLooper. HandlerThread.getLooper waits for the started
             * thread to prepare its looper, and returns null if the thread never started.
             */
            public final Handler invoke() {
                getThread().start();
                return new Handler(getThread().getLooper());
            }

            HandlerInit() {
                super(0);
            }
        }

        // LazyKt.lazy is synchronized by default, so concurrent first posts start the thread and
        // build the Handler once.
        handlerLazy = LazyKt.lazy(new HandlerInit());
    }

    public final Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }

    public final boolean postBlock(Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "f");
        return postRunnable(new PostRunnable(block));
    }

    /**
     * Subclasses override this to wrap every posted runnable. postBlock goes through here too, so its
     * tasks get the same wrapping.
     */
    public boolean postRunnable(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        // Handler.post returns false when the message cannot be queued, usually because the looper
        // is exiting.
        return getHandler().post(runnable);
    }

    /**
     * postBlock and postRunnable under one name.
     */
    public final boolean post(Function0<Unit> block) {
        return postBlock(block);
    }

    public final boolean post(Runnable runnable) {
        return postRunnable(runnable);
    }

    public final HandlerThread getThread() {
        return (HandlerThread) threadLazy.getValue();
    }

    /**
     * Adapts a Kotlin block to Runnable; it has no catch of its own, so any wrapping comes from
     * the postRunnable override.
     */
    static final class PostRunnable implements Runnable {

        private final Function0 block;

        PostRunnable(Function0<Unit> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.invoke();
        }
    }

    static final class HandlerThreadFactory extends Lambda<HandlerThread> implements Function0<HandlerThread> {

        private final String threadName;

        HandlerThreadFactory(String threadName) {
            super(0);
            this.threadName = threadName;
        }

        @Override
        public final HandlerThread invoke() {
            // Only constructs the thread; HandlerInit starts it.
            return new HandlerThread(threadName);
        }
    }
}
