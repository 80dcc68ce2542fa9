/*
 * Positive button handler for showTipDialogWithAction that runs the optional action, which is null
 * when the caller gave none, and then dismisses the dialog.
 */
package com.miretix.app.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final Function0 block;

    DialogOkListener(Function0 block) {
        this.block = block;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function0 callback = this.block;
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }
}
