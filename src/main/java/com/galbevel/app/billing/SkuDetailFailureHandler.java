package com.galbevel.app.billing;

import f.r;
import f.x.d.l;

final class SkuDetailFailureHandler extends l implements f.x.c.l<Integer, r> {

    public static final SkuDetailFailureHandler INSTANCE = new SkuDetailFailureHandler();

    SkuDetailFailureHandler() {
        super(1);
    }

    @Override
    public r a(Integer num) {
        handleSkuDetailsFailure(num.intValue());
        return r.a;
    }

    public final void handleSkuDetailsFailure(int it) {
        RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "load sku detail fail " + it);
        RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance).a(RemoveAdViewModel.PurchaseState.Failure);
    }
}
