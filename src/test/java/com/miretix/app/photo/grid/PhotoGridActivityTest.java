/*
 * Tests the photo grid screen, which receives a list of paths and a title through its start
 * method. Tapping a cell opens the viewer on that photo, selection drives share and delete, and
 * GroupPhotoViewModel must keep only the latest grouping. Photos load asynchronously, so every
 * test waits for the expected cell count before acting.
 */
package com.miretix.app.photo.grid;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.grid.group.GroupPhotoViewModel;
import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridActivityTest {

    /**
     * Every attached row is taken as a photo cell; a row without imageItem would add null to the
     * list.
     */
    private static List<View> cells(RecyclerView grid) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i).findViewById(R.id.imageItem));
        }
        return cells;
    }

    @Test
    public void tappingAPhotoOpensTheViewerOnThatPhoto() throws Exception {
        List<String> photos = PhotoFiles.resultPhotos("compress", "a.jpg", "b.jpg");
        String b = photos.get(1);

        Intent started = PhotoFiles.startedFrom(results -> PhotoGridActivity.start(results, photos, "Compressed"));
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, started).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        PhotoFiles.waitFor(() -> cells(grid).size() == 2);

        cells(grid).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The viewer opens at position 1, the tapped b.jpg, and its top bar inside
        // photoGridDetailLayout carries the grid's title.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Compressed", ((Topbar) activity.findViewById(R.id.photoGridDetailLayout).findViewById(R.id.topbar)).getTitleText());
        // Details load off the main thread. The location matching b's path confirms the page shows
        // b before its resolution is read.
        PhotoFiles.waitFor(() -> {
            TextView location = pager.findViewById(R.id.imageLocation);
            return location != null && b.contentEquals(location.getText());
        });
        TextView resolution = pager.findViewById(R.id.imageResolution);
        assertEquals("64 \u00d7 48", resolution.getText().toString());
    }

    @Test
    public void selectedPhotosAreSharedAndDeleted() throws Exception {
        // This test shares a file, so FileProvider's cached roots are cleared first.
        PhotoFiles.forgetFileProviderRoots();
        List<String> photos = PhotoFiles.resultPhotos("resize", "a.jpg", "b.jpg");
        Intent started = PhotoFiles.startedFrom(results -> PhotoGridActivity.start(results, photos, "Resized"));
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, started).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        PhotoFiles.waitFor(() -> cells(grid).size() == 2);

        // Selection mode is entered first, so the tap on the first cell selects a.jpg.
        activity.findViewById(R.id.btnSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cells(grid).get(0).performClick();
        activity.findViewById(R.id.btnShare).performClick();

        // A single selected photo goes out as ACTION_SEND with one content URI inside the
        // chooser's EXTRA_INTENT. The URI's last segment is the file name.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("a.jpg", shared.getLastPathSegment());

        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation only b.jpg remains on disk and in the grid, and selection mode
        // ends.
        PhotoFiles.waitFor(() -> cells(grid).size() == 1);

        assertFalse(new File(photos.get(0)).exists());
        assertTrue(new File(photos.get(1)).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSelect).getVisibility());
    }

    @Test
    public void aNewGroupingIsNotOverwrittenByAnEarlierOneStillRunning() throws Exception {
        List<String> photos = PhotoFiles.resultPhotos("group", "a.jpg", "b.jpg");
        GroupPhotoViewModel groups = new GroupPhotoViewModel();
        // The second call, with an empty list, is made while the first may still be running.
        groups.loadGroups(photos);
        groups.loadGroups(Collections.emptyList());

        // the first grouping ends on its worker meanwhile
        for (int i = 0; i < 50; i++) {
            // About one second of 20 ms sleeps. Each is followed by idling the main looper, so
            // results posted from the worker are delivered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A late write from the first call would replace the empty result with the groups of the
        // two photos.
        assertEquals(Collections.emptyList(), groups.getGroups().getValue());
    }
}
