package app.thread;

import f.r;
import f.x.c.a_2;
import f.x.d.k;

public interface ThreadScope {

    /**
     * ThreadScope의 작업을 메인 쓰레드로 전달한다.
     */
    final class ScopeDispatcher {

        /**
         * The scope argument is not used; all work goes to the main thread.
         */
        public static void post(ThreadScope scope, a_2<r> block) {
            k.c(block, "block");
            Threads.instance.postToMain(block);
        }

        /**
         * The block runs on the main thread after the delay.
         */
        public static void postDelayed(ThreadScope scope, long delayMillis, a_2<r> block) {
            k.c(block, "block");
            Threads.instance.postDelayed(delayMillis, block);
        }
    }
}
