package app.thread;

import android.os.Handler;
import android.os.HandlerThread;

import f.d_2;
import f.f_2;
import f.r;
import f.x.c.a_2;
import f.x.d.k;
import f.x.d.l;

/**
 * 하나의 쓰레드를 생성해 놓고 하나의 looper로 Handler를 생성하고,
 * Handler.post{} 함수를 사용하여 해당 task에 runnable을 실행할 수 있다.
 */
public class HandlerThreadHelper {

    /**
     * Both fields are lazy, so the thread does not exist until a handler or thread is first
     * requested.
     */
    private final d_2 threadLazy;
    private final d_2 handlerLazy;

    public HandlerThreadHelper(String threadName) {
        k.c(threadName, "threadName");
        threadLazy = f_2.a(new HandlerThreadFactory(threadName));

        final class HandlerInit extends l implements a_2<Handler> {
            public final Handler a() {
                // The thread must be started before getLooper, which waits until the looper
                // exists.
                getThread().start();
                return new Handler(getThread().getLooper());
            }

            HandlerInit() {
                super(0);
            }
        }

        handlerLazy = f_2.a(new HandlerInit());
    }

    public final Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }

    public final boolean post2(a_2<r> block) {
        k.c(block, "f");
        return post3(new PostRunnable(block));
    }

    /**
     * Subclasses override this to wrap every posted runnable. post2 goes through here too, so its
     * tasks get the same wrapping.
     */
    public boolean post3(Runnable runnable) {
        k.c(runnable, "runnable");
        return getHandler().post(runnable);
    }

    public final HandlerThread getThread() {
        return (HandlerThread) threadLazy.getValue();
    }

    /**
     * Not wrapped: an exception thrown by the block reaches the looper thread.
     */
    static final class PostRunnable implements Runnable {

        private final a_2 block;

        PostRunnable(a_2<r> block) {
            this.block = block;
        }

        @Override
        public final void run() {
            block.a();
        }
    }

    static final class HandlerThreadFactory extends l implements a_2<HandlerThread> {

        private final String threadName;

        HandlerThreadFactory(String threadName) {
            super(0);
            this.threadName = threadName;
        }

        @Override
        public final HandlerThread a() {
            return new HandlerThread(threadName);
        }
    }
}
