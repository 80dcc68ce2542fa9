/*
 * Deferred task that BillingManager.acknowledgePurchase queues on the billing handler thread. It
 * sends one acknowledgement request for a purchase through the shared billing client and turns the
 * asynchronous response into a boolean for the caller's callback.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

final class AcknowledgePurchaseAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final AcknowledgePurchaseParams params;
    final Purchase purchase;
    final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback;

    AcknowledgePurchaseAction(AcknowledgePurchaseParams params, Purchase purchase, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        super(0);
        this.params = params;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override // f.x.c.a_2
    public kotlin.Unit invoke() {
        acknowledgeOnClient();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * If the shared client has been cleared, for example by endConnection, no request is sent and
     * the callback is never invoked, so the caller gets no result at all in that case.
     */
    public final void acknowledgeOnClient() {
        BillingClient client = BillingManager.billingClient;
        if (client != null) {
            client.acknowledgePurchase(this.params, new AcknowledgePurchaseResponseListener() {
                @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
                public final void onAcknowledgePurchaseResponse(BillingResult result) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                    int code = result.getResponseCode();
                    BillingManager.instance.log("acknowledgePurchase result " + AcknowledgePurchaseAction.this.purchase.getOrderId() + ", code: " + code);
                    // Response code 0 (OK) maps to true and any other code maps to false; under
                    // ensureAcknowledgePurchase a false leads to one reconnect-and-retry.
                    AcknowledgePurchaseAction.this.callback.invoke(code == 0);
                }
            });
        }
    }
}
