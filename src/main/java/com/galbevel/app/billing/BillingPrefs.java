/*
 * Singleton SharedPreferences store, in the file "billing-pref", holding one boolean flag,
 * "has_remove_ad_billing", that defaults to false. The flag is a delegated property: the static
 * block builds its KProperty reference, then creates the instance, then the delegate, and both
 * accessors pass that reference to the delegate. getPreferences asks PrefsDelegates for the file
 * from the app context each time it is called.
 */
package com.galbevel.app.billing;

import android.content.SharedPreferences;

import app.core.AppCore;
import app.core.ads.PrefsDelegates;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * billing容器
 */
public final class BillingPrefs implements PrefsDelegates.PrefsProvider {
    static final kotlin.reflect.KProperty[] properties;
    public static final BillingPrefs INSTANCE;
    private static final kotlin.properties.ReadWriteProperty hasRemoveAdBilling;

    @Override
    public SharedPreferences getPreferences() {
        return PrefsDelegates.instance.getPrefs(AppCore.instance.getContext(), "billing-pref");
    }

    public kotlin.properties.ReadWriteProperty<Object, Boolean> booleanPreference(String key, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return PrefsDelegates.PrefsProvider.PrefsDelegateFactory.boolPrefDelegate(this, key, z);
    }

    public final void setHasRemoveAdBilling(boolean z) {
        hasRemoveAdBilling.setValue(this, properties[0], Boolean.valueOf(z));
    }

    public final boolean getHasRemoveAdBilling2() {
        return ((Boolean) hasRemoveAdBilling.getValue(this, properties[0])).booleanValue();
    }

    private BillingPrefs() {
    }

    static {
        // Order matters: properties must be filled before any accessor indexes it, and INSTANCE
        // must exist before booleanPreference is called on it.
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BillingPrefs.class), "hasRemoveAdBilling", "getHasRemoveAdBilling()Z");
        Reflection.mutableProperty1(reference);
        properties = new kotlin.reflect.KProperty[]{reference};
        INSTANCE = new BillingPrefs();
        hasRemoveAdBilling = INSTANCE.booleanPreference("has_remove_ad_billing", false);
    }
}
