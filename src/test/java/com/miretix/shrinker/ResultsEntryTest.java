/*
 * Places known photos in the result folders and opens the folder-browsing screen two ways from
 * MainActivity: its Results button, and the Results entry of the side menu. The compress folder
 * gets two photos, the crop folder one, and the resize folder is left empty. folderRows starts the
 * DirPhotoActivity intent, waits for its grid to fill, opens the folder popup and reads each row's
 * name and count. Both tests expect the same four rows, so the all-photos row must count the three
 * files.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.dirlist.DirPhotoActivity;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's Results button and the side menu's Results entry open the four result folders. */
@RunWith(RobolectricTestRunner.class)
public class ResultsEntryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the output folders are set once per run, so other tests' results may be in them
        File compressed = emptyFolder(PhotoSettings.INSTANCE.getCompressDir());
        File cropped = emptyFolder(PhotoSettings.INSTANCE.getCropDir2());
        emptyFolder(PhotoSettings.INSTANCE.getResizeDir());
        PhotoFiles.photo(compressed, "a.jpg", 64, 48, Bitmap.CompressFormat.JPEG, 90);
        PhotoFiles.photo(compressed, "b.jpg", 64, 48, Bitmap.CompressFormat.JPEG, 90);
        PhotoFiles.photo(cropped, "c.jpg", 64, 48, Bitmap.CompressFormat.JPEG, 90);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Creates the folder if needed and deletes its direct entries, so each test starts from known
     * contents; returns the folder to be written into.
     */
    private static File emptyFolder(String path) {
        File dir = new File(path);
        dir.mkdirs();
        for (File file : dir.listFiles()) {
            file.delete();
        }
        return dir;
    }

    /** Starts the folder screen the main screen asked for and reads its folder switcher: "name count" per row. */
    private List<String> folderRows(Intent started) throws Exception {
        assertEquals(DirPhotoActivity.class.getName(), started.getComponent().getClassName());
        DirPhotoActivity results = Robolectric.buildActivity(DirPhotoActivity.class, started).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycleView);
        // The grid fills in the background; the popup is only opened once at least one item is
        // laid out.
        PhotoFiles.waitFor(() -> grid != null && grid.getChildCount() > 0);
        results.findViewById(R.id.dirLayout).performClick();
        // Lets the popup shown by the click come up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycleView);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so all four rows must fit in the popup at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.textName)).getText() + " " + ((TextView) row.findViewById(R.id.textCount)).getText());
        }
        return rows;
    }

    /**
     * Exact wording and order, including "1 photos", come from the screen; a change to either
     * breaks both tests.
     */
    private static final List<String> FOLDERS = Arrays.asList(
            "All photos 3 photos", "Compressed 2 photos", "Resized 0 photos", "Cropped 1 photos");

    @Test
    public void resultsButtonOpensTheFourResultFolders() throws Exception {
        main.findViewById(R.id.btnResult).performClick();

        assertEquals(FOLDERS, folderRows(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void sideMenuResultsEntryOpensTheFourResultFolders() throws Exception {
        // The drawer is opened first, so the entry is clicked the way a user would reach it.
        main.findViewById(R.id.btnReside).performClick();
        main.findViewById(R.id.drawerMenu).findViewById(R.id.btnResult).performClick();

        assertEquals(FOLDERS, folderRows(shadowOf(main).getNextStartedActivity()));
    }
}
