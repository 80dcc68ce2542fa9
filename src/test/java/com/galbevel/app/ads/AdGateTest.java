/*
 * Exercises the ad chain end to end under Robolectric. AdManager2 calls go through a
 * GatedAdManager that asks RemoveAdViewModel whether the app is the free version, then on to
 * AdManager, with the MobileAds fill flag deciding whether loads succeed. Each test records the
 * event names that AppCore reports and starts ads first, waiting for ad_sdk_init_true. Assertions
 * then read those events, the close flag and the delivered native ad. The purchased state and the
 * fill flag are reset before and after every test because both live in shared singletons.
 */
package com.galbevel.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.AppCore;
import app.core.ads.GatedAdManager;

import com.galbevel.app.billing.RemoveAdViewModel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad paths as the app wires them: AdManager2 -> GatedAdManager (premium check) ->
 * AdManager -> InterstitialAds / NativeAds -> Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    /**
     * Event names in the order they were reported. Extras are dropped because only names are
     * checked.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A one-slot array so the close lambda can set it. It becomes true only when the interstitial
     * callback runs.
     */
    private final boolean[] closed = new boolean[1];

    @Before
    public void setUp() {
        AppCore.instance.setEventReporter((event, extras) -> events.add(event));
        setPurchased(false);
        // With fill on, ad loads succeed. The no-fill test turns it off before starting ads.
        MobileAds.setFill(true);
    }

    @After
    public void tearDown() {
        MobileAds.setFill(false);
        setPurchased(false);
    }

    private static void setPurchased(boolean purchased) {
        // Writes the value straight into the billing-ready LiveData. setValue applies it
        // synchronously on this thread.
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).setValue(purchased);
    }

    /**
     * The ad start-up the application class runs (the gate, then initAds, then release and init to
     * preload); without the application class in the build the test runs the same steps. Returns
     * once the SDK init (on a worker thread) and the preloads are done.
     */
    private void startAds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A plain Application means the app's own start-up did not run, so the test wires AppCore,
        // the gate and the ad units itself.
        if (app.getClass() == Application.class) {
            AppCore.instance.setApplication(app)
                    .setAdManager(new GatedAdManager(() -> RemoveAdViewModel.Companion.isFreeVersion(), new AdManager()));
            // Once initialization reports back, release and init set the ad units up again so they
            // preload before the first show.
            AdManager2.initAds(app, Arrays.asList("inter-unit"), Collections.singletonList("native-unit"), initialized -> {
                AdManager2.release();
                AdManager2.init(app);
                return Unit.INSTANCE;
            });
        }
        // Up to 200 checks, 10 ms apart. Idling the main looper lets posted init callbacks run and
        // report their events.
        for (int i = 0; i < 200 && !events.contains("ad_sdk_init_true"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.contains("ad_sdk_init_true"));
        // One more idle runs any preload callbacks queued after the init event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean showInterstitial() {
        return AdManager2.showInterstitialAd(() -> {
            closed[0] = true;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void adsOn_interstitialIsLoadedShownAndClosed() throws Exception {
        startAds();

        // The ad preloaded at start-up is ready, so the show returns true. The idle then lets the
        // close callback run.
        assertTrue(showInterstitial());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(closed[0]);
        // Both events must appear: the load from start-up and the show from the call above.
        assertTrue(events.contains("ad_load_inter_success_0"));
        assertTrue(events.contains("ad_show_inter_0"));
    }

    @Test
    public void adsOn_noFill_nothingShownAndNoClose() throws Exception {
        MobileAds.setFill(false);
        startAds();

        // With no fill the start-up load failed. The show attempt is still reported, but it
        // returns false and the close callback never runs.
        assertFalse(showInterstitial());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(closed[0]);
        assertTrue(events.contains("ad_load_inter_fail_0"));
        assertTrue(events.contains("ad_try_show_inter"));
    }

    @Test
    public void adsOn_preloadedNativeAdIsServedFromTheCacheAndShown() throws Exception {
        startAds();
        Object[] delivered = new Object[2];

        // The callback receives whether the ad came from the cache, along with the ad itself. Both
        // are kept for the asserts.
        AdManager2.loadNativeAd(RuntimeEnvironment.getApplication(), (cached, ad) -> {
            delivered[0] = cached;
            delivered[1] = ad;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        // TRUE means the ad preloaded at start-up was served, rather than a new load.
        assertEquals(Boolean.TRUE, delivered[0]);
        BigNativeAdView view = new BigNativeAdView(RuntimeEnvironment.getApplication());
        view.setAd((UnifiedNativeAd) delivered[1]);
        assertEquals("Test ad", ((TextView) view.findViewById(AdIds.textHeadline)).getText().toString());
        // setAd fills the headline from the ad and leaves the icon view GONE for this ad.
        assertEquals(View.GONE, view.findViewById(AdIds.imageIcon).getVisibility());
    }

    @Test
    public void purchased_gateKeepsEveryAdCallFromTheStandIn() throws Exception {
        startAds();
        // Start-up events are cleared, so any event after this point must come from a call made
        // after the purchase.
        events.clear();
        setPurchased(true);

        // Starting the ads again after the purchase checks that the preload is blocked as well,
        // not just the show.
        AdManager2.release();
        AdManager2.init(RuntimeEnvironment.getApplication());
        assertFalse(showInterstitial());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(closed[0]);
        // An empty list shows that no ad call got past the gate. The list is printed in the
        // failure message.
        assertTrue(events.toString(), events.isEmpty());
    }
}
