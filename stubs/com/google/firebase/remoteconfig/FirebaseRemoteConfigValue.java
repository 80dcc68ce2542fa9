package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's value type (firebase-config is not served): the members the
 * app calls.
 */
public interface FirebaseRemoteConfigValue {
    long asLong();

    String asString();

    boolean asBoolean();
}
