package app.core;

import java.util.Map;

/**
 * Receives named analytics events with string extras.
 */
public interface EventReporter {
    void reportEvent(String event, Map<String, String> extras);

    /**
     * reportEvent under the name the ad, billing and rate code use.
     */
    default void logEvent(String event, Map<String, String> extras) {
        reportEvent(event, extras);
    }
}
