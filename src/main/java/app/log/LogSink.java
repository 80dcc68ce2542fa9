/*
 * Declares four tagged logging methods, and LogSinkDefaults gives static bodies for them plus
 * logWarn. Each body writes to android.util.Log at its level, then forwards to CrashLogger. Errors
 * with a throwable record the exception, errors without one, warnings and info leave a breadcrumb,
 * and debug output goes only to Log.d. TaggedLogger's defaults end in these helpers.
 */
package app.log;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public interface LogSink {
    void logDebug(String tag, String text);

    void logError(String tag, String text, Throwable e);

    void logError(String tag, String text);

    void logInfo(String tag, String text);

    final class LogSinkDefaults {

        /**
         * Nothing here checks an enabled flag; callers that gate debug output check before they
         * get here.
         */
        public static void logDebug(LogSink sink, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Log.d(tag, text);
        }

        public static void logError(LogSink sink, String tag, String text, Throwable e) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Intrinsics.checkParameterIsNotNull(e, "e");
            Log.e(tag, text, e);
            // Only the throwable is reported; text and tag appear in Log.e but not as a
            // breadcrumb.
            CrashLogger.instance.recordException(e);
        }

        public static void logError(LogSink sink, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Log.e(tag, text);
            CrashLogger.instance.breadcrumb(tag, text);
        }

        /**
         * A warning keeps a breadcrumb as well, like logInfo.
         */
        public static void logWarn(LogSink sink, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Log.w(tag, text);
            CrashLogger.instance.breadcrumb(tag, text);
        }

        public static void logInfo(LogSink sink, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Log.i(tag, text);
            CrashLogger.instance.breadcrumb(tag, text);
        }
    }
}
