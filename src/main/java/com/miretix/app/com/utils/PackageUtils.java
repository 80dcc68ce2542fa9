/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.miretix.app.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class PackageUtils {
    public static boolean isGooglePlayInstalled(Context context){
        // Package name of the Google Play Store app.
        String packageName = "com.android.vending";
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) return false;
        // A null context or a null or empty name returns false without a lookup.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                android.util.Log.d("PackageUtil", packageName + " has installed");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
