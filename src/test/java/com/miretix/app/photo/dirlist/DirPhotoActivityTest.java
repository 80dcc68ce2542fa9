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

import app.core.AppCore;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.dirlist.model.DirData;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirPhotoActivityTest {
    private File compressDir;
    private File resizeDir;
    private DirPhotoActivity activity;

    @Before
    public void start() throws Exception {
        // what MyApplication does at start: the rate prompt's preferences need the application
        AppCore.instance.setApplication(RuntimeEnvironment.getApplication());
        compressDir = new File(PhotoFiles.resultPhotos("compress", "a.jpg", "b.jpg", "c.png").get(0)).getParentFile();
        resizeDir = new File(PhotoFiles.resultPhotos("resize", "d.jpg").get(0)).getParentFile();
        new File(resizeDir, "notes.txt").createNewFile();

        // the folders the main screen's Results button passes
        List<DirData> dirs = Arrays.asList(
                new DirData("DIR_ID_ALL_PHOTO", "DIR_ID_ALL_PHOTO", "All"),
                new DirData("compress", compressDir.getPath(), "Compressed"),
                new DirData("resize", resizeDir.getPath(), "Resized"));
        Intent intent = PhotoFiles.startedFrom(main -> DirPhotoActivity.start(main, "Results", dirs));
        activity = Robolectric.buildActivity(DirPhotoActivity.class, intent).setup().get();
        PhotoFiles.waitFor(() -> gridPhotos().size() == 4);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the folder switcher: name to count text. */
    private Map<String, String> folderRows() {
        activity.findViewById(R.id.dirLayout).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycleView);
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
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.imageItem);
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private void selectTwo() {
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
        assertEquals("4 photos", rows.get("All"));
        assertEquals("3 photos", rows.get("Compressed"));
        assertEquals("1 photos", rows.get("Resized"));
        assertEquals("Results", ((Topbar) activity.findViewById(R.id.topbar)).getTitleText());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndTheCountsFollow() throws Exception {
        selectTwo();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDelete).getVisibility());

        activity.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhotoFiles.waitFor(() -> gridPhotos().size() == 2);

        assertEquals(3, compressDir.list().length + resizeDir.list().length);
        assertEquals("2 photos", folderRows().get("All"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSelect).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedPhotosAsContentUris() {
        activity.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        selectTwo();
        activity.findViewById(R.id.btnShare).performClick();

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
}
