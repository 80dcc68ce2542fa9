/*
 * Drives the main screen's crop flow in Robolectric on a 400×300 JPEG written to external storage.
 * pickAndOpenCrop taps the crop button, answers the single-photo picker with that file and returns
 * the intent of the crop screen the main screen then starts. The tests answer that same intent
 * with the crop screen's result. One test drags the crop frame to half size and checks the saved
 * file and the result screen; the other cancels and expects a toast and no result screen.
 */
package com.miretix.shrinker.crop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.id.ResourceIds;

import com.miretix.app.picker.SinglePickActivity;
import com.miretix.shrinker.MainActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main Crop: picker answer -> CropManager -> crop screen -> CropResultActivity, on a photo made here. */
@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cropsAPhotoToTheResultScreen() throws Exception {
        // The controller is kept so this same main screen can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent cropIntent = pickAndOpenCrop(controller.get());
        // Built from the intent the main screen started, so the crop screen reads the source and
        // output the app put in its extras.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // drag the frame's bottom-right corner to the photo's middle, then OK
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the crop screen's view tree: the root's first child is taken as the crop area,
        // and its second child (used below) as the bar whose second button confirms.
        View frame = root.getChildAt(0);
        // The photo is fitted inside the frame; for an 800×800 frame, scale = min(2, 2.67) = 2 and
        // the photo shows as 800×600.
        float scale = Math.min(frame.getWidth() / 400f, frame.getHeight() / 300f);
        // The photo is centred, so its corner is at (800 + 800) / 2 = 800 and (800 + 600) / 2 =
        // 700.
        float right = (frame.getWidth() + 400 * scale) / 2;
        float bottom = (frame.getHeight() + 300 * scale) / 2;
        touch(frame, MotionEvent.ACTION_DOWN, right, bottom);
        // Moving by half the photo (200×150 photo pixels) leaves the top-left quarter, as the size
        // checks expect.
        touch(frame, MotionEvent.ACTION_MOVE, right - 200 * scale, bottom - 150 * scale);
        touch(frame, MotionEvent.ACTION_UP, right - 200 * scale, bottom - 150 * scale);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // the phone is turned while the crop screen is up: the answer reaches a re-created main screen
        MainActivity main = controller.recreate().get();
        // cropIntent names the request being answered; the code and data come from the crop
        // screen's shadow.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent resultIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CropResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        CropResultActivity result = Robolectric.buildActivity(CropResultActivity.class, resultIntent).setup().get();
        String cropFile = resultIntent.getStringExtra("EXTRA_CROP");
        assertEquals("Cropped photo", ((TextView) result.findViewById(ResourceIds.titleTextTopBar)).getText().toString());
        assertTrue(cropFile.startsWith(PhotoSettings.INSTANCE.getCropDir2()));
        assertEquals(PhotoSettings.INSTANCE.getCropDir2(), ((TextView) result.findViewById(R.id.tvPath)).getText().toString());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropFile, options);
        // Half of 400×300 on each side, the quarter left by the drag.
        assertEquals(200, options.outWidth);
        assertEquals(150, options.outHeight);
    }

    @Test
    public void aCancelledCropOpensNoResultScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent cropIntent = pickAndOpenCrop(main);
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);

        assertEquals("Crop Photo Failed", ShadowToast.getTextOfLatestToast());
        // Pops every queued start and checks that none is the result screen; an empty queue
        // passes.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, CropResultActivity.class), started.getComponent());
        }
    }

    /** Main Crop -> the picker answers with a photo made here -> CropManager opens the crop screen. */
    private Intent pickAndOpenCrop(MainActivity main) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String photo = photo("e.jpg", 400, 300);
        main.findViewById(ResourceIds.btnCrop).performClick();
        // Runs what the tap posted to the main looper before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SinglePickActivity.class.getName(), pick.getComponent().getClassName());
        // The main screen takes the path from DATA_PICK_PHOTO and then starts the crop screen for
        // a result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DATA_PICK_PHOTO", photo));
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        return cropIntent;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String photo(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(251, 140, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
