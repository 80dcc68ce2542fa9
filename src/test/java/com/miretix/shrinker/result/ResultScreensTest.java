/*
 * Checks where the result screens' taps lead: the photo strip to PhotoGridActivity, the result row
 * to ResultDetailActivity, and the single result's detail row to PhotoDetailActivity. Results are
 * made by calling PhotoCompressViewModel or PhotoResizeViewModel directly on two JPEGs from
 * PhotoFiles.photo, and PhotoFiles.waitFor polls until the job's LiveData holds a value. The
 * result activities are built with no extras except EXTRA_TYPE, so the photos they show come from
 * the job just run on the shared instances, which setUp resets. The last test only requires the
 * single-result screen to open without throwing after jobs with no photos.
 */
package com.miretix.shrinker.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.compress.CompressResult;
import com.miretix.app.photo.compress.PhotoCompressViewModel;
import com.miretix.app.photo.detail.PhotoDetailActivity;
import com.miretix.app.photo.grid.PhotoGridActivity;
import com.miretix.app.photo.model.PhotoFormat;
import com.miretix.app.photo.resize.PhotoResizeViewModel;
import com.miretix.app.photo.resize.ResizeResult;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;
import com.miretix.shrinker.compress.CompressResultActivity;
import com.miretix.shrinker.resize.ResizeResultActivity;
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
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/** The result screens open their photos in the grid, the per-photo result list and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The two source paths, remade before every test.
     */
    private List<String> photos;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        photos = Arrays.asList(
                PhotoFiles.photo(dir, "a.jpg", 400, 300, Bitmap.CompressFormat.JPEG, 100).getPath(),
                PhotoFiles.photo(dir, "b.jpg", 300, 400, Bitmap.CompressFormat.JPEG, 100).getPath());
        PhotoCompressViewModel.Companion.getInstance().reset();
        // Both engines are shared instances; resetting them drops results from an earlier test.
        PhotoResizeViewModel.Companion.getInstance().reset();
    }

    /** Taps the result screen's photo strip and starts the grid it opens. */
    private static PhotoGridActivity openGrid(Activity result, List<String> resultPhotos) throws Exception {
        // detailView is the result screen's photo strip; tapping it starts the grid with the
        // result photos in EXTRA_PHOTOS.
        result.findViewById(R.id.detailView).performClick();
        Intent started = shadowOf(result).getNextStartedActivity();
        assertEquals(PhotoGridActivity.class.getName(), started.getComponent().getClassName());
        // Compared as sets, so the grid's order is not checked.
        assertEquals(new HashSet<>(resultPhotos), new HashSet<>(started.getStringArrayListExtra("EXTRA_PHOTOS")));
        PhotoGridActivity grid = Robolectric.buildActivity(PhotoGridActivity.class, started).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recycleView);
        // Cells are added after the grid starts, so this waits until there is one per photo.
        PhotoFiles.waitFor(() -> cells.getChildCount() == resultPhotos.size());
        return grid;
    }

    @Test
    public void compressResultOpensTheCompressedPhotosInTheGrid() throws Exception {
        PhotoCompressViewModel engine = PhotoCompressViewModel.Companion.getInstance();
        // A compress job on both photos into the compress folder; the test needs only its output
        // paths.
        engine.startCompress(app, photos, PhotoSettings.INSTANCE.getCompressDir(), false, -1, PhotoFormat.ORIGIN, false, 0, 80, false, 500);
        PhotoFiles.waitFor(() -> engine.getResultsLiveData().getValue() != null);
        List<String> compressed = engine.getResultsLiveData().getValue().stream().map(CompressResult::getResultPhoto).collect(Collectors.toList());
        // Built with no intent, it shows the job just run.
        CompressResultActivity result = Robolectric.buildActivity(CompressResultActivity.class).setup().get();

        PhotoGridActivity grid = openGrid(result, compressed);

        // The grid carries the compress result title in its top bar.
        assertEquals(app.getString(R.string.compress_result_title), ((Topbar) grid.findViewById(R.id.topbar)).getTitleText());
    }

    @Test
    public void resizeResultOpensTheGridAndThePerPhotoResultList() throws Exception {
        PhotoResizeViewModel engine = PhotoResizeViewModel.Companion.getInstance();
        // A resize job on both photos into the resize folder.
        engine.resizeByQuality(app, photos, PhotoSettings.INSTANCE.getResizeDir(), 90, false, -1, PhotoFormat.ORIGIN, false, 50);
        PhotoFiles.waitFor(() -> engine.getResults().getValue() != null);
        List<ResizeResult> results = engine.getResults().getValue();
        List<String> resized = results.stream().map(ResizeResult::getResultPhoto).collect(Collectors.toList());
        ResizeResultActivity result = Robolectric.buildActivity(ResizeResultActivity.class).setup().get();

        PhotoGridActivity grid = openGrid(result, resized);
        assertEquals(app.getString(R.string.resize_result_title), ((Topbar) grid.findViewById(R.id.topbar)).getTitleText());

        // layoutResult opens the per-photo result list.
        result.findViewById(R.id.layoutResult).performClick();
        Intent started = shadowOf(result).getNextStartedActivity();
        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, started).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycleView);
        // One row per resized photo.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 shows the second resized path, so the rows keep the job's order.
        assertEquals(resized.get(1), ((TextView) list.getChildAt(1).findViewById(R.id.resultPath)).getText().toString());
        // The list shows the resize result title too.
        assertEquals(app.getString(R.string.resize_result_title), ((Topbar) detail.findViewById(R.id.topbar)).getTitleText());
    }

    @Test
    public void singleResultDetailRowOpensTheViewerWithThePhotosDetails() throws Exception {
        PhotoCompressViewModel engine = PhotoCompressViewModel.Companion.getInstance();
        engine.startCompress(app, photos.subList(0, 1), PhotoSettings.INSTANCE.getCompressDir(), false, -1, PhotoFormat.ORIGIN, false, 0, 80, false, 500);
        PhotoFiles.waitFor(() -> engine.getResultsLiveData().getValue() != null);
        String compressed = engine.getResultsLiveData().getValue().get(0).getResultPhoto();
        // Built without EXTRA_TYPE, it shows the compress job just run.
        SingleResultActivity single = Robolectric.buildActivity(SingleResultActivity.class).setup().get();

        single.findViewById(R.id.layoutDetail).performClick();
        Intent started = shadowOf(single).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), started.getComponent().getClassName());
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, started).setup().get();

        ViewPager2 pager = viewer.findViewById(R.id.viewPager);
        // The viewer page is filled in after the pager starts, so this waits until its location
        // shows the compressed path.
        PhotoFiles.waitFor(() -> {
            TextView location = pager.findViewById(R.id.imageLocation);
            return location != null && compressed.contentEquals(location.getText());
        });
        // The compressed photo keeps the source's 400 × 300 size, printed with a multiplication
        // sign.
        assertEquals("400 \u00d7 300", ((TextView) pager.findViewById(R.id.imageResolution)).getText().toString());
        // The size text is formatted by FileInfoFormatter from the file's length in bytes.
        assertEquals(FileInfoFormatter.formatSize(new File(compressed).length()), ((TextView) pager.findViewById(R.id.imageSize)).getText().toString());
    }

    @Test
    public void singleResultOfAJobWithNoPhotosOpensOnAnEmptyPath() throws Exception {
        PhotoCompressViewModel compress = PhotoCompressViewModel.Companion.getInstance();
        // A compress job on an empty list still publishes a result value.
        compress.startCompress(app, new ArrayList<>(), PhotoSettings.INSTANCE.getCompressDir(), false, -1, PhotoFormat.ORIGIN, false, 0, 80, false, 500);
        PhotoFiles.waitFor(() -> compress.getResultsLiveData().getValue() != null);
        // Only checks that setup does not throw on the empty result.
        Robolectric.buildActivity(SingleResultActivity.class).setup();

        PhotoResizeViewModel resize = PhotoResizeViewModel.Companion.getInstance();
        resize.resizeByQuality(app, new ArrayList<>(), PhotoSettings.INSTANCE.getResizeDir(), 90, false, -1, PhotoFormat.ORIGIN, false, 50);
        PhotoFiles.waitFor(() -> resize.getResults().getValue() != null);
        // Opened with EXTRA_TYPE 1 after the empty resize job; again only setup is checked.
        Robolectric.buildActivity(SingleResultActivity.class, new Intent(app, SingleResultActivity.class).putExtra("EXTRA_TYPE", 1)).setup();
    }
}
