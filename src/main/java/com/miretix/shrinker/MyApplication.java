/*
 * Application startup that registers the app context and AppCore services, settings and the
 * version check, sets the billing config, and then starts ad loading. Primary and secondary ad
 * unit ids are copied from AdConfig into two lists and passed to AdManager2.initAds. When ad setup
 * reports back, AdManager2 is released and initialised again with this application.
 */
package com.miretix.shrinker;

import android.app.Application;

import app.analytics.AnalyticsReporter;
import app.core.AppCore;
import app.core.ads.GatedAdManager;
import app.remoteconfig.RemoteConfigProvider;
import app.crash.CrashLogger;
import app.ads.AdConfig;
import app.context.AppContext;
import app.thread.ThreadScope;

import com.galbevel.app.ads.AdManager2;
import com.galbevel.app.ads.AdManager;
import com.galbevel.app.billing.BillingConfigHolder;
import com.miretix.app.com.utils.VersionManager;
import com.miretix.shrinker.settings.PhotoSettings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class MyApplication extends Application implements ThreadScope {
    @Override
    public void onCreate() {
        super.onCreate();
        // The app context is set before anything else so that later setup steps can rely on it.
        AppContext.INSTANCE.initAppContext(this);
        // The same check instance gates the GatedAdManager below, so ads served through AppCore
        // follow the free-version state.
        PremiumCheck premiumCheck = new PremiumCheck();
        AppCore.INSTANCE.setApplication(this);
        AppCore.INSTANCE.setDebugEnabled(false);
        AppCore.INSTANCE.setConfig(RemoteConfigProvider.INSTANCE);
        AppCore.INSTANCE.setEventReporter(AnalyticsReporter.INSTANCE);
        AppCore.INSTANCE.setExceptionReporter(CrashLogger.INSTANCE);
        // The AdManager is wrapped so that it is reached only through the premium gate.
        AppCore.INSTANCE.setAdManager(new GatedAdManager(premiumCheck, new AdManager()));
        PhotoSettings.INSTANCE.register();
        VersionManager.INSTANCE.checkVersion(this);
        BillingConfigHolder.INSTANCE.setConfig(new BillingConfigHolder.BillingConfig("remove_ad_one_dollar_once",
                "YOUR_BILLING_PUBLIC_KEY"));
        AdManager2 adLoader = AdManager2.INSTANCE;
        // Each primary AdConfig contributes its ad id, keeping the order of the iterable.
        Iterable iterable = AdConfig.Companion.primaryUnits();
        // collectionSizeOrDefault(iterable, 10) presizes the list from the collection size, falling back to 10 when
        // the size is not known.
        ArrayList<String> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (AdConfig item : (Iterable<AdConfig>) iterable) {
            destination.add(item.getAdId());
        }

        // The secondary units are collected in the same way into a separate list, so the two lists
        // stay apart in initAds.
        Iterable secondaryIterable = AdConfig.Companion.secondaryUnits();
        ArrayList<String> secondaryDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(secondaryIterable, 10));

        for (AdConfig item : (Iterable<AdConfig>) secondaryIterable) {
            secondaryDestination.add(item.getAdId());
        }

        // The callback receives a Boolean that is unboxed before it is handed to onInitFinished.
        adLoader.initAds(this, destination, secondaryDestination, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object p1) {
                onInitFinished(((Boolean)p1).booleanValue());
                return Unit.INSTANCE;
            }

            // Releases AdManager2 and then runs init with this application, whatever value the
            // flag holds.
            public final void onInitFinished(boolean initialized) {
                AdManager2.release();
                AdManager2.init(MyApplication.this);
            }
        });
    }

    static  {
        new MyApplication.Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
