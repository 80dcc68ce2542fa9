/*
 * Holds the remove-ad purchase state in one shared instance and drives BillingHelper through a
 * fixed sequence: load the details of the single remove_ad SKU, query existing in-app purchases,
 * launch a purchase with the loaded details, and record the outcome. Billing results arrive
 * through callbacks and are published with postValue into LiveData fields that the activity
 * observes. The VIP flag is also stored through FileUtils so it lasts across restarts. The load
 * and refresh methods call setValue first, so they must run on the main thread, and each is
 * guarded so that a call made while its work runs does nothing.
 */
package com.miretix.shrinker.billing;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.miretix.android.log.Logger;
import com.miretix.android.thread.AppThreads;
import com.miretix.android.tools.Status;
import com.miretix.shrinker.R;
import com.miretix.shrinker.utils.BillingHelper;
import com.miretix.shrinker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 移除广告的购买步骤：
 *   1. 加载SkuDetail
 *   2. 查询购买信息
 *   3. 用SkuDetail购买
 *   4. 显示购买成功的提示
 */
public final class RemoveAdModel extends ViewModel implements Logger {

    // 移除广告的Sku
    private static final String remove_ad = "remove_ad_one_dollar_once";

    /**
     * Created when the class loads; every caller gets this same object from Companion.getInstance,
     * so the guards below apply across the whole process.
     */
    private static final RemoveAdModel instance = new RemoveAdModel();

    /**
     * 是否刷新过购买信息
     */
    private boolean refreshDone;

    /**
     * 是否是会员，能移除广告
     */
    private final MutableLiveData<Boolean> vipState;

    /**
     * 查询的状态
     */
    private final MutableLiveData<Status> queryState;

    /**
     * 移除广告的Sku详细信息
     */
    private final MutableLiveData<SkuDetails> skuDetails;

    /**
     * 加载Sku的状态
     */
    private final MutableLiveData<Status> skuState;

    /**
     * Static helpers that read the shared instance.
     */
    public static final Companion Companion = new Companion();

    @Override
    public String getLogTag() {
        return "remove-ad";
    }

    public RemoveAdModel() {
        MutableLiveData<Boolean> state = new MutableLiveData<>();
        this.vipState = state;
        this.queryState = new MutableLiveData<>();
        this.skuDetails = new MutableLiveData<>();
        this.skuState = new MutableLiveData<>();
        // postValue delivers later on the main thread, so right after construction the VIP
        // LiveData still returns null; Companion.isAdRemoved covers that window with the stored
        // flag.
        state.postValue(FileUtils.INSTANCE.isAdRemoved());
    }

    /**
     * 是否是VIP的状态
     */
    public final LiveData<Boolean> getVipLive() {
        return this.vipState;
    }

    /**
     * 加载Sku的状态
     */
    public final LiveData<Status> getSkuStateLive() {
        return this.skuState;
    }

    /**
     * 移除广告的Sku信息
     */
    public final LiveData<SkuDetails> getSkuDetailsLive() {
        return this.skuDetails;
    }

    public final void refreshPurchases() {
        // queryState serves only as this in-flight guard and is not exposed; a failed query leaves
        // refreshDone false so a later call tries again, while a success blocks all further
        // refreshes.
        if (this.queryState.getValue() == Status.Running) {
            logMessage("refresh isRunning");
            return;
        }
        if (refreshDone) {
            logMessage("has refresh done");
            return;
        }
        // setValue makes Running visible at once, so a second call in the same main-thread turn is
        // rejected.
        this.queryState.setValue(Status.Running);
        StringBuilder sb = new StringBuilder();
        sb.append("start refresh state: ");
        sb.append(Boolean.valueOf(FileUtils.INSTANCE.isAdRemoved()));
        logEvent(sb.toString());
        if (this.refreshDone) {
            return;
        }
        logEvent("query purchases");
        BillingHelper.INSTANCE.queryPurchases(
                "inapp",
                // 查询购买信息成功
                new Function1<List<? extends Purchase>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends Purchase> it) {
                        // Any purchase carrying the remove_ad SKU counts, whatever its state; an
                        // empty match list posts false and overwrites the stored flag with false.
                        List<Purchase> matches = new ArrayList<>();
                        for (Purchase purchase : it) {
                            if (Intrinsics.areEqual(purchase.getSku(), remove_ad)) {
                                matches.add(purchase);
                            }
                        }
                        if (matches.isEmpty()) {
                            RemoveAdModel.this.logEvent("no billing remove_ad_one_dollar_once");
                            RemoveAdModel.this.vipState.postValue(false);
                            FileUtils.INSTANCE.setAdRemoved(false);
                        } else {
                            RemoveAdModel.this.logEvent("has billing remove ad!");
                            RemoveAdModel.this.vipState.postValue(true);
                            FileUtils.INSTANCE.setAdRemoved(true);
                        }
                        // Set before Success is posted, so once a refresh has succeeded, later
                        // calls stop at the refreshDone check even while queryState still reads
                        // Running.
                        RemoveAdModel.this.refreshDone = true;
                        // The billing connection is released on the main thread after the VIP
                        // result has been posted.
                        AppThreads.mainThread.run(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                RemoveAdModel removeAdModel = RemoveAdModel.this;
                                removeAdModel.logEvent("release connection");
                                BillingHelper.INSTANCE.releaseConnection();
                                return Unit.INSTANCE;
                            }
                        });
                        RemoveAdModel.this.queryState.postValue(Status.Success);
                        return Unit.INSTANCE;
                    }
                },
                // 查询购买信息失败
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer obj) {
                        // Unboxes the response code for the int overload; posting Failure clears
                        // the Running guard so refreshPurchases can run again.
                        invoke(obj.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(int response) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("update billing state fail ");
                        stringBuilder.append(response);
                        logEvent(stringBuilder.toString());
                        RemoveAdModel.this.queryState.postValue(Status.Failure);
                    }
                }

        );
    }

    /**
     * 加载移除广告的Sku详细信息
     */
    public final void loadSkuDetails() {
        // There is no done flag here, so every call after a success or failure queries again,
        // which is what the activity's retry button depends on.
        if (this.skuState.getValue() == Status.Running) {
            logMessage("load sku detail running");
            return;
        }
        this.skuState.setValue(Status.Running);
        logEvent("start load sku detail");
        BillingHelper.INSTANCE.querySkuDetails(
                "inapp",
                CollectionsKt.listOf(remove_ad),
                new Function1<List<? extends SkuDetails>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends SkuDetails> skuList) {
                        // 只拿到 sku 为 remove_ad的实例
                        List<SkuDetails> matches = new ArrayList<>();
                        for (SkuDetails it : skuList) {
                            // Only the first entry matching remove_ad is used; a result without it
                            // is treated as a failure, and skuDetails keeps its previous value.
                            if (Intrinsics.areEqual(it.getSku(), remove_ad)) {
                                matches.add(it);
                            }
                        }
                        if (matches.isEmpty()) {
                            RemoveAdModel.this.logEvent("remove ad sku fail, remove_ad_one_dollar_once");
                            RemoveAdModel.this.skuState.postValue(Status.Failure);
                            return Unit.INSTANCE;
                        }
                        RemoveAdModel.this.logEvent("load sku success: remove_ad_one_dollar_once");
                        SkuDetails sku = matches.get(0);
                        // skuDetails is set only here, so purchase can proceed only after a
                        // successful load.
                        RemoveAdModel.this.skuDetails.postValue(sku);
                        RemoveAdModel.this.skuState.postValue(Status.Success);
                        return Unit.INSTANCE;
                    }
                },
                // 加载Sku详细信息失败
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer obj) {
                        invoke(obj.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(int response) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("load sku detail fail ");
                        stringBuilder.append(response);
                        logEvent(stringBuilder.toString());
                        // The response code is only logged; Failure is what the activity turns
                        // into the error panel.
                        RemoveAdModel.this.skuState.postValue(Status.Failure);
                    }
                }
        );
    }

    public final void purchase(final Activity activity) {
        // Reads the last delivered SKU; until a successful load reaches the main thread this is
        // null and the call returns without feedback.
        SkuDetails sku = this.skuDetails.getValue();
        if (sku == null) {
            return;
        }
        // 开始购买
        BillingHelper.INSTANCE.launchPurchase(
                activity,
                sku,
                // 购买成功，存VIP状态
                new Function1<Purchase, Unit>() {
                    @Override
                    public Unit invoke(Purchase it) {
                        RemoveAdModel.this.logError(new Exception("success!!"));
                        // The VIP flag is both posted and stored, so the activity switches to the
                        // VIP panel and Companion.isAdRemoved reports true.
                        RemoveAdModel.this.vipState.postValue(true);
                        FileUtils.INSTANCE.setAdRemoved(true);
                        return Unit.INSTANCE;
                    }
                },
                // 购买失败，展示错误信息
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer obj) {
                        invoke(obj.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(int response) {
                        // 响应码为1时不提示错误
                        if (response != 1) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("fail ");
                            stringBuilder.append(response);
                            logError(new Exception(stringBuilder.toString()));
                            AppThreads.mainThread.run(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Duration 0 is Toast.LENGTH_SHORT, with the activity passed
                                    // to purchase as the context.
                                    Toast.makeText(activity, R.string.toast_purchase_fail, 0).show();
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }
                }
        );
    }

    public static final class Companion {
        public final boolean isAdRemoved() {
            Boolean bool = RemoveAdModel.Companion.getInstance().getVipLive().getValue();
            // Prefers the in-memory VIP value and falls back to the stored flag when none has been
            // delivered yet, such as just after the instance is created.
            return bool != null ? bool.booleanValue() : FileUtils.INSTANCE.isAdRemoved();
        }

        public final boolean shouldShowAds() {
            // Ads show exactly when ad removal is not recorded, so both helpers rely on one
            // source.
            return !RemoveAdModel.Companion.isAdRemoved();
        }

        public final RemoveAdModel getInstance() {
            return RemoveAdModel.instance;
        }

        private Companion() {
        }
    }

    /**
     * Each logging method forwards to the Logger interface's default implementation with this
     * object, whose getLogTag supplies the tag.
     */
    public void logMessage(String text) {
        Logger.DefaultImpls.logMessage(this, text);
    }

    @Override
    public void logTaggedMessage(String tag, String text) {
        Logger.DefaultImpls.logTaggedMessage(this, tag, text);
    }

    @Override
    public void logTaggedError(String tag, String text, Throwable e) {
        Logger.DefaultImpls.logTaggedError(this, tag, text, e);
    }

    public void logError(Throwable exception) {
        Logger.DefaultImpls.logError(this, exception);
    }

    public void logEvent(String text) {
        Logger.DefaultImpls.logEvent(this, text);
    }

    @Override
    public void logTaggedEvent(String tag, String text) {
        Logger.DefaultImpls.logTaggedEvent(this, tag, text);
    }

    @Override
    public void logTaggedDetail(String tag, String text) {
        Logger.DefaultImpls.logTaggedDetail(this, tag, text);
    }
}
