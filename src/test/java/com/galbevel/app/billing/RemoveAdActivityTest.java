/*
 * Drives RemoveAdActivity under Robolectric, where billing has no store to reach, and checks which
 * panel it shows. setUp sets the application, a billing config and a not-purchased state before
 * building the activity, so each screen starts from a known state. tearDown resets the shared
 * LiveData and the stored purchase flag. The second test hands a purchase straight to
 * PurchaseSuccessHandler. It checks both the live screen and a GatedAdManager built over the same
 * free-version check.
 */
package com.galbevel.app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.core.AppCore;
import app.core.ads.GatedAdManager;

import com.android.billingclient.api.Purchase;
import com.galbevel.app.ads.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The remove-ads screen on a device with no store: billing setup ends unavailable.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdActivityTest {
    private ActivityController<RemoveAdActivity> controller;
    private RemoveAdActivity activity;

    @Before
    public void setUp() {
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        // The product id set here matches the one in the purchase JSON of the second test.
        BillingConfigHolder.INSTANCE.setConfig(new BillingConfigHolder.BillingConfig("remove_ad_one_dollar_once", "YOUR_BILLING_PUBLIC_KEY"));
        // Reset before setup because the singleton's value outlives each test.
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).setValue(false);
        controller = Robolectric.buildActivity(RemoveAdActivity.class).setup();
        activity = controller.get();
        // Idling lets the billing setup result, posted to the main looper, reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Takes the activity through its full teardown before the next test builds a new one.
        controller.pause().stop().destroy();
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).setValue(false);
        // Clears the stored purchase flag that the second test sets, so later tests start
        // unpurchased.
        BillingPrefs.INSTANCE.setHasRemoveAdBilling(false);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void noStore_showsTheErrorPanelAndRetryAsksAgain() {
        assertEquals(View.VISIBLE, visibility(ViewIds.layoutError));
        assertEquals(View.GONE, visibility(ViewIds.layoutExistAd));
        assertEquals(View.GONE, visibility(ViewIds.layoutVip));
        assertFalse(activity.findViewById(ViewIds.btnRemoveAd).isEnabled());
        // The loading dialog from start-up is already dismissed. Its shown-dialog count becomes
        // the base for the retry check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();

        activity.findViewById(ViewIds.btnAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the retry loads the product again (loading dialog) and ends unavailable again
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, visibility(ViewIds.layoutError));
        // No purchase was made, so ads stay enabled after the failed retry.
        assertTrue(RemoveAdViewModel.instance.isAdEnabled());
    }

    @Test
    public void purchase_turnsTheAdGateOffAndShowsAdsRemoved() throws Exception {
        GatedAdManager gate = new GatedAdManager(() -> RemoveAdViewModel.Companion.isFreeVersion(), new AdManager());
        boolean[] shown = new boolean[1];

        // what the billing flow hands on after a verified purchase
        PurchaseSuccessHandler.INSTANCE.invoke(new Purchase("{\"productId\":\"remove_ad_one_dollar_once\",\"purchaseState\":0}", "signature"));
        shadowOf(Looper.getMainLooper()).idle();

        // The handler updates the live activity, so only the VIP panel is visible.
        assertEquals(View.VISIBLE, visibility(ViewIds.layoutVip));
        assertEquals(View.GONE, visibility(ViewIds.layoutError));
        assertEquals(View.GONE, visibility(ViewIds.layoutExistAd));
        // The stored billing flag now reports the purchase.
        assertTrue(BillingPrefs.INSTANCE.getHasRemoveAdBilling2());
        // The gate now sees a paid version, so showAd returns false and never invokes the
        // callback.
        assertFalse(gate.showAd(() -> {
            shown[0] = true;
            return kotlin.Unit.INSTANCE;
        }));
        assertFalse(shown[0]);
    }
}
