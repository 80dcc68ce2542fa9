package com.galbevel.app.billing;

import android.app.Activity;
import android.widget.Toast;

import f.r;
import f.x.d.l;

final class PurchaseResultHandler extends l implements f.x.c.l<Integer, r> {
    final Activity activity;

    PurchaseResultHandler(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public r a(Integer code) {
        handlePurchaseResult(code.intValue());
        return r.a;
    }

    public final void handlePurchaseResult(int code) {
        if (code == 1378) {
            BillingAnalytics.INSTANCE.logEvent("purchase_pending");
            // Need to complete
            RemoveAdViewModel.getMainHandler(RemoveAdViewModel.instance)
                    .post(new Runnable() {
                        @Override
                        public final void run() {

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
                            Toast.makeText(activity, StringIds.toast_purchase_fail, 0).show();
                        }
                    });
        }
    }
}
