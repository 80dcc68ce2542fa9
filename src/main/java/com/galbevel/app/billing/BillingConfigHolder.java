/*
 * Process-wide holder for the billing configuration: the remove-ad SKU id and the public key used
 * for purchase signature checks. setConfig must run before any getConfig call, because reading
 * while unset throws. Each set also notifies RemoveAdViewModel after storing the new value.
 */
package com.galbevel.app.billing;

/**
 * 计费配置.
 */
public final class BillingConfigHolder {
    private static BillingConfig config;
    public static final BillingConfigHolder INSTANCE = new BillingConfigHolder();

    private BillingConfigHolder() {
    }

    public final BillingConfig getConfig() {
        BillingConfig billingConfig = config;
        if (billingConfig != null) {
            return billingConfig;
        }
        // An unset config throws an UninitializedPropertyAccessException that names _config, so
        // callers never receive null.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("_config");
        throw null;
    }

    public final void setConfig(BillingConfig billingConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingConfig, "config");
        config = billingConfig;
        // The view model is notified only after the field is stored, so a read from inside
        // onConfigChanged already sees the new config.
        RemoveAdViewModel.instance.onConfigChanged();
    }

    public static final class BillingConfig {
        private final String skuRemoveAd;
        private final String publicKey;

        public BillingConfig(String skuRemoveAd, String publicKey) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skuRemoveAd, "skuRemoveAd");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicKey, "publicKey");
            this.skuRemoveAd = skuRemoveAd;
            this.publicKey = publicKey;
        }

        public final String getPublicKey() {
            return this.publicKey;
        }

        public final String getSkuRemoveAd() {
            return this.skuRemoveAd;
        }
    }
}
