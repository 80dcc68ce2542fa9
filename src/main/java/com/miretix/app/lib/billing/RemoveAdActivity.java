/*
 * Screen for buying ad removal, driven by the BillingViewModel from
 * BillingViewModel.Companion.getInstance(). Three panels share the screen: layoutExistAd,
 * layoutVip and layoutError. Each observer callback toggles their visibility: load state shows
 * loading or the error panel, product details set the price and enable the buy button, and the VIP
 * flag shows the VIP panel. setupViews wires the buttons and sets the starting panels,
 * observeViewModel subscribes and then starts loading, and onDestroy releases the billing tracker.
 */
package com.miretix.app.lib.billing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import lib.core.data.state.LoadState;
import lib.core.res.ViewIds;

import com.android.billingclient.api.h;
import com.miretix.app.base.BaseActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.config.AppConfig;

import java.util.HashMap;

public final class RemoveAdActivity extends BaseActivity {
    /**
     * Raw map from view id to view, filled on the first lookup of each id. A missing id is stored
     * as null and looked up again next time.
     */
    private HashMap viewCache;
    private final BillingViewModel viewModel = BillingViewModel.Companion.getInstance();

    /**
     * Hides both content panels so only the error panel remains.
     */
    private final void showErrorState() {
        View findCachedView = findCachedView(ViewIds.layoutVip);
        findCachedView.setVisibility(8);

        View findCachedView2 = findCachedView(ViewIds.layoutExistAd);
        findCachedView2.setVisibility(8);
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.layoutError);
        frameLayout.setVisibility(0);
    }

    private final void updatePrice(h details) {
        TextView button;
        boolean z;
        // A null value disables the buy button and leaves the text and panels as they were. A
        // non-null value writes the text from a() into the price view and enables the button.
        if (details != null) {
            TextView textView = (TextView) findCachedView(ViewIds.textPrice);
            textView.setText(details.a());
            // When hasAds() is true, the normal panel returns and the error panel is hidden,
            // undoing showErrorState.
            if (BillingViewModel.Companion.hasAds()) {
                View findCachedView = findCachedView(ViewIds.layoutExistAd);
                findCachedView.setVisibility(0);

                FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.layoutError);
                frameLayout.setVisibility(8);
            }
            button = (TextView) findCachedView(ViewIds.btnRemoveAd);
            z = true;
        } else {
            button = (TextView) findCachedView(ViewIds.btnRemoveAd);
            z = false;
        }
        button.setEnabled(z);
    }

    private final void updateVipState(boolean z) {
        // True shows the VIP panel alone. False only hides it and leaves the other panels as they
        // are.
        if (z) {
            View findCachedView = findCachedView(ViewIds.layoutVip);
            findCachedView.setVisibility(0);

            View findCachedView2 = findCachedView(ViewIds.layoutExistAd);
            findCachedView2.setVisibility(8);

            FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.layoutError);
            frameLayout.setVisibility(8);
            return;
        }
        View findCachedView3 = findCachedView(ViewIds.layoutVip);
        findCachedView3.setVisibility(8);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public RemoveAdActivity() {
        // The layout id goes to BaseActivity's constructor rather than to a setContentView call
        // here.
        super(R.layout.activity_remove_ad);
    }

    @Override // com.miretix.app.base.BaseActivity
    protected void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so callbacks stop once it is destroyed.
        // A null state is ignored.
        this.viewModel.getState().observe(this, new Observer<LoadState>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(LoadState state) {
                // The three checks are independent, so a state for which several are true would
                // run each matching action in turn.
                if (state != null && state.isLoading()) {
                    RemoveAdActivity.this.showLoading();
                }
                if (state != null && state.isSuccess()) {
                    RemoveAdActivity.this.hideLoading();
                }
                if (state != null && state.isFailed()) {
                    RemoveAdActivity.this.showErrorState();
                }
            }
        });
        this.viewModel.getProductDetails().observe(this, new Observer<h>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(h details) {
                RemoveAdActivity.this.updatePrice(details);
            }
        });
        this.viewModel.getVipState().observe(this, new Observer<Boolean>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Boolean isVip) {
                // A null VIP value leaves the panels unchanged.
                if (isVip != null) {
                    RemoveAdActivity.this.updateVipState(isVip.booleanValue());
                }
            }
        });
        // Loading starts only after all three observers are in place.
        this.viewModel.loadProductDetails();
        this.viewModel.checkPurchases();
    }

    @Override // com.miretix.app.base.BaseActivity
    protected void setupViews() {
        // The flag is set on each setup, before any purchase is attempted.
        AppConfig.INSTANCE.setRemoveAdOpened(true);
        ((TextView) findCachedView(ViewIds.btnRemoveAd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdActivity.this.viewModel.purchase(RemoveAdActivity.this);
            }
        });
        ((TextView) findCachedView(ViewIds.btnVipConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdActivity.this.finish();
            }
        });
        ((TextView) findCachedView(ViewIds.btnAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdActivity.this.viewModel.loadProductDetails();
            }
        });
        // Both limit texts use the same string and the same value, so they always match.
        TextView textView = (TextView) findCachedView(ViewIds.textLimitAdExist);
        textView.setText(getString(R.string.remove_ad_limit_remove, new Object[]{Integer.valueOf(AppConfig.INSTANCE.getRemoveAdLimit())}));
        TextView textView2 = (TextView) findCachedView(ViewIds.textLimitVip);
        textView2.setText(getString(R.string.remove_ad_limit_remove, new Object[]{Integer.valueOf(AppConfig.INSTANCE.getRemoveAdLimit())}));
        // Starting panels: the normal panel is shown, and the error and VIP panels are hidden
        // until observers change them.
        View findCachedView = findCachedView(ViewIds.layoutExistAd);
        findCachedView.setVisibility(0);
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.layoutError);
        frameLayout.setVisibility(8);

        View findCachedView2 = findCachedView(ViewIds.layoutVip);
        findCachedView2.setVisibility(8);
    }

    @Override
    protected void onDestroy() {
        // The tracker is released after the base teardown, once per destroyed activity.
        super.onDestroy();
        log("release connection");
        BillingTracker.INSTANCE.release();
    }
}
