package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Stand-in for Firebase Remote Config's value (firebase-config is not served): a string value and
 * the source it came from (0 static, 1 default, 2 remote); the typed readers parse the string, and
 * an empty static value reads as 0 and false.
 */
public final class FirebaseRemoteConfigValueImpl implements FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValueImpl(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    @Override
    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        String v = value.trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }
}
