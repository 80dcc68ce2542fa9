/*
 * Copies the remove-ads screen's generated view ids into package-private constants, so billing
 * code in this package reaches them through one class; each value is the R.id int itself.
 */
package com.galbevel.app.billing;

import com.miretix.shrinker.R;

/**
 * View ids of the remove-ads screen (layout activity_remove_ad).
 */
final class ViewIds {
    static final int btnAgain = R.id.btnAgain;
    static final int btnRemoveAd = R.id.btnRemoveAd;
    static final int btnVipConfirm = R.id.btnVipConfirm;
    static final int layoutError = R.id.layoutError;
    static final int layoutExistAd = R.id.layoutExistAd;
    static final int layoutVip = R.id.layoutVip;
    static final int textPrice = R.id.textPrice;

    private ViewIds() {
    }
}
