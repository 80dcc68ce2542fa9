/*
 * Wraps the CheckFilesViewModel constructor as a one-argument Kotlin function, so that
 * ViewModelFactoryKt.viewModelFactory can build factories from it. INSTANCE is the one shared
 * reference.
 */
package com.miretix.shrinker.filecheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

final class CheckFilesViewModelFactory extends FunctionReferenceImpl implements Function1 {
    public static final CheckFilesViewModelFactory INSTANCE = new CheckFilesViewModelFactory();

    CheckFilesViewModelFactory() {
        // Arity 1 and the constructor name and signature describe the wrapped target to the Kotlin
        // runtime.
        super(1, CheckFilesViewModel.class, "<init>", "<init>(Ljava/util/List;)V", 0);
    }

    @Override
    public final CheckFilesViewModel invoke(Object list) {
        // A null argument throws here. The cast to List<String> is unchecked, so its element type
        // is not verified.
        Intrinsics.checkParameterIsNotNull(list, "p1");
        return new CheckFilesViewModel((List<String>) list);
    }
}
