/*
 * Process-wide singleton that holds the remove-ad purchase state as static LiveData: the
 * billing-ready flag, purchase query state, sku details and sku load state. It also holds a
 * main-thread Handler. loadSkuDetails and queryPurchases start asynchronous BillingManager calls
 * with callback singletons, which write their results back through the static accessors.
 * launchPurchase only acts once sku details have been loaded. isAdRemoved combines the ready
 * LiveData with the flag persisted in BillingPrefs.
 */
package com.galbevel.app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;

import app.core.AppCore;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdViewModel {

    /**
     * The only instance; the private constructor prevents others, and callbacks pass this one to
     * the static accessors.
     */
    public static final RemoveAdViewModel instance = new RemoveAdViewModel();

    private RemoveAdViewModel() {
    }

    /**
     * None is the initial value, Running marks a request in flight, and Success, Canceled and
     * Failure are end states.
     */
    public enum PurchaseState {
        None,
        Running,
        Success,
        Canceled,
        Failure;

        public final boolean isLoading() {
            return this == Running;
        }

        public final boolean isFailed() {
            return this == Failure;
        }

        /**
         * None and Running both count as not finished.
         */
        public final boolean isFinished() {
            return this == Success || this == Canceled || this == Failure;
        }
    }

    /**
     * Bound to the main looper, so toasts and connection release posted from billing callbacks run
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Seeded from the persisted flag, so observers see the last known ownership before any query
     * completes.
     */
    private static final MutableLiveData<Boolean> billingReadyState = new MutableLiveData<>(BillingPrefs.INSTANCE.getHasRemoveAdBilling2());

    private static final MutableLiveData<PurchaseState> queryState = new MutableLiveData<>(PurchaseState.None);

    private static final MutableLiveData<SkuDetails> skuDetailsState = new MutableLiveData<>();

    private static final MutableLiveData<PurchaseState> skuLoadState = new MutableLiveData<>(PurchaseState.None);

    // Accessors used by the billing callback classes.
    public static final String getSkuId(RemoveAdViewModel viewModel) {
        // The viewModel argument is used here and in logMessage; every other accessor ignores it
        // and returns static state.
        return viewModel.resolveSkuId();
    }

    public static final void logMessage(RemoveAdViewModel viewModel, String message) {
        viewModel.log(message);
    }

    public static final void setRefreshDone(RemoveAdViewModel viewModel, boolean done) {
        // Written by PurchaseQueryHandler after a successful query, and read by queryPurchases.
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

    public final void launchPurchase(final Activity activity) {
        // A null activity throws here.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // These details are set by SkuListHandler; until loadSkuDetails has succeeded the value is
        // null and the call does nothing at all.
        final SkuDetails detail = skuDetailsState.getValue();
        if (detail != null) {
            // In debug builds, ownership is granted directly and no billing flow is launched.
            if (AppCore.instance.isDebugEnabled()) {
                log("debug test, success");
                billingReadyState.postValue(Boolean.TRUE);
                BillingPrefs.INSTANCE.setHasRemoveAdBilling(true);
                return;
            }
            // A reported purchase goes to PurchaseSuccessHandler; other result codes go to a new
            // PurchaseResultHandler that holds this activity for its toasts.
            BillingManager.instance.launchBillingFlow(activity, detail, PurchaseSuccessHandler.INSTANCE,
                    new PurchaseResultHandler(activity));
        }
    }

    public final boolean isAdRemoved() {
        // Values posted from callbacks land asynchronously, so a read right after postValue can
        // still return the previous value.
        Boolean purchased = billingReadyState.getValue();
        // The LiveData has an initial value, so the persisted flag is consulted here only when
        // that value is null.
        return purchased != null ? purchased.booleanValue() : BillingPrefs.INSTANCE.getHasRemoveAdBilling2();
    }

    public final LiveData<Boolean> getVipState() {
        return billingReadyState;
    }

    public final LiveData<PurchaseState> getPurchaseState() {
        // Despite its name, this returns the sku load state, not the purchase query state.
        return skuLoadState;
    }

    public final boolean isAdEnabled() {
        return !isAdRemoved();
    }

    /**
     * Free users are limited (e.g. in how many photos they pick at once) until ads are removed.
     */
    public final boolean isLimited() {
        // Same result as isAdEnabled; both simply invert isAdRemoved.
        return !isAdRemoved();
    }

    /**
     * Called when a new billing config is set: purchases are queried again for its sku.
     */
    public final void onConfigChanged() {
        log("billing config changed");
        // Only clears the flag; the next queryPurchases call performs the actual query.
        refreshDone = false;
    }

    public static final Companion Companion = new Companion();

    /**
     * Static-style access for callers that read the view model as a companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public final boolean isFreeVersion() {
            // Reads the singleton, so it agrees with isAdRemoved.
            return !instance.isAdRemoved();
        }
    }

    public final LiveData<SkuDetails> getSkuDetails() {
        return skuDetailsState;
    }

    public final void loadSkuDetails() {

        // The check and the setValue below run synchronously, so concurrent calls cannot both
        // start a request; setValue requires the main thread. Running stays set until a callback's
        // posted Success or Failure is applied.
        if (skuLoadState.getValue() == PurchaseState.Running) {
            log("load sku detail running");
            return;
        }
        // Marked before the async call, so a second call made before the result arrives returns at
        // the guard.
        skuLoadState.setValue(PurchaseState.Running);
        log("start load sku detail");
        BillingManager.instance.querySkuDetailsAsync(
                "inapp",
                kotlin.collections.CollectionsKt.listOf(resolveSkuId()),
                SkuListHandler.INSTANCE, SkuDetailFailureHandler.INSTANCE);
    }

    public final void queryPurchases() {

        // Same duplicate guard as loadSkuDetails, applied to the query state.
        if (queryState.getValue() == PurchaseState.Running) {
            log("refresh isRunning");
            return;
        }
        log("start refresh state: " + BillingPrefs.INSTANCE.getHasRemoveAdBilling2());
        // Once a query has succeeded, further calls stop here until onConfigChanged. A failed
        // query never sets the flag, so it is retried on the next call.
        if (refreshDone) {
            log("has refresh done");
            return;
        }
        // query google play server data
        log("query purchases");
        // Set on the main thread before the async call; PurchaseQueryHandler or
        // UpdateFailureHandler later posts the end state.
        queryState.setValue(PurchaseState.Running);
        BillingManager.instance.queryPurchasesAsync("inapp", PurchaseQueryHandler.INSTANCE,
                UpdateFailureHandler.INSTANCE);

    }

    /* ------------------------- private functions ---------------------------- */

    // in-app purchase item id
    private final String resolveSkuId() {
        // Read fresh each time, so once the config changes, queries and sku matching use the new
        // sku.
        return BillingConfigHolder.INSTANCE.getConfig().getSkuRemoveAd();
    }

    /**
     * Static like the LiveData state; set only through setRefreshDone and cleared by
     * onConfigChanged.
     */
    private static boolean refreshDone;

    private final void log(String message) {
        // Logs only in debug builds, under the tag remove-ad.
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("remove-ad", message);
        }
    }
}
