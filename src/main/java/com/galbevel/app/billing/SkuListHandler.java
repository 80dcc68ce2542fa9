/*
 * Success callback for the sku details query started by loadSkuDetails. It keeps only entries
 * whose sku equals the view model's current sku id. On a match, it publishes the first one as the
 * sku details that launchPurchase needs and posts Success; otherwise it posts Failure. Either post
 * ends the Running guard in loadSkuDetails.
 */
package com.galbevel.app.billing;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SkuListHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<List<? extends SkuDetails>, Unit> {

    public static final SkuListHandler INSTANCE = new SkuListHandler();

    SkuListHandler() {
        super(1);
    }

    @Override
    public Unit invoke(List<? extends SkuDetails> list) {
        handleSkuDetails(list);
        return Unit.INSTANCE;
    }

    public final void handleSkuDetails(List<? extends SkuDetails> it) {
        // A null list fails here with an exception before any state changes.
        Intrinsics.checkNotNullParameter(it, "it");
        // keep only the remove-ad sku
        List<SkuDetails> filterSkuList = new ArrayList<>();
        Iterator<? extends SkuDetails> iterator = it.iterator();
        while (iterator.hasNext()) {
            SkuDetails candidate = iterator.next();
            // The sku id is read from the current config on each iteration, so a config change
            // between request and reply can filter out every entry.
            if (Intrinsics.areEqual((Object) candidate.getSku(), (Object) RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance))) {
                filterSkuList.add(candidate);
            }
        }
        MutableLiveData<RemoveAdViewModel.PurchaseState> s;
        RemoveAdViewModel.PurchaseState purchaseState;
        // An empty result counts as failure even if the query itself succeeded; previously stored
        // details are left as they were.
        if (filterSkuList.isEmpty()) {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "remove ad sku fail, " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            s = RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance);
            purchaseState = RemoveAdViewModel.PurchaseState.Failure;
        } else {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "load sku success: " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            // When several entries match, only the first one is kept.
            final SkuDetails detail = filterSkuList.get(0);
            // The details are posted before the Success state is posted below.
            RemoveAdViewModel.getSkuDetailsStateLiveData(RemoveAdViewModel.instance).postValue(detail);
            s = RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance);
            purchaseState = RemoveAdViewModel.PurchaseState.Success;
        }
        // A single post carries whichever state the branch above chose.
        s.postValue(purchaseState);
    }
}
