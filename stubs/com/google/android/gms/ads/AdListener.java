/* Stand-in for Google Mobile Ads (see MobileAds): ad event callbacks, each empty by default. */
package com.google.android.gms.ads;

/**
 * Has fewer callbacks than the library's AdListener, which also has onAdOpened and onAdClicked.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
