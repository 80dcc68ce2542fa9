/*
 * Two static helpers for the system status bar: one reads its height from the framework's
 * dimension resource, and the other sets its colour on the activity's window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Status bar height and colour.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Height in pixels of the system status bar, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no dimen by that name, so the result is
        // checked with > 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Paints the status bar with the given colour resource (API 21 and later).
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
