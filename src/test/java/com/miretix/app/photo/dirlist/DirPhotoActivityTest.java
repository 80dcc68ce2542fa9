/*
 * Tests the results browser, which shows photos from several result folders grouped by day, with a
 * folder switcher popup, a viewer, selection, sharing and deletion. start builds the fixture:
 * three photos in compress, plus one photo and a text file in resize. It sets modification times
 * so three photos fall today and one two days earlier, opens the screen through its start method
 * and waits for four photo cells. The helpers read the view tree directly: folderRows opens and
 * dismisses the switcher, gridPhotos and gridRows read the grid's attached children, and selectTwo
 * enters selection mode and picks the first two cells.
 */
package com.miretix.app.photo.dirlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.AppCore;
import app.folder.viewmodel.DeleteViewModel;
import app.util.TaskStatus;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.dirlist.model.DirData;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirPhotoActivityTest {
    private File compressDir;
    private File resizeDir;
    private DirPhotoActivity activity;
    private long today;
    private long twoDaysAgo;

    @Before
    public void start() throws Exception {
        // what MyApplication does at start: the rate prompt's preferences need the application
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        // Cleared before any file is shared, so content URIs resolve against this test's storage
        // folder.
        PhotoFiles.forgetFileProviderRoots();
        compressDir = new File(PhotoFiles.resultPhotos("compress", "a.jpg", "b.jpg", "c.png").get(0)).getParentFile();
        resizeDir = new File(PhotoFiles.resultPhotos("resize", "d.jpg").get(0)).getParentFile();
        // notes.txt is not a photo; the Resized count of 1 shows non-images are left out.
        new File(resizeDir, "notes.txt").createNewFile();
        // a.jpg, b.jpg and d.jpg were taken today, newest first; c.png two days earlier
        Calendar noon = Calendar.getInstance();
        // Noon keeps the minute offsets on the same day: a.jpg at 12:00, b.jpg at 11:59, d.jpg at
        // 11:58.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        today = noon.getTimeInMillis();
        new File(compressDir, "a.jpg").setLastModified(today);
        new File(compressDir, "b.jpg").setLastModified(today - 60_000);
        new File(resizeDir, "d.jpg").setLastModified(today - 120_000);
        // Calendar.add moves the date back two days and keeps noon, so c.png falls into a separate
        // day group.
        noon.add(Calendar.DAY_OF_MONTH, -2);
        twoDaysAgo = noon.getTimeInMillis();
        new File(compressDir, "c.png").setLastModified(twoDaysAgo);

        // the folders the main screen's Results button passes
        List<DirData> dirs = Arrays.asList(
                new DirData("DIR_ID_ALL_PHOTO", "DIR_ID_ALL_PHOTO", "All"),
                new DirData("compress", compressDir.getPath(), "Compressed"),
                new DirData("resize", resizeDir.getPath(), "Resized"));
        // The first entry uses DIR_ID_ALL_PHOTO as both id and path rather than a folder path. The
        // intent is captured with startedFrom and then builds the screen.
        Intent intent = PhotoFiles.startedFrom(main -> DirPhotoActivity.start(main, "Results", dirs));
        activity = Robolectric.buildActivity(DirPhotoActivity.class, intent).setup().get();
        // Photos load off the main thread. Only photo cells have imageItem, so day titles and the
        // text file do not count toward the four.
        PhotoFiles.waitFor(() -> gridPhotos().size() == 4);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the folder switcher: name to count text. */
    private Map<String, String> folderRows() {
        // Clicking the folder label opens the switcher. The popup is taken from the application
        // shadow's latest popup window and is dismissed before returning, so each call starts from
        // a closed popup.
        activity.findViewById(R.id.dirLayout).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycleView);
        // LinkedHashMap keeps the rows in display order, which the first test compares as a list.
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.textName)).getText().toString(),
                    ((TextView) row.findViewById(R.id.textCount)).getText().toString());
        }
        popup.dismiss();
        return rows;
    }

    /** The photo cells the grid shows. */
    private List<View> gridPhotos() {
        List<View> cells = new ArrayList<>();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        // The grid may be missing, since deleting a folder's last photo removes it for the empty
        // page, and then the list is empty. Rows without imageItem, such as day titles, are
        // skipped.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.imageItem);
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private void selectTwo() {
        // Selection mode is turned on before the cell clicks.
        activity.findViewById(R.id.btnSelect).performClick();
        idle();
        gridPhotos().get(0).performClick();
        gridPhotos().get(1).performClick();
        idle();
    }

    @Test
    public void listsTheResultFoldersWithTheirPhotoCounts() {
        Map<String, String> rows = folderRows();

        assertEquals(Arrays.asList("All", "Compressed", "Resized"), new ArrayList<>(rows.keySet()));
        // All is 4: three photos in compress plus d.jpg, without notes.txt. The count text keeps
        // "photos" even for one, as "1 photos" shows.
        assertEquals("4 photos", rows.get("All"));
        assertEquals("3 photos", rows.get("Compressed"));
        assertEquals("1 photos", rows.get("Resized"));
        assertEquals("Results", ((Topbar) activity.findViewById(R.id.topbar)).getTitleText());
    }

    /** The grid's rows in order: a day's title, or "photo" for a photo cell. */
    private List<String> gridRows() {
        List<String> rows = new ArrayList<>();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Day-title rows are the ones holding textGroupTitle; every other row is recorded as
            // "photo".
            TextView title = grid.getChildAt(i).findViewById(R.id.textGroupTitle);
            rows.add(title != null ? title.getText().toString() : "photo");
        }
        return rows;
    }

    @Test
    public void groupsThePhotosByDayNewestFirst() throws Exception {
        // Expected order is today's title and its three photos, then the title from two days back
        // and c.png.
        List<String> expected = Arrays.asList(
                FileInfoFormatter.INSTANCE.formatDate(today), "photo", "photo", "photo",
                FileInfoFormatter.INSTANCE.formatDate(twoDaysAgo), "photo");
        // Grouping arrives asynchronously, so this waits for a match. A layout that never matches
        // fails after 20 seconds.
        PhotoFiles.waitFor(() -> gridRows().equals(expected));
    }

    @Test
    public void tappingAPhotoOpensTheViewerWithItsDetails() throws Exception {
        // Index 3 is the fourth photo cell, c.png, the oldest. The viewer opens at the same index,
        // so pager positions follow the grid's photo order without the titles.
        gridPhotos().get(3).performClick();
        idle();

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
        String olderPhoto = new File(compressDir, "c.png").getPath();
        // Details fill in asynchronously. The test waits for the location to show c.png's path
        // before reading the resolution and date.
        PhotoFiles.waitFor(() -> {
            TextView location = pager.findViewById(R.id.imageLocation);
            return location != null && olderPhoto.contentEquals(location.getText());
        });
        // 64 × 48 is the size resultPhotos writes. The date text begins with the formatted day and
        // may carry more after it.
        assertEquals("64 \u00d7 48", ((TextView) pager.findViewById(R.id.imageResolution)).getText().toString());
        assertTrue(((TextView) pager.findViewById(R.id.imageDate)).getText().toString()
                .startsWith(FileInfoFormatter.INSTANCE.formatDate(twoDaysAgo)));

        // back closes the viewer, not the screen
        activity.onBackPressed();
        // The pager is detached from the view tree when the viewer closes.
        PhotoFiles.waitFor(() -> activity.findViewById(R.id.viewPager) == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndTheCountsFollow() throws Exception {
        selectTwo();
        // After two cells are selected, the delete button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDelete).getVisibility());

        activity.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first two cells are a.jpg and b.jpg, the newest. Confirming starts the deletion, and
        // the grid drops to two cells when it ends.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhotoFiles.waitFor(() -> gridPhotos().size() == 2);

        // Left behind are c.png in compress plus d.jpg and notes.txt in resize: 1 + 2 = 3.
        assertEquals(3, compressDir.list().length + resizeDir.list().length);
        assertEquals("2 photos", folderRows().get("All"));
        // All drops from 4 to 2, and with selection mode over the select button is visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSelect).getVisibility());
    }

    @Test
    public void deletingAFoldersLastPhotoShowsTheEmptyPage() throws Exception {
        activity.findViewById(R.id.dirLayout).performClick();
        idle();
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleView);
        // Row index 2 is Resized (All, Compressed, Resized). Clicking its item layout switches the
        // grid to that folder's single photo and changes the folder label.
        rows.getChildAt(2).findViewById(R.id.itemLayout).performClick();
        PhotoFiles.waitFor(() -> gridPhotos().size() == 1);
        assertEquals("Resized", ((TextView) activity.findViewById(R.id.textDir)).getText().toString());

        activity.findViewById(R.id.btnSelect).performClick();
        idle();
        gridPhotos().get(0).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the folder's last photo is gone the grid leaves the layout, which is how the empty
        // page is detected.
        PhotoFiles.waitFor(() -> activity.findViewById(R.id.recycleView) == null);

        assertFalse(new File(resizeDir, "d.jpg").exists());
        // The Resized row is still listed, now with a count of 0.
        assertEquals("0 photos", folderRows().get("Resized"));
    }

    @Test
    public void shareSendsTheSelectedPhotosAsContentUris() {
        activity.findViewById(R.id.btnShare).performClick();
        // With nothing selected, share starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        selectTwo();
        activity.findViewById(R.id.btnShare).performClick();

        // The send intent is wrapped in a chooser. Two photos go as ACTION_SEND_MULTIPLE with
        // content URIs from the app's FileProvider authority in EXTRA_STREAM, and read permission
        // is granted on the intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertEquals("com.miretix.shrinker.fileprovider", uris.get(0).getAuthority());
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aDeleteThatLeavesTheFileReportsFailure() throws Exception {
        List<String> photos = PhotoFiles.resultPhotos("kept", "a.jpg");
        DeleteViewModel deleter = new DeleteViewModel();
        // a folder that still holds a photo is not deleted
        deleter.deleteFile(new File(photos.get(0)).getParent());

        // Waits until the status leaves Running, then expects Failure because the folder still
        // holds its photo.
        PhotoFiles.waitFor(() -> deleter.getStatus().getValue() != TaskStatus.Running);
        assertEquals(TaskStatus.Failure, deleter.getStatus().getValue());
    }
}
