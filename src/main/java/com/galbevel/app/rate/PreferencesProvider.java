/*
 * Supplies the SharedPreferences file named "rate_pref" through PrefsDelegates.getPrefs.
 * RatePreferences wraps it in a Kotlin lazy, so this runs on the first preference access, not at
 * class load.
 */
package com.galbevel.app.rate;

import android.content.SharedPreferences;

import app.core.AppCore;
import app.core.ads.PrefsDelegates;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    @Override
    public final SharedPreferences invoke() {
        return PrefsDelegates.getPrefs(AppCore.instance.getContext(), "rate_pref");
    }

    PreferencesProvider() {
        super(0);
    }
}
