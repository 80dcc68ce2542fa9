package app.core;

import java.util.Map;

/**
 * Receives named analytics events with string extras.
 */
public interface EventReporter {
    void reportEvent(String event, Map<String, String> extras);
}
