/*
 * Stateless callback that takes an integer billing error code and reports it to the app's
 * exception reporter as an Exception whose message carries the code; AcknowledgeRetryAction uses
 * it as the error handler when reconnecting fails.
 */
package com.galbevel.app.billing;

import app.core.AppCore;

final class AcknowledgeErrorLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    public static final AcknowledgeErrorLogger INSTANCE = new AcknowledgeErrorLogger();

    AcknowledgeErrorLogger() {
        super(1);
    }

    @Override // f.x.c.l
    public kotlin.Unit invoke(Integer obj) {
        logAcknowledgeError(((Number) obj).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void logAcknowledgeError(int code) {
        AppCore.instance.getExceptionReporter().report(new Exception("acknowledgePurchase fail!!, error: " + code));
    }
}
