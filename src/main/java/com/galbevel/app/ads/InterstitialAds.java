/*
 * Keeps an ordered list of interstitial ads built from the configured unit ids, where an earlier
 * position means a higher priority. initInterstitialAds rebuilds the list, preloadAds starts loads
 * along it, and showInterstitial shows the first loaded ad. Before showing, it attaches a
 * CloseAndPreload to that ad's listener, so closing the ad runs the caller's callback and then
 * posts a new preload. When no ad is loaded, showInterstitial posts a preload and returns false.
 * The list and the lazily created main-looper handler are static and shared by all callers.
 */
package com.galbevel.app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.core.AppCore;

import com.google.android.gms.ads.InterstitialAd;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InterstitialAds {
    public static final InterstitialAds INSTANCE = new InterstitialAds();
    /**
     * Position in this list is both the priority order for loading and showing and the index used
     * in analytics event names.
     */
    private static final List<InterstitialHolder> interstitials = new ArrayList();
    /**
     * Created on first use by MainHandlerSupplier, bound to the main looper.
     */
    private static final kotlin.Lazy handler = kotlin.LazyKt.lazy(MainHandlerSupplier.INSTANCE);

    /**
     * Ties one InterstitialAd to its debug name and to the listener that holds its close callback.
     */
    private static final class InterstitialHolder {
        private final InterstitialListener adCallback;
        private final String adName;
        private final InterstitialAd interstitialAd;

        public InterstitialHolder(String adId, String adName, String originId, InterstitialAd interstitialAd, InterstitialListener adCallback) {
            Intrinsics.checkNotNullParameter(adId, "adId");
            Intrinsics.checkNotNullParameter(adName, "adName");
            Intrinsics.checkNotNullParameter(originId, "originId");
            Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
            Intrinsics.checkNotNullParameter(adCallback, "adCallback");
            this.adName = adName;
            this.interstitialAd = interstitialAd;
            this.adCallback = adCallback;
        }

        public final InterstitialListener getCallback() {
            return this.adCallback;
        }

        public final String getName() {
            return this.adName;
        }

        public final InterstitialAd getAd() {
            return this.interstitialAd;
        }
    }

    /**
     * One listener per ad. The index goes into event names, so a failed load at index 1 logs
     * "ad_load_inter_fail_1" with the error code as a parameter.
     */
    private static final class InterstitialListener extends com.google.android.gms.ads.AdListener {
        /**
         * Set just before show() and cleared in onAdClosed, so each show runs its close callback
         * at most once.
         */
        private kotlin.jvm.functions.Function0<Unit> closeCallback;
        private final String adName;
        private final int index;

        @Override
        public void onAdFailedToLoad(int error) {
            InterstitialAds.INSTANCE.log("onAdFailedToLoad, " + this.adName + ":" + error);
            AdAnalytics.INSTANCE.logEventWithParams("load_inter_fail_" + this.index, TuplesKt.to("error_code", String.valueOf(error)));
        }

        @Override
        public void onAdClosed() {
            InterstitialAds.INSTANCE.log("onAdClosed, " + this.adName);
            kotlin.jvm.functions.Function0<Unit> callback = this.closeCallback;
            if (callback != null) {
                callback.invoke();
            }
            // Cleared after the call, so a later close event without a new show runs nothing.
            this.closeCallback = null;
        }

        @Override
        public void onAdLoaded() {
            InterstitialAds.INSTANCE.log("onAdLoaded: " + this.adName);
            AdAnalytics.INSTANCE.logEvent("load_inter_success_" + this.index);
        }

        public InterstitialListener(int index, String adName) {
            Intrinsics.checkNotNullParameter(adName, "adName");
            this.index = index;
            this.adName = adName;
        }

        public final void setCloseCallback(kotlin.jvm.functions.Function0<Unit> callback) {
            this.closeCallback = callback;
        }
    }

    private InterstitialAds() {
    }

    /**
     * Static entry point used by CloseAndPreload to queue an action on this class's main handler.
     */
    public static final void postCloseCallback(InterstitialAds ads, kotlin.jvm.functions.Function0 action) {
        ads.postOnHandler(action);
    }

    public static final void logMessage(InterstitialAds ads, String msg) {
        ads.log(msg);
    }

    private final void log(String msg) {
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("ad-inter", msg);
        }
    }

    private final Handler getHandler() {
        return (Handler) handler.getValue();
    }

    /**
     * Wrapping the action in InterstitialRunner lets the Handler run it later on the main looper,
     * after the current message finishes.
     */
    private final void postOnHandler(kotlin.jvm.functions.Function0<Unit> action) {
        Runnable runnable;
        Handler handler2 = getHandler();
        if (action != null) {
            runnable = new InterstitialRunner(action);
        } else {
            runnable = null;
        }
        handler2.post(runnable);
    }

    /**
     * Walks the list in order: entries that are loading are skipped, idle entries start a load,
     * and the walk stops at the first loaded entry. For example, with [idle, loading, loaded,
     * idle] it loads #0, skips #1, stops at #2 and leaves #3 untouched.
     */
    public final void preloadAds() {
        int i;
        log("preload ads");
        // Counts every entry, including skipped ones, so the event name matches the list position;
        // the third entry logs "ad_load_inter_2".
        int i2 = 0;
        Iterator<InterstitialHolder> it = interstitials.iterator();
        while (true) {
            i = i2;
            if (!it.hasNext()) {
                return;
            }
            InterstitialHolder interstitialHolder = it.next();
            InterstitialAd ad = interstitialHolder.getAd();
            String name = interstitialHolder.getName();
            if (ad.isLoaded()) {
                INSTANCE.log("has cache, " + name + ", break");
                return;
            } else if (ad.isLoading()) {
                INSTANCE.log(name + " is loading, continue");
            } else {
                INSTANCE.log("start preload " + name);
                AdAnalytics.INSTANCE.logEvent("load_inter_" + i);
                try {
                    ad.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } catch (Throwable th) {
                    // The exception is reported and the walk continues with the next entry.
                    AppCore.instance.getExceptionReporter().report(th);
                }
            }
            i2 = i + 1;
        }
    }

    /**
     * The list is cleared first, so each call replaces all earlier ads; entries are named
     * interstitial_0, interstitial_1 and so on, in input order.
     */
    public final void initInterstitialAds(Context context, List<String> interstitialAds) {
        boolean useTestAd;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(interstitialAds, "interstitialAds");
        log("initInterstitialAd init: " + interstitialAds);
        interstitials.clear();
        int i = 0;
        Iterator<String> it = interstitialAds.iterator();
        while (true) {
            int i2 = i;
            if (it.hasNext()) {
                String originId = it.next();
                InterstitialAd interstitialAd = new InterstitialAd(context);
                String adName = "interstitial_" + i2;
                InterstitialListener interstitialListener = new InterstitialListener(i2, adName);
                if (AppCore.instance.isDebugEnabled()) {
                    useTestAd = true;
                } else {
                    useTestAd = false;
                }
                // Debug builds use the test ad unit instead of the configured one.
                String adId = originId;
                if (useTestAd) {
                    adId = "ca-app-pub-3940256099942544/1033173712";
                }
                // The listener and the unit id are set here, so both are in place before
                // preloadAds first calls loadAd.
                interstitialAd.setAdListener(interstitialListener);
                interstitialAd.setAdUnitId(adId);
                interstitials.add(new InterstitialHolder(adId, adName, originId, interstitialAd, interstitialListener));
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    /**
     * Tries the entries in order and returns true after the first successful show. For example,
     * with [not loaded, loaded] entry #0 is skipped, entry #1 is shown, and "ad_show_inter_1" is
     * logged.
     */
    public final boolean showInterstitial(kotlin.jvm.functions.Function0<Unit> adClosed) {
        Intrinsics.checkNotNullParameter(adClosed, "adClosed");
        log("show interstitial ad");
        AdAnalytics.INSTANCE.logEvent("try_show_inter");
        int i = 0;
        for (InterstitialHolder interstitialHolder : interstitials) {
            InterstitialAd ad = interstitialHolder.getAd();
            String name = interstitialHolder.getName();
            boolean hasCache = ad.isLoaded();
            if (!hasCache) {
                INSTANCE.log(name + " no cache, load next");
            } else {
                // Attached before show() so the callback is already in place when the close event
                // arrives.
                interstitialHolder.getCallback().setCloseCallback(new CloseAndPreload(adClosed));
                try {
                    ad.show();
                    INSTANCE.log("show ad success! " + name);
                } catch (Throwable th) {
                    // Removed on failure, so a later close event on this ad does not run the
                    // caller's callback.
                    interstitialHolder.getCallback().setCloseCallback(null);
                    AppCore.instance.getExceptionReporter().report(th);
                    // A failed show turns the entry into a miss, and the loop moves on to the next
                    // entry.
                    hasCache = false;
                }
                if (hasCache) {
                    AdAnalytics.INSTANCE.logEvent("show_inter_" + i);
                    return true;
                }
            }
            i++;
        }
        INSTANCE.log("preload next for no cache");
        // Posted rather than called directly, so the loads start after this method has returned
        // false.
        INSTANCE.postOnHandler(PreloadAction.INSTANCE);
        return false;
    }
}
