/*
 * Drives the share-target screen under Robolectric. Each test writes photos into a shared DCIM
 * folder and wraps their file URIs in an ACTION_SEND or ACTION_SEND_MULTIPLE intent. It checks
 * that the package manager resolves that intent to GalleryPickActivity, then launches the activity
 * with it and clicks its buttons. Started intents are read back through the activity's shadow to
 * see which screen comes next and which paths it carries. Two photos hide crop and lead to the
 * compress options; one photo can go through the uCrop screen or on to resize.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.compress.CompressOptionActivity;
import com.miretix.shrinker.crop.CropResultActivity;
import com.miretix.shrinker.resize.ResizeOptionActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Photos shared into the app from another app go on to compress, crop or resize. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both tests write their photos here, so mkdirs in setUp must run before any PhotoFiles.photo
     * call.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/shared");

    @Before
    public void setUp() {
        // Granted before any activity is built, because every screen in these tests starts after
        // setUp.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir.mkdirs();
    }

    @Test
    public void sharedPhotosGoOnToCompress() throws Exception {
        File a = PhotoFiles.photo(dir, "a.jpg", 200, 150, Bitmap.CompressFormat.JPEG, 90);
        File b = PhotoFiles.photo(dir, "b.jpg", 150, 200, Bitmap.CompressFormat.JPEG, 90);
        // ACTION_SEND_MULTIPLE carries an ArrayList of Uri; the order a then b is the order the
        // EXTRA_FILES assertion expects.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b))));
        // Checks the manifest's intent filter as well as the class: resolution fails if the filter
        // stops matching a multiple image/jpeg share.
        assertEquals(GalleryPickActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class, share).setup().get();
        // The count text is filled in after loading, so this polls until it reads the two-photo
        // string before any button is touched.
        PhotoFiles.waitFor(() -> app.getString(R.string.option_image_select, 2).equals(((TextView) gallery.findViewById(R.id.tvTotal)).getText().toString()));
        // Crop takes a single photo, so with two shared it must be hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.btnCrop).getVisibility());

        gallery.findViewById(R.id.btnCompress).performClick();

        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is read once.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CompressOptionActivity.class.getName(), next.getComponent().getClassName());
        // The file URIs arrive at the next screen as plain file paths, in the order they were
        // shared.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), next.getStringArrayListExtra("EXTRA_FILES"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void oneSharedPhotoGoesOnToCropOrResize() throws Exception {
        File photo = PhotoFiles.photo(dir, "c.jpg", 200, 150, Bitmap.CompressFormat.JPEG, 90);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        assertEquals(GalleryPickActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.btnCrop).getVisibility());
        gallery.findViewById(R.id.btnCrop).performClick();
        // Crop is started for a result, so its intent comes from the for-result queue; the same
        // intent object must be passed to receiveResult later.
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // Walks uCrop's layout by child position: the content root, its first child, then that
        // child's second child; a change in uCrop's layout order breaks this.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // Hands uCrop's result code and data back to the gallery as if the started activity had
        // returned, which makes the gallery open the crop result screen.
        shadowOf(gallery).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent result = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(photo.getPath(), result.getStringExtra("EXTRA_ORIGIN"));
        // A missing file has length 0, so this proves the crop output was written with content.
        assertTrue(new File(result.getStringExtra("EXTRA_CROP")).length() > 0);
        assertTrue(gallery.isFinishing());

        // A new gallery is built because the first one has finished; the same share intent is
        // reused.
        gallery = Robolectric.buildActivity(GalleryPickActivity.class, share).setup().get();
        gallery.findViewById(R.id.btnResize).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ResizeOptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList(photo.getPath()), next.getStringArrayListExtra("EXTRA_FILES"));
    }
}
