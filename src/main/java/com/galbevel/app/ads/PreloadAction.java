package com.galbevel.app.ads;

import f.r;
import f.x.d.l;

/**
 * Posted when no slot could show, to refill the slots.
 */
final class PreloadAction extends l implements f.x.c.a_2<r> {
    public static final PreloadAction INSTANCE = new PreloadAction();

    PreloadAction() {
        super(0);
    }

    @Override // f.x.c.a_2
    public r a() {
        invokeBody();
        return r.a;
    }

    public final void invokeBody() {
        InterstitialAds.INSTANCE.preloadAds();
    }
}
