package app.log;

import f.x.d.k;

public final class CrashLogger {

    public static final CrashLogger instance = new CrashLogger();

    private CrashLogger() {
    }

    public final void breadcrumb(String tag, String text) {
        k.c(tag, "tag");
        k.c(text, "text");
        // The tag and text are joined with a comma into a single breadcrumb.
        c.a.a.c.a_2.d.a(tag + "," + text);
    }

    public final void recordException(Throwable e) {
        k.c(e, "e");
        c.a.a.c.a_2.d.a(e);
    }
}
