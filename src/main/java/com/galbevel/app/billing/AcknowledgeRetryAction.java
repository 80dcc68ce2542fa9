package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

/**
 * Completion handler for the first acknowledge attempt. It triggers exactly one
 * reconnect-and-retry on failure.
 */
final class AcknowledgeRetryAction extends f.x.d.l implements f.x.c.l<Boolean, f.r> {
    final Purchase purchase;

    AcknowledgeRetryAction(Purchase purchase) {
        super(1);
        this.purchase = purchase;
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        retryIfFailed(((Boolean) obj).booleanValue());
        return f.r.a;
    }

    public final void retryIfFailed(boolean z) {
        if (!z) {
            final class ReacknowledgeOnConnect extends f.x.d.l implements f.x.c.l<BillingClient, f.r> {
                ReacknowledgeOnConnect() {
                    super(1);
                }

                @Override // f.x.c.l
                public f.r a(Object obj) {
                    onClientReady((BillingClient) obj);
                    return f.r.a;
                }

                public final void onClientReady(BillingClient client) {
                    f.x.d.k.d(client, "it");
                    BillingManager.instance.log("start acknowledgePurchase again");
                    BillingManager.instance.acknowledgePurchase(AcknowledgeRetryAction.this.purchase, AcknowledgeFailureLogger.INSTANCE);
                }
            }
            // Reconnects before retrying, because the failure may have come from a disconnected
            // client.
            BillingManager.instance.connectClient(new ReacknowledgeOnConnect(), AcknowledgeErrorLogger.INSTANCE);
        }
    }
}
