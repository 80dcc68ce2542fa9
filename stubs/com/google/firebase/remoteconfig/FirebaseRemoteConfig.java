package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there is
 * no remote source here and nothing is fetched, so every key answers with the static source's
 * empty value and the app keeps its in-app defaults. Only the members the app calls.
 */
public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValueImpl("", VALUE_SOURCE_STATIC);
    }
}
