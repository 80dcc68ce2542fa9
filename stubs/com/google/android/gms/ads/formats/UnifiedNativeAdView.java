/*
 * Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds): the container a native ad is
 * bound to; it holds the asset views and the ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View iconView;
    private View bodyView;
    private View headlineView;
    private View callToActionView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
    }
}
