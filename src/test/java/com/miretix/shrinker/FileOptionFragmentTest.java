/*
 * Goes through the compress and resize option screens as a user would. It opens them with input
 * files, changes the output folder, size threshold, delete-original and format options through
 * their dialogs and sub-screens, starts a run, and checks the written files against those choices.
 * A run moves from the option screen to the process screen to a result screen, and each step is
 * followed by building the next activity from the intent the previous one recorded. The view
 * models and PhotoSettings are single shared instances, so setUp resets the models and the
 * delete-tip flag, and restoreSettings puts back the folder and size limit a test may change.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.android.ui.widget.Checkbox;
import com.miretix.app.path.picker.DirPickerActivity;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.compress.CompressResult;
import com.miretix.app.photo.compress.PhotoCompressViewModel;
import com.miretix.app.photo.resize.PhotoResizeViewModel;
import com.miretix.shrinker.compress.CompressOptionActivity;
import com.miretix.shrinker.compress.CompressProcessActivity;
import com.miretix.shrinker.compress.CompressResultActivity;
import com.miretix.shrinker.resize.ResizeOptionActivity;
import com.miretix.shrinker.resize.ResizeProcessActivity;
import com.miretix.shrinker.result.SingleResultActivity;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The output options under the compress and resize option screens, set by the user and honoured by the runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileOptionFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PhotoSettings settings = PhotoSettings.INSTANCE;
    /**
     * Read when the test instance is built, before any test changes it, so restoreSettings can put
     * it back.
     */
    private final String compressDir = settings.getCompressDir();
    private File inputDir;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inputDir = new File(Environment.getExternalStorageDirectory(), "DCIM/options");
        inputDir.mkdirs();
        // With the flag false, the delete-original warning is shown again, which the compress test
        // relies on.
        settings.setHasDeleteOriginTipShow(false);
        PhotoCompressViewModel.Companion.getInstance().reset();
        PhotoResizeViewModel.Companion.getInstance().reset();
    }

    @After
    public void restoreSettings() {
        settings.setCompressDir(compressDir);
        // Undoes the size threshold picked in the compress test by setting -1 back.
        settings.setCompressLimitSize(-1);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until the screen shows its total; a screen without a tvTotal view passes at once.
        PhotoFiles.waitFor(() -> activity.findViewById(R.id.tvTotal) == null || activity.findViewById(R.id.tvTotal).getVisibility() == View.VISIBLE);
        return activity;
    }

    private Intent withFiles(Class<?> type, File... photos) {
        List<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        // The screens read their input list from the EXTRA_FILES string list.
        return new Intent(app, type).putStringArrayListExtra("EXTRA_FILES", new ArrayList<>(paths));
    }

    /** Taps the row showing this text in the list sheet that is up. */
    private static void choose(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Idles first so the sheet's list has bound its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View row = find(sheet.getWindow().getDecorView(), text);
        // Climbs from the matching text to the RecyclerView's direct child, the row that takes the
        // click; the text must be present, since find returns null otherwise.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View root, String text) {
        // Searches depth first; the first TextView whose text equals the string is returned, or
        // null when none matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void compressWritesToThePickedFolderSkipsSmallPhotosDeletesOriginalsAndChangesFormat() throws Exception {
        File big = PhotoFiles.photo(inputDir, "big.jpg", 400, 300, Bitmap.CompressFormat.JPEG, 100);
        File small = PhotoFiles.photo(inputDir, "small.jpg", 40, 30, Bitmap.CompressFormat.JPEG, 90);
        // The threshold picked below is 30 KB, so the big photo must be above it and the small one
        // below for the skip to be tested.
        assertTrue(big.length() > 30 * 1024 && small.length() < 30 * 1024);
        CompressOptionActivity options = open(CompressOptionActivity.class, withFiles(CompressOptionActivity.class, big, small));

        // output folder: the folder picker answers with the folder it shows
        options.findViewById(R.id.btnPath).performClick();
        Intent pick = shadowOf(options).getNextStartedActivityForResult().intent;
        // The folder picker's intent is the same object in both the for-result list and the
        // started list.
        assertSame(pick, shadowOf(options).getNextStartedActivity());
        DirPickerActivity picker = open(DirPickerActivity.class, pick);
        picker.findViewById(R.id.btnDone).performClick();
        String folder = shadowOf(picker).getResultIntent().getStringExtra("DATA_PATH");
        // The picker must answer with a folder other than the default, or the later check on the
        // output folder would prove nothing.
        assertNotEquals(compressDir, folder);
        // Hands the picker's own result code and intent back to the option screen, as the system
        // would.
        shadowOf(options).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(folder, text(options, R.id.tvPath));

        options.findViewById(R.id.btnSize).performClick();
        // Picks the row labelled with setting_above formatted with 30.
        choose(app.getString(R.string.setting_above, 30));
        assertEquals(app.getString(R.string.setting_above, 30), text(options, R.id.tvSize));

        // delete original: a warning until the user accepts it; declining unchecks the box
        Checkbox delete = options.findViewById(R.id.checkDelete);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(delete.isChecked());
        delete.performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the warning is accepted, unchecking and checking again shows no new dialog, so the
        // latest dialog is still the accepted warning.
        delete.performClick();
        delete.performClick();
        assertSame(warning, ShadowDialog.getLatestDialog());
        assertTrue(delete.isChecked());

        options.findViewById(R.id.btnFormat).performClick();
        choose("PNG");
        assertEquals("PNG", text(options, R.id.tvFormat));

        options.findViewById(R.id.btnShrink).performClick();
        CompressProcessActivity process = open(CompressProcessActivity.class, shadowOf(options).getNextStartedActivity());
        // Waits for the process screen to start its next activity; the results are read only after
        // that.
        PhotoFiles.waitFor(() -> shadowOf(process).peekNextStartedActivity() != null);
        assertEquals(CompressResultActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());

        List<CompressResult> results = PhotoCompressViewModel.Companion.getInstance().getResultsLiveData().getValue();
        File output = new File(results.get(0).getResultPhoto());
        assertEquals(0, results.get(0).getResult());
        assertEquals(new File(folder), output.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        // The header reports PNG, so the format really changed and not only the file name.
        assertEquals("image/png", bounds.outMimeType);
        assertTrue(output.getName().endsWith(".png"));
        assertFalse(big.exists());
        // The second result, for the small photo, has code 2 and the file is still there, since it
        // is under the 30 KB threshold.
        assertEquals(2, results.get(1).getResult());
        assertTrue(small.exists());
    }

    @Test
    public void resizeKeepsTheExifOfAPhoto() throws Exception {
        File photo = PhotoFiles.photo(inputDir, "camera.jpg", 400, 300, Bitmap.CompressFormat.JPEG, 90);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
        // Writes the Make tag into the JPEG so there is EXIF to carry over.
        exif.saveAttributes();
        ResizeOptionActivity options = open(ResizeOptionActivity.class, withFiles(ResizeOptionActivity.class, photo));
        // Restoring EXIF is on by default.
        assertTrue(((Checkbox) options.findViewById(R.id.checkRestoreExif)).isChecked());

        ((ViewGroup) options.findViewById(R.id.tabMode)).getChildAt(1).performClick();
        // The second tab of the mode bar has just been selected before resizing.
        options.findViewById(R.id.btnResize).performClick();
        ResizeProcessActivity process = open(ResizeProcessActivity.class, shadowOf(options).getNextStartedActivity());
        PhotoFiles.waitFor(() -> shadowOf(process).peekNextStartedActivity() != null);
        // With one input photo, the run ends on SingleResultActivity.
        assertEquals(SingleResultActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());

        String output = PhotoResizeViewModel.Companion.getInstance().getResults().getValue().get(0).getResultPhoto();
        // No folder was chosen, so the output lands in the resize folder from settings.
        assertEquals(new File(settings.getResizeDir()), new File(output).getParentFile());
        assertEquals("TestCam", new ExifInterface(output).getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void byDefaultAPhotoKeepsItsFormat() throws Exception {
        File photo = PhotoFiles.photo(inputDir, "drawing.png", 400, 300, Bitmap.CompressFormat.PNG, 100);
        CompressOptionActivity options = open(CompressOptionActivity.class, withFiles(CompressOptionActivity.class, photo));
        // The format option shows the origin label until the user picks another.
        assertEquals(app.getString(R.string.option_origin), text(options, R.id.tvFormat));

        options.findViewById(R.id.btnShrink).performClick();
        CompressProcessActivity process = open(CompressProcessActivity.class, shadowOf(options).getNextStartedActivity());
        PhotoFiles.waitFor(() -> shadowOf(process).peekNextStartedActivity() != null);

        String output = PhotoCompressViewModel.Companion.getInstance().getResultsLiveData().getValue().get(0).getResultPhoto();
        // The path is the assertion message, so a failure shows the name actually written.
        assertTrue(output, output.endsWith(".png"));
    }
}
