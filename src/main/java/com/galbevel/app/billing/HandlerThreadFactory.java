/*
 * Lazy initializer for BillingManager's background thread: it creates a HandlerThread named
 * "billing" and starts it before returning, so LooperHandlerFactory can take its looper.
 */
package com.galbevel.app.billing;

import android.os.HandlerThread;

final class HandlerThreadFactory extends kotlin.jvm.internal.Lambda<HandlerThread> implements kotlin.jvm.functions.Function0<HandlerThread> {
    public static final HandlerThreadFactory INSTANCE = new HandlerThreadFactory();

    HandlerThreadFactory() {
        super(0);
    }

    @Override // f.x.c.a_2
    public final HandlerThread invoke() {
        HandlerThread handlerThread = new HandlerThread("billing");
        handlerThread.start();
        return handlerThread;
    }
}
