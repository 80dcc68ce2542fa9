/*
 * Tests RateQualityView, an in-page rating panel with good and normal choices and a submit button.
 * Each test resets the quality and rate flags and the quality show count in RatePreferences. It
 * then builds the view inside a plain activity and clicks its buttons directly. Submitting a
 * choice hides the rating panel and shows either the store panel or the feedback panel.
 * RateHelper.shouldShowQuality is checked before and after.
 */
package com.galbevel.app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.core.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateQualityViewTest {
    private Activity activity;
    private RateQualityView view;

    @Before
    public void setUp() {
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        RatePreferences.INSTANCE.setHasQualityClick(false);
        RatePreferences.INSTANCE.setHasRateClick(false);
        RatePreferences.INSTANCE.setShowQualityNum(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RateQualityView(activity);
    }

    @Test
    public void submitWithoutAChoice_onlyAsksForOne() {
        // With the flags cleared and no shows counted, the panel is due.
        assertTrue(RateHelper.shouldShowQuality());
        view.findViewById(ViewIds.btnSubmit).performClick();

        // Submitting with nothing picked only shows a toast. The panel stays visible and is still
        // due.
        assertEquals(activity.getString(StringIds.select_rating_first), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.layoutRating).getVisibility());
        assertTrue(RateHelper.shouldShowQuality());
    }

    @Test
    public void good_leadsToTheStorePage() {
        view.findViewById(ViewIds.btnGood).performClick();
        view.findViewById(ViewIds.btnSubmit).performClick();

        assertEquals(View.GONE, view.findViewById(ViewIds.layoutRating).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.layoutGp).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.layoutFeedback).getVisibility());
        // A submitted good rating turns off further quality prompts.
        assertFalse(RateHelper.shouldShowQuality());

        // The rate button opens this package's store page, the same page the star flow opens.
        view.findViewById(ViewIds.btnRate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void normal_leadsToTheFeedbackPanel() {
        boolean[] feedback = new boolean[1];
        // The feedback action is a callback set on the view. The test only records that it ran.
        view.setFeedbackClick(() -> {
            feedback[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        view.findViewById(ViewIds.btnNormal).performClick();
        view.findViewById(ViewIds.btnSubmit).performClick();

        assertEquals(View.VISIBLE, view.findViewById(ViewIds.layoutFeedback).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.layoutGp).getVisibility());
        // Clicking feedback invokes the callback set above.
        view.findViewById(ViewIds.btnFeedback).performClick();
        assertTrue(feedback[0]);
    }
}
