/*
 * Failure callback for the purchase query started by queryPurchases. It logs the error code and
 * posts Failure to the query state. Ownership flags and BillingPrefs keep their last values.
 * refreshDone stays unset, so the next queryPurchases call queries again once Failure has been
 * applied.
 */
package com.galbevel.app.billing;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class UpdateFailureHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {

    public static final UpdateFailureHandler INSTANCE = new UpdateFailureHandler();

    UpdateFailureHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Integer num) {
        // A null Integer would throw during unboxing here.
        handleUpdateFailure(num.intValue());
        return Unit.INSTANCE;
    }

    public final void handleUpdateFailure(int it) {
        RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "update billing state fail " + it);
        RemoveAdViewModel.getQueryStateLiveData(RemoveAdViewModel.instance).postValue(RemoveAdViewModel.PurchaseState.Failure);
    }
}
