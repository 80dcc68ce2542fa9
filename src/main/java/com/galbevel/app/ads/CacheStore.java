package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.j;

import f.r;
import f.x.d.k;
import f.x.d.l;

/**
 * Stores a preloaded ad in its slot under the lock that getCachedAd takes.
 */
final class CacheStore extends l implements f.x.c.l<j, r> {
    final NativeAds.NativeHolder holder;

    CacheStore(NativeAds.NativeHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override // f.x.c.l
    public r a(j ad) {
        invokeBody(ad);
        return r.a;
    }

    public final void invokeBody(j it) {
        k.c(it, "it");
        NativeAds.logMessage(NativeAds.INSTANCE, "cache native ad: " + this.holder.getName());
        synchronized (this.holder.getLock()) {
            // A newer ad overwrites an older one not yet taken.
            this.holder.setCachedAd(it);
            r unit = r.a;
        }
    }
}
