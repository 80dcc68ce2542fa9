/*
 * AdManager2 passes this to the ad provider's loadAds. It receives a Boolean and an untyped ad and
 * passes both, typed, to the caller's callback. A null ad makes the parameter check throw instead
 * of being skipped, and a non-native object ends the call without any effect.
 */
package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Forwards a loaded ad to the callback only when it is a native ad.
final class NativeLoadAdapter extends Lambda<Unit> implements Function2<Boolean, Object, Unit> {
    final Function2 loaded;

    NativeLoadAdapter(Function2 loaded) {
        super(2);
        this.loaded = loaded;
    }

    @Override
    public Unit invoke(Boolean bool, Object obj) {
        invokeLoaded(bool.booleanValue(), obj);
        return Unit.INSTANCE;
    }

    public final void invokeLoaded(boolean fromCache, Object ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        if (ad instanceof UnifiedNativeAd) {
            this.loaded.invoke(Boolean.valueOf(fromCache), ad);
        }
    }
}
