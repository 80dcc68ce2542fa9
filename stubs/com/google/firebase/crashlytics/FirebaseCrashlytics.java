package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the real SDK needs a
 * FirebaseApp of the maker's Firebase project. Only the members the app calls: log lines and
 * recorded exceptions go to logcat.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, "log: " + message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }

    /**
     * A key and value that later reports carry; here they go to logcat.
     */
    public void setCustomKey(String key, String value) {
        Log.i(TAG, "key: " + key + " = " + value);
    }
}
