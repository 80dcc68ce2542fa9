/*
 * A stateless click listener whose onClick does nothing, shared through INSTANCE.
 */
package com.miretix.app.photo.detail;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
