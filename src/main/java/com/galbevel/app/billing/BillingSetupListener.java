/*
 * Listener for one BillingClient connection attempt, created by BillingManager.startConnection. It
 * turns the setup result into one of two callbacks: the pending action receives the shared client
 * on success, and the error handler receives the response code otherwise.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    final kotlin.jvm.functions.Function1 onSuccess;
    final kotlin.jvm.functions.Function1 onFailure;

    BillingSetupListener(kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingServiceDisconnected() {
        // A disconnect is only logged; nothing here reconnects or informs the pending callbacks.
        BillingManager.instance.log("onBillingServiceDisconnected");
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingSetupFinished(BillingResult result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        int code = result.getResponseCode();
        BillingManager.instance.log("onBillingSetupFinished " + code);
        if (code == 0) {
            BillingClient client = BillingManager.billingClient;
            // If endConnection cleared the client before setup finished, neither callback runs.
            if (client == null) {
                return;
            }
            this.onSuccess.invoke(client);
            return;
        }
        this.onFailure.invoke(Integer.valueOf(code));
    }
}
