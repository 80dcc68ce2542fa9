/*
 * Success callback used when a native ad is loaded on demand rather than taken from the cache. It
 * posts a call of the caller's callback with false and the new ad to NativeAds' main handler.
 */
package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoadCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function1<UnifiedNativeAd, Unit> {
    final Function2 loaded;

    LoadCallback(Function2 loaded) {
        super(1);
        this.loaded = loaded;
    }

    @Override
    public Unit invoke(UnifiedNativeAd ad) {
        invokeBody(ad);
        return Unit.INSTANCE;
    }

    public final void invokeBody(final UnifiedNativeAd it) {
        Intrinsics.checkNotNullParameter(it, "it");
        NativeAds.logMessage(NativeAds.INSTANCE, "load ad directly, return");
        final class DeliverLoaded extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
            DeliverLoaded() {
                super(0);
            }

            @Override
            public Unit invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                LoadCallback.this.loaded.invoke(false, it);
            }
        }
        // Posted rather than called directly, so the caller's callback runs on the main looper in
        // a later message, just as on the cached path through CacheHitCallback.
        NativeAds.postCloseCallback(NativeAds.INSTANCE, new DeliverLoaded());
    }
}
