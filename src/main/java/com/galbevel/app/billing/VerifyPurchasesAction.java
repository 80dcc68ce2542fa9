/*
 * Task that BillingManager.onPurchasesUpdated posts for each purchase update; it runs on the
 * billing thread. It keeps only purchases whose signatures verify, starts acknowledgement of new
 * ones, and forwards the result to the active purchase-flow listener.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

final class VerifyPurchasesAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final List<Purchase> purchases;
    final BillingResult result;

    VerifyPurchasesAction(List<Purchase> purchases, BillingResult result) {
        super(0);
        this.purchases = purchases;
        this.result = result;
    }

    @Override // f.x.c.a_2
    public kotlin.Unit invoke() {
        verifyPurchases();
        return kotlin.Unit.INSTANCE;
    }

    public final void verifyPurchases() {
        List<Purchase> verified;
        List<Purchase> list = this.purchases;
        // A null purchase list stays null, so the listener receives null rather than an empty
        // list.
        if (list != null) {
            verified = new ArrayList<>();
            for (Purchase purchase : list) {
                BillingManager manager = BillingManager.instance;
                String originalJson = purchase.getOriginalJson();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originalJson, "it.originalJson");
                String signature = purchase.getSignature();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signature, "it.signature");
                if (manager.verifySignature(originalJson, signature)) {
                    verified.add(purchase);
                }
            }
        } else {
            verified = null;
        }
        // Acknowledgement needs a successful update. Only purchases in state 1 (PURCHASED) that
        // are not yet acknowledged go through ensureAcknowledgePurchase, which retries once after
        // a failure.
        if (verified != null && this.result.getResponseCode() == 0) {
            for (Purchase purchase : verified) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    BillingManager.instance.ensureAcknowledgePurchase(purchase);
                }
            }
        }
        // ensureAcknowledgePurchase only queues its request behind this task, so the listener
        // hears of the purchase before acknowledgement completes. With no flow in progress the
        // update is not forwarded, though acknowledgement still proceeds.
        PurchasesUpdatedListener purchaseListener = BillingManager.purchaseListener;
        if (purchaseListener != null) {
            purchaseListener.onPurchasesUpdated(this.result, verified);
        }
    }
}
