package com.galbevel.app.billing;

import app.resource.id.ResourceIds;

/**
 * View ids of the remove-ads screen (activity_remove_ad); the numbers are the app's, held in
 * ResourceIds.
 */
final class ViewIds {
    static final int btnAgain = ResourceIds.btnAgain;
    static final int btnRemoveAd = ResourceIds.btnRemoveAd;
    static final int btnVipConfirm = ResourceIds.btnVipConfirm;
    static final int layoutError = ResourceIds.layoutError;
    static final int layoutExistAd = ResourceIds.layoutExistAd;
    static final int layoutVip = ResourceIds.layoutVip;
    static final int textPrice = ResourceIds.textPrice;

    private ViewIds() {
    }
}
