/*
 * Sets the rating preferences to a state in which opening the app would ask for a rating. It then
 * starts MainActivity through its companion start with the premium-lead flag. The checks are that
 * the premium dialog is shown in place of RateStarDialog, that it records itself as shown, and
 * that its positive button opens RemoveAdActivity. The preference objects are singletons shared by
 * every test in the run, so each flag the outcome depends on is set here first.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbevel.app.billing.RemoveAdActivity;
import com.galbevel.app.rate.RateHelper;
import com.galbevel.app.rate.RatePreferences;
import com.galbevel.app.rate.RateStarDialog;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen opened with the premium-lead flag (as a result screen hands it on). */
@RunWith(RobolectricTestRunner.class)
public class PremiumLeadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void premiumDialogTakesTheRateDialogsPlaceAndLeadsToRemoveAds() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a state in which opening the app would ask for a rating
        RatePreferences.INSTANCE.setHasRateClick(false);
        RatePreferences.INSTANCE.setShowRateNum(0);
        RatePreferences.INSTANCE.setLastShowTime(0L);
        RatePreferences.INSTANCE.setHasShowInOpenApp(false);
        PhotoSettings.INSTANCE.setHasPremiumLeadDialogShow(false);
        // Guard: if these preferences did not call for a rate prompt, the absence of
        // RateStarDialog below would prove nothing.
        assertTrue(RateHelper.shouldShowRate(app, "open_app"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from a plain caller means MainActivity receives exactly the intent the
        // companion builds, flag included.
        MainActivity.Companion.start(caller, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work posted during start-up so any dialog is actually shown before the shown
        // dialogs are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof RateStarDialog);
        }
        // The cast fails if any other dialog type was shown last.
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        assertEquals(app.getString(R.string.premium_lead_detail),
                ((TextView) premium.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog must record that it has been seen.
        assertTrue(PhotoSettings.INSTANCE.getHasPremiumLeadDialogShow2());

        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RemoveAdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
