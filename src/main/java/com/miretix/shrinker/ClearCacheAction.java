/*
 * Stateless zero-argument callback that clears the photo picker cache through the
 * PhotoDirectoryViewModel companion and returns Unit; SplashActivity passes the shared INSTANCE to
 * runWhenGranted.
 */
package com.miretix.shrinker;

import com.miretix.app.picker.viewmodel.PhotoDirectoryViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class ClearCacheAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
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
    public Unit invoke() {
        clearPickerCache();
        return Unit.INSTANCE;
    }
}
