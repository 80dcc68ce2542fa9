/*
 * Posted by CloseAndPreload after an interstitial closes and the caller's close callback has run;
 * it calls preloadAds so the next interstitial starts loading.
 */
package com.galbevel.app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class PreloadAfterClose extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public static final PreloadAfterClose INSTANCE = new PreloadAfterClose();

    PreloadAfterClose() {
        super(0);
    }

    @Override
    public Unit invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        InterstitialAds.INSTANCE.preloadAds();
    }
}
