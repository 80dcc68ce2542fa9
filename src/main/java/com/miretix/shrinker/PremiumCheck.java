/*
 * Ad gate check that enables ads exactly when RemoveAdViewModel reports the free version.
 */
package com.miretix.shrinker;

import app.core.ads.GatedAdManager;

import com.galbevel.app.billing.RemoveAdViewModel;

public final class PremiumCheck implements GatedAdManager.AdEnabledCheck {
    PremiumCheck() {
    }

    @Override
    public boolean isEnabled() {
        return RemoveAdViewModel.Companion.isFreeVersion();
    }
}
