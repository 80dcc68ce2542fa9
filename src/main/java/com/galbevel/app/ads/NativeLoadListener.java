package com.galbevel.app.ads;

import com.google.android.gms.ads.formats.j;

import f.x.c.l;
import f.x.d.k;

/**
 * Passes each loaded native ad to the given callback, then logs success under the slot index.
 */
final class NativeLoadListener implements j.a_2 {
    final NativeAds.NativeHolder holder;
    final l loaded;
    final String name;

    NativeLoadListener(String name, l loaded, NativeAds.NativeHolder holder) {
        this.name = name;
        this.loaded = loaded;
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.formats.j.a_2
    public final void a(j it) {
        NativeAds.logMessage(NativeAds.INSTANCE, "ad loaded, " + this.name);
        l onLoaded = this.loaded;
        // Fails fast if the SDK hands back a null ad.
        k.b(it, "it");
        onLoaded.a(it);
        AdAnalytics.INSTANCE.logEvent("load_native_success_" + this.holder.getIndex());
    }
}
