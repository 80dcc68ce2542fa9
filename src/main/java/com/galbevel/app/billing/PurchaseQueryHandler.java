/*
 * Decides whether the remove-ad item is owned, using the purchase list from the query that
 * RemoveAdViewModel.queryPurchases starts through BillingManager. It keeps only purchases whose
 * first sku equals the view model's configured sku id. It then updates the shared billing-ready
 * LiveData and BillingPrefs, and asks BillingManager to acknowledge an owned purchase that is not
 * yet acknowledged. In every branch it ends by marking the refresh done, posting a connection
 * release to the main thread and posting Success to the query state. Query failures go to
 * UpdateFailureHandler instead.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PurchaseQueryHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<List<? extends Purchase>, Unit> {

    /**
     * One shared instance is handed to BillingManager as the query callback; it holds no fields,
     * so reusing it across queries is harmless.
     */
    public static final PurchaseQueryHandler INSTANCE = new PurchaseQueryHandler();

    PurchaseQueryHandler() {
        // Arity 1 matches the single List argument of Function1.
        super(1);
    }

    @Override
    public Unit invoke(List<? extends Purchase> list) {
        handlePurchases(list);
        return Unit.INSTANCE;
    }

    public final void handlePurchases(List<? extends Purchase> it) {
        // A null list fails here with an exception before any state is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        // keep only purchases of the remove-ad sku
        List<Purchase> filterSkuList = new ArrayList<>();
        Iterator<? extends Purchase> iterator = it.iterator();
        while (iterator.hasNext()) {
            Purchase candidate = iterator.next();
            // Only the first sku of each purchase is compared, and the sku id is read from the
            // current config on every iteration.
            if (Intrinsics.areEqual((Object) candidate.getSkus().get(0), (Object) RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance))) {
                filterSkuList.add(candidate);
            }
        }
        // With no matching purchase, the item counts as not owned: the ready state is posted false
        // and the persisted flag is cleared.
        if (filterSkuList.isEmpty()) {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "no billing " + RemoveAdViewModel.getSkuId(RemoveAdViewModel.instance));
            RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).postValue(Boolean.FALSE);
            BillingPrefs.INSTANCE.setHasRemoveAdBilling(false);
        } else {
            RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "has billing remove ad!");
            // When several purchases match, only the first one is examined.
            Purchase purchase = filterSkuList.get(0);
            // Only purchase state 1 counts as purchased; any other state leaves the ready LiveData
            // and BillingPrefs at their previous values.
            boolean purchased = purchase.getPurchaseState() == 1;
            // Grant entitlement to the user.
            if (purchased) {
                if (!purchase.isAcknowledged()) {
                    // need to acknowledge purchase
                    BillingManager.instance.ensureAcknowledgePurchase(purchase);
                }
                // Ownership is granted right away and does not wait for the acknowledgment
                // requested above to complete.
                RemoveAdViewModel.getBillingReadyState(RemoveAdViewModel.instance).postValue(Boolean.TRUE);
                BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
            }
        }
        // Setting refreshDone makes later queryPurchases calls return early until onConfigChanged
        // clears it. Success is posted even when nothing was found.
        RemoveAdViewModel.setRefreshDone(RemoveAdViewModel.instance, true);
        // Posting defers ending the connection until after this callback has returned, and runs it
        // on the main thread.
        RemoveAdViewModel.getMainHandler(RemoveAdViewModel.instance).post(ReleaseConnectionTask.INSTANCE);
        RemoveAdViewModel.getQueryStateLiveData(RemoveAdViewModel.instance).postValue(RemoveAdViewModel.PurchaseState.Success);
    }
}
