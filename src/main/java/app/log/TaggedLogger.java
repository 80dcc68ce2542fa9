package app.log;

import app.provider.NameProvider;

import f.x.d.k;

public interface TaggedLogger extends NameProvider, LogSink {

    boolean isDebugEnabled();

    final class TaggedLoggerDefaults {

        /**
         * Always a no-op while isEnabled returns false and the implementation delegates to it, as
         * both loggers here do.
         */
        public static void logDebug(TaggedLogger logger, String text) {
            k.c(text, "text");
            // 디버그 로그는 활성화된 경우에만 남긴다
            if (logger.isDebugEnabled()) {
                logger.logDebug(logger.getName(), text);
            }
        }

        public static void logDebug(TaggedLogger logger, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            LogSink.LogSinkDefaults.logDebug(logger, tag, text);
        }

        public static void logError(TaggedLogger logger, String tag, String text, Throwable e) {
            k.c(tag, "tag");
            k.c(text, "text");
            k.c(e, "e");
            LogSink.LogSinkDefaults.logError(logger, tag, text, e);
        }

        /**
         * A null throwable is replaced with a placeholder exception so the non-null checks further
         * down are met.
         */
        public static void logError(TaggedLogger logger, String text, Throwable e) {
            logger.logError(
              logger.getName(),
              text,
              e != null ? e : new Exception("null exception")
            );
        }

        public static void logThrowable(TaggedLogger logger, Throwable e) {
            String tag = logger.getName();
            // A throwable with no message is logged with an empty text.
            String text = e != null ? e.getMessage() : null;
            if (text == null) {
                text = "";
            }
            logger.logError(
              tag,
              text,
              e != null ? e : new Exception("null exception")
            );
        }

        /**
         * Always false, so debug output stays off for every logger that uses this default.
         */
        public static boolean isEnabled(TaggedLogger logger) {
            return false;
        }

        public static void logError(TaggedLogger logger, String text) {
            k.c(text, "text");
            logger.logError(logger.getName(), text);
        }

        public static void logError(TaggedLogger logger, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            LogSink.LogSinkDefaults.logError(logger, tag, text);
        }

        public static void logInfo(TaggedLogger logger, String text) {
            k.c(text, "text");
            logger.logInfo(logger.getName(), text);
        }

        public static void logInfo(TaggedLogger logger, String tag, String text) {
            k.c(tag, "tag");
            k.c(text, "text");
            LogSink.LogSinkDefaults.logInfo(logger, tag, text);
        }
    }
}
