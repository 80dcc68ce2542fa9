package com.miretix.app.photo.grid;

import com.miretix.app.photo.grid.adapter.GridAdapter;
import com.miretix.app.photo.grid.adapter.SectionGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

    @Test
    public void anEmptyAlbumStillShowsTheCameraCell() {
        GridAdapter grid = new GridAdapter.SelectAdapter(RuntimeEnvironment.getApplication());
        grid.setHasCamera(true);
        grid.setPhotos(Collections.emptyList());
        assertEquals(1, grid.getItemCount());
        assertEquals(2, grid.getItemViewType(0));

        SectionGridAdapter sections = new SectionGridAdapter.SelectSectionAdapter(RuntimeEnvironment.getApplication());
        sections.setHasCamera(true);
        sections.setSections(Collections.emptyList());
        assertEquals(2, sections.getItemCount());
    }
}
