package com.galbevel.app.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import f.x.d.k;

public final class LoadingDialog extends Dialog {


    private final boolean cancelable;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, StyleIds.lib_LoadingDialog);
        k.d(context, "context");
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.lib_dialog_loading);
        setCanceledOnTouchOutside(this.cancelable);
        Window window = getWindow();
        if (window != null) {
            k.a((Object) window, "it");
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
    }
}
