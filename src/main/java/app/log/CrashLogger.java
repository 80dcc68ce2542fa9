/*
 * Singleton facade over app.crash.CrashLogger that checks for nulls. breadcrumb joins tag and text
 * into one string, and recordException passes the throwable through unchanged.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

public final class CrashLogger {

    public static final CrashLogger instance = new CrashLogger();

    private CrashLogger() {
    }

    public final void breadcrumb(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        // A single comma joins the two parts, for example "net" and "timeout" become
        // "net,timeout".
        app.crash.CrashLogger.INSTANCE.log(tag + "," + text);
    }

    public final void recordException(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        app.crash.CrashLogger.INSTANCE.reportException(e);
    }
}
