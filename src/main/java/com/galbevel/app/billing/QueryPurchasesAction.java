/*
 * Action that, once connectClient supplies a ready client, looks up the purchases the client holds
 * for one SKU type and reports only those whose signature verifies. The lookup is posted to the
 * billing thread, where the synchronous queryPurchases call runs. onSuccess and onFailure are
 * therefore called from that thread, not the caller's.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

final class QueryPurchasesAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<BillingClient, kotlin.Unit> {
    final String skuType;
    final kotlin.jvm.functions.Function1 onSuccess;
    final kotlin.jvm.functions.Function1 onFailure;

    QueryPurchasesAction(String skuType, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure) {
        super(1);
        this.skuType = skuType;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(BillingClient obj) {
        queryPurchases((BillingClient) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void queryPurchases(BillingClient client) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        // Captures client and the outer action's fields, so the query uses the client that was
        // ready when this action ran.
        final class QueryPurchasesRunner extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            QueryPurchasesRunner() {
                super(0);
            }

            @Override // f.x.c.a_2
            public kotlin.Unit invoke() {
                runQueryPurchases();
                return kotlin.Unit.INSTANCE;
            }

            public final void runQueryPurchases() {
                Purchase.PurchasesResult purchasesResult = client.queryPurchases(QueryPurchasesAction.this.skuType);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchasesResult, "client.queryPurchases(skuType)");
                int code = purchasesResult.getResponseCode();
                BillingManager.instance.log("queryPurchases " + code);
                if (code == 0) {
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    // A null list becomes an empty list, so onSuccess always receives a list on
                    // code 0.
                    if (purchases != null) {
                        ArrayList<Purchase> verified = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            BillingManager manager = BillingManager.instance;
                            String originalJson = purchase.getOriginalJson();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originalJson, "it.originalJson");
                            String signature = purchase.getSignature();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signature, "it.signature");
                            // Purchases that fail the signature check are dropped without notice.
                            // The same happens to every purchase when no public key is configured,
                            // since verifySignature returns false on any exception. Example: three
                            // purchases, one with a bad signature, reach onSuccess as a list of
                            // two.
                            if (manager.verifySignature(originalJson, signature)) {
                                verified.add(purchase);
                            }
                        }
                        purchases = verified;
                    } else {
                        purchases = kotlin.collections.CollectionsKt.emptyList();
                    }
                    // Purchases found here are not acknowledged by this action.
                    QueryPurchasesAction.this.onSuccess.invoke(purchases);
                    return;
                }
                // Any non-zero code is passed to onFailure unchanged, and onSuccess is not called.
                QueryPurchasesAction.this.onFailure.invoke(Integer.valueOf(code));
            }
        }
        // Posting keeps the query off the caller's thread and orders it after earlier billing
        // tasks.
        BillingManager.instance.runOnHandler(new QueryPurchasesRunner());
    }
}
