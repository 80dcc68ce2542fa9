/*
 * Adapter that lets a no-argument Kotlin function be posted to an Android Handler: run() invokes
 * it and checks that its result is not null.
 */
package com.galbevel.app.billing;

final class FunctionRunnable implements Runnable {
    private final kotlin.jvm.functions.Function0 function;

    FunctionRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) this.function.invoke(), "invoke(...)");
    }
}
