/*
 * Decides when to show the rate dialog and the inline quality view, using counters and flags kept
 * in RatePreferences and limits read from the remote config. Callers check shouldShowRate for a
 * trigger type and then call showRateDialog, which updates the counters that gate later checks.
 * incrementHitTime is called each time a trigger fires. shouldShowQuality and onQualityItemShown
 * gate and count the quality view the same way. Once a rate click is recorded, both checks return
 * false, and nothing here resets it.
 */
package com.galbevel.app.rate;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import app.core.AppConfig;
import app.core.AppCore;

public final class RateHelper {
    public static final RateHelper INSTANCE = new RateHelper();

    /**
     * Compares the time since first install against the given number of whole days; days *
     * DAY_IN_MILLIS is computed as a long. Any failure reading package info is swallowed and
     * counts as not old enough, which keeps the open_app path blocked.
     */
    private static boolean isInstalledOverDays(Context context, int days) {
        boolean overDays = false;

        try {
            long installedDuration = System.currentTimeMillis() - context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // The comparison is strict: with days 1, an install exactly 24 hours old still returns
            // false.
            if (installedDuration > days * DateUtils.DAY_IN_MILLIS) {
                overDays = true;
            }
        } catch (Throwable e) {
        }

        return overDays;
    }

    private static void logDebug(String message) {
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("rate-helper", message);
        }
    }

    private static AppConfig getRemoteConfig() {
        return AppCore.instance.getConfig();
    }

    /**
     * Pairs with shouldShowQuality: each call moves the stored count one step closer to
     * rate_show_quality_limit.
     */
    public static void onQualityItemShown() {
        logDebug("quality item show");
        RatePreferences prefs = RatePreferences.INSTANCE;
        prefs.setShowQualityNum(prefs.getShowQualityNum() + 1);
        RateAnalytics.logQualityEvent("item_show");
    }

    public static void showRateDialog(Context context, String type, int themeResId) {
        logDebug("show rate dialog");
        (new RateStarDialog(context, themeResId, type, new RatingCallback(context, themeResId))).show();
        RatePreferences prefs = RatePreferences.INSTANCE;
        prefs.setShowRateNum(prefs.getShowRateNum() + 1);
        // Starts the minimum-interval window that shouldShowRate checks.
        RatePreferences.INSTANCE.setLastShowTime(System.currentTimeMillis());
        if ("open_app".equals(type)) {
            // Switches later open_app checks to the longer 3-day interval.
            RatePreferences.INSTANCE.setHasShowInOpenApp(true);
        } else {
            // Other types restart their hit count, so they must reach the hit threshold again
            // before the next prompt.
            RatePreferences.INSTANCE.setHitTime(type, 0);
        }

    }

    public static void incrementHitTime(String type) {
        // Read-modify-write on the stored count; a type never seen starts from 0.
        int hitTime = RatePreferences.INSTANCE.getHitTime(type) + 1;
        RatePreferences.INSTANCE.setHitTime(type, hitTime);
        logDebug("inc hit time: " + hitTime);
    }

    public static boolean shouldShowRate(Context context, String type) {
        String message;
        logDebug("check rate: " + type);

        // Checks run in order, and the first rejection skips all later ones and only logs the
        // reason.
        if (RatePreferences.INSTANCE.getHasRateClick()) {
            message = "has rate click, return";
        } else {
            int showLimit = getRemoteConfig().getInt("rate_show_limit", 3);
            if (RatePreferences.INSTANCE.getShowRateNum() >= showLimit) {
                message = "over show limit " + showLimit + ", return";
            } else {
                int minInterval = 1;
                if ("open_app".equals(type) && RatePreferences.INSTANCE.getHasShowInOpenApp()) {
                    minInterval = 3;
                }

                // lastShowTime defaults to 0, so before the first prompt this gap is always large
                // enough. Example: shown 30 hours ago, type "result", the minimum is 24 h and the
                // check passes. For "open_app" after an earlier open_app show, the minimum is 72 h
                // and the check fails.
                if (System.currentTimeMillis() - RatePreferences.INSTANCE.getLastShowTime() < minInterval * DateUtils.DAY_IN_MILLIS) {
                    message = "last show time limit(" + minInterval + "), return";
                } else if (!"open_app".equals(type)) {
                    // Default hit threshold: 3 for "result", 4 for every other type.
                    int defaultValue;
                    // Matches on the string hash, then confirms with equals. If the hash matches
                    // but equals fails, control falls through to the next case and ends at the
                    // default of 4.
                    switch (type.hashCode()) {
                        case -934426595:
                            if (type.equals("result")) {
                                defaultValue = 3;
                                break;
                            }
                        case 3655441:
                            if (type.equals("work")) {
                                defaultValue = 4;
                                break;
                            }
                        default:
                            defaultValue = 4;
                    }

                    // This config key shares the "rate_hit_time_" prefix with the stored counter
                    // key but is read from the remote config, not the preferences. Example: type
                    // "result" with no config value gives a limit of 3; after three
                    // incrementHitTime calls the count is 3 and this returns true.
                    int hitLimit = getRemoteConfig().getInt("rate_hit_time_" + type, defaultValue);
                    int currentHitCount = RatePreferences.INSTANCE.getHitTime(type);
                    if (currentHitCount >= hitLimit) {
                        return true;
                    } else {
                        message = "hit time(" + currentHitCount + ") less than " + hitLimit;
                    }
                } else {

                    // open_app ignores hit counts and only requires the install age.
                    int minDays = getRemoteConfig().getInt("rate_over_days", 1);
                    if (isInstalledOverDays(context, minDays)) {
                        return true;
                    } else {
                        message = "open app, not over days(" + minDays + "), return";
                    }
                }
            }
        }

        logDebug(message);
        return false;
    }

    public static boolean shouldShowQuality() {
        String message;
        if (RatePreferences.INSTANCE.getHasRateClick()) {
            message = "rate click, return";
        } else if (RatePreferences.INSTANCE.getHasQualityClick()) {
            message = "quality click, return";
        } else {
            // Passes while the quality view has been counted fewer times than the limit. With the
            // default of 10, the check after the tenth show fails.
            int showLimit = getRemoteConfig().getInt("rate_show_quality_limit", 10);
            if (RatePreferences.INSTANCE.getShowQualityNum() < showLimit) {
                return true;
            }

            message = "quality show limit " + showLimit + ", return";
        }

        logDebug(message);
        return false;
    }

    private RateHelper() {
    }
}
