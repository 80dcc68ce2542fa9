/*
 * Drives the remove-ad purchase screen, switching among three panels (the offer with price and buy
 * button, the VIP confirmation and the error panel) in response to LiveData from the shared
 * RemoveAdModel instance. initView wires the buttons and sets the starting panels. initData
 * subscribes to the model's SKU load status, SKU details and VIP flag, then asks the model to load
 * the SKU and refresh purchases. Views are looked up through a lazily built cache, and the billing
 * connection is released when the activity is destroyed.
 */
package com.miretix.shrinker.billing;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.miretix.android.tools.Status;
import com.miretix.app.ui.BaseActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;
import com.miretix.shrinker.utils.FileUtils;
import com.miretix.shrinker.utils.BillingHelper;

import java.util.HashMap;

public final class RemoveAdActivity extends BaseActivity {

    /**
     * One process-wide model rather than one per activity, so its values and guards outlive this
     * screen, while the observers added here end with this activity's lifecycle.
     */
    private final RemoveAdModel model = RemoveAdModel.Companion.getInstance();

    /**
     * Maps a view id to its looked-up View and is created on first use by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * 绑定视图事件
     */
    @Override
    protected void initView() {
        FileUtils.INSTANCE.setRemoveAdVisited(true);
        ((TextView) findCachedViewById(ViewIds.Id.btnRemoveAd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The model's purchase returns at once when no SKU details have been loaded, so a
                // tap before loading does nothing.
                RemoveAdActivity.this.model.purchase(RemoveAdActivity.this);
            }
        });
        ((TextView) findCachedViewById(ViewIds.Id.btnVipConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdActivity.this.finish();
            }
        });
        ((TextView) findCachedViewById(ViewIds.Id.btnAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Retry from the error panel reloads only the SKU; a later success restores the
                // offer panel through updatePrice.
                RemoveAdActivity.this.model.loadSkuDetails();
            }
        });
        TextView textLimitAdExist = (TextView) findCachedViewById(ViewIds.Id.textLimitAdExist);
        // The offer and VIP panels show the same text, formatted from the same stored limit.
        textLimitAdExist.setText(getString(R.string.remove_ad_limit_remove, FileUtils.INSTANCE.getRemoveAdLimit()));
        TextView textLimitVip = (TextView) findCachedViewById(ViewIds.Id.textLimitVip);
        textLimitVip.setText(getString(R.string.remove_ad_limit_remove, FileUtils.INSTANCE.getRemoveAdLimit()));
        // Starting layout is the offer panel alone; the observers in initData change it once the
        // model reports.
        View layoutExistAd = findCachedViewById(ViewIds.Id.layoutExistAd);
        layoutExistAd.setVisibility(View.VISIBLE);
        FrameLayout layoutError = (FrameLayout) findCachedViewById(ViewIds.Id.layoutError);
        layoutError.setVisibility(View.GONE);
        View layoutVip = findCachedViewById(ViewIds.Id.layoutVip);
        layoutVip.setVisibility(View.GONE);
    }

    /**
     * 绑定数据、开始操作逻辑
     */
    @Override
    protected void initData() {
        LiveData<Status> skuStateLive = model.getSkuStateLive();
        LifecycleOwner owner = this;
        skuStateLive.observe(
                owner,
                new Observer<Status>() {
                    @Override
                    public final void onChanged(Status state) {
                        // The three checks are independent; a null status changes nothing, and a
                        // failure shows the error panel without hiding the loading indicator here.
                        if (state != null && state.isRunning()) {
                            RemoveAdActivity.this.showLoading();
                        }
                        if (state != null && state.isSuccess()) {
                            RemoveAdActivity.this.hideLoading();
                        }
                        if (state != null && state.isFailure()) {
                            RemoveAdActivity.this.showError();
                        }
                    }
                }
        );
        model.getSkuDetailsLive().observe(owner, new Observer<SkuDetails>() {
            @Override
            public final void onChanged(SkuDetails sku) {
                RemoveAdActivity.this.updatePrice(sku);
            }
        });
        model.getVipLive().observe(owner, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isVip) {
                // A null value, held until the model's first posted value arrives, leaves the
                // panels unchanged.
                if (isVip != null) {
                    RemoveAdActivity activity = RemoveAdActivity.this;
                    activity.showVipLayout(isVip.booleanValue());
                }
            }
        });
        // Both calls are guarded inside the model, so reopening the screen during a running load
        // starts no second one, and after one successful refresh purchases are not queried again.
        model.loadSkuDetails();
        model.refreshPurchases();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logEvent("release connection");
        BillingHelper.INSTANCE.releaseConnection();
    }

    /**
     * 更新价格信息
     */
    private final void updatePrice(SkuDetails sku) {
        // A null SKU disables the buy button; a later non-null SKU enables it again.
        if (sku == null) {
            TextView btnRemoveAd = (TextView) findCachedViewById(ViewIds.Id.btnRemoveAd);
            btnRemoveAd.setEnabled(false);
        } else {
            TextView textPrice = (TextView) findCachedViewById(ViewIds.Id.textPrice);
            textPrice.setText(sku.getPrice());
            // For a user who still sees ads, the offer panel is restored and the error panel
            // hidden, which undoes showError after a successful retry; for a VIP the panels set by
            // showVipLayout stay as they are.
            if (RemoveAdModel.Companion.shouldShowAds()) {
                View layoutExistAd = findCachedViewById(ViewIds.Id.layoutExistAd);
                layoutExistAd.setVisibility(View.VISIBLE);
                FrameLayout layoutError = (FrameLayout) findCachedViewById(ViewIds.Id.layoutError);
                layoutError.setVisibility(View.GONE);
            }
            TextView btnRemoveAd2 = (TextView) findCachedViewById(ViewIds.Id.btnRemoveAd);
            btnRemoveAd2.setEnabled(true);
        }
    }

    /**
     * 显示VIP移除广告的界面
     */
    private final void showVipLayout(boolean vip) {
        if (vip) {
            View layoutVip = findCachedViewById(ViewIds.Id.layoutVip);
            layoutVip.setVisibility(View.VISIBLE);
            View layoutExistAd = findCachedViewById(ViewIds.Id.layoutExistAd);
            layoutExistAd.setVisibility(View.GONE);
            FrameLayout layoutError = (FrameLayout) findCachedViewById(ViewIds.Id.layoutError);
            layoutError.setVisibility(View.GONE);
        } else {
            // Turning VIP off hides only the VIP panel; the other observers decide between the
            // offer and error panels.
            View layoutVip2 = findCachedViewById(ViewIds.Id.layoutVip);
            layoutVip2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误界面
     */
    private final void showError() {
        // The error panel replaces both other panels, the VIP panel included, whenever a SKU load
        // fails.
        View layoutVip = findCachedViewById(ViewIds.Id.layoutVip);
        layoutVip.setVisibility(View.GONE);
        View layoutExistAd = findCachedViewById(ViewIds.Id.layoutExistAd);
        layoutExistAd.setVisibility(View.GONE);
        FrameLayout layoutError = (FrameLayout) findCachedViewById(ViewIds.Id.layoutError);
        layoutError.setVisibility(View.VISIBLE);
    }

    public RemoveAdActivity() {
        super(R.layout.activity_remove_ad);
    }

    @Override
    public View findCachedViewById(int resId) {
        // Entries are keyed by the boxed id; a missing view is stored as null, so the next call
        // looks it up with findViewById again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }
}
