package com.miretix.shrinker.resize;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miretix.app.photo.resize.PhotoResizeViewModel;
import com.miretix.app.photo.resize.ResizeResult;
import com.miretix.shrinker.R;
import com.miretix.shrinker.result.SingleResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main Resize: option screen -> progress screen -> result screen, on photos made here. */
@RunWith(RobolectricTestRunner.class)
public class ResizeFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void resizesTwoPhotosByPercent() throws Exception {
        ResizeOptionActivity option = openOptions(photo("a.jpg", 400, 300), photo("b.png", 200, 100));
        ((ViewGroup) option.findViewById(R.id.tabMode)).getChildAt(1).performClick();
        option.findViewById(R.id.btnResize).performClick();

        ResizeResultActivity result = runToResult(option, ResizeResultActivity.class);
        List<ResizeResult> results = PhotoResizeViewModel.Companion.getInstance().getResults().getValue();
        assertEquals(2, results.size());
        assertSize(results.get(0).getResultPhoto(), 200, 150);
        assertSize(results.get(1).getResultPhoto(), 100, 50);
        assertEquals(app.getString(R.string.resize_result_exp, 2, 0), ((TextView) result.findViewById(R.id.tvDone)).getText().toString());
    }

    @Test
    public void resizesOnePhotoToWidthKeepingRatio() throws Exception {
        ResizeOptionActivity option = openOptions(photo("c.jpg", 400, 300));
        // resolution tab; the side typed last (width) is kept, the height follows the photo's ratio
        ((ViewGroup) option.findViewById(R.id.tabMode)).getChildAt(0).performClick();
        ((EditText) option.findViewById(R.id.editHeight)).setText("80");
        ((EditText) option.findViewById(R.id.editWidth)).setText("100");
        option.findViewById(R.id.btnResize).performClick();

        runToResult(option, SingleResultActivity.class);
        List<ResizeResult> results = PhotoResizeViewModel.Companion.getInstance().getResults().getValue();
        assertSize(results.get(0).getResultPhoto(), 100, 75);
    }

    @Test
    public void refusesAZeroWidth() throws Exception {
        ResizeOptionActivity option = openOptions(photo("d.jpg", 400, 300));
        ((ViewGroup) option.findViewById(R.id.tabMode)).getChildAt(0).performClick();
        ((EditText) option.findViewById(R.id.editWidth)).setText("0");
        option.findViewById(R.id.btnResize).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.toast_input_resolution_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(option).getNextStartedActivity());
        assertFalse(option.isFinishing());
    }

    private ResizeOptionActivity openOptions(String... photos) {
        PhotoResizeViewModel.Companion.getInstance().reset();
        Intent intent = new Intent(app, ResizeOptionActivity.class)
                .putStringArrayListExtra("EXTRA_FILES", new ArrayList<>(Arrays.asList(photos)));
        ResizeOptionActivity option = Robolectric.buildActivity(ResizeOptionActivity.class, intent).setup().get();
        // the existing-file check runs in the background and then shows the count
        TextView total = option.findViewById(R.id.tvTotal);
        waitUntil(() -> total.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.option_image_select, photos.length), total.getText().toString());
        return option;
    }

    /** Follows the option screen to the progress screen and, once the run ends, to the result screen. */
    private <T extends Activity> T runToResult(Activity option, Class<T> resultClass) {
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(ResizeProcessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(option.isFinishing());
        ResizeProcessActivity process = Robolectric.buildActivity(ResizeProcessActivity.class, next).setup().get();
        waitUntil(process::isFinishing);
        Intent resultIntent = shadowOf(process).getNextStartedActivity();
        assertEquals(resultClass.getName(), resultIntent.getComponent().getClassName());
        return Robolectric.buildActivity(resultClass, resultIntent).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String photo(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void assertSize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals(path, width, options.outWidth);
        assertEquals(path, height, options.outHeight);
    }
}
