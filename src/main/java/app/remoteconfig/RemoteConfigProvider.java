/*
 * Reads AppConfig values from Firebase Remote Config and falls back to the caller's default. The
 * Firebase instance is created lazily on the first lookup. Each getter uses a value only when its
 * source is the fetched remote config, so built-in defaults and static values are ignored. Any
 * throwable during lookup or conversion is caught, and the default is returned.
 */
package app.remoteconfig;

import app.core.AppConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RemoteConfigProvider implements AppConfig {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    /**
     * LazyKt.lazy defaults to synchronized mode, so the factory runs once on first use even when
     * several threads access it.
     */
    private static final Lazy configLazy = LazyKt.lazy(RemoteConfigFactory.INSTANCE);

    private RemoteConfigProvider() {
    }

    private FirebaseRemoteConfig getConfig() {
        return (FirebaseRemoteConfig) configLazy.getValue();
    }

    private FirebaseRemoteConfigValue getRemoteValue(String key) {
        FirebaseRemoteConfigValue value;
        value = getConfig().getValue(key);
        // Only values whose source is the fetched remote config are used.
        if (!(value instanceof FirebaseRemoteConfigValueImpl) || ((FirebaseRemoteConfigValueImpl) value).getSource() != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            // A null result makes each getter return its own default.
            value = null;
        }
        return value;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            FirebaseRemoteConfigValue remote = getRemoteValue(key);
            if (remote != null) {
                // asLong is narrowed to int, so out-of-range values wrap: 4294967297 becomes 1.
                return (int) remote.asLong();
            }
        } catch (Throwable t) {
            // Ignore all, return default.
        }
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        try {
            FirebaseRemoteConfigValue remote = getRemoteValue(key);
            if (remote != null) {
                String out = remote.asString();
                // A null string also falls through to the caller's default.
                if (out != null) return out;
            }
        } catch (Throwable t) {
            // Ignore all, return default.
        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            FirebaseRemoteConfigValue remote = getRemoteValue(key);
            // A value that cannot convert to a boolean throws, which the catch turns into the
            // default.
            if (remote != null) return remote.asBoolean();
        } catch (Throwable t) {
            // Ignore all, return default.
        }
        return defaultValue;
    }
}
