/*
 * Singleton that sends a billing analytics event through the app's event reporter, prefixing the
 * name with "bill_" (so "start" becomes "bill_start") and attaching no parameters.
 */
package com.galbevel.app.billing;

import app.core.AppCore;
import kotlin.collections.MapsKt;

/**
 * 计费统计.
 */
public final class BillingAnalytics {
    public static final BillingAnalytics INSTANCE = new BillingAnalytics();

    private BillingAnalytics() {
    }

    public final void logEvent(String event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        AppCore.instance.getEventReporter().logEvent("bill_" + event, MapsKt.emptyMap());
    }
}
