/* Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds): native ad assets. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
