/*
 * Marks ad removal as owned once the billing flow started by RemoveAdViewModel.launchPurchase
 * reports a purchase. It posts true to the shared billing-ready LiveData, persists the flag in
 * BillingPrefs and logs a purchase_success event. Beyond the null check, the Purchase itself is
 * not inspected.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PurchaseSuccessHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Purchase, Unit> {

    public static final PurchaseSuccessHandler INSTANCE = new PurchaseSuccessHandler();

    PurchaseSuccessHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Purchase purchase) {
        handlePurchaseSuccess(purchase);
        return Unit.INSTANCE;
    }

    public final void handlePurchaseSuccess(Purchase it) {
        Intrinsics.checkNotNullParameter(it, "it");
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).postValue(Boolean.TRUE);
        // The persisted flag is what isAdRemoved falls back to, and what seeds the ready state on
        // the next start.
        BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
        BillingAnalytics.INSTANCE.logEvent("purchase_success");
    }
}
