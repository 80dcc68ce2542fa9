/* Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds): the init completion callback. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
