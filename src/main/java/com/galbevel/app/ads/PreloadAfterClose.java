package com.galbevel.app.ads;

import f.r;
import f.x.d.l;

/**
 * Posted after a close so the next ad loads after the caller's handler has run.
 */
final class PreloadAfterClose extends l implements f.x.c.a_2<r> {
    public static final PreloadAfterClose INSTANCE = new PreloadAfterClose();

    PreloadAfterClose() {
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
