/*
 * Checks CompressResultActivity's ads with and without the remove-ads purchase. setUp puts an
 * event reporter on AppCore that collects event names and resets the hit time and the seen flags.
 * It also turns ad fill on and pumps the main looper until the application's ad start-up reports
 * its init event. showAndLeave builds the screen, presses back and returns the MainActivity
 * intent; the tests read the collected events and that intent's premium-lead extra. tearDown
 * restores fill and the billing flag, since both are static state that would carry into later
 * tests.
 */
package com.miretix.shrinker.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.AppCore;

import com.galbevel.app.billing.RemoveAdViewModel;
import com.galbevel.app.rate.RatePreferences;
import com.google.android.gms.ads.MobileAds;
import com.miretix.shrinker.MainActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ads on a result screen, with the ad start-up the application runs and the Mobile Ads stand-in
 * switched to fill.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private CompressResultActivity screen;

    @Before
    public void setUp() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replaced on every setUp, so events land in this test instance's list.
        AppCore.instance.setEventReporter((event, extras) -> events.add(event));
        RatePreferences.INSTANCE.setHitTime("work", 0);
        // a fresh install: neither the remove-ads screen nor the premium lead seen yet
        PhotoSettings.INSTANCE.setHasRemoveAdPageShow(false);
        PhotoSettings.INSTANCE.setHasPremiumLeadDialogShow(false);
        MobileAds.setFill(true);
        // the application's ad start-up ends on the main thread once the SDK has started
        for (int i = 0; i < 200 && !events.contains("ad_sdk_init_true"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.contains("ad_sdk_init_true"));
    }

    @After
    public void tearDown() {
        MobileAds.setFill(false);
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).setValue(false);
    }

    /** Opens the result screen, then leaves it; returns the intent that leads back to the main screen. */
    private Intent showAndLeave() {
        screen = Robolectric.buildActivity(CompressResultActivity.class).setup().get();
        // Lets ad loading callbacks post to the screen before it is left.
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the result screen must start MainActivity, which carries the premium-lead
        // extra the tests check.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    @Test
    public void adsOn_showsTheNativeAdAndAnInterstitialOnLeaving() {
        Intent back = showAndLeave();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.expandAdLayout).getVisibility());
        assertEquals("Test ad", ((TextView) screen.findViewById(R.id.nativeAdView).findViewById(R.id.textHeadline)).getText().toString());
        // The event list is the failure message, so a missing interstitial event shows what was
        // reported instead.
        assertTrue(events.toString(), events.contains("ad_show_inter_0"));
        // on a fresh install the version gate hands the premium lead on to the main screen
        assertTrue(back.getBooleanExtra("EXTRA_PREMIUM_LEAD", false));
    }

    @Test
    public void adsRemoved_noAdIsRequested() {
        // the purchased state as the billing flow records it
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).setValue(true);
        // Drops the events from setUp, including the SDK init, so the check below sees only what
        // this screen reports.
        events.clear();
        Intent back = showAndLeave();

        assertEquals(View.GONE, screen.findViewById(R.id.expandAdLayout).getVisibility());
        // No event with the ad_ prefix at all, whether request, show or load.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("ad_")));
        // With ads removed, the main screen is not handed the premium lead.
        assertFalse(back.getBooleanExtra("EXTRA_PREMIUM_LEAD", false));
    }
}
