/*
 * Lazy initializer for NativeAds' handler: builds a Handler bound to the main looper, so posted ad
 * callbacks run on the main thread.
 */
package com.galbevel.app.ads;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Lambda;

final class NativeHandlerSupplier extends Lambda<Handler> implements kotlin.jvm.functions.Function0<Handler> {
    public static final NativeHandlerSupplier INSTANCE = new NativeHandlerSupplier();

    NativeHandlerSupplier() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
