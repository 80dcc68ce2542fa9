/*
 * Drives the folder picker on Robolectric's shared storage. The test grants storage permissions,
 * makes an Alpha folder and enters it. It then tries an unnamed new folder, which is refused with
 * a toast, creates and enters Beta, and expects Beta's absolute path back under the DATA_PATH
 * extra. row walks the view tree for a shown folder name, openFolder waits for the listing before
 * and after the click, and newFolder goes through the create-folder dialog.
 */
package com.miretix.app.path.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirPickerActivityTest {

    /** The shown list row of the folder of this name, or null. */
    private static View row(View root, String name) {
        // A match must be the folder-name TextView, be shown, and hold exactly this text. From it
        // the loop climbs to the ancestor whose parent is the RecyclerView, which is the whole row
        // that takes the click.
        if (root instanceof TextView && root.getId() == R.id.dirNameText && root.isShown() && name.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        // Depth-first search that returns the first match in child order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void openFolder(Activity picker, String name) throws InterruptedException {
        View root = picker.getWindow().getDecorView();
        // The listing loads asynchronously, so waitFor idles the main looper until the row exists.
        // The second wait treats the row's disappearance as proof that the picker has moved into
        // the folder.
        PhotoFiles.waitFor(() -> row(root, name) != null);
        row(root, name).performClick();
        PhotoFiles.waitFor(() -> row(root, name) == null);
    }

    private static void newFolder(Activity picker, String name) {
        picker.findViewById(R.id.btnCreateFolder).performClick();
        // ShadowDialog records the most recently shown dialog, here the one the create button
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the caller checks toasts or files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersAFolderMakesANewOneAndReturnsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File alpha = new File(Environment.getExternalStorageDirectory(), "Alpha");
        alpha.mkdirs();
        DirPickerActivity picker = Robolectric.buildActivity(DirPickerActivity.class).setup().get();

        openFolder(picker, "Alpha");
        newFolder(picker, "");
        assertEquals(picker.getString(R.string.path_name_not_empty), ShadowToast.getTextOfLatestToast());
        // Alpha still being empty shows that the refused name created nothing.
        assertEquals(0, alpha.list().length);

        newFolder(picker, "Beta");
        openFolder(picker, "Beta");
        picker.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(alpha, "Beta").getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("DATA_PATH"));
    }
}
