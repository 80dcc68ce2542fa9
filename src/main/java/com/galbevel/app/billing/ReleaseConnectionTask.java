/*
 * Posted to the main-thread Handler by PurchaseQueryHandler after a purchase query succeeds; it
 * logs and then ends BillingManager's connection, using one shared stateless instance.
 */
package com.galbevel.app.billing;

final class ReleaseConnectionTask implements Runnable {

    public static final ReleaseConnectionTask INSTANCE = new ReleaseConnectionTask();

    @Override
    public final void run() {
        RemoveAdViewModel.logMessage(RemoveAdViewModel.instance, "release connection");
        BillingManager.instance.endConnection();
    }
}
