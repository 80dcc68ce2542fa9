package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.j;

import f.r;
import f.x.c.p;
import f.x.d.k;
import f.x.d.l;

/**
 * Posts a directly loaded ad to the main handler with the flag set to false, so callers can tell
 * it from a cached ad.
 */
final class LoadCallback extends l implements f.x.c.l<j, r> {
    final p loaded;

    LoadCallback(p loaded) {
        super(1);
        this.loaded = loaded;
    }

    @Override // f.x.c.l
    public r a(j ad) {
        invokeBody(ad);
        return r.a;
    }

    public final void invokeBody(final j it) {
        k.c(it, "it");
        NativeAds.logMessage(NativeAds.INSTANCE, "load ad directly, return");
        final class DeliverLoaded extends l implements f.x.c.a_2<r> {
            DeliverLoaded() {
                super(0);
            }

            @Override // f.x.c.a_2
            public r a() {
                invokeBody();
                return r.a;
            }

            public final void invokeBody() {
                LoadCallback.this.loaded.a(false, it);
            }
        }
        NativeAds.postCloseCallback(NativeAds.INSTANCE, new DeliverLoaded());
    }
}
