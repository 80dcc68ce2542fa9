/*
 * Builds the grid-reset event holder: each invoke returns a new, empty LiveEvent<Unit>, and
 * PhotoGridModel hands the shared INSTANCE to LazyUtils.lazy to create it the first time it is
 * read.
 */
package com.miretix.picker.grid;

import com.miretix.android.tools.LiveEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GridDataResetFactory extends Lambda implements Function0 {

    public static final GridDataResetFactory INSTANCE = new GridDataResetFactory();

    GridDataResetFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LiveEvent<Unit> create() {
        return new LiveEvent<>();
    }

}
