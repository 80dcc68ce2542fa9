/*
 * App bar built from an inflated layout and configured entirely in the constructor from styled
 * attributes. These cover the title's text, visibility, color, gravity and padding, the back
 * icon's tint, visibility and default action, the bar background, the divider and optional
 * status-bar padding. Child views come from an id cache filled on demand, and colors and dp sizes
 * are resolved through ViewContextHelper with this view as the ViewContext. After construction,
 * the setters can change the title and the back action.
 */
package com.miretix.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.id.ResourceIds;
import app.resource.id.StyleableIds;
import app.util.StatusBarUtil;
import app.util.ViewContext;

import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Topbar extends FrameLayout implements ViewContext {
    private HashMap viewCache;

    public Topbar(Context context) {
        this(context, null, 0, 6, null);
    }

    public Topbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public Topbar(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.lib_layout_topbar, this);
        final TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.Topbar, defStyleAttr, 0);
        String string = array.getString(R.styleable.Topbar_topbar_title);
        // A missing title attribute becomes an empty string, so the non-null check that follows
        // passes.
        if (string == null) {
            string = "";
        }
        Intrinsics.checkNotNullExpressionValue(string, "array.getString(R.styleable.Topbar_title) ?: \"\"");
        TextView textView = (TextView) findCachedView(ResourceIds.titleTextTopBar);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextTopBar");
        textView.setText(string);
        boolean showTitle = array.getBoolean(R.styleable.Topbar_title_visible, true);
        TextView textView2 = (TextView) findCachedView(ResourceIds.titleTextTopBar);
        Intrinsics.checkNotNullExpressionValue(textView2, "titleTextTopBar");
        textView2.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Each color attribute falls back to an app color resource resolved through resolveColor.
        int color = array.getColor(R.styleable.Topbar_title_color, resolveColor(R.color.app_bar_font_color));
        ((TextView) findCachedView(ResourceIds.titleTextTopBar)).setTextColor(color);
        boolean showDivide = true;
        int titleGravity = array.getInt(R.styleable.Topbar_title_gravity, 0);
        TextView textView3 = (TextView) findCachedView(ResourceIds.titleTextTopBar);
        Intrinsics.checkNotNullExpressionValue(textView3, "titleTextTopBar");
        // Gravity 0 centers the title; any other value puts it at the left, vertically centered.
        textView3.setGravity(titleGravity == 0 ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Start padding defaults to 60 dp, converted to pixels through dpToPx.
        float startPadding = array.getDimension(R.styleable.Topbar_title_padding_left, dpToPx(60));
        // Dimensions arrive in pixels and the int casts truncate them, so 90.6 becomes 90; top and
        // bottom padding are set to 0.
        float endPadding = array.getDimension(R.styleable.Topbar_title_padding_right, 0.0f);
        ((TextView) findCachedView(ResourceIds.titleTextTopBar)).setPadding((int) startPadding, 0, (int) endPadding, 0);
        int iconColor = array.getColor(R.styleable.Topbar_back_icon_color, resolveColor(R.color.app_bar_icon_color));
        ((ImageView) findCachedView(ResourceIds.btnBackTopBar)).setColorFilter(iconColor);
        boolean showBack = array.getBoolean(R.styleable.Topbar_back_visible, true);
        ImageView imageView = (ImageView) findCachedView(ResourceIds.btnBackTopBar);
        Intrinsics.checkNotNullExpressionValue(imageView, "btnBackTopBar");
        imageView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The default back action is attached only when the icon is visible, and it acts only when
        // the context is an Activity; with any other context a tap on the icon does nothing.
        if (showBack) {
            ((ImageView) findCachedView(ResourceIds.btnBackTopBar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
        }
        int barColor = array.getColor(R.styleable.Topbar_bar_color, resolveColor(R.color.app_bar_color));
        ((FrameLayout) findCachedView(ResourceIds.topbarMainLayout)).setBackgroundColor(barColor);
        // The divider default comes from a boolean resource, so resource qualifiers can change it
        // without an attribute.
        if (!array.getBoolean(R.styleable.Topbar_divide_show, context.getResources().getBoolean(R.bool.top_bar_divide_show))) {
            showDivide = false;
        }
        View divideView = findCachedView(ResourceIds.divideViewTopbar);
        Intrinsics.checkNotNullExpressionValue(divideView, "divideViewTopbar");
        divideView.setVisibility(showDivide ? View.VISIBLE : View.GONE);
        // Top padding equals the status bar height and pushes the content down by that much; the
        // other three paddings are set to 0.
        if (array.getBoolean(R.styleable.Topbar_fit_status_bar, false)) {
            ((FrameLayout) findCachedView(ResourceIds.topbarMainLayout)).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        }
        // The array is recycled after the last read, because a recycled TypedArray must not be
        // used again. The listener set next makes the main layout clickable, so taps on the bar
        // are handled there and do not reach views beneath it.
        array.recycle();
        ((FrameLayout) findCachedView(ResourceIds.topbarMainLayout)).setOnClickListener(NoOpClickListener.NO_OP);
    }

    /**
     * Mask bit 2 defaults attributeSet to null and bit 4 defaults defStyleAttr to 0, which is why
     * the shorter constructors pass 6 and 4.
     */
    public /* synthetic */ Topbar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Creates the map on first use and stores each result by id. A lookup that found nothing
     * stores null, which counts as a miss, so that id is searched again on the next call.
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

    public int resolveColor(int i) {
        return ViewContextHelper.getColor(this, i);
    }

    /**
     * Delegates to ViewContextHelper with this view; the 60 dp default for the title padding goes
     * through here.
     */
    public int dpToPx(int dp) {
        return ViewContextHelper.dpToPx(this, dp);
    }

    @Override
    public Context getContext2() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return context;
    }

    public final String getTitleText() {
        TextView textView = (TextView) findCachedView(ResourceIds.titleTextTopBar);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextTopBar");
        return textView.getText().toString();
    }

    /**
     * Replaces any click listener the back icon has, including the default back action, and is set
     * even when the back_visible attribute hid the icon.
     */
    public final void setBackListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ((ImageView) findCachedView(ResourceIds.btnBackTopBar)).setOnClickListener(new ClickListenerWrapper(listener));
    }

    /**
     * Takes a string resource id, which TextView resolves itself.
     */
    public final void setTitle(int i) {
        ((TextView) findCachedView(ResourceIds.titleTextTopBar)).setText(i);
    }

    public final void setTitle(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = (TextView) findCachedView(ResourceIds.titleTextTopBar);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextTopBar");
        textView.setText(text);
    }

    /**
     * Has no null check and passes the value straight to TextView, unlike the String overload.
     */
    public final void setTitle(CharSequence text) {
        ((TextView) findCachedView(ResourceIds.titleTextTopBar)).setText(text);
    }
}
