/*
 * Cancel button handler for showCustomDialog that passes the dialog itself and false to a
 * two-argument callback, without calling dismiss.
 */
package com.miretix.app.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final Function2 listener;

    CancelDialogListener(Function2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function2 callback = this.listener;
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        callback.invoke(dialog, false);
    }
}
