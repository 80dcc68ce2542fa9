package com.galbevel.app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;

import app.core.AppCore;
import f.x.d.k;

public final class RemoveAdViewModel {

    public static final RemoveAdViewModel instance = new RemoveAdViewModel();

    private RemoveAdViewModel() {
    }

    public enum PurchaseState {
        None,
        Running,
        Success,
        Canceled,
        Failure;

        public final boolean isRunning() {
            return this == Running;
        }

        public final boolean isFailure() {
            return this == Failure;
        }

        public final boolean isFinished() {
            return this == Success || this == Canceled || this == Failure;
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final MutableLiveData<Boolean> billingReadyState = new MutableLiveData<>(BillingPrefs.INSTANCE.getHasRemoveAdBilling2());

    private static final MutableLiveData<PurchaseState> queryState = new MutableLiveData<>(PurchaseState.None);

    private static final MutableLiveData<SkuDetails> skuDetailsState = new MutableLiveData<>();

    private static final MutableLiveData<PurchaseState> skuLoadState = new MutableLiveData<>(PurchaseState.None);

    // Accessors used by the billing callback classes.
    public static final String getSkuId(RemoveAdViewModel viewModel) {
        return viewModel.resolveSkuId();
    }

    public static final void logMessage(RemoveAdViewModel viewModel, String message) {
        viewModel.log(message);
    }

    public static final void setRefreshDone(RemoveAdViewModel viewModel, boolean done) {
        refreshDone = done;
    }

    public static final Handler getMainHandler(RemoveAdViewModel viewModel) {
        return mainHandler;
    }

    public static final MutableLiveData getBillingReadyState(RemoveAdViewModel viewModel) {
        return billingReadyState;
    }

    public static final MutableLiveData getSkuLoadStateLiveData(RemoveAdViewModel viewModel) {
        return skuLoadState;
    }

    public static final MutableLiveData getQueryStateLiveData(RemoveAdViewModel viewModel) {
        return queryState;
    }

    public static final MutableLiveData getSkuDetailsStateLiveData(RemoveAdViewModel viewModel) {
        return skuDetailsState;
    }

    public final void purchase(final Activity activity) {
        k.d(activity, "activity");
        final SkuDetails detail = skuDetailsState.a();
        if (detail != null) {
            if (AppCore.instance.isDebugEnabled()) {
                log("debug test, success");
                billingReadyState.a(Boolean.TRUE);
                BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
                return;
            }
            BillingManager.instance.launchBillingFlow(activity, detail, PurchaseSuccessHandler.INSTANCE,
                    new PurchaseResultHandler(activity));
        }
    }

    public final boolean isRemoveAdPurchased() {
        Boolean purchased = billingReadyState.a();
        return purchased != null ? purchased.booleanValue() : BillingPrefs.INSTANCE.getHasRemoveAdBilling2();
    }

    public final LiveData<Boolean> getBillingReady() {
        return billingReadyState;
    }

    public final LiveData<PurchaseState> getSkuLoadState() {
        return skuLoadState;
    }

    public final boolean isAdEnabled() {
        return !isRemoveAdPurchased();
    }

    public final LiveData<SkuDetails> getSkuDetails() {
        return skuDetailsState;
    }

    public final void loadSkuDetails() {

        if (skuLoadState.a() == PurchaseState.Running) {
            log("load sku detail running");
            return;
        }
        skuLoadState.b(PurchaseState.Running);
        log("start load sku detail");
        BillingManager.instance.querySkuDetailsAsync(
                "inapp",
                f.t.h.a(resolveSkuId()),
                SkuListHandler.INSTANCE, SkuDetailFailureHandler.INSTANCE);
    }

    public final void refreshPurchases() {

        if (queryState.a() == PurchaseState.Running) {
            log("refresh isRunning");
            return;
        }
        log("start refresh state: " + BillingPrefs.INSTANCE.getHasRemoveAdBilling2());
        if (refreshDone) {
            log("has refresh done");
            return;
        }
        // query google play server data
        log("query purchases");
        queryState.b(PurchaseState.Running);
        BillingManager.instance.queryPurchasesAsync("inapp", PurchaseQueryHandler.INSTANCE,
                UpdateFailureHandler.INSTANCE);

    }

    /* ------------------------- private functions ---------------------------- */

    // in-app purchase item id
    private final String resolveSkuId() {
        return BillingConfigHolder.INSTANCE.getConfig().getPublicKey();
    }

    private static boolean refreshDone;

    private final void log(String message) {
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("remove-ad", message);
        }
    }
}
