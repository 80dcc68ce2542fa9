package com.galbevel.app.billing;

import com.android.billingclient.api.Purchase;

import f.r;
import f.x.d.k;
import f.x.d.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PurchaseQueryHandler extends l implements f.x.c.l<List<? extends Purchase>, r> {

    public static final PurchaseQueryHandler INSTANCE = new PurchaseQueryHandler();

    PurchaseQueryHandler() {
        super(1);
    }

    @Override
    public r a(List<? extends Purchase> list) {
        handlePurchases(list);
        return r.a;
    }

    public final void handlePurchases(List<? extends Purchase> it) {
        k.d(it, "it");
        // keep only purchases of the remove-ad sku
        List<Purchase> filterSkuList = new ArrayList<>();
        Iterator<? extends Purchase> iterator = it.iterator();
        while (iterator.hasNext()) {
            Purchase candidate = iterator.next();
            if (k.a((Object) candidate.f(), (Object) RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance))) {
                filterSkuList.add(candidate);
            }
        }
        if (filterSkuList.isEmpty()) {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "no billing " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).a(Boolean.FALSE);
            BillingPrefs.INSTANCE.setHasRemoveAdBilling(false);
        } else {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "has billing remove ad!");
            Purchase purchase = filterSkuList.get(0);
            boolean purchased = purchase.c() == 1;
            // Grant entitlement to the user.
            if (purchased) {
                if (!purchase.g()) {
                    // need to acknowledge purchase
                    BillingManager.instance.ensureAcknowledgePurchase(purchase);
                }
                RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).a(Boolean.TRUE);
                BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
            }
        }
        RemoveAdViewModel.setRefreshDone(RemoveAdViewModel.instance, true);
        RemoveAdViewModel.getMainHandler(RemoveAdViewModel.instance).post(ReleaseConnectionTask.INSTANCE);
        RemoveAdViewModel.getQueryStateLiveData(RemoveAdViewModel.instance).a(RemoveAdViewModel.PurchaseState.Success);
    }
}
