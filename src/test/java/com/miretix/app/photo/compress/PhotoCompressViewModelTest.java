/*
 * Runs the compression view model end to end on generated photos. Native graphics mode makes real
 * JPEG and PNG encoding and decoding happen. The model is a shared singleton, so it is reset
 * before each test and between runs within a test. run starts a batch, waits for the state
 * LiveData to reach Success and returns the per-photo results. The tests expect code 0 for a
 * written file, 2 for a photo under the threshold, 101 for one already within the target size, and
 * 1 or 4 for an unreadable file.
 */
package com.miretix.app.photo.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import app.util.TaskStatus;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.model.PhotoFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final PhotoCompressViewModel model = PhotoCompressViewModel.Companion.getInstance();

    @Before
    public void reset() {
        model.reset();
    }

    /**
     * Arguments go positionally to startCompress: output folder path, thresholdKb, JPEG output,
     * type, quality and sizeKb, with every boolean flag false. In these tests type 0 is paired
     * with a quality and type 1 with a target size.
     */
    private List<CompressResult> run(List<String> photos, File out, long thresholdKb, int type, int quality, int sizeKb) throws Exception {
        model.startCompress(context, photos, out.getPath(), false, thresholdKb, PhotoFormat.JPEG, false, type, quality, false, sizeKb);
        // Waits only for Success. A batch that ends in any other state makes waitFor time out
        // after 20 seconds.
        PhotoFiles.waitFor(() -> model.getStateLiveData().getValue() == TaskStatus.Success);
        return model.getResultsLiveData().getValue();
    }

    @Test
    public void compressByQualityWritesSmallerJpegsIntoTheOutputFolder() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File a = PhotoFiles.photo(in, "a.jpg", 640, 480, Bitmap.CompressFormat.JPEG, 100);
        File b = PhotoFiles.photo(in, "b.png", 400, 300, Bitmap.CompressFormat.PNG, 100);

        // Threshold 0, type 0, quality 60 and no target size.
        List<CompressResult> results = run(Arrays.asList(a.getPath(), b.getPath()), out, 0, 0, 60, 0);

        assertEquals(2, results.size());
        for (CompressResult result : results) {
            File output = new File(result.getResultPhoto());
            assertEquals(0, result.getResult());
            assertEquals(out, output.getParentFile());
            assertTrue(output.getName().endsWith(".jpg"));
            // a was encoded at quality 100 and b as PNG, so re-encoding both as JPEG at 60 must
            // come out smaller than the source.
            assertTrue(output.length() > 0 && output.length() < new File(result.getOriginPhoto()).length());
            assertEquals(output.length(), result.getCompressSize());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(output.getPath(), bounds);
            assertEquals("image/jpeg", bounds.outMimeType);
            // The width is unchanged, so compressing by quality keeps the dimensions.
            assertEquals(result.getOriginWidth(), bounds.outWidth);
        }
        // The source file is still there; output goes only to the out folder.
        assertTrue(a.exists());
    }

    @Test
    public void photosUnderTheThresholdOrTheTargetSizeAreLeftAlone() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File photo = PhotoFiles.photo(in, "small.jpg", 200, 150, Bitmap.CompressFormat.JPEG, 90);
        // kb is rounded down, so kb + 1 is always above the file's size. For example, a 9.5 KB
        // file gives kb 9 and a threshold of 10.
        long kb = photo.length() / 1024;

        CompressResult skipped = run(Arrays.asList(photo.getPath()), out, kb + 1, 0, 60, 0).get(0);
        assertEquals(2, skipped.getResult());
        assertFalse(new File(skipped.getResultPhoto()).exists());

        model.reset();
        // Type 1 with a target of kb + 10, which is above the file's size, so nothing is written.
        // The out folder staying empty also proves the skipped first run wrote nothing.
        CompressResult fits = run(Arrays.asList(photo.getPath()), out, 0, 1, 0, (int) kb + 10).get(0);
        assertEquals(101, fits.getResult());
        assertEquals(0, out.list().length);
    }

    @Test
    public void compressToTargetSizeEndsNearTheTarget() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File photo = PhotoFiles.photo(in, "big.jpg", 800, 600, Bitmap.CompressFormat.JPEG, 100);
        // The target is a quarter of the source size in KB. A 400 KB source gives 100, and the
        // result may then be at most 130 KB.
        int target = (int) (photo.length() / 1024 / 4);

        CompressResult result = run(Arrays.asList(photo.getPath()), out, 0, 1, 0, target).get(0);

        assertEquals(0, result.getResult());
        // The result may overshoot the target by up to 30%.
        assertTrue(result.getCompressSize() / 1024 <= target * 1.3);
    }

    @Test
    public void aBrokenPhotoGetsAnErrorCodeAndTheBatchGoesOn() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File broken = new File(in, "broken.jpg");
        // Three bytes that are not a decodable image.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        File good = PhotoFiles.photo(in, "good.jpg", 300, 200, Bitmap.CompressFormat.JPEG, 100);

        List<CompressResult> results = run(Arrays.asList(broken.getPath(), good.getPath()), out, 0, 0, 60, 0);

        assertEquals(2, results.size());
        // Either code is accepted for the broken file, and its compressed size stays 0. The good
        // photo after it still succeeds, so one failure does not stop the batch.
        assertTrue(results.get(0).getResult() == 1 || results.get(0).getResult() == 4);
        assertEquals(0L, results.get(0).getCompressSize());
        assertEquals(0, results.get(1).getResult());
    }
}
