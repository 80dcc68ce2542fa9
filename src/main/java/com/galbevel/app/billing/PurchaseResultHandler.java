/*
 * Logs an analytics event for each integer result of the purchase flow that
 * RemoveAdViewModel.launchPurchase starts, and shows a toast for the pending and failure outcomes.
 * Toasts are posted to the view model's main-thread Handler, so this can be invoked from any
 * thread. The Activity held here is the one the flow was launched from and serves as the toast
 * context.
 */
package com.galbevel.app.billing;

import android.app.Activity;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class PurchaseResultHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {
    final Activity activity;

    PurchaseResultHandler(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer code) {
        // A null Integer would throw during unboxing here.
        handlePurchaseResult(code.intValue());
        return Unit.INSTANCE;
    }

    public final void handlePurchaseResult(int code) {
        // Code 1378 takes the pending branch (event plus toast) and code 1 the cancel branch
        // (event only, no toast). Every other value, 0 included, takes the failure branch.
        if (code == 1378) {
            BillingAnalytics.INSTANCE.logEvent("purchase_pending");
            // Need to complete
            RemoveAdViewModel.getMainHandler(RemoveAdViewModel.instance)
                    .post(new Runnable() {
                        @Override
                        public final void run() {

                            // Duration 0 is Toast.LENGTH_SHORT; the message text is fixed here
                            // rather than taken from resources.
                            Toast.makeText(activity, "Pending purchase, need to complete", 0).show();
                        }
                    });
        } else if (code == 1) {
            BillingAnalytics.INSTANCE.logEvent("purchase_cancel");
        } else {
            BillingAnalytics.INSTANCE.logEvent("purchase_fail");
            RemoveAdViewModel.getMainHandler(RemoveAdViewModel.instance)
                    .post(new Runnable() {
                        @Override
                        public final void run() {
                            // The failure message comes from a string resource, again with short
                            // duration.
                            Toast.makeText(activity, com.miretix.shrinker.R.string.toast_purchase_fail, 0).show();
                        }
                    });
        }
    }
}
