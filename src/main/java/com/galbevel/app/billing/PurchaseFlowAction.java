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

/**
 * Starts a purchase for one SKU and installs a one-time listener that resolves done or fail from
 * the matching update.
 */
final class PurchaseFlowAction extends f.x.d.l implements f.x.c.l<BillingClient, f.r> {
    final SkuDetails skuDetails;
    final f.x.c.l fail;
    final f.x.c.l done;
    final Activity activity;

    PurchaseFlowAction(SkuDetails skuDetails, f.x.c.l fail, f.x.c.l done, Activity activity) {
        super(1);
        this.skuDetails = skuDetails;
        this.fail = fail;
        this.done = done;
        this.activity = activity;
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        startPurchase((BillingClient) obj);
        return f.r.a;
    }

    public final void startPurchase(BillingClient client) {
        f.x.d.k.d(client, "client");
        // Installing the listener before launching means an early update is not missed. A second
        // flow replaces the first listener.
        BillingManager.purchaseListener = new PurchasesUpdatedListener() {
            @Override // com.android.billingclient.api.PurchasesUpdatedListener
            public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
                f.x.d.k.d(result, "result");
                int code = result.getResponseCode();
                BillingManager.instance.log("onPurchasesUpdated " + code);
                if (code == 0) {
                    List<Purchase> matching;
                    if (list != null) {
                        ArrayList<Purchase> filtered = new ArrayList<>();
                        Iterator<Purchase> it = list.iterator();
                        while (it.hasNext()) {
                            Purchase next = it.next();
                            f.x.d.k.a((Object) next, "it");
                            // Only purchases for this SKU count. The first match decides the
                            // outcome.
                            if (f.x.d.k.a((Object) next.getSku(), (Object) PurchaseFlowAction.this.skuDetails.getSku())) {
                                filtered.add(next);
                            }
                        }
                        matching = filtered;
                    } else {
                        matching = f.t.h.a();
                    }
                    if (!matching.isEmpty()) {
                        BillingManager.instance.log("purchase success!");
                        Purchase purchase = matching.get(0);
                        f.x.d.k.a((Object) purchase, "purchase");
                        // State 2 (PENDING) fails with 1378, and any state other than 1 fails with
                        // 908.
                        if (purchase.getPurchaseState() == 2) {
                            PurchaseFlowAction.this.fail.a(1378);
                        } else if (purchase.getPurchaseState() == 1) {
                            PurchaseFlowAction.this.done.a(purchase);
                        } else {
                            PurchaseFlowAction.this.fail.a(908);
                        }
                    } else {
                        // Success with no matching purchase passes code 0 to fail.
                        PurchaseFlowAction.this.fail.a(Integer.valueOf(code));
                    }
                } else {
                    PurchaseFlowAction.this.fail.a(Integer.valueOf(code));
                }
                // Cleared on every outcome, so later updates reach no flow callback.
                BillingManager.purchaseListener = null;
            }
        };
        Activity activity = this.activity;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(this.skuDetails);
        client.launchBillingFlow(activity, builder.build());
    }
}
