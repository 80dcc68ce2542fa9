/*
 * Close callback attached when an interstitial is shown: it first runs the caller's adClosed, then
 * posts PreloadAfterClose to the main handler, so the next loads start in a later message.
 */
package com.galbevel.app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class CloseAndPreload extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    final kotlin.jvm.functions.Function0 adClosed;

    CloseAndPreload(kotlin.jvm.functions.Function0 adClosed) {
        super(0);
        this.adClosed = adClosed;
    }

    @Override
    public Unit invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        this.adClosed.invoke();
        InterstitialAds.postCloseCallback(InterstitialAds.INSTANCE, PreloadAfterClose.INSTANCE);
    }
}
