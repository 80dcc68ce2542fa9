package com.miretix.app.photo.grid.photodate;

import com.miretix.app.photo.grid.photodate.PhotoDateCache.PhotoDate;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Work item run on the photo-date cache thread. invoke() performs the load and returns the unit
 * value.
 */
final class PhotoDateLoader extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

    final String photo;

    @Override
    public Unit invoke() {
        loadIntoCache();
        return Unit.INSTANCE;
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
