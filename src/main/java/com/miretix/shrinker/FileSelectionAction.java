/*
 * Zero-argument callback that holds a file list and a one-argument callback, and when invoked
 * passes that list to the callback.
 */
package com.miretix.shrinker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class FileSelectionAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    final List files;
    final kotlin.jvm.functions.Function1 onSelected;

    FileSelectionAction(kotlin.jvm.functions.Function1 onSelected, java.util.List files) {
        super(0);
        this.onSelected = onSelected;
        this.files = files;
    }

    @Override
    public Unit invoke() {
        select();
        return Unit.INSTANCE;
    }

    /**
     * The stored list reference is passed on as is, so changes made to it after construction are
     * seen by the callback.
     */
    public final void select() {
        onSelected.invoke(files);
    }
}
