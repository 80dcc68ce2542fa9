package com.galbevel.app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Connected-client step for querySkuDetailsAsync. The actual request is posted to the billing
 * thread.
 */
final class QuerySkuDetailsAction extends f.x.d.l implements f.x.c.l<BillingClient, f.r> {
    final List subSkus;
    final String skuType;
    final f.x.c.l done;
    final f.x.c.l fail;

    QuerySkuDetailsAction(List subSkus, String skuType, f.x.c.l done, f.x.c.l fail) {
        super(1);
        this.subSkus = subSkus;
        this.skuType = skuType;
        this.done = done;
        this.fail = fail;
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        querySkuDetails((BillingClient) obj);
        return f.r.a;
    }

    /**
     * The query runs after being posted to the billing thread, not directly on the thread that
     * delivered the connected client.
     */
    public final void querySkuDetails(BillingClient client) {
        f.x.d.k.d(client, "client");
        final class SkuDetailsQueryRunner extends f.x.d.l implements f.x.c.a_2<f.r> {
            SkuDetailsQueryRunner() {
                super(0);
            }

            @Override // f.x.c.a_2
            public f.r a() {
                runQuery();
                return f.r.a;
            }

            public final void runQuery() {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(QuerySkuDetailsAction.this.subSkus);
                builder.setType(QuerySkuDetailsAction.this.skuType);
                SkuDetailsParams params = builder.build();
                f.x.d.k.a(params, "SkuDetailsParams.newBuil\u2026.setType(skuType).build()");
                client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override // com.android.billingclient.api.SkuDetailsResponseListener
                    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        f.x.d.k.d(result, "result");
                        int code = result.getResponseCode();
                        BillingManager.instance.log("querySkuDetailsAsync " + code);
                        // Response code 0 is success. A null list then becomes an empty list, so
                        // done never receives null.
                        if (code == 0) {
                            f.x.c.l done = QuerySkuDetailsAction.this.done;
                            if (list == null) {
                                list = f.t.h.a();
                            }
                            done.a(list);
                            return;
                        }
                        // Any other code goes to fail unchanged. done and fail are mutually
                        // exclusive for one response.
                        QuerySkuDetailsAction.this.fail.a(Integer.valueOf(code));
                    }
                });
            }
        }
        BillingManager.instance.runOnHandler(new SkuDetailsQueryRunner());
    }
}
