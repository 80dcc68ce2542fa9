/*
 * Tests PremiumPromptActivity.showPremiumPrompt through a minimal screen with an empty layout.
 * showPrompt sets the application on AppCore, builds the screen and opens the prompt. It then
 * idles the main looper so the AlertDialog is shown. Each test presses one dialog button:
 * confirming must start RemoveAdActivity, and cancelling must start nothing.
 */
package com.miretix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.core.AppCore;

import com.galbevel.app.billing.RemoveAdActivity;
import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumPromptActivityTest {
    /** A screen with the prompt, as the pickers and result screens have it. */
    public static class PromptScreen extends PremiumPromptActivity {
        public PromptScreen() {
            super(R.layout.layout_empty);
        }
    }

    private PromptScreen showPrompt() {
        // The application is set before the screen is created right after.
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        PromptScreen screen = Robolectric.buildActivity(PromptScreen.class).setup().get();
        screen.showPremiumPrompt();
        // Work the prompt queues on the main looper runs only when idled, so this ensures the
        // dialog is up before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void confirm_opensTheRemoveAdsScreen() {
        PromptScreen screen = showPrompt();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the started component's class is compared. Extras are not checked.
        assertEquals(RemoveAdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancel_staysOnTheScreen() {
        PromptScreen screen = showPrompt();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A null next intent shows that cancel closed the dialog without navigating.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
