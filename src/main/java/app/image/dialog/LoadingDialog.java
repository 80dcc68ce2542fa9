/*
 * A centered, content-sized dialog that shows the loading layout; touches outside it do not close
 * it. The style defaults to the loading dialog style, either through the one-argument constructor
 * or through the default-argument bridge. onCreate sizes the window to wrap its content.
 */
package app.image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int style) {
        super(context, style);
        Intrinsics.checkParameterIsNotNull(context, "context");

        // The content is set in the constructor, so the layout is already in place before show
        // triggers onCreate.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.lib_dialog_loading);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.lib_LoadingDialog);
    }

    /**
     * Default-argument bridge: bit 2 of mask means style was left out and the loading style is
     * used.
     */
    public LoadingDialog(Context context, int style, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? R.style.lib_LoadingDialog : style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Size and gravity are applied only when a window exists; without one the dialog keeps the
        // style's window settings.
        if (window != null) {
            Intrinsics.checkExpressionValueIsNotNull(window, "it");
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
