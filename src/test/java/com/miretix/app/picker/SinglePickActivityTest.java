/*
 * Opens the single-photo picker from a plain caller activity with request code 9, taps the second
 * of two photos, waits for Done to appear, and checks that the path comes back under
 * DATA_PICK_PHOTO.
 */
package com.miretix.app.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePickActivityTest {

    @Test
    public void theTappedPhotoGoesBackToTheCaller() throws Exception {
        List<String> photos = TestMediaStore.photos("beach", 2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePickActivity.launch(caller, new ArrayList<>(), 9);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SinglePickActivity picker = Robolectric.buildActivity(SinglePickActivity.class, intent).setup().get();

        // Index 1 is expected to be photos.get(1), because the grid lists the photos newest first,
        // the order in which TestMediaStore dates them.
        MultiPickActivityTest.tapPhoto(picker, 1);
        View done = picker.findViewById(R.id.btnDone);
        // Done is clicked only once it has become visible after the selection.
        PhotoFiles.waitFor(() -> done.getVisibility() == View.VISIBLE);
        done.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(photos.get(1), shadowOf(picker).getResultIntent().getStringExtra("DATA_PICK_PHOTO"));
    }
}
