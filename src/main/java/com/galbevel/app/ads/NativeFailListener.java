/*
 * Failure listener for one native load. It logs the error in debug builds and logs an analytics
 * event named after the slot index, so slot 0 failing with code 3 logs "ad_load_native_fail_0"
 * with error_code "3". No load callback is invoked on failure.
 */
package com.galbevel.app.ads;

import kotlin.TuplesKt;

public final class NativeFailListener extends com.google.android.gms.ads.AdListener {
    final NativeAds.NativeHolder holder;
    final String name;

    NativeFailListener(String name, NativeAds.NativeHolder holder) {
        super();
        this.name = name;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        NativeAds.logMessage(NativeAds.INSTANCE, "ad load fail, " + this.name + ", " + error);
        AdAnalytics.INSTANCE.logEventWithParams("load_native_fail_" + this.holder.getIndex(), TuplesKt.to("error_code", String.valueOf(error)));
    }
}
