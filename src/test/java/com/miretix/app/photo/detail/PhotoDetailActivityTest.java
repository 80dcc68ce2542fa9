/*
 * Checks that the viewer opened through PhotoDetailActivity.start shows one pager page per given
 * path and the given title in its top bar. The intent comes from startedFrom and then builds the
 * activity, so the screen reads exactly the extras the start method wrote.
 */
package com.miretix.app.photo.detail;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void showsTheGivenPhotosUnderTheGivenTitle() throws Exception {
        List<String> photos = PhotoFiles.resultPhotos("crop", "a.jpg", "b.jpg");

        Intent started = PhotoFiles.startedFrom(results -> PhotoDetailActivity.start(results, photos, "Cropped"));
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, started).setup().get();
        // Lets posted work such as adapter setup run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Cropped", ((Topbar) activity.findViewById(R.id.topbar)).getTitleText());
    }
}
