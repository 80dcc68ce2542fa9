/*
 * Records, once, which version code to treat as the first-installed one. checkVersion reads the
 * stored value from preferences and leaves it alone when it is already at least 100001. Otherwise
 * it stores 135037 for a fresh install or 100001 for an update. Each step is logged under the tag
 * version-tag.
 */
package com.miretix.app.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.TaggedLogger;

import com.miretix.app.base.AppPreferences;

public final class VersionManager implements TaggedLogger {
    public static final VersionManager INSTANCE = new VersionManager();

    private VersionManager() {}

    /**
     * A fresh install is detected when the first-install and last-update times are equal in the
     * package info for the fixed package name. Any failure reports false, so the caller takes the
     * update branch.
     */
    private final boolean isFirstInstall(Context context) {
        boolean firstInstall = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.miretix.shrinker", PackageManager.GET_META_DATA);
            if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                firstInstall = true;
            }
        } catch (Throwable ignored) {}
        return firstInstall;
    }

    public final void checkVersion(Context context) {
        int version = AppPreferences.paths.getInstance().getVersionCodeForFirstInstall();

        log("version: " + version);

        // For example, a stored 0 falls through and is replaced. After that, either stored value
        // is at least 100001, so later calls return here.
        if (version >= 100001) {
            return;
        }

        if (isFirstInstall(context)) {
            log("first install!!1.3.5.037");
            AppPreferences.paths.getInstance().setVersionCodeForFirstInstall(135037);
        } else {
            log("set version code by default : 100001");
            AppPreferences.paths.getInstance().setVersionCodeForFirstInstall(100001);
        }
    }

    /**
     * Forwards to TaggedLogger's default implementation, passing this instance as the logger.
     */
    public void log(String text) {
        TaggedLogger.DefaultImpls.log(this, text);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, tag, text, e);
    }

    @Override
    public void logDebug(String tag, String text) {
        TaggedLogger.DefaultImpls.logDebug(this, tag, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.DefaultImpls.logInfo(this, tag, text);
    }

    @Override
    public void logWarn(String tag, String text) {
        TaggedLogger.DefaultImpls.logWarn(this, tag, text);
    }

    @Override
    public boolean isLogEnabled() {
        return TaggedLogger.DefaultImpls.isLogEnabled(this);
    }

    @Override
    public String getLogTag() {
        // Fixed tag for this manager's log output.
        return "version-tag";
    }
}
