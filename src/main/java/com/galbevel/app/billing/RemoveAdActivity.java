/*
 * Runs the remove-ads purchase screen: it wires three buttons, then observes three LiveData
 * streams of a shared view model and turns them into a loading dialog and a choice among three
 * panels (ad offer, VIP confirmation, error). onCreate calls initViews before observeViewModel
 * because the first sets the default panels that the observers later overwrite. observeViewModel
 * ends by starting the SKU load and the purchase query, and their results arrive only through
 * those observers. Analytics events mark the screen showing, a purchase starting and each VIP
 * state, and onDestroy ends the billing connection.
 */
package com.galbevel.app.billing;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.core.AppCore;

import com.galbevel.app.core.ui.LoadingDialog;

import java.util.HashMap;

public final class RemoveAdActivity extends AppCompatActivity {
    /**
     * A raw map from boxed view id to the View found for it, created lazily by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Non-null only while a dialog is showing; showLoading uses this as its guard.
     */
    private Dialog loadingDialog;
    /**
     * Read from a static field when the activity is built, so every instance of this screen gets
     * the object that field holds at that moment.
     */
    private final RemoveAdViewModel viewModel = RemoveAdViewModel.instance;

    public RemoveAdActivity() {
        super(com.miretix.shrinker.R.layout.activity_remove_ad);
    }

    private final void hideLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the reference lets the next showLoading create a new dialog instead of
        // returning early.
        this.loadingDialog = null;
    }

    private final void showLoading() {
        // The early return keeps repeated loading states from stacking a second dialog on top of
        // the first.
        if (this.loadingDialog != null) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog(this, true);
        dialog.show();
        this.loadingDialog = dialog;
    }

    /**
     * A null details value disables the remove button and leaves the panels alone. Otherwise the
     * price gets a suffix, so 1.99 becomes "1.99 (Permanent)", and the button is enabled.
     */
    private final void renderSkuDetails(com.android.billingclient.api.SkuDetails details) {
        boolean enabled = false;
        if (details != null) {
            TextView priceView = (TextView)this.findCachedView(ViewIds.textPrice);
            priceView.setText(details.getPrice() + " (Permanent)");
            // When the ad is already removed the panels are left untouched, so the VIP panel set
            // by renderVipState stays visible.
            if (!this.viewModel.isAdRemoved()) {
                View existAdLayout = this.findCachedView(ViewIds.layoutExistAd);
                existAdLayout.setVisibility(View.VISIBLE);
                FrameLayout errorLayout = (FrameLayout) this.findCachedView(ViewIds.layoutError);
                errorLayout.setVisibility(View.GONE);
            }
            enabled = true;
        }

        TextView removeAdButton = (TextView)this.findCachedView(ViewIds.btnRemoveAd);
        removeAdButton.setEnabled(enabled);
    }

    /**
     * Only the true branch hides the offer and error panels; the false branch just hides the VIP
     * panel and leaves the current offer or error state. Each call logs exactly one analytics
     * event.
     */
    private final void renderVipState(boolean isVip) {
        BillingAnalytics analytics;
        String event;
        if (isVip) {
            View vipLayout = this.findCachedView(ViewIds.layoutVip);
            vipLayout.setVisibility(View.VISIBLE);
            View existAdLayout = this.findCachedView(ViewIds.layoutExistAd);
            existAdLayout.setVisibility(View.GONE);
            FrameLayout errorLayout = (FrameLayout)this.findCachedView(ViewIds.layoutError);
            errorLayout.setVisibility(View.GONE);
            analytics = BillingAnalytics.INSTANCE;
            event = "has_bill_show";
        } else {
            View vipLayout = this.findCachedView(ViewIds.layoutVip);
            vipLayout.setVisibility(View.GONE);
            analytics = BillingAnalytics.INSTANCE;
            event = "no_bill_show";
        }
        analytics.logEvent(event);
    }

    /**
     * Sends the message to the debug log under the tag remove-ad only when the app core reports
     * debug enabled; otherwise the message is dropped.
     */
    private final void logEvent(String message) {
        if (AppCore.instance.isDebugEnabled()) {
            Log.d("remove-ad", message);
        }
    }

    private final void observeViewModel() {
        this.viewModel.getPurchaseState().observe(this, new Observer<RemoveAdViewModel.PurchaseState>() {
            @Override
            public final void onChanged(RemoveAdViewModel.PurchaseState purchaseState) {
                // These checks are independent rather than else-if, so a state carrying several
                // flags triggers each action in order: show loading, hide loading, then the error
                // panel.
                if (purchaseState != null && purchaseState.isLoading()) {
                    showLoading();
                }

                if (purchaseState != null && purchaseState.isFinished()) {
                    hideLoading();
                }

                if (purchaseState != null && purchaseState.isFailed()) {
                    showErrorLayout();
                }
            }
        });
        this.viewModel.getSkuDetails().observe(this, new Observer<com.android.billingclient.api.SkuDetails>() {
            @Override
            public final void onChanged(com.android.billingclient.api.SkuDetails details) {
                renderSkuDetails(details);
            }
        });
        this.viewModel.getVipState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isVip) {
                // A null value is skipped, so an unknown VIP state changes nothing on screen.
                if (isVip != null) {
                    renderVipState(isVip.booleanValue());
                }
            }
        });
        this.viewModel.loadSkuDetails();
        this.viewModel.queryPurchases();
    }

    private final void initViews() {
        ((TextView)this.findCachedView(ViewIds.btnRemoveAd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BillingAnalytics.INSTANCE.logEvent("start_purchase");
                viewModel.launchPurchase(RemoveAdActivity.this);
            }
        });
        ((TextView)this.findCachedView(ViewIds.btnVipConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdActivity.this.finish();
            }
        });
        ((TextView)this.findCachedView(ViewIds.btnAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The retry button repeats only the SKU load, not the purchase query.
                viewModel.loadSkuDetails();
            }
        });
        // Sets the default panels before any data arrives: the offer is visible and the error and
        // VIP panels are hidden.
        View existAdLayout = this.findCachedView(ViewIds.layoutExistAd);
        existAdLayout.setVisibility(View.VISIBLE);
        FrameLayout errorLayout = (FrameLayout)this.findCachedView(ViewIds.layoutError);
        errorLayout.setVisibility(View.GONE);
        View vipLayout = this.findCachedView(ViewIds.layoutVip);
        vipLayout.setVisibility(View.GONE);
        BillingAnalytics.INSTANCE.logEvent("remove_ad_show");
    }

    /**
     * Hides both other panels so that only the error view, with its retry button, remains.
     */
    private final void showErrorLayout() {
        View vipLayout = this.findCachedView(ViewIds.layoutVip);
        vipLayout.setVisibility(View.GONE);
        View existAdLayout = this.findCachedView(ViewIds.layoutExistAd);
        existAdLayout.setVisibility(View.GONE);
        FrameLayout errorLayout = (FrameLayout)this.findCachedView(ViewIds.layoutError);
        errorLayout.setVisibility(View.VISIBLE);
    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int id) {
        if(this.viewCache == null)
            this.viewCache = new HashMap<>();
        Object view = this.viewCache.get(id);
        // A stored null also counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return (View)view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before observeViewModel so the default panels are in place before the
        // observers apply model state.
        this.initViews();
        this.observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.logEvent("release connection");
        // This runs on every destroy of this screen, including when Android recreates the
        // activity, so the billing connection ends each time.
        BillingManager.instance.endConnection();
    }
}
