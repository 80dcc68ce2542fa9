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
import android.widget.TextView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.shrinker.compress.CompressOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Photos shared into the app from another app go on to the compress options. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickActivityTest {

    @Test
    public void sharedPhotosGoOnToCompress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/shared");
        dir.mkdirs();
        File a = PhotoFiles.photo(dir, "a.jpg", 200, 150, Bitmap.CompressFormat.JPEG, 90);
        File b = PhotoFiles.photo(dir, "b.jpg", 150, 200, Bitmap.CompressFormat.JPEG, 90);
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b))));
        assertEquals(GalleryPickActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class, share).setup().get();
        PhotoFiles.waitFor(() -> app.getString(R.string.option_image_select, 2).equals(((TextView) gallery.findViewById(R.id.tvTotal)).getText().toString()));
        assertEquals(View.GONE, gallery.findViewById(R.id.btnCrop).getVisibility());

        gallery.findViewById(R.id.btnCompress).performClick();

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CompressOptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), next.getStringArrayListExtra("EXTRA_FILES"));
        assertTrue(gallery.isFinishing());
    }
}
