package com.miretix.app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiPickActivityTest {

    /** The views with this id under root, in layout order. */
    static List<View> views(View root, int id, List<View> found) {
        if (root.getId() == id && root.isShown()) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** Taps the grid's photo cell at index, once it is shown. */
    static void tapPhoto(Activity activity, int index) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        PhotoFiles.waitFor(() -> views(root, R.id.imageItem, new ArrayList<>()).size() > index);
        views(root, R.id.imageItem, new ArrayList<>()).get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MultiPickActivity launch(int limit) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPickActivity.launch(caller, false, limit, new ArrayList<>(), 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MultiPickActivity.class, intent).setup().get();
    }

    @Test
    public void twoPickedPhotosGoBackToTheCaller() throws Exception {
        List<String> photos = TestMediaStore.photos("trip", 2);
        MultiPickActivity picker = launch(Integer.MAX_VALUE);

        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        picker.findViewById(R.id.doneLayout).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = MultiPickActivity.resolveResultUri(shadowOf(picker).getResultIntent(), true);
        assertEquals(new HashSet<>(photos), new HashSet<>(picked));
    }

    @Test
    public void overTheLimitAFreeUserGetsThePremiumPrompt() throws Exception {
        TestMediaStore.photos("trip", 2);
        MultiPickActivity picker = launch(1);

        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        picker.findViewById(R.id.doneLayout).performClick();

        assertFalse(picker.isFinishing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String tip = picker.getString(R.string.__picker_over_max_count_tips, PhotoSettings.INSTANCE.getMaxSelectNumForNoBilling());
        assertEquals(tip, ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }
}
