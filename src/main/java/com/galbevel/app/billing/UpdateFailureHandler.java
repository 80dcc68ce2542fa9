package com.galbevel.app.billing;

import f.r;
import f.x.d.l;

final class UpdateFailureHandler extends l implements f.x.c.l<Integer, r> {

    public static final UpdateFailureHandler INSTANCE = new UpdateFailureHandler();

    UpdateFailureHandler() {
        super(1);
    }

    @Override
    public r a(Integer num) {
        handleUpdateFailure(num.intValue());
        return r.a;
    }

    public final void handleUpdateFailure(int it) {
        RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "update billing state fail " + it);
        RemoveAdViewModel.getQueryStateLiveData(RemoveAdViewModel.instance).a(RemoveAdViewModel.PurchaseState.Failure);
    }
}
