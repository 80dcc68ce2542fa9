/*
 * Success listener for one native load. It logs the load, passes the non-null ad to the onLoaded
 * function given to loadAdInner (CacheStore when preloading, LoadCallback when loading on demand),
 * and then logs "ad_load_native_success_" with the slot index. Because the event is logged after
 * the callback returns, an exception thrown in the callback means the event is not logged.
 */
package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class NativeLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final NativeAds.NativeHolder holder;
    final Function1 loaded;
    final String name;

    NativeLoadListener(String name, Function1 loaded, NativeAds.NativeHolder holder) {
        this.name = name;
        this.loaded = loaded;
        this.holder = holder;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd it) {
        NativeAds.logMessage(NativeAds.INSTANCE, "ad loaded, " + this.name);
        Function1 onLoaded = this.loaded;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        onLoaded.invoke(it);
        AdAnalytics.INSTANCE.logEvent("load_native_success_" + this.holder.getIndex());
    }
}
