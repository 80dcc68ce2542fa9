/*
 * Shows a large native ad. setAd copies the ad's strings and icon into child views, registers each
 * child with the UnifiedNativeAdView in the inflated layout, and then hands the ad to it. Child
 * lookups go through findCachedView, which maps ids to views so that repeated lookups hit the map
 * instead of the view tree.
 */
package com.miretix.app.ad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.res.ViewIds;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.miretix.shrinker.R;

import java.util.HashMap;

public final class BigNativeAdView extends FrameLayout {
    /**
     * Raw map from boxed view id to the view found for it, created on the first lookup.
     */
    private HashMap viewCache;

    public BigNativeAdView(Context context) {
        this(context, null, 0);
    }

    public BigNativeAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BigNativeAdView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflating with this as root attaches the layout's views as children, so every id that
        // setAd uses must exist in layout_big_native_ad.
        View.inflate(context, R.layout.layout_big_native_ad, this);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // An id with no view is stored as null, so it is searched for again on each later call
        // instead of being cached.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setAd(UnifiedNativeAd nativeAd) {
        TextView textView = (TextView) findCachedView(ViewIds.textBody);
        String body = nativeAd.b();
        // A shared empty string stands in for any null text. For the third string the test is
        // inverted, so str takes the value only when it is non-null.
        String str = "";
        if (body == null) {
            body = str;
        }
        textView.setText(body);
        TextView textView2 = (TextView) findCachedView(ViewIds.textHeadline);
        String headline = nativeAd.d();
        if (headline == null) {
            headline = str;
        }
        textView2.setText(headline);
        TextView textView3 = (TextView) findCachedView(ViewIds.btnAction);
        String callToAction = nativeAd.c();
        if (callToAction != null) {
            str = callToAction;
        }
        textView3.setText(str);
        NativeAd.Image icon = nativeAd.e();
        Drawable drawable = icon != null ? icon.a() : null;
        // With no drawable, the icon view is hidden (8 is GONE) rather than left showing an
        // earlier ad's image. When a drawable exists, 0 makes it VISIBLE.
        if (drawable != null) {
            ImageView imageView = (ImageView) findCachedView(ViewIds.imageIcon);
            imageView.setVisibility(0);
            ((ImageView) findCachedView(ViewIds.imageIcon)).setImageDrawable(drawable);
        } else {
            ImageView imageView2 = (ImageView) findCachedView(ViewIds.imageIcon);
            imageView2.setVisibility(8);
        }
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) findCachedView(ViewIds.adViewLayout);
        unifiedNativeAdView.setIconView((ImageView) findCachedView(ViewIds.imageIcon));
        unifiedNativeAdView.setBodyView((TextView) findCachedView(ViewIds.textBody));
        unifiedNativeAdView.setMediaView((MediaView) findCachedView(ViewIds.mediaView));
        unifiedNativeAdView.setHeadlineView((TextView) findCachedView(ViewIds.textHeadline));
        unifiedNativeAdView.setCallToActionView((TextView) findCachedView(ViewIds.btnAction));
        ((UnifiedNativeAdView) findCachedView(ViewIds.adViewLayout)).setNativeAd(nativeAd);
    }
}
