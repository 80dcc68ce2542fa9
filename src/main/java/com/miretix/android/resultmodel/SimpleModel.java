/*
 * Runs a no-argument function through AsyncRunner and reports the run to the inherited store under
 * a caller-chosen request id. load reuses the function given to the constructor, while loadFrom
 * runs any other function. Each run first marks the id as loading. It then passes the returned
 * value, or the exception handed to the error callback, to the store, tagged with that same id.
 */
package com.miretix.android.resultmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.miretix.android.async.AsyncRunner;

import java.util.concurrent.Callable;

public final class SimpleModel<T> extends ResultModel<T> {
    private final Function0<T> call;

    public SimpleModel(Function0<? extends T> call) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        this.call = (Function0<T>) call;
    }

    // Bit 0 of flags set means requestId was left out and defaults to 0.
    public static void loadDefault(SimpleModel model, int requestId, int flags, Object o) {
        // Example: flags 1 with requestId 5 runs load(0), while flags 0 with requestId 5 runs
        // load(5).
        model.load((flags & 1) != 0 ? 0 : requestId);
    }

    // Marks the request as loading, then hands the value or the error to the store.
    private final void runAndDeliver(Callable<T> callable, int requestId) {
        // This is set before the work goes to AsyncRunner, so the loading mark for this id always
        // comes before its value or error.
        getStore().setLoading(requestId);
        final class ValueCallback extends Lambda implements Function1 {
            ValueCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                deliverResult((T) o);
                return Unit.INSTANCE;
            }

            public final void deliverResult(T o) {
                // requestId is captured from runAndDeliver, so each result is tagged with the id
                // of the load that started it.
                SimpleModel.this.getStore().setValue(o, requestId);
            }
        }

        final class ErrorCallback extends Lambda implements Function1 {

            ErrorCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                deliverError((Exception) o);
                return Unit.INSTANCE;
            }

            public final void deliverError(Exception it) {
                // A null argument throws here and never reaches the store.
                Intrinsics.checkParameterIsNotNull(it, "it");
                SimpleModel.this.getStore().setError(it, requestId);
            }
        }

        AsyncRunner.run(callable, new ValueCallback(), new ErrorCallback());
    }

    public final void load(int requestId) {
        loadFrom(requestId, this.call);
    }

    public final void loadFrom(int requestId, Function0<? extends T> call) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        // CallAdapter turns the Kotlin function into the Callable that AsyncRunner.run takes.
        runAndDeliver(new CallAdapter(call), requestId);
    }
}
