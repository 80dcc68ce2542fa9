package com.miretix.android.ui.widget;

import android.view.View;

import f.x.c.l;
import f.x.d.k;

final class ClickListenerWrapper implements View.OnClickListener {
    private final l callback;

    ClickListenerWrapper(l callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The callback result is checked non-null and otherwise ignored.
        k.b(this.callback.a(view), "invoke(...)");
    }
}
