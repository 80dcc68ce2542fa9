/*
 * Adapts a Kotlin one-argument function to a click listener and passes it the clicked view; if the
 * function returns null, the check throws.
 */
package com.miretix.android.ui.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ClickListenerWrapper implements View.OnClickListener {
    private final Function1 callback;

    ClickListenerWrapper(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(view), "invoke(...)");
    }
}
