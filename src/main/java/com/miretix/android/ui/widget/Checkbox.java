/*
 * Two-state widget that inflates its own layout and flips its state on each click. It swaps the
 * image between the checked and unchecked drawables, then passes the new state to an optional
 * listener. Views in the inflated layout are found through a cache that is created on first use.
 */
package com.miretix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resource.id.ResourceIds;

import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Checkbox extends FrameLayout {
    private boolean checked;
    private Function2<? super Checkbox, ? super Boolean, Unit> checkChangeListener;
    private HashMap viewCache;

    public Checkbox(Context context) {
        this(context, null, 0, 6, null);
    }

    public Checkbox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public Checkbox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.lib_layout_checkbox, this);
        // The state is updated before the listener runs, so a listener that reads isChecked() sees
        // the new value.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                boolean checked = !Checkbox.this.isChecked();
                Checkbox.this.setCheck(checked);
                Function2 listener = getCheckChangeListener(Checkbox.this);
                if (listener != null) {
                    listener.invoke(Checkbox.this, checked);
                }
            }
        });
    }

    /**
     * Mask bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; the
     * one-argument constructor passes 6 and so gets both defaults.
     */
    public /* synthetic */ Checkbox(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final Function2 getCheckChangeListener(Checkbox checkbox) {
        return checkbox.checkChangeListener;
    }

    /**
     * Stores each lookup by id. A lookup that found nothing stores null, and because a null hit
     * counts as a miss, that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Sets the state and the image without notifying the listener; only a click does that.
     */
    public final void setCheck(boolean checked) {
        this.checked = checked;
        if (checked) {
            ((ImageView) findCachedView(ResourceIds.image)).setImageResource(R.drawable.lib_setting_checked);
        } else {
            ((ImageView) findCachedView(ResourceIds.image)).setImageResource(R.drawable.lib_setting_uncheck);
        }
    }

    /**
     * Null is rejected, so once a listener is set it can only be replaced, not cleared.
     */
    public final void setCheckChangeListener(Function2<? super Checkbox, ? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.checkChangeListener = listener;
    }
}
