/*
 * Posted by showInterstitial when no interstitial is loaded; when it runs, it calls preloadAds on
 * the main looper so that a later show attempt can find a loaded ad.
 */
package com.galbevel.app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class PreloadAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public static final PreloadAction INSTANCE = new PreloadAction();

    PreloadAction() {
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
