package com.miretix.shrinker;

import com.miretix.app.picker.viewmodel.PhotoDirectoryViewModel;

import f.r;
import f.x.d.l;

/**
 * Stateless singleton that clears the photo picker's directory cache when invoked.
 */
final class ClearCacheAction extends l implements f.x.c.a_2<r> {
    public static final ClearCacheAction INSTANCE;

    public final void clearPickerCache() {
        PhotoDirectoryViewModel.Companion.clearCache();
    }

    static  {
        INSTANCE = new ClearCacheAction();
    }

    ClearCacheAction() {
        super(0);
    }

    @Override
    public r a() {
        clearPickerCache();
        return r.a;
    }
}
