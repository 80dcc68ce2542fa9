/*
 * Adds the prefix "ad_" to each event name and sends it to the app's event reporter, either with
 * an empty parameter map or with a map built from the given key/value pairs.
 */
package com.galbevel.app.ads;

import app.core.AppCore;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdAnalytics {
    public static final AdAnalytics INSTANCE = new AdAnalytics();

    private AdAnalytics() {
    }

    public final void logEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AppCore.instance.getEventReporter().logEvent("ad_" + event, MapsKt.emptyMap());
    }

    public final void logEventWithParams(String event, kotlin.Pair<String, String>... pairs) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        // mapOf keeps the last value when a key appears twice, so ("k","1") followed by ("k","2")
        // sends k=2.
        AppCore.instance.getEventReporter().logEvent("ad_" + event, MapsKt.mapOf(pairs));
    }
}
