/*
 * Stateless callback for an acknowledgement outcome that reports an Exception to the app's
 * exception reporter only when the outcome is false; it handles the second, retried
 * acknowledgement, so a failure there is reported and not retried again.
 */
package com.galbevel.app.billing;

import app.core.AppCore;

final class AcknowledgeFailureLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public static final AcknowledgeFailureLogger INSTANCE = new AcknowledgeFailureLogger();

    AcknowledgeFailureLogger() {
        super(1);
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(Boolean obj) {
        logAcknowledgeFailure(((Boolean) obj).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void logAcknowledgeFailure(boolean z) {
        if (!z) {
            AppCore.instance.getExceptionReporter().report(new Exception("acknowledgePurchase fail!!"));
        }
    }
}
