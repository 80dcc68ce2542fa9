package app.log;

import android.util.Log;

import f.x.d.k;

public interface LogSink {
    void logDebug(String tag, String text);

    void logError(String tag, String text, Throwable e);

    void logError(String tag, String text);

    void logInfo(String tag, String text);

    final class LogSinkDefaults {

        public static void logDebug(LogSink sink, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            Log.d(tag, text);
        }

        /**
         * The exception is reported to the crash logger as well as logcat.
         */
        public static void logError(LogSink sink, String tag, String text, Throwable e) {
            k.c(tag, "tag");
            k.c(text, "text");
            k.c(e, "e");
            Log.e(tag, text, e);
            CrashLogger.instance.recordException(e);
        }

        /**
         * Without a throwable, only a breadcrumb is kept.
         */
        public static void logError(LogSink sink, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            Log.e(tag, text);
            CrashLogger.instance.breadcrumb(tag, text);
        }

        public static void logInfo(LogSink sink, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            Log.i(tag, text);
            CrashLogger.instance.breadcrumb(tag, text);
        }
    }
}
