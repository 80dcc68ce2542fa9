package com.galbevel.app.billing;

import android.content.SharedPreferences;

import app.core.AppCore;
import app.core.ads.PrefsDelegates;
import f.x.d.n;
import f.x.d.t;

/**
 * billing容器
 */
public final class BillingPrefs implements PrefsDelegates.PrefsProvider {
    /**
     * properties[0] is the descriptor for the hasRemoveAdBilling property, which the delegate's
     * get and set calls use.
     */
    static final f.a0.g_2[] properties;
    public static final BillingPrefs INSTANCE;
    private static final f.y.b_2 hasRemoveAdBilling;

    @Override
    public SharedPreferences getPreferences() {
        // Every read goes back to PrefsDelegates for the "billing-pref" file.
        return PrefsDelegates.instance.getPrefs(AppCore.instance.getContext(), "billing-pref");
    }

    @Override
    public f.y.b_2<Object, Boolean> booleanPreference(String key, boolean z) {
        f.x.d.k.d(key, "key");
        return PrefsDelegates.PrefsProvider.PrefsDelegateFactory.boolPrefDelegate(this, key, z);
    }

    public final void setHasRemoveAdBilling(boolean z) {
        hasRemoveAdBilling.a(this, properties[0], Boolean.valueOf(z));
    }

    public final boolean getHasRemoveAdBilling() {
        return ((Boolean) hasRemoveAdBilling.a(this, properties[0])).booleanValue();
    }

    private BillingPrefs() {
    }

    static {
        // Property metadata must exist before the delegate is used. INSTANCE has to be assigned
        // before booleanPreference is called on it.
        n reference = new n(t.a(BillingPrefs.class), "hasRemoveAdBilling", "getHasRemoveAdBilling()Z");
        t.a(reference);
        properties = new f.a0.g_2[]{reference};
        INSTANCE = new BillingPrefs();
        // Stored under "has_remove_ad_billing" and defaults to false when absent.
        hasRemoveAdBilling = INSTANCE.booleanPreference("has_remove_ad_billing", false);
    }
}
