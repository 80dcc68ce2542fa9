/*
 * FrameLayout that inflates the layout resource given to its constructor into itself.
 */
package com.miretix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class InflatedFrameLayout extends FrameLayout {
    public InflatedFrameLayout(int layout, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        View.inflate(context, layout, this);
    }

    /**
     * Because layout comes first, mask bit 4 defaults attrs to null and bit 8 defaults
     * defStyleAttr to 0; for example, a mask of 12 yields (layout, context, null, 0).
     */
    public /* synthetic */ InflatedFrameLayout(int layout, Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker marker) {
        this(layout, context, (i & 4) != 0 ? null : attrs, (i & 8) != 0 ? 0 : defStyleAttr);
    }
}
