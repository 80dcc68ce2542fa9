/*
 * Manages an ordered list of native ad slots, each holding at most one cached ad, guarded by that
 * slot's own lock. initNativeAds builds the slots, and preloadNativeAds starts loads whose results
 * CacheStore puts into the slots. loadNativeAdOrCache either posts a cached ad through
 * CacheHitCallback or loads a new ad in the first slot and delivers it through LoadCallback.
 * Cached ads are removed from their slot when taken, so each cached ad is handed out only once.
 */
package com.galbevel.app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.core.AppCore;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NativeAds {
    public static final NativeAds INSTANCE = new NativeAds();
    /**
     * Order sets priority for caching and taking ads; the first slot also serves direct loads.
     */
    private static final List<NativeHolder> nativeAds = new ArrayList();
    private static final kotlin.Lazy handler = kotlin.LazyKt.lazy(NativeHandlerSupplier.INSTANCE);

    public static final class NativeHolder {
        private UnifiedNativeAd cachedAd;
        private final int index;
        /**
         * A separate Object for each slot, created in initNativeAds, so the slots never contend
         * with each other.
         */
        private final Object lock;
        private final String adId;
        private final String adName;

        public NativeHolder(int index, String adName, String adId, String originId, Object lock, UnifiedNativeAd cachedAd) {
            Intrinsics.checkNotNullParameter(adName, "adName");
            Intrinsics.checkNotNullParameter(adId, "adId");
            Intrinsics.checkNotNullParameter(originId, "originId");
            Intrinsics.checkNotNullParameter(lock, "lock");
            this.index = index;
            this.adName = adName;
            this.adId = adId;
            this.lock = lock;
            this.cachedAd = cachedAd;
        }

        public final String getAdId() {
            return this.adId;
        }

        public final void setCachedAd(UnifiedNativeAd cachedAd) {
            this.cachedAd = cachedAd;
        }

        public final String getName() {
            return this.adName;
        }

        public final int getIndex() {
            return this.index;
        }

        public final Object getLock() {
            return this.lock;
        }

        public final UnifiedNativeAd getCachedAd() {
            return this.cachedAd;
        }
    }

    private NativeAds() {
    }

    /**
     * Builds an AdLoader for the slot's ad id. On success, NativeLoadListener passes the ad to
     * onLoaded; on failure, NativeFailListener only logs, so onLoaded is never called.
     */
    private final void loadAdInner(Context context, NativeHolder nativeHolder, Function1<? super UnifiedNativeAd, Unit> onLoaded) {
        String name = nativeHolder.getName();
        log("loadAdInner " + name);
        com.google.android.gms.ads.AdLoader.Builder loaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(context, nativeHolder.getAdId());
        loaderBuilder.forUnifiedNativeAd(new NativeLoadListener(name, onLoaded, nativeHolder));
        loaderBuilder.withAdListener(new NativeFailListener(name, nativeHolder));
        loaderBuilder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // Logged once the load request is made, before any result arrives.
        AdAnalytics.INSTANCE.logEvent("load_native_" + nativeHolder.getIndex());
    }

    public static final void postCloseCallback(NativeAds ads, kotlin.jvm.functions.Function0 action) {
        ads.postOnHandler(action);
    }

    public static final void logMessage(NativeAds ads, String msg) {
        ads.log(msg);
    }

    private final void log(String msg) {
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("ad-native", msg);
        }
    }

    private final Handler getHandler() {
        return (Handler) handler.getValue();
    }

    private final void postOnHandler(kotlin.jvm.functions.Function0<Unit> action) {
        Runnable runnable;
        Handler handler2 = getHandler();
        if (action != null) {
            runnable = new NativeRunner(action);
        } else {
            runnable = null;
        }
        handler2.post(runnable);
    }

    /**
     * Takes the first cached ad and empties its slot. For example, with [null, adB] slot 0 is
     * visited, slot 1 yields adB and then holds null.
     */
    public final UnifiedNativeAd getCachedAd() {
        UnifiedNativeAd cachedAd;
        for (NativeHolder nativeHolder : nativeAds) {
            // Reading and clearing happen under one lock, so two callers cannot both take the same
            // ad.
            synchronized (nativeHolder.getLock()) {
                cachedAd = nativeHolder.getCachedAd();
                nativeHolder.setCachedAd(null);
            }
            if (cachedAd != null) {
                log("get cache ad: " + nativeHolder.getName());
                return cachedAd;
            }
        }
        return null;
    }

    /**
     * Starts loads slot by slot and stops at the first slot that already holds an ad. For example,
     * with [empty, cached, empty] only slot 0 starts a load.
     */
    public final void preloadNativeAds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        log("preload native ads");
        for (NativeHolder nativeHolder : nativeAds) {
            if (nativeHolder.getCachedAd() != null) {
                return;
            }
            loadAdInner(context, nativeHolder, new CacheStore(nativeHolder));
        }
    }

    /**
     * At least one id must have been passed to initNativeAds, because first() throws
     * NoSuchElementException on an empty list.
     */
    public final void loadNativeAdOrCache(Context context, Function2<? super Boolean, ? super UnifiedNativeAd, Unit> loaded) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loaded, "loaded");
        UnifiedNativeAd cachedAd = getCachedAd();
        if (cachedAd != null) {
            log("use cache native ad, return");
            // The cached ad is handed over through the main handler, so the callback never runs
            // before this method returns.
            INSTANCE.postOnHandler(new CacheHitCallback(loaded, cachedAd));
            return;
        }
        log("load ad directly");
        loadAdInner(context, kotlin.collections.CollectionsKt.first(nativeAds), new LoadCallback(loaded));
    }

    public final void initNativeAds(List<String> ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        log("init native ids: " + ads);
        // Clearing drops the old slots together with any ads cached in them; slots are then named
        // native_0, native_1 and so on, in input order.
        nativeAds.clear();
        int i = 0;
        for (String originId : ads) {
            int i2 = i + 1;
            // Debug builds use the test ad unit instead of the configured one.
            NativeHolder nativeHolder = new NativeHolder(i, "native_" + i, AppCore.instance.isDebugEnabled() ? "ca-app-pub-3940256099942544/2247696110" : originId, originId, new Object(), null);
            nativeAds.add(nativeHolder);
            i = i2;
        }
    }
}
