/*
 * Posted by NativeAds when a cached ad is available; when it runs, it calls the caller's
 * two-argument callback with true and the cached ad.
 */
package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CacheHitCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    final UnifiedNativeAd cachedAd;
    final Function2 loaded;

    CacheHitCallback(Function2 loaded, UnifiedNativeAd cachedAd) {
        super(0);
        this.loaded = loaded;
        this.cachedAd = cachedAd;
    }

    @Override
    public Unit invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        // true marks this path, the cached one; LoadCallback passes false for an ad that was just
        // loaded.
        this.loaded.invoke(true, this.cachedAd);
    }
}
