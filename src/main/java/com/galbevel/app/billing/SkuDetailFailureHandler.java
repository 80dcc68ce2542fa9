/*
 * Failure callback for the sku details query started by loadSkuDetails. It logs the error code and
 * posts Failure to the sku load state, which releases that method's Running guard so it can be
 * called again. Any previously loaded sku details stay in place.
 */
package com.galbevel.app.billing;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class SkuDetailFailureHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {

    public static final SkuDetailFailureHandler INSTANCE = new SkuDetailFailureHandler();

    SkuDetailFailureHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Integer num) {
        // A null Integer would throw during unboxing here.
        handleSkuDetailsFailure(num.intValue());
        return Unit.INSTANCE;
    }

    public final void handleSkuDetailsFailure(int it) {
        RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "load sku detail fail " + it);
        RemoveAdViewModel.getSkuLoadStateLiveData(RemoveAdViewModel.instance).postValue(RemoveAdViewModel.PurchaseState.Failure);
    }
}
