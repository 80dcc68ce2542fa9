package com.galbevel.app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Runs the acknowledge request for params on the shared client and passes true to callback only
 * for response code 0.
 */
final class AcknowledgePurchaseAction extends f.x.d.l implements f.x.c.a_2<f.r> {
    final AcknowledgePurchaseParams params;
    final Purchase purchase;
    final f.x.c.l<? super Boolean, f.r> callback;

    AcknowledgePurchaseAction(AcknowledgePurchaseParams params, Purchase purchase, f.x.c.l<? super Boolean, f.r> callback) {
        super(0);
        this.params = params;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override // f.x.c.a_2
    public f.r a() {
        acknowledgeOnClient();
        return f.r.a;
    }

    /**
     * If the client was ended before this runs, nothing is sent and callback is never called.
     */
    public final void acknowledgeOnClient() {
        BillingClient client = BillingManager.billingClient;
        if (client != null) {
            client.acknowledgePurchase(this.params, new AcknowledgePurchaseResponseListener() {
                @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
                public final void onAcknowledgePurchaseResponse(BillingResult result) {
                    f.x.d.k.d(result, "result");
                    int code = result.getResponseCode();
                    BillingManager.instance.log("acknowledgePurchase result " + AcknowledgePurchaseAction.this.purchase.getOrderId() + ", code: " + code);
                    AcknowledgePurchaseAction.this.callback.a(code == 0);
                }
            });
        }
    }
}
