/*
 * Result handler for the first acknowledgement attempt made by ensureAcknowledgePurchase. On false
 * it reconnects the billing client and acknowledges the same purchase once more. The second
 * attempt uses AcknowledgeFailureLogger as its handler, so a second failure is only reported, not
 * retried.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

final class AcknowledgeRetryAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    final Purchase purchase;

    AcknowledgeRetryAction(Purchase purchase) {
        super(1);
        this.purchase = purchase;
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(Boolean obj) {
        retryIfFailed(((Boolean) obj).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void retryIfFailed(boolean z) {
        // A true result needs no further work.
        if (!z) {
            final class ReacknowledgeOnConnect extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<BillingClient, kotlin.Unit> {
                ReacknowledgeOnConnect() {
                    super(1);
                }

                @Override // f.x.c.l
                public kotlin.Unit invoke(BillingClient obj) {
                    onClientReady((BillingClient) obj);
                    return kotlin.Unit.INSTANCE;
                }

                public final void onClientReady(BillingClient client) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "it");
                    BillingManager.instance.log("start acknowledgePurchase again");
                    BillingManager.instance.acknowledgePurchase(AcknowledgeRetryAction.this.purchase, AcknowledgeFailureLogger.INSTANCE);
                }
            }
            // connectClient runs ReacknowledgeOnConnect at once if the client is ready, otherwise
            // after setup succeeds; a setup failure code goes to AcknowledgeErrorLogger.
            BillingManager.instance.connectClient(new ReacknowledgeOnConnect(), AcknowledgeErrorLogger.INSTANCE);
        }
    }
}
