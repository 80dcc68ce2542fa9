/*
 * Persists the rating state in the "rate_pref" SharedPreferences. There are six fixed keys reached
 * through read/write delegates, plus one integer per trigger type stored under "rate_hit_time_"
 * followed by the type. Each getter and setter pairs its delegate with a KProperty from the
 * properties array, so the index used must match the delegate. The preferences load lazily on
 * first access via PreferencesProvider.
 */
package com.galbevel.app.rate;

import android.content.SharedPreferences;

import app.core.ads.PrefsDelegates.PrefsProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class RatePreferences implements PrefsProvider {
    /**
     * Index order: 0 hasRateClick, 1 hasQualityClick, 2 hasShowInOpenApp, 3 showRateNum, 4
     * showQualityNum, 5 lastShowTime; every accessor below relies on it.
     */
    static final KProperty[] properties;
    public static final RatePreferences INSTANCE;
    /**
     * Initialized before the static block by textual order, but the preferences are resolved only
     * on the first getPreferences call.
     */
    private static final Lazy prefsLazy = LazyKt.lazy(PreferencesProvider.INSTANCE);
    private static final ReadWriteProperty hasRateClickPref;
    private static final ReadWriteProperty hasQualityClickPref;
    private static final ReadWriteProperty hasShowInOpenAppPref;
    private static final ReadWriteProperty showRateNumPref;
    private static final ReadWriteProperty showQualityNumPref;
    private static final ReadWriteProperty lastShowTimePref;


    /**
     * The key depends on the type, so this bypasses the delegates; an unknown type reads 0.
     */
    public final int getHitTime(String type) {
        return this.getPreferences().getInt("rate_hit_time_" + type, 0);
    }

    static {
        KProperty[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "hasRateClick", "getHasRateClick()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "hasQualityClick", "getHasQualityClick()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "hasShowInOpenApp", "getHasShowInOpenApp()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "showRateNum", "getShowRateNum()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "showQualityNum", "getShowQualityNum()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePreferences.class, "lastShowTime", "getLastShowTime()J", 0))};
        properties = delegatedProperties;
        // The instance must exist before the delegates, because boolPref, intPref and longPref are
        // instance methods bound to it.
        INSTANCE = new RatePreferences();
        hasRateClickPref = INSTANCE.boolPref("has_rate_click", false);
        hasQualityClickPref = INSTANCE.boolPref("has_quality_click", false);
        hasShowInOpenAppPref = INSTANCE.boolPref("has_show_open_app", false);
        showRateNumPref = INSTANCE.intPref("show_rate_num", 0);
        showQualityNumPref = INSTANCE.intPref("show_quality_num", 0);
        // Stored keys differ from the property names; changing a key here would make values
        // already saved read back as the default.
        lastShowTimePref = INSTANCE.longPref("last_show_rate_time", 0L);
    }

    @Override
    public SharedPreferences getPreferences() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    /**
     * The delegate comes from PrefsProvider.PrefsDelegateFactory for this provider, key and
     * default.
     */
    public ReadWriteProperty<Object, Integer> intPref(String key, int defaultValue) {
        return PrefsProvider.PrefsDelegateFactory.intPrefDelegate(this, key, defaultValue);
    }

    public ReadWriteProperty<Object, Long> longPref(String key, long defaultValue) {
        return PrefsProvider.PrefsDelegateFactory.longPrefDelegate(this, key, defaultValue);
    }

    public ReadWriteProperty<Object, Boolean> boolPref(String key, boolean defaultValue) {
        return PrefsProvider.PrefsDelegateFactory.boolPrefDelegate(this, key, defaultValue);
    }

    public final void setShowQualityNum(int value) {
        ReadWriteProperty delegate = showQualityNumPref;
        KProperty property = properties[4];
        delegate.setValue(this, property, value);
    }

    public final void setLastShowTime(long value) {
        ReadWriteProperty delegate = lastShowTimePref;
        KProperty property = properties[5];
        delegate.setValue(this, property, value);
    }

    public final void setHasQualityClick(boolean value) {
        ReadWriteProperty delegate = hasQualityClickPref;
        KProperty property = properties[1];
        delegate.setValue(this, property, value);
    }

    public final void setShowRateNum(int value) {
        ReadWriteProperty delegate = showRateNumPref;
        KProperty property = properties[3];
        delegate.setValue(this, property, value);
    }

    public final void setHitTime(String type, int value) {
        // apply() updates the in-memory preferences immediately and writes to disk asynchronously,
        // so getHitTime sees the new value at once.
        this.getPreferences().edit().putInt("rate_hit_time_" + type, value).apply();
    }

    public final void setHasRateClick(boolean value) {
        ReadWriteProperty delegate = hasRateClickPref;
        KProperty property = properties[0];
        delegate.setValue(this, property, value);
    }

    public final boolean getHasQualityClick() {
        return (Boolean) hasQualityClickPref.getValue(this, properties[1]);
    }

    public final void setHasShowInOpenApp(boolean value) {
        ReadWriteProperty delegate = hasShowInOpenAppPref;
        KProperty property = properties[2];
        delegate.setValue(this, property, value);
    }

    public final boolean getHasRateClick() {
        return (Boolean) hasRateClickPref.getValue(this, properties[0]);
    }

    public final boolean getHasShowInOpenApp() {
        return (Boolean) hasShowInOpenAppPref.getValue(this, properties[2]);
    }

    public final long getLastShowTime() {
        return ((Number) lastShowTimePref.getValue(this, properties[5])).longValue();
    }

    public final int getShowQualityNum() {
        return ((Number) showQualityNumPref.getValue(this, properties[4])).intValue();
    }

    public final int getShowRateNum() {
        return ((Number) showRateNumPref.getValue(this, properties[3])).intValue();
    }

    private RatePreferences() {
    }
}
