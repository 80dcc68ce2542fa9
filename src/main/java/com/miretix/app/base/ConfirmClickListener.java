/*
 * Confirm button handler for showConfirmDialog that reports true to a one-argument callback and
 * then dismisses the dialog.
 */
package com.miretix.app.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Function1 listener;

    ConfirmClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.invoke(true);
        dialog.dismiss();
    }
}
