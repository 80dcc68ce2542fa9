/*
 * A ViewModel base class that owns one ResultStore per instance. observe checks that its arguments
 * are not null and passes the lifecycle owner and callback straight to that store. Subclasses
 * reach the same store through getStore to publish loading, value and error states.
 */
package com.miretix.android.resultmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.miretix.android.resultmodel.store.ResultObserver;
import com.miretix.android.resultmodel.store.ResultStore;

public abstract class ResultModel<T> extends ViewModel {
    private final ResultStore<T> store = new ResultStore<>();

    public final void observe(LifecycleOwner owner, Function1<? super ResultObserver<? extends T>, Unit> f) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(f, "f");
        this.store.observe(owner, f);
    }

    public final ResultStore<T> getStore() {
        return this.store;
    }
}
