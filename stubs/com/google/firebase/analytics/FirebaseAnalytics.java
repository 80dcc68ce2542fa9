package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the real SDK needs the
 * maker's Firebase project. Only the members the app calls: each logged event (name and a copy of
 * its parameters) is kept in memory, in order, and written to logcat.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Event event = new Event(name, params == null ? null : new Bundle(params));
        events.add(event);
        Log.i("FirebaseAnalytics", "event " + event);
    }

    /**
     * The events logged so far, oldest first.
     */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /**
     * One logged event; params is null for an event sent without parameters.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }
}
