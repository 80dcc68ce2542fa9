package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.j;

import f.r;
import f.x.c.p;
import f.x.d.k;
import f.x.d.l;

// Forwards a loaded ad to the callback only when it is a native ad.
final class NativeLoadAdapter extends l implements p<Boolean, Object, r> {
    final p loaded;

    NativeLoadAdapter(p loaded) {
        super(2);
        this.loaded = loaded;
    }

    @Override // f.x.c.p
    public r a(Boolean bool, Object obj) {
        invokeLoaded(bool.booleanValue(), obj);
        return r.a;
    }

    public final void invokeLoaded(boolean z, Object ad) {
        // A null ad fails here before the type check.
        k.c(ad, "ad");
        if (ad instanceof j) {
            this.loaded.a(Boolean.valueOf(z), ad);
        }
    }
}
