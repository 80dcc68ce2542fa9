package com.miretix.app.photo.grid.photodate;

import com.miretix.app.photo.grid.photodate.PhotoDateCache.PhotoDate;

import f.r;
import f.x.d.l;

/**
 * Work item run on the photo-date cache thread. a() performs the load and returns the unit value.
 */
final class PhotoDateLoader extends l implements f.x.c.a_2<r> {

    final String photo;

    @Override
    public r a() {
        loadIntoCache();
        return r.a;
    }

    PhotoDateLoader(String photo) {
        super(0);
        this.photo = photo;
    }

    /**
     * Building before inserting means readers only ever see a finished PhotoDate or no entry at
     * all. A put for a path that is already cached replaces its entry.
     */
    public final void loadIntoCache() {
        final PhotoDate date = PhotoDateCache.loadPhotoDate(PhotoDateCache.instance, photo);
        PhotoDateCache.getCacheMap(PhotoDateCache.instance).put(photo, date);
    }

}
