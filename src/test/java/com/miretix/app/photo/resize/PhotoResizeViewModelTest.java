/*
 * Runs the shared resize model on photos made in a temporary folder, then checks the files it
 * writes by reading their headers. Each test starts a run, and results() polls until the model's
 * state is Success before reading its result list. The model must be reset before every run: a
 * state still at Success from an earlier run would let results() return that run's list at once.
 */
package com.miretix.app.photo.resize;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoResizeViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final PhotoResizeViewModel model = PhotoResizeViewModel.Companion.getInstance();

    @Before
    public void reset() {
        model.reset();
    }

    /**
     * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight from the header,
     * without decoding pixels; returns {width, height}.
     */
    private static int[] size(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    private List<ResizeResult> results() throws Exception {
        // Polls through PhotoFiles.waitFor until the run reports Success, then reads the list that
        // run posted.
        PhotoFiles.waitFor(() -> model.getState().getValue() == TaskStatus.Success);
        return model.getResults().getValue();
    }

    @Test
    public void resizeToAWidthAndHeightGivesThoseDimensions() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File photo = PhotoFiles.photo(in, "a.jpg", 800, 600, Bitmap.CompressFormat.JPEG, 95);

        // With mode argument 0 and a target of 320 by 240, the 800 by 600 photo must come out
        // exactly 320 by 240 in the out folder, while getOriginWidth still reports the source
        // width of 800.
        model.resizeByTargetSize(context, Arrays.asList(photo.getPath()), out.getPath(), 90, false, 0, PhotoFormat.ORIGIN, false, 0, 320, 240);
        ResizeResult result = results().get(0);

        assertEquals(0, result.getResult());
        assertEquals(out, new File(result.getResultPhoto()).getParentFile());
        assertEquals(320, size(result.getResultPhoto())[0]);
        assertEquals(240, size(result.getResultPhoto())[1]);
        assertEquals(800, result.getOriginWidth());
    }

    @Test
    public void fixedWidthKeepsTheRatioAndPercentScalesBothSides() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File photo = PhotoFiles.photo(in, "b.png", 400, 300, Bitmap.CompressFormat.PNG, 100);

        // Mode 1 with width 200 and height 0: 400 by 300 scaled to width 200 gives a height of 300
        // × 200 / 400 = 150, and ORIGIN keeps the .png extension.
        model.resizeByTargetSize(context, Arrays.asList(photo.getPath()), out.getPath(), 90, false, 0, PhotoFormat.ORIGIN, false, 1, 200, 0);
        ResizeResult byWidth = results().get(0);
        assertTrue(byWidth.getResultPhoto().endsWith(".png"));
        assertEquals(200, size(byWidth.getResultPhoto())[0]);
        assertEquals(150, size(byWidth.getResultPhoto())[1]);

        // Without this reset the state would still read Success from the first run, and results()
        // would return the old list before this run ends.
        model.reset();
        // 25 percent of 400 by 300 is 100 by 75; the assertions expect the original file to be
        // gone after this run.
        model.resizeByQuality(context, Arrays.asList(photo.getPath()), out.getPath(), 90, true, 0, PhotoFormat.JPEG, false, 25);
        ResizeResult byPercent = results().get(0);
        assertEquals(100, size(byPercent.getResultPhoto())[0]);
        assertEquals(75, size(byPercent.getResultPhoto())[1]);
        assertTrue(byPercent.getOriginDelete());
        assertTrue(!photo.exists());
    }

    @Test
    public void anOutputNameAlreadyTakenIsNotOverwritten() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        File photo = PhotoFiles.photo(in, "c.jpg", 80, 60, Bitmap.CompressFormat.JPEG, 90);
        // earlier outputs of a photo of this name hold every name the clock can give
        for (int i = 0; i < 100; i++) {
            new File(out, "c_resize_" + i + ".jpg").createNewFile();
        }

        model.resizeByQuality(context, Arrays.asList(photo.getPath()), out.getPath(), 90, false, 0, PhotoFormat.ORIGIN, false, 50);
        ResizeResult result = results().get(0);

        // 100 placeholders plus exactly one new file means none was replaced; the new file is the
        // 80 by 60 photo at 50 percent, so it is 40 wide.
        assertEquals(101, out.list().length);
        assertEquals(40, size(result.getResultPhoto())[0]);
    }
}
