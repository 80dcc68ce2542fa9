/*
 * Success callback used while native ads are preloaded: it logs the load and stores the ad in its
 * holder, holding the holder's lock while it writes.
 */
package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CacheStore extends Lambda<Unit> implements kotlin.jvm.functions.Function1<UnifiedNativeAd, Unit> {
    final NativeAds.NativeHolder holder;

    CacheStore(NativeAds.NativeHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Unit invoke(UnifiedNativeAd ad) {
        invokeBody(ad);
        return Unit.INSTANCE;
    }

    public final void invokeBody(UnifiedNativeAd it) {
        Intrinsics.checkNotNullParameter(it, "it");
        NativeAds.logMessage(NativeAds.INSTANCE, "cache native ad: " + this.holder.getName());
        // getCachedAd reads and clears the ad under this same lock, so that swap cannot interleave
        // with this write.
        synchronized (this.holder.getLock()) {
            this.holder.setCachedAd(it);
        }
    }
}
