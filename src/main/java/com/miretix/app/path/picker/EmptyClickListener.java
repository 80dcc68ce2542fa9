package com.miretix.app.path.picker;

import android.view.View;

// Swallows clicks so they do not reach views underneath
final class EmptyClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(final View it) {
    }
}
