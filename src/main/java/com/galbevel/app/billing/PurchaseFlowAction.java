/*
 * Action that connectClient runs once the client is ready; it opens the purchase screen for one
 * SKU and waits for the result. Before launching, it installs a one-shot listener in
 * BillingManager.purchaseListener. The client's update reaches BillingManager.onPurchasesUpdated,
 * which verifies signatures on the billing thread and forwards the verified list to that listener.
 * The listener picks out the purchase for this SKU, calls done or fail, and clears itself.
 */
package com.galbevel.app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PurchaseFlowAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<BillingClient, kotlin.Unit> {
    final SkuDetails skuDetails;
    final kotlin.jvm.functions.Function1 fail;
    final kotlin.jvm.functions.Function1 done;
    final Activity activity;

    PurchaseFlowAction(SkuDetails skuDetails, kotlin.jvm.functions.Function1 fail, kotlin.jvm.functions.Function1 done, Activity activity) {
        super(1);
        this.skuDetails = skuDetails;
        this.fail = fail;
        this.done = done;
        this.activity = activity;
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(BillingClient obj) {
        startPurchase((BillingClient) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void startPurchase(BillingClient client) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        // Stored before the flow is launched, so it is in place when the update comes back;
        // starting another flow before this one ends replaces it, and the earlier flow's callbacks
        // then never run.
        BillingManager.purchaseListener = new PurchasesUpdatedListener() {
            @Override // com.android.billingclient.api.PurchasesUpdatedListener
            public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                int code = result.getResponseCode();
                BillingManager.instance.log("onPurchasesUpdated " + code);
                if (code == 0) {
                    List<Purchase> matching;
                    // list is the signature-verified list from VerifyPurchasesAction and is null
                    // when the client gave none; null counts as no match.
                    if (list != null) {
                        ArrayList<Purchase> filtered = new ArrayList<>();
                        Iterator<Purchase> it = list.iterator();
                        while (it.hasNext()) {
                            Purchase next = it.next();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "it");
                            // A purchase matches when the first entry of its SKU list equals this
                            // flow's SKU.
                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) next.getSkus().get(0), (Object) PurchaseFlowAction.this.skuDetails.getSku())) {
                                filtered.add(next);
                            }
                        }
                        matching = filtered;
                    } else {
                        matching = kotlin.collections.CollectionsKt.emptyList();
                    }
                    // Only the first matching purchase decides the result. Example: response code
                    // 0 with no matching purchase sends the code 0 itself to fail.
                    if (!matching.isEmpty()) {
                        BillingManager.instance.log("purchase success!");
                        Purchase purchase = matching.get(0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        // State 2 sends 1378 to fail, state 1 (PURCHASED) passes the purchase to
                        // done, and any other state sends 908. No acknowledgement happens here,
                        // because VerifyPurchasesAction has already queued it for PURCHASED,
                        // unacknowledged purchases.
                        if (purchase.getPurchaseState() == 2) {
                            PurchaseFlowAction.this.fail.invoke(1378);
                        } else if (purchase.getPurchaseState() == 1) {
                            PurchaseFlowAction.this.done.invoke(purchase);
                        } else {
                            PurchaseFlowAction.this.fail.invoke(908);
                        }
                    } else {
                        PurchaseFlowAction.this.fail.invoke(Integer.valueOf(code));
                    }
                } else {
                    // A non-zero response code, such as a cancelled flow, goes to fail unchanged.
                    PurchaseFlowAction.this.fail.invoke(Integer.valueOf(code));
                }
                // Cleared on every outcome, so the listener serves exactly one flow.
                BillingManager.purchaseListener = null;
            }
        };
        Activity activity = this.activity;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(this.skuDetails);
        // The outcome arrives later through the listener above, not through this call.
        client.launchBillingFlow(activity, builder.build());
    }
}
