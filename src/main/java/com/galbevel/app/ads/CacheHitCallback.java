package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.j;

import f.r;
import f.x.c.p;
import f.x.d.l;

/**
 * Delivers a cached ad with the flag set to true.
 */
final class CacheHitCallback extends l implements f.x.c.a_2<r> {
    final j cachedAd;
    final p loaded;

    CacheHitCallback(p loaded, j cachedAd) {
        super(0);
        this.loaded = loaded;
        this.cachedAd = cachedAd;
    }

    @Override // f.x.c.a_2
    public r a() {
        invokeBody();
        return r.a;
    }

    public final void invokeBody() {
        this.loaded.a(true, this.cachedAd);
    }
}
