/*
 * Combines NameProvider and LogSink into one logger whose default methods all delegate to the
 * static TaggedLoggerDefaults. Those helpers do one of two things. Some resolve a tag with
 * getName() and call back into the logger's own tag-taking method, so an implementer's override is
 * still used. Others go straight to LogSinkDefaults. By default the tag is the class's simple
 * name, and the enabled flag resolves to false.
 */
package app.log;

import app.provider.NameProvider;

import kotlin.jvm.internal.Intrinsics;

public interface TaggedLogger extends NameProvider, LogSink {

    /**
     * Chain isDebugEnabled, isLogEnabled, isEnabled, then TaggedLoggerDefaults.isEnabled, which
     * returns false. Overriding any link changes every link above it.
     */
    default boolean isDebugEnabled() { return isLogEnabled(); }

    /**
     * Implementers name the enabled flag, the tag and the log levels in several ways; each form
     * has a default here, so an implementer overrides only the forms it uses.
     */
    default boolean isLogEnabled() {
        return isEnabled();
    }

    default boolean isEnabled() {
        return TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    default String getName() {
        // BitmapTools and BackgroundThread override getName directly, so getLogTag is consulted
        // only when getName is left at this default.
        return getLogTag();
    }

    default String getLogTag() {
        // Used as the tag by every text-only helper, for example "BackgroundThread" for that class
        // if getName were not overridden.
        return getClass().getSimpleName();
    }

    @Override
    default void logDebug(String tag, String text) {
        // Writes with Log.d regardless of isDebugEnabled; only the text-only static logDebug
        // checks the flag.
        TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    @Override
    default void logError(String tag, String text, Throwable e) {
        TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    @Override
    default void logError(String tag, String text) {
        TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    default void logInfo(String tag, String text) {
        TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    /**
     * Goes to logInfo(getName(), text) on this logger, so an override of the two-argument form
     * also handles this one.
     */
    default void logInfo(String text) {
        TaggedLoggerDefaults.logInfo(this, text);
    }

    /**
     * Accepts a null throwable; TaggedLoggerDefaults.logThrowable replaces it before anything
     * checks for null.
     */
    default void logThrowable(Throwable e) {
        TaggedLoggerDefaults.logThrowable(this, e);
    }

    default void logException(String tag, String text, Throwable e) {
        TaggedLoggerDefaults.logException(this, tag, text, e);
    }

    default void logWarn(String tag, String text) {
        TaggedLoggerDefaults.logWarn(this, tag, text);
    }

    default void logWarning(String tag, String text) {
        TaggedLoggerDefaults.logWarning(this, tag, text);
    }

    default void warn(String tag, String text) {
        TaggedLoggerDefaults.warn(this, tag, text);
    }

    default void w(String tag, String text) {
        TaggedLoggerDefaults.w(this, tag, text);
    }

    default void debug(String tag, String text) {
        TaggedLoggerDefaults.debug(this, tag, text);
    }

    default void d(String tag, String text) {
        TaggedLoggerDefaults.d(this, tag, text);
    }

    default void logDebugMessage(String tag, String text) {
        TaggedLoggerDefaults.logDebugMessage(this, tag, text);
    }

    /**
     * Same output as logDebug(tag, text): Log.d with no level of its own and no enabled check.
     */
    default void logVerbose(String tag, String text) {
        TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    default void info(String tag, String text) {
        TaggedLoggerDefaults.info(this, tag, text);
    }

    default void e(String tag, String text) {
        TaggedLoggerDefaults.e(this, tag, text);
    }

    default void e(String tag, String text, Throwable e) {
        TaggedLoggerDefaults.e(this, tag, text, e);
    }

    /**
     * The same helpers under the name Kotlin gives to an interface's default bodies.
     */
    class DefaultImpls extends TaggedLoggerDefaults {
    }

    /**
     * Static bodies behind the interface defaults, all taking the logger as their first argument.
     * Text-only forms fill in the tag from getName() and dispatch through the logger's virtual
     * methods. Tag-taking forms end in LogSinkDefaults.
     */
    class TaggedLoggerDefaults {

        public static void logDebug(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            // 디버그 로그는 활성화된 경우에만 남긴다
            if (logger.isDebugEnabled()) {
                // Calls back into the logger so an overridden logDebug(tag, text) receives the
                // message. Because isEnabled returns false, nothing is written unless an
                // implementer overrides the enabled chain.
                logger.logDebug(logger.getName(), text);
            }
        }

        public static void logDebug(TaggedLogger logger, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            LogSink.LogSinkDefaults.logDebug(logger, tag, text);
        }

        public static void logError(TaggedLogger logger, String tag, String text, Throwable e) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Intrinsics.checkParameterIsNotNull(e, "e");
            LogSink.LogSinkDefaults.logError(logger, tag, text, e);
        }

        public static void logError(TaggedLogger logger, String text, Throwable e) {
            // A null throwable becomes new Exception("null exception"), because the tag-taking
            // logError rejects a null e through checkParameterIsNotNull.
            logger.logError(
              logger.getName(),
              text,
              e != null ? e : new Exception("null exception")
            );
        }

        public static void logThrowable(TaggedLogger logger, Throwable e) {
            String tag = logger.getName();
            // The throwable's own message becomes the text. If the throwable or its message is
            // null, the text is "": for example, an exception built with no message is logged with
            // empty text under the logger's name.
            String text = e != null ? e.getMessage() : null;
            if (text == null) {
                text = "";
            }
            // This ends in LogSinkDefaults.logError with a throwable, so every throwable sent here
            // is reported with CrashLogger.recordException, not just logged.
            logger.logError(
              tag,
              text,
              e != null ? e : new Exception("null exception")
            );
        }

        public static boolean isEnabled(TaggedLogger logger) {
            // The value does not depend on the logger. isLogEnabled, isDebugEnabled and the debug
            // gates above all end here unless an implementer overrides them.
            return false;
        }

        public static void logError(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            // Ends in Log.e plus a breadcrumb; no exception is recorded.
            logger.logError(logger.getName(), text);
        }

        public static void logError(TaggedLogger logger, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            LogSink.LogSinkDefaults.logError(logger, tag, text);
        }

        public static void logInfo(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            logger.logInfo(logger.getName(), text);
        }

        public static void logInfo(TaggedLogger logger, String tag, String text) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(text, "text");
            LogSink.LogSinkDefaults.logInfo(logger, tag, text);
        }
            /**
             * Static twin of the interface's isLogEnabled; it returns false like isEnabled.
             */
            public static boolean isLogEnabled(TaggedLogger logger) {
            return isEnabled(logger);
        }

        /**
         * Debug-level trace, written only while the logger is enabled.
         */
        public static void log(TaggedLogger logger, String text) {
            logDebug(logger, text);
        }

        public static void logDebugMessage(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            if (logger.isDebugEnabled()) {
                // Dispatches to the logger's tag-taking logDebugMessage, which by default writes
                // Log.d with no second check.
                logger.logDebugMessage(logger.getName(), text);
            }
        }

        public static void logDebugMessage(TaggedLogger logger, String tag, String text) {
            // Unlike the text-only form above, this writes whatever the enabled flag says.
            LogSink.LogSinkDefaults.logDebug(logger, tag, text);
        }

        public static void debug(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logDebug(logger, tag, text);
        }

        public static void d(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logDebug(logger, tag, text);
        }

        public static void info(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logInfo(logger, tag, text);
        }

        public static void logWarn(TaggedLogger logger, String tag, String text) {
            // logWarn, logWarning, warn and w with a tag all end in the same Log.w plus
            // breadcrumb.
            LogSink.LogSinkDefaults.logWarn(logger, tag, text);
        }

        public static void logWarn(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            // Uses the logger's name as the tag and goes through its overridable logWarn(tag,
            // text).
            logger.logWarn(logger.getName(), text);
        }

        public static void logWarning(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logWarn(logger, tag, text);
        }

        public static void logWarning(TaggedLogger logger, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            logger.logWarning(logger.getName(), text);
        }

        public static void warn(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logWarn(logger, tag, text);
        }

        public static void w(TaggedLogger logger, String tag, String text) {
            LogSink.LogSinkDefaults.logWarn(logger, tag, text);
        }

        public static void e(TaggedLogger logger, String tag, String text) {
            // Short names for the error helpers: no throwable leaves a breadcrumb, a throwable is
            // recorded.
            LogSink.LogSinkDefaults.logError(logger, tag, text);
        }

        public static void e(TaggedLogger logger, String tag, String text, Throwable e) {
            LogSink.LogSinkDefaults.logError(logger, tag, text, e);
        }

        /**
         * An exception is logged and reported like logError with a throwable.
         */
        public static void logException(TaggedLogger logger, String tag, String text, Throwable e) {
            LogSink.LogSinkDefaults.logError(logger, tag, text, e);
        }

        public static void logException(TaggedLogger logger, String text, Throwable e) {
            // Substitutes a placeholder exception for null, like logError(logger, text, e),
            // because the reporting path checks e for null.
            logger.logException(logger.getName(), text, e != null ? e : new Exception("null exception"));
        }

        public static void logError(TaggedLogger logger, Throwable e) {
            // Same path as logThrowable: the message becomes the text and the throwable is
            // recorded.
            logThrowable(logger, e);
        }
    }
}
