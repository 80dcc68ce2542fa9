/*
 * A View.OnClickListener with an empty body. Because the class is package-private and final, only
 * this package can reach it, through the NO_OP constant.
 */
package com.miretix.android.ui.widget;

import android.view.View;

/**
 * A single shared instance is enough because the handler keeps no state.
 */
final class NoOpClickListener implements View.OnClickListener {
    /**
     * Makes the bar clickable, so touches on it are consumed and not passed to the views below.
     */
    public static final NoOpClickListener NO_OP = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
