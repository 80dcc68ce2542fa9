/*
 * Singleton worker thread named "background" that wraps each posted task so a throwable is logged
 * instead of escaping. Both postRunnable and postBlock pass through the postRunnable override, so
 * SafeRunnable wraps every task. A caught throwable goes through logThrowable to Log.e and
 * CrashLogger.recordException under the tag "bg-thread". The thread starts when the first task is
 * posted.
 */
package app.thread;

import app.log.TaggedLogger;

import kotlin.jvm.internal.Intrinsics;

/**
 * 실행 중 발생한 오류를 로그로 남기는 백그라운드 쓰레드.
 */
public final class BackgroundThread extends HandlerThreadHelper implements TaggedLogger {

    /**
     * Both fields point to the same single object.
     */
    public static final BackgroundThread instance = new BackgroundThread();
    public static final BackgroundThread INSTANCE = instance;

    private BackgroundThread() {
        super("background");
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(e, "e");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    /**
     * Sends any throwable to logError(tag, text, e), which records it with the crash reporter.
     */
    public void logThrowable(Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logThrowable(this, e);
    }

    @Override
    public boolean postRunnable(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        // 실행 중 발생한 오류는 잡아서 로그로 남긴다.
        return super.postRunnable(new SafeRunnable(runnable));
    }

    /**
     * Catching Throwable here stops a task's error from propagating out of the looper's dispatch,
     * so later posted tasks still run on this thread.
     */
    static final class SafeRunnable implements Runnable {

        private final Runnable runnable;

        SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                // The class is a static nested class with no outer reference, so the error goes
                // through the singleton.
                instance.logThrowable(e);
            }
        }
    }

    @Override
    public void logDebug(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public boolean isDebugEnabled() {
        // Always false, because TaggedLoggerDefaults.isEnabled returns false.
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public String getName() {
        // Tag for text-only logs and for every throwable caught by SafeRunnable.
        return "bg-thread";
    }
}
