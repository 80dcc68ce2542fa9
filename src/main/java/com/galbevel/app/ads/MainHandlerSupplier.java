package com.galbevel.app.ads;

import android.os.Handler;
import android.os.Looper;

import f.x.d.l;

/**
 * Handlers built here post to the main looper.
 */
final class MainHandlerSupplier extends l implements f.x.c.a_2<Handler> {
    public static final MainHandlerSupplier INSTANCE = new MainHandlerSupplier();

    MainHandlerSupplier() {
        super(0);
    }

    @Override // f.x.c.a_2
    public final Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
