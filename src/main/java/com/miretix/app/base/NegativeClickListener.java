/*
 * Negative button handler for showDialogWithButtons that reports false to a one-argument callback
 * and then dismisses the dialog.
 */
package com.miretix.app.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final Function1 listener;

    NegativeClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.invoke(false);
        dialog.dismiss();
    }
}
