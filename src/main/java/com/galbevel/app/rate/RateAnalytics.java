/*
 * Sends rate-flow events to the app's event reporter with an empty parameter map, prefixing names
 * with "rate_" or "rate_quality_". For example, logQualityEvent("click_gp") reports
 * "rate_quality_click_gp".
 */
package com.galbevel.app.rate;

import app.core.AppCore;
import kotlin.collections.MapsKt;

public final class RateAnalytics {
    public static final RateAnalytics INSTANCE = new RateAnalytics();
    private RateAnalytics() {
    }

    public static final void logQualityEvent(String event) {
        AppCore.instance.getEventReporter().logEvent("rate_quality_" + event, MapsKt.emptyMap());
    }

    public final void logRateEvent(String event) {
        AppCore.instance.getEventReporter().logEvent("rate_" + event, MapsKt.emptyMap());
    }
}
