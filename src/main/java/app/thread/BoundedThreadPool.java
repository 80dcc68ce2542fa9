/*
 * ThreadPoolExecutor with a bounded work queue that never throws on rejection. Threads above the
 * core count exit after one idle minute. When the queue and every thread are full, RejectHandler
 * posts the task to one shared HandlerThread, where rejected tasks run one at a time.
 */
package app.thread;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 큐가 가득 차서 거절된 작업은 RejectedThread에서 실행하는 ThreadPoolExecutor.
 */
public final class BoundedThreadPool extends ThreadPoolExecutor {

    public BoundedThreadPool(int corePoolSize, int maximumPoolSize, int queueSize) {
        // For Threads' arguments (4, 8, 8), the first 4 concurrent tasks get core threads and the
        // next 8 wait in the queue. Tasks 13 to 16 start extra threads, and task 17 is rejected.
        // LinkedBlockingQueue rejects a queueSize below 1 with IllegalArgumentException.
        super(corePoolSize, maximumPoolSize, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(queueSize),
          new RejectHandler());
    }

    public static final class RejectHandler implements RejectedExecutionHandler {

        /**
         * rejectThread를 활용하여 처리될 수 있도록 지정.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Intrinsics.checkParameterIsNotNull(r, "r");
            Intrinsics.checkParameterIsNotNull(executor, "executor");
            // Runs even after shutdown, because ThreadPoolExecutor also calls the handler for
            // tasks submitted then. Such tasks still run on RejectedThread.
            RejectedThread.instance.postRunnable(r);
        }

        /**
         * Plain HandlerThreadHelper with no catch, so a throwing rejected task is not logged here.
         */
        public static final class RejectedThread extends HandlerThreadHelper {

            public static final RejectedThread instance = new RejectedThread();

            private RejectedThread() {
                super("REJECTED_EXECUTE_THREAD");
            }
        }
    }
}
