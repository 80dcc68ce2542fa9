/* Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds): the init status handed to the callback. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
