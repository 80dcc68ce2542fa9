package com.galbevel.app.ads;

import android.content.Context;

import app.core.ads.base.AdManager;
import app.core.AppCore;

import com.google.android.gms.ads.formats.j;

import f.r;
import f.x.c.l;
import f.x.c.p;
import f.x.d.k;

import java.util.List;

/**
 * Thin facade; every call goes to the ad manager that AppCore holds at the moment of the call.
 */
public final class AdManager2 {
    public static final AdManager2 INSTANCE = new AdManager2();

    private AdManager2() {
    }

    private final AdManager getAdsProvider() {
        return AppCore.instance.getAdManager();
    }

    /**
     * Despite its name this calls start on the provider.
     */
    public final void release() {
        getAdsProvider().start();
    }

    public final void init(Context context) {
        k.c(context, "context");
        getAdsProvider().initialize(context);
    }

    public final void loadNativeAd(Context context, p<? super Boolean, ? super j, r> loaded) {
        k.c(context, "context");
        k.c(loaded, "loaded");
        // The adapter drops loaded ads that are not native ads, so the callback gets only those.
        getAdsProvider().loadAds(context, new NativeLoadAdapter(loaded));
    }

    public final void initAds(Context context, List<String> interstitialAds, List<String> nativeAds, l<? super Boolean, r> afterInit) {
        k.c(context, "context");
        k.c(interstitialAds, "interstitialAds");
        k.c(nativeAds, "nativeAds");
        k.c(afterInit, "afterInit");
        getAdsProvider().initAds(context, interstitialAds, nativeAds, afterInit);
    }

    public final boolean showInterstitialAd(f.x.c.a_2<r> adClosed) {
        k.c(adClosed, "adClosed");
        return getAdsProvider().showAd(adClosed);
    }
}
