package com.galbevel.app.billing;

import app.core.AppCore;

/**
 * Reports a reconnect failure during the acknowledge retry, including the response code.
 */
final class AcknowledgeErrorLogger extends f.x.d.l implements f.x.c.l<Integer, f.r> {
    public static final AcknowledgeErrorLogger INSTANCE = new AcknowledgeErrorLogger();

    AcknowledgeErrorLogger() {
        super(1);
    }

    @Override // f.x.c.l
    public f.r a(Object obj) {
        logAcknowledgeError(((Number) obj).intValue());
        return f.r.a;
    }

    public final void logAcknowledgeError(int code) {
        AppCore.instance.getExceptionReporter().report(new Exception("acknowledgePurchase fail!!, error: " + code));
    }
}
