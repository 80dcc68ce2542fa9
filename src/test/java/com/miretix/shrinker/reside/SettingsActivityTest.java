/*
 * Opens the settings screen from the main screen's settings button and sends its crop-folder
 * choice through the folder picker, answering with a new folder. It then checks that the path was
 * both stored in PhotoSettings.INSTANCE and shown on the screen.
 */
package com.miretix.shrinker.reside;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.resource.id.ResourceIds;

import com.miretix.app.path.picker.DirPickerActivity;
import com.miretix.shrinker.MainActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Side menu Settings: the cropped-photos folder chosen in the folder picker is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storesTheCropFolderPickedFromTheMenu() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ResourceIds.btnSetting).performClick();
        // This is a plain start, not one for a result, so it is read from the started-activity
        // queue.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals("Settings", ((TextView) settings.findViewById(ResourceIds.titleTextTopBar)).getText().toString());
        settings.findViewById(R.id.btnCropPath).performClick();
        // Runs what the tap posted before the picker start is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(DirPickerActivity.class.getName(), pick.getComponent().getClassName());
        File folder = new File(Environment.getExternalStorageDirectory(), "MyCrops");
        // Created first so the answered path names an existing folder.
        folder.mkdirs();
        // The settings screen reads the chosen path from the DATA_PATH extra.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DATA_PATH", folder.getPath()));

        // getCropDir2 is also the folder CropFlowTest expects cropped files in.
        assertEquals(folder.getPath(), PhotoSettings.INSTANCE.getCropDir2());
        assertEquals(folder.getPath(), ((TextView) settings.findViewById(R.id.tvCropPath)).getText().toString());
    }
}
