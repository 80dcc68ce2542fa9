/*
 * Lets a Kotlin function with no arguments be posted to NativeAds' Handler: run() invokes it and
 * throws if it returns null instead of Unit.
 */
package com.galbevel.app.ads;

import kotlin.jvm.internal.Intrinsics;

final class NativeRunner implements Runnable {
    private final kotlin.jvm.functions.Function0 callback;

    NativeRunner(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
    }
}
