package com.galbevel.app.ads;

import f.r;
import f.x.d.l;

/**
 * The caller's close action runs first, then a preload is posted.
 */
final class CloseAndPreload extends l implements f.x.c.a_2<r> {
    final f.x.c.a_2 adClosed;

    CloseAndPreload(f.x.c.a_2 adClosed) {
        super(0);
        this.adClosed = adClosed;
    }

    @Override // f.x.c.a_2
    public r a() {
        invokeBody();
        return r.a;
    }

    public final void invokeBody() {
        this.adClosed.a();
        InterstitialAds.postCloseCallback(InterstitialAds.INSTANCE, PreloadAfterClose.INSTANCE);
    }
}
