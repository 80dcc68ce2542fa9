/*
 * Action that, given a ready client from connectClient, asks for details of a list of SKU ids of
 * one type. It passes the details to done, or a non-zero response code to fail. The request is
 * built and sent on the billing thread, and the response arrives later through the client's
 * asynchronous listener.
 */
package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class QuerySkuDetailsAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<BillingClient, kotlin.Unit> {
    /**
     * The ids to look up; they go into the request unchanged.
     */
    final List subSkus;
    final String skuType;
    final kotlin.jvm.functions.Function1 done;
    final kotlin.jvm.functions.Function1 fail;

    QuerySkuDetailsAction(List subSkus, String skuType, kotlin.jvm.functions.Function1 done, kotlin.jvm.functions.Function1 fail) {
        super(1);
        this.subSkus = subSkus;
        this.skuType = skuType;
        this.done = done;
        this.fail = fail;
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(BillingClient obj) {
        querySkuDetails((BillingClient) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void querySkuDetails(BillingClient client) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        final class SkuDetailsQueryRunner extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            SkuDetailsQueryRunner() {
                super(0);
            }

            @Override // f.x.c.a_2
            public kotlin.Unit invoke() {
                runQuery();
                return kotlin.Unit.INSTANCE;
            }

            public final void runQuery() {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                // Example: subSkus ["remove_ad"] with the type "inapp" asks for the details of
                // that one product.
                builder.setSkusList(QuerySkuDetailsAction.this.subSkus);
                builder.setType(QuerySkuDetailsAction.this.skuType);
                SkuDetailsParams params = builder.build();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(params, "SkuDetailsParams.newBuil\u2026.setType(skuType).build()");
                client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override // com.android.billingclient.api.SkuDetailsResponseListener
                    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                        int code = result.getResponseCode();
                        BillingManager.instance.log("querySkuDetailsAsync " + code);
                        if (code == 0) {
                            kotlin.jvm.functions.Function1 done = QuerySkuDetailsAction.this.done;
                            // A null details list on success is replaced by an empty list, so done
                            // never receives null.
                            if (list == null) {
                                list = kotlin.collections.CollectionsKt.emptyList();
                            }
                            done.invoke(list);
                            return;
                        }
                        // Any non-zero code goes to fail as is, and done is not called.
                        QuerySkuDetailsAction.this.fail.invoke(Integer.valueOf(code));
                    }
                });
            }
        }
        // Posting puts this request in line with the other billing tasks on the one billing
        // thread.
        BillingManager.instance.runOnHandler(new SkuDetailsQueryRunner());
    }
}
