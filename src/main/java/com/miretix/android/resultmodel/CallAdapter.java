/*
 * Wraps a Kotlin no-argument function as a Callable, and call returns the function's result cast
 * to T.
 */
package com.miretix.android.resultmodel;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Callable;

final class CallAdapter<T> implements Callable {
    final Function0 call;

    CallAdapter(Function0 call) {
        this.call = call;
    }

    @Override
    public final T call() {
        return (T) this.call.invoke();
    }
}
