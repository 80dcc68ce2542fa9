/*
 * Singleton that owns the shared Play Billing client and routes every billing operation through
 * it. Each public query or purchase method wraps its work in an action object and hands it to
 * connectClient. connectClient builds the client on first use, then runs the action at once if the
 * client is ready, or starts a connection whose BillingSetupListener runs it after setup. Queries,
 * acknowledgements and verification of purchase updates are posted to one lazily created
 * background HandlerThread, so they run one at a time in posting order. The client reports
 * purchase updates to this object, which verifies them and forwards them to the listener a
 * purchase flow installed.
 */
package com.galbevel.app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.core.AppCore;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Shared by the action classes; null until connectClient first builds it, and null again after
     * endConnection.
     */
    static BillingClient billingClient;
    /**
     * Set by PurchaseFlowAction for a single flow and cleared by it once that flow has a result;
     * VerifyPurchasesAction forwards updates here only while it is set.
     */
    static PurchasesUpdatedListener purchaseListener;
    public static final BillingManager instance = new BillingManager();
    /**
     * Both are created on first use: asking for the handler builds it on the thread's looper, and
     * that request creates and starts the thread.
     */
    private static final kotlin.Lazy handlerThread = kotlin.LazyKt.lazy(HandlerThreadFactory.INSTANCE);
    private static final kotlin.Lazy handler = kotlin.LazyKt.lazy(LooperHandlerFactory.INSTANCE);

    private BillingManager() {
    }

    /**
     * Each public entry point passes its failure callback both to the action and to connectClient
     * as the error handler, so setup failures and operation failures reach the same callback.
     */
    public final void querySkuDetailsAsync(String skuType, List<String> subSkus,
            Function1<? super List<? extends SkuDetails>, Unit> done, Function1<? super Integer, Unit> fail) {
        connectClient(new QuerySkuDetailsAction(subSkus, skuType, done, fail), fail);
    }

    public final void launchBillingFlow(Activity activity, SkuDetails skuDetails,
            Function1<? super Purchase, Unit> done, Function1<? super Integer, Unit> fail) {
        connectClient(new PurchaseFlowAction(skuDetails, fail, done, activity), fail);
    }

    public final void queryPurchasesAsync(String skuType, Function1<? super List<? extends Purchase>, Unit> block,
            Function1<? super Integer, Unit> queryFail) {
        connectClient(new QueryPurchasesAction(skuType, block, queryFail), queryFail);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Called by the client for every purchase update; verification, acknowledgement and
        // forwarding move to the billing thread.
        runOnHandler(new VerifyPurchasesAction(purchases, result));
    }

    public final void ensureAcknowledgePurchase(Purchase purchase) {
        log("ensureAcknowledgePurchase");
        // Uses AcknowledgeRetryAction as the result handler, which gives one reconnect-and-retry
        // after a failure.
        acknowledgePurchase(purchase, new AcknowledgeRetryAction(purchase));
    }

    void acknowledgePurchase(Purchase purchase, Function1<? super Boolean, Unit> done) {
        log("acknowledgePurchase " + purchase.getOrderId());
        Boolean acknowledged;
        // Only PURCHASED, not-yet-acknowledged purchases are sent. An already acknowledged
        // purchase reports true, and any other state reports false, both at once on the caller's
        // thread.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = builder.build();
                runOnHandler(new AcknowledgePurchaseAction(params, purchase, done));
                return;
            }
            acknowledged = true;
        } else {
            acknowledged = false;
        }
        done.invoke(acknowledged);
    }

    public final void endConnection() {
        BillingClient client = billingClient;
        if (client != null) {
            client.endConnection();
        }
        // Cleared so that the next connectClient builds a fresh client.
        billingClient = null;
    }

    private void startConnection(Function1<? super BillingClient, Unit> onConnected, Function1<? super Integer, Unit> onError) {
        log("start connection");
        // onError receives 2817 when Security.isGmsAvailable returns false, and the connection
        // attempt still follows, so a setup callback may come after that error.
        if (!Security.isGmsAvailable(getContext())) {
            onError.invoke(2817);
        }
        BillingClient client = billingClient;
        if (client != null) {
            client.startConnection(new BillingSetupListener(onConnected, onError));
        }
    }

    void connectClient(Function1<? super BillingClient, Unit> onConnected, Function1<? super Integer, Unit> onError) {
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(getContext());
            // This manager is set as the purchase-update listener, so every update passes through
            // onPurchasesUpdated.
            builder.enablePendingPurchases();
            builder.setListener(this);
            billingClient = builder.build();
        }
        BillingClient client = billingClient;
        // Example: a second query after setup finds isReady() true and runs its action directly on
        // the calling thread, with no new connection.
        if (client != null && client.isReady()) {
            onConnected.invoke(client);
        } else {
            startConnection(onConnected, onError);
        }
    }

    boolean verifySignature(String signedData, String signature) {
        boolean verified = false;
        try {
            // getPublicKey throws if BillingConfigHolder was never set; that exception is caught
            // below like any other, so the result is false.
            verified = Security.verifyPurchase(getPublicKey(), signedData, signature);
        } catch (Exception e) {
            // any verification error counts as an invalid signature
        }
        return verified;
    }

    void runOnHandler(kotlin.jvm.functions.Function0<Unit> block) {
        Runnable runnable = block != null ? new FunctionRunnable(block) : null;
        // All posted blocks share one looper, so they run one after another in the order they were
        // posted.
        getHandler().post(runnable);
    }

    void log(String text) {
        // Output goes to logcat under the tag "billing" only when AppCore reports debug mode.
        if (AppCore.instance.getDebug()) {
            Log.d("billing", text);
        }
    }

    private String getPublicKey() {
        return BillingConfigHolder.INSTANCE.getConfig().getPublicKey();
    }

    private Context getContext() {
        return AppCore.instance.getContext();
    }

    private Handler getHandler() {
        return (Handler) handler.getValue();
    }

    HandlerThread getHandlerThread() {
        return (HandlerThread) handlerThread.getValue();
    }
}
