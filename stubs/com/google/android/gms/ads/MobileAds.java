/*
 * Stand-in for Google Mobile Ads (play-services-ads 19, com.google.android.gms.ads.MobileAds): the real SDK
 * needs the app's ad account and Google's ad service. Initialisation completes; every ad request fails as
 * no-fill unless a test switches the stand-in to fill with a plain placeholder ad (setFill).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean fill;

    private MobileAds() {
    }

    /** Completes at once; the listener runs on the main thread, as the SDK's does. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Stand-in only (tests): true makes every later request fill with a placeholder ad. */
    public static void setFill(boolean fillRequests) {
        fill = fillRequests;
    }

    static boolean isFill() {
        return fill;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
