/*
 * Singleton logger named "report" that sends analytics events to AnalyticsReporter and hands
 * exception, debug, error and info logging plus the enabled check to the TaggedLogger defaults,
 * passing itself as the receiver.
 */
package app.report;

import app.log.TaggedLogger;

import app.analytics.AnalyticsReporter;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ReportLogger implements TaggedLogger {
    /**
     * Sole instance; the private constructor keeps any other from being created.
     */
    public static final ReportLogger instance = new ReportLogger();

    private ReportLogger() {
    }

    @Override
    public void logException(String tag, String text, Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logException(this, tag, text, e);
    }

    /**
     * The key/value pairs are turned into the report's parameters by mapOf.
     */
    public final void logEvent(String event, Pair<String, String>... params) {
        // Duplicate keys keep the last value, so ("screen","a") then ("screen","b") reports
        // screen=b; passing no pairs reports an empty map.
        AnalyticsReporter.INSTANCE.reportEvent(event, MapsKt.mapOf(params));
    }

    @Override
    public void logDebug(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public boolean isEnabled() {
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public String getName() {
        return "report";
    }
}
