/*
 * Adapter-level checks of the grid and pager adapters, without an activity. One test shows that
 * the camera cell survives an empty album in both the flat and the sectioned grid. The other binds
 * a single view holder to two photos in turn while their details load in the background. It reads
 * each adapter's private cache through reflection to know when each load has finished. The same
 * routine runs on the plain and select grid adapters and on the pager adapter, whose cache field
 * is named infos.
 */
package com.miretix.app.photo.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.detail.adapter.PhotoPagerAdapter;
import com.miretix.app.photo.grid.adapter.GridAdapter;
import com.miretix.app.photo.grid.adapter.SectionGridAdapter;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

    @Test
    public void anEmptyAlbumStillShowsTheCameraCell() {
        GridAdapter grid = new GridAdapter.SelectAdapter(RuntimeEnvironment.getApplication());
        grid.setHasCamera(true);
        grid.setPhotos(Collections.emptyList());
        assertEquals(1, grid.getItemCount());
        // The only item is the camera cell, with view type 2.
        assertEquals(2, grid.getItemViewType(0));

        SectionGridAdapter sections = new SectionGridAdapter.SelectSectionAdapter(RuntimeEnvironment.getApplication());
        sections.setHasCamera(true);
        sections.setSections(Collections.emptyList());
        // For an empty section list the sectioned adapter reports two items, one more than the
        // flat grid.
        assertEquals(2, sections.getItemCount());
    }

    /**
     * Binds one cell to b until its details show, then to a, whose details are read in the
     * background, and back to b: once a's read is done the cell still shows b's resolution.
     */
    @SuppressWarnings("unchecked")
    private static void rebindWhileLoading(RecyclerView.Adapter adapter, String cacheField) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Created with view type 1 for a photo cell, using a bare FrameLayout as parent.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        Map<String, ?> cache = ReflectionHelpers.getField(adapter, cacheField);
        TextView resolution = cell.itemView.findViewById(R.id.imageResolution);
        adapter.onBindViewHolder(cell, 1);
        // A cache size of 1 means b's details, at position 1, are stored. Binding to position 0
        // then starts a's read, and the rebind to 1 happens before that read ends.
        PhotoFiles.waitFor(() -> cache.size() == 1);
        adapter.onBindViewHolder(cell, 0);
        adapter.onBindViewHolder(cell, 1);
        PhotoFiles.waitFor(() -> cache.size() == 2);
        // b is 48×64 and a is 64×48. "48 × 64" therefore shows that a's late result did not
        // overwrite the cell now showing b.
        assertEquals("48 \u00d7 64", resolution.getText().toString());
    }

    @Test
    public void aReusedCellKeepsTheDetailsOfThePhotoItShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The two photos have swapped dimensions so their resolution texts differ.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        List<String> photos = Arrays.asList(
                PhotoFiles.photo(dir, "a.jpg", 64, 48, Bitmap.CompressFormat.JPEG, 90).getPath(),
                PhotoFiles.photo(dir, "b.jpg", 48, 64, Bitmap.CompressFormat.JPEG, 90).getPath());
        List<UiPhoto> cells = Arrays.asList(new UiPhoto(photos.get(0), false), new UiPhoto(photos.get(1), false));

        GridAdapter plain = new GridAdapter.PlainAdapter(context);
        plain.setPhotos(cells);
        rebindWhileLoading(plain, "cache");

        GridAdapter select = new GridAdapter.SelectAdapter(context);
        select.setPhotos(cells);
        rebindWhileLoading(select, "cache");

        // The pager adapter takes the paths directly and a Glide request manager for loading
        // images.
        PhotoPagerAdapter pager = new PhotoPagerAdapter(context, Glide.with(context));
        pager.setPaths(photos);
        rebindWhileLoading(pager, "infos");
    }
}
