/*
 * Static helpers that write each message to the Android log and also send it to CrashLogger.
 * logError and logInfo leave a "tag,message" breadcrumb. logAndRecordException reports the
 * throwable instead, and leaves no breadcrumb.
 */
package app.log;

import android.util.Log;

public class AppLog {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
        CrashLogger.instance.breadcrumb(tag, message);
    }

    /**
     * Records only a breadcrumb, not the exception; use logAndRecordException to report the throwable itself.
     */
    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
        CrashLogger.instance.breadcrumb(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
        CrashLogger.instance.breadcrumb(tag, message);
    }

    /**
     * Use this when the throwable itself must reach the crash reporter. The message appears only
     * in Log.e, not in a breadcrumb.
     */
    public static void logAndRecordException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
        CrashLogger.instance.recordException(throwable);
    }
}
