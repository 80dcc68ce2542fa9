/*
 * Looks up typed config values by key, each call taking a fallback default.
 */
package app.core;

public interface AppConfig {
    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
