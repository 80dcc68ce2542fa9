/*
 * Static entry point that forwards every ad call to the AdManager held by AppCore. The manager is
 * looked up again on each call rather than stored, so any replacement of it is picked up. Non-null
 * parameter checks run before each call is delegated.
 */
package com.galbevel.app.ads;

import android.content.Context;

import app.core.AdManager;
import app.core.AppCore;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AdManager2 {
    public static final AdManager2 INSTANCE = new AdManager2();

    private AdManager2() {
    }

    private static AdManager getAdsProvider() {
        return AppCore.instance.getAdManager();
    }

    public static void release() {
        getAdsProvider().start();
    }

    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        getAdsProvider().initialize(context);
    }

    /**
     * The callback is wrapped in NativeLoadAdapter, so it is only invoked when the provider
     * delivers a UnifiedNativeAd.
     */
    public static void loadNativeAd(Context context, Function2<? super Boolean, ? super UnifiedNativeAd, Unit> loaded) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loaded, "loaded");
        getAdsProvider().loadAds(context, new NativeLoadAdapter(loaded));
    }

    /**
     * Both id lists and the afterInit callback are handed to the provider unchanged.
     */
    public static void initAds(Context context, List<String> interstitialAds, List<String> nativeAds, Function1<? super Boolean, Unit> afterInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(interstitialAds, "interstitialAds");
        Intrinsics.checkNotNullParameter(nativeAds, "nativeAds");
        Intrinsics.checkNotNullParameter(afterInit, "afterInit");
        getAdsProvider().initAds(context, interstitialAds, nativeAds, afterInit);
    }

    /**
     * Returns whatever the provider's showAd reports; adClosed goes to the provider unchanged.
     */
    public static boolean showInterstitialAd(kotlin.jvm.functions.Function0<Unit> adClosed) {
        Intrinsics.checkNotNullParameter(adClosed, "adClosed");
        return getAdsProvider().showAd(adClosed);
    }
}
