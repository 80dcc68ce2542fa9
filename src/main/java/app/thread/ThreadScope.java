/*
 * Marker interface for callers that post work to the main thread. ScopeDispatcher's static helpers
 * pass each block to Threads, which queues it on MainHandler. The block always runs later on the
 * main thread, even when posted from there.
 */
package app.thread;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public interface ThreadScope {

    /**
     * ThreadScope의 작업을 메인 쓰레드로 전달한다.
     */
    final class ScopeDispatcher {

        public static void post(ThreadScope scope, Function0<Unit> block) {
            Intrinsics.checkParameterIsNotNull(block, "block");
            // Queues the block and returns at once; its exceptions are not caught.
            Threads.instance.postToMain(block);
        }

        public static void postDelayed(ThreadScope scope, long delayMillis, Function0<Unit> block) {
            Intrinsics.checkParameterIsNotNull(block, "block");
            // The block runs on the main thread about delayMillis after this call, measured by
            // Handler.postDelayed.
            Threads.instance.postDelayed(delayMillis, block);
        }

        /**
         * Same as postDelayed.
         */
        public static void runDelayed(ThreadScope scope, long delayMillis, Function0<Unit> block) {
            postDelayed(scope, delayMillis, block);
        }
    }
}
