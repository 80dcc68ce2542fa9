package com.galbevel.app.ads;

import app.core.AppCore;

import f.t.x;
import f.x.d.k;

/**
 * Every event name gets the "ad_" prefix, so "load_inter_0" is reported as "ad_load_inter_0".
 */
public final class AdAnalytics {
    public static final AdAnalytics INSTANCE = new AdAnalytics();

    private AdAnalytics() {
    }

    public final void logEvent(String event) {
        k.c(event, "event");
        // Events without parameters are sent with an empty map.
        AppCore.instance.getEventReporter().logEvent("ad_" + event, x.a());
    }

    public final void logEventWithParams(String event, f.k<String, String>... pairs) {
        k.c(event, "event");
        k.c(pairs, "pairs");
        AppCore.instance.getEventReporter().logEvent("ad_" + event, x.a(pairs));
    }
}
