/*
 * Tests the rating flow. RateHelper decides when to ask, and RateStarDialog collects a star count.
 * That choice leads either to a CommentDialog or to a GooglePlayDialog that opens the store page.
 * RatePreferences is one object shared by all tests, holding hit counts, the show count, the last
 * show time and whether the user rated, so setUp resets every field. Each step reads
 * ShadowDialog's latest dialog, which is always the one shown most recently.
 */
package com.galbevel.app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.core.AppCore;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        // the prefs object outlives one test: start every test from a fresh install's values
        RatePreferences prefs = RatePreferences.INSTANCE;
        prefs.setHasRateClick(false);
        prefs.setShowRateNum(0);
        prefs.setLastShowTime(0L);
        prefs.setHasShowInOpenApp(false);
        prefs.setHitTime("work", 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the star dialog as the result screens do, taps star n (1..5) and the right button. */
    private Dialog rate(int stars) {
        RateHelper.showRateDialog(activity, "work", android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        Dialog starDialog = ShadowDialog.getLatestDialog();
        assertTrue(starDialog instanceof RateStarDialog);
        View btnRight = starDialog.findViewById(ViewIds.btnRight);
        // The right button stays disabled until a star is picked.
        assertFalse(btnRight.isEnabled());
        int[] starIds = {ViewIds.layoutStar1, ViewIds.layoutStar2, ViewIds.layoutStar3, ViewIds.layoutStar4, ViewIds.layoutStar5};
        // Star n is at index n - 1, so rate(3) clicks layoutStar3.
        starDialog.findViewById(starIds[stars - 1]).performClick();
        btnRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The star dialog closes on submit. The dialog returned is whatever it opened next.
        assertFalse(starDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lowStars_openTheCommentDialog() {
        // Three stars counts as a low rating here, so the user is asked for a comment.
        Dialog next = rate(3);

        assertTrue(next instanceof CommentDialog);
        assertTrue(next.isShowing());
        // No activity was started, so the low rating sent nobody to the store.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Submitting a rating sets the rated flag, and the last test shows that this flag stops
        // the prompt.
        assertTrue(RatePreferences.INSTANCE.getHasRateClick());
    }

    @Test
    public void fiveStars_openTheStoreDialogAndTheStorePage() {
        Dialog next = rate(5);
        assertTrue(next instanceof GooglePlayDialog);

        next.findViewById(ViewIds.btnRight).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page opens through an ACTION_VIEW intent whose data names this app's package.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void shouldShowRate_needsEnoughHitsThenWaitsADayAfterAShow() {
        for (int i = 0; i < 3; i++) {
            RateHelper.incrementHitTime("work");
        }
        // Three hits are not enough. The fourth makes the prompt due, so four hits is the
        // threshold.
        assertFalse(RateHelper.shouldShowRate(activity, "work"));
        RateHelper.incrementHitTime("work");
        assertTrue(RateHelper.shouldShowRate(activity, "work"));

        // Showing the dialog records a show, so more hits alone can't bring the prompt back right
        // away.
        RateHelper.showRateDialog(activity, "work", android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        for (int i = 0; i < 4; i++) {
            RateHelper.incrementHitTime("work");
        }
        assertFalse(RateHelper.shouldShowRate(activity, "work"));

        // Moving the last show two days back (2 × 86,400,000 ms) passes the one-day wait.
        RatePreferences.INSTANCE.setLastShowTime(System.currentTimeMillis() - 2 * 86400000L);
        assertTrue(RateHelper.shouldShowRate(activity, "work"));
        RatePreferences.INSTANCE.setHasRateClick(true);
        // Once the user has rated, neither the hit count nor the wait brings the prompt back.
        assertFalse(RateHelper.shouldShowRate(activity, "work"));
    }

    @Test
    public void shouldShowRate_stopsAtTheShowLimit() {
        // Three earlier shows reach the limit, so four hits no longer make the prompt due.
        RatePreferences.INSTANCE.setShowRateNum(3);
        for (int i = 0; i < 4; i++) {
            RateHelper.incrementHitTime("work");
        }
        assertFalse(RateHelper.shouldShowRate(activity, "work"));
    }
}
