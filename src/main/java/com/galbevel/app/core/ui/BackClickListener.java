/*
 * Click listener that forwards a click to the host Activity's onBackPressed. The cast requires the
 * context to be an Activity; AppTopBar checks this before attaching it.
 */
package com.galbevel.app.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final Context context;

    BackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        ((Activity) context).onBackPressed();
    }
}
