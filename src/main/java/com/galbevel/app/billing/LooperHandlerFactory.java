/*
 * Lazy initializer for BillingManager's Handler, bound to the billing thread's looper; asking for
 * that thread here creates and starts it on first use.
 */
package com.galbevel.app.billing;

import android.os.Handler;

final class LooperHandlerFactory extends kotlin.jvm.internal.Lambda<Handler> implements kotlin.jvm.functions.Function0<Handler> {
    public static final LooperHandlerFactory INSTANCE = new LooperHandlerFactory();

    LooperHandlerFactory() {
        super(0);
    }

    @Override // f.x.c.a_2
    public final Handler invoke() {
        return new Handler(BillingManager.instance.getHandlerThread().getLooper());
    }
}
