package com.galbevel.app.billing;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;

import f.r;
import f.x.d.k;
import f.x.d.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SkuListHandler extends l implements f.x.c.l<List<? extends SkuDetails>, r> {

    public static final SkuListHandler INSTANCE = new SkuListHandler();

    SkuListHandler() {
        super(1);
    }

    @Override
    public r a(List<? extends SkuDetails> list) {
        handleSkuDetails(list);
        return r.a;
    }

    public final void handleSkuDetails(List<? extends SkuDetails> it) {
        k.d(it, "it");
        // keep only the remove-ad sku
        List<SkuDetails> filterSkuList = new ArrayList<>();
        Iterator<? extends SkuDetails> iterator = it.iterator();
        while (iterator.hasNext()) {
            SkuDetails candidate = iterator.next();
            if (k.a((Object) candidate.c(), (Object) RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance))) {
                filterSkuList.add(candidate);
            }
        }
        MutableLiveData<RemoveAdViewModel.PurchaseState> s;
        RemoveAdViewModel.PurchaseState purchaseState;
        if (filterSkuList.isEmpty()) {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "remove ad sku fail, " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            s = RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance);
            purchaseState = RemoveAdViewModel.PurchaseState.Failure;
        } else {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "load sku success: " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            final SkuDetails detail = filterSkuList.get(0);
            RemoveAdViewModel.getSkuDetailsStateLiveData(RemoveAdViewModel.instance).a(detail);
            s = RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance);
            purchaseState = RemoveAdViewModel.PurchaseState.Success;
        }
        s.a(purchaseState);
    }
}
