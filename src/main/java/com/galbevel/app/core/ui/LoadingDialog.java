/*
 * A Dialog themed with lib_LoadingDialog that shows lib_dialog_loading centered at wrap-content
 * size. The constructor flag decides whether touching outside the dialog dismisses it. The content
 * and window layout are applied in onCreate, when the dialog is first created.
 */
package com.galbevel.app.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends Dialog {


    /**
     * Applied in onCreate, not in the constructor.
     */
    private final boolean cancelable;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, StyleIds.lib_LoadingDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.lib_dialog_loading);
        // Only outside touches are governed here; back-key cancel is left at the Dialog default,
        // since setCancelable is never called.
        setCanceledOnTouchOutside(this.cancelable);
        Window window = getWindow();
        // When there is no window, the size and gravity adjustment is skipped and the theme's
        // defaults apply.
        if (window != null) {
            Intrinsics.checkExpressionValueIsNotNull(window, "it");
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            // The modified attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(attributes);
        }
    }
}
