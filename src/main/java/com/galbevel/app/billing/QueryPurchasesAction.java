package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Connected-client step that lists owned purchases of skuType and keeps only those with valid
 * signatures.
 */
final class QueryPurchasesAction extends f.x.d.l implements f.x.c.l<BillingClient, f.r> {
    final String skuType;
    final f.x.c.l onSuccess;
    final f.x.c.l onFailure;

    QueryPurchasesAction(String skuType, f.x.c.l onSuccess, f.x.c.l onFailure) {
        super(1);
        this.skuType = skuType;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        queryPurchases((BillingClient) obj);
        return f.r.a;
    }

    public final void queryPurchases(BillingClient client) {
        f.x.d.k.d(client, "client");
        final class QueryPurchasesRunner extends f.x.d.l implements f.x.c.a_2<f.r> {
            QueryPurchasesRunner() {
                super(0);
            }

            @Override // f.x.c.a_2
            public f.r a() {
                runQueryPurchases();
                return f.r.a;
            }

            public final void runQueryPurchases() {
                // This is the synchronous queryPurchases call, so it blocks only the billing
                // thread.
                Purchase.PurchasesResult purchasesResult = client.queryPurchases(QueryPurchasesAction.this.skuType);
                f.x.d.k.a(purchasesResult, "client.queryPurchases(skuType)");
                int code = purchasesResult.getResponseCode();
                BillingManager.instance.log("queryPurchases " + code);
                if (code == 0) {
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    // A null list on success becomes an empty list. With an unset public key,
                    // every purchase fails verification and the list ends up empty.
                    if (purchases != null) {
                        ArrayList<Purchase> verified = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            BillingManager manager = BillingManager.instance;
                            String originalJson = purchase.getOriginalJson();
                            f.x.d.k.a(originalJson, "it.originalJson");
                            String signature = purchase.getSignature();
                            f.x.d.k.a(signature, "it.signature");
                            if (manager.verifySignature(originalJson, signature)) {
                                verified.add(purchase);
                            }
                        }
                        purchases = verified;
                    } else {
                        purchases = f.t.h.a();
                    }
                    QueryPurchasesAction.this.onSuccess.a(purchases);
                    return;
                }
                // Non-zero codes go to onFailure, and onSuccess is not called.
                QueryPurchasesAction.this.onFailure.a(Integer.valueOf(code));
            }
        }
        BillingManager.instance.runOnHandler(new QueryPurchasesRunner());
    }
}
