package com.galbevel.app.billing;

import com.android.billingclient.api.Purchase;

import f.r;
import f.x.d.k;
import f.x.d.l;

final class PurchaseSuccessHandler extends l implements f.x.c.l<Purchase, r> {

    public static final PurchaseSuccessHandler INSTANCE = new PurchaseSuccessHandler();

    PurchaseSuccessHandler() {
        super(1);
    }

    @Override
    public r a(Purchase purchase) {
        handlePurchaseSuccess(purchase);
        return r.a;
    }

    public final void handlePurchaseSuccess(Purchase it) {
        k.d(it, "it");
        RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).a(Boolean.TRUE);
        BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
        BillingAnalytics.INSTANCE.logEvent("purchase_success");
    }
}
