package com.galbevel.app.billing;

import app.core.AppCore;

/**
 * Terminal callback after the second acknowledge attempt. It reports failure to the exception
 * reporter and does not retry again.
 */
final class AcknowledgeFailureLogger extends f.x.d.l implements f.x.c.l<Boolean, f.r> {
    public static final AcknowledgeFailureLogger INSTANCE = new AcknowledgeFailureLogger();

    AcknowledgeFailureLogger() {
        super(1);
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        logAcknowledgeFailure(((Boolean) obj).booleanValue());
        return f.r.a;
    }

    public final void logAcknowledgeFailure(boolean z) {
        if (!z) {
            AppCore.instance.getExceptionReporter().report(new Exception("acknowledgePurchase fail!!"));
        }
    }
}
