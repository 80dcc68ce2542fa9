/*
 * FrameLayout that inflates a native ad layout into itself and binds a UnifiedNativeAd to it.
 * setAd fills the headline, body and call-to-action texts and the icon, registers those views and
 * the media view as the ad's asset views, and then calls setNativeAd. Every view lookup goes
 * through findCachedViewById, which keeps found views in a map keyed by id.
 */
package com.galbevel.app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BigNativeAdView extends FrameLayout {
    /**
     * Created on the first lookup and maps view ids to the views found for them.
     */
    private HashMap viewCache;

    public BigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the root attaches the inflated children to this view, which is why
        // findViewById on this view finds the ad's views.
        inflate(context, AdLayoutIds.layout_big_native_ad, this);
    }

    /**
     * Default-argument constructor: mask bit 2 replaces attrs with null and bit 4 replaces
     * defStyleAttr with 0, so mask 6 ignores both passed values and mask 4 ignores only the style.
     */
    public BigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BigNativeAdView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public BigNativeAdView(Context context) {
        // Mask 6 sets attrs to null and defStyleAttr to 0.
        this(context, null, 0, 6, null);
    }

    /**
     * A null result from findViewById is stored too, but get then returns null for it, so the
     * lookup repeats on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Each text falls back to "" when the ad has none, so text left over from an earlier ad is
     * overwritten.
     */
    public final void setAd(UnifiedNativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        TextView textView = (TextView) findCachedViewById(AdIds.textBody);
        Intrinsics.checkNotNullExpressionValue(textView, "textBody");
        String body = nativeAd.getBody();
        if (body == null) {
            body = "";
        }
        textView.setText(body);
        TextView textView2 = (TextView) findCachedViewById(AdIds.textHeadline);
        Intrinsics.checkNotNullExpressionValue(textView2, "textHeadline");
        String headline = nativeAd.getHeadline();
        if (headline == null) {
            headline = "";
        }
        textView2.setText(headline);
        TextView textView3 = (TextView) findCachedViewById(AdIds.btnAction);
        Intrinsics.checkNotNullExpressionValue(textView3, "btnAction");
        String callToAction = nativeAd.getCallToAction();
        if (callToAction == null) {
            callToAction = "";
        }
        textView3.setText(callToAction);
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon or a missing drawable both lead to the hide branch.
        Drawable drawable = icon != null ? icon.getDrawable() : null;
        if (drawable != null) {
            ImageView imageView = (ImageView) findCachedViewById(AdIds.imageIcon);
            Intrinsics.checkNotNullExpressionValue(imageView, "imageIcon");
            imageView.setVisibility(View.VISIBLE);
            ((ImageView) findCachedViewById(AdIds.imageIcon)).setImageDrawable(drawable);
        } else {
            ImageView imageView2 = (ImageView) findCachedViewById(AdIds.imageIcon);
            Intrinsics.checkNotNullExpressionValue(imageView2, "imageIcon");
            // GONE rather than INVISIBLE, so the hidden icon takes up no space in the layout.
            imageView2.setVisibility(View.GONE);
        }
        // All asset views are registered on the ad view first, and setNativeAd is called last.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView, "adViewLayout");
        unifiedNativeAdView.setIconView((ImageView) findCachedViewById(AdIds.imageIcon));
        UnifiedNativeAdView unifiedNativeAdView2 = (UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView2, "adViewLayout");
        unifiedNativeAdView2.setBodyView((TextView) findCachedViewById(AdIds.textBody));
        UnifiedNativeAdView unifiedNativeAdView3 = (UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView3, "adViewLayout");
        // The media view is only registered here; this method puts no content into it.
        unifiedNativeAdView3.setMediaView((MediaView) findCachedViewById(AdIds.mediaView));
        UnifiedNativeAdView unifiedNativeAdView4 = (UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView4, "adViewLayout");
        unifiedNativeAdView4.setHeadlineView((TextView) findCachedViewById(AdIds.textHeadline));
        UnifiedNativeAdView unifiedNativeAdView5 = (UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView5, "adViewLayout");
        unifiedNativeAdView5.setCallToActionView((TextView) findCachedViewById(AdIds.btnAction));
        ((UnifiedNativeAdView) findCachedViewById(AdIds.adViewLayout)).setNativeAd(nativeAd);
    }
}
