/*
 * A top bar view. It inflates lib_layout_appbar into itself, sets its title from an optional
 * styled attribute, and wires the back button to the host Activity's onBackPressed. The
 * constructors all funnel into the three-argument form, partly through a Kotlin default-argument
 * variant driven by a bitmask. Child views are looked up through a small cache keyed by id.
 */
package com.galbevel.app.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AppTopBar extends FrameLayout {

    public AppTopBar(Context context) {
        // Mask 6 has bits 2 and 4 set, so the bitmask constructor replaces both the null attribute
        // set and 0 with their defaults.
        this(context, null, 0, 6, null);
    }

    public AppTopBar(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only defStyleAttr to 0; the given attribute set is kept.
        this(context, attributeSet, 0, 4, null);
    }

    public AppTopBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation has to come first, because setTitle and the back button lookup need the
        // inflated children.
        View.inflate(context, LayoutIds.lib_layout_appbar, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.AppTopBar);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "context.obtainStyledAttr\u2026s, R.styleable.AppTopBar)");
        String string = obtainStyledAttributes.getString(StyleableIds.AppTopBar_title);
        // A missing title attribute becomes an empty string, so setTitle always gets a non-null
        // value.
        if (string == null) {
            string = "";
        }
        Intrinsics.checkExpressionValueIsNotNull(string, "attr.getString(R.styleable.AppTopBar_title) ?: \"\"");
        // The TypedArray is recycled once the title has been read; it must not be used after this.
        obtainStyledAttributes.recycle();
        setTitle(string);
        // A context that merely wraps an Activity is not an Activity itself, so in that case the
        // back button gets no listener.
        if (context instanceof Activity) {
            ((FrameLayout) findViewCached(ViewIds.btnBackTopBar)).setOnClickListener(new BackClickListener(context));
        }
    }

    public AppTopBar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; for
        // example, mask 4 with style 7 passes 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setTitle(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // The cast assumes the layout's title view is a TextView.
        TextView textView = (TextView) findViewCached(ViewIds.textTitleTopBar);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textTitleTopBar");
        textView.setText(text);
    }

    /**
     * Created lazily on first lookup; keys are boxed view ids.
     */
    private HashMap viewCache;

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null lookup is stored, but a stored null reads back as a miss, so a missing id is
        // searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
