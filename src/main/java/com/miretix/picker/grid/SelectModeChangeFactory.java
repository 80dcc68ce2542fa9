package com.miretix.picker.grid;

import com.miretix.android.tools.LiveEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the select mode event holder carrying the enabled flag, built lazily on first grid
 * model access.
 */
final class SelectModeChangeFactory extends Lambda implements Function0 {

    public static final SelectModeChangeFactory INSTANCE = new SelectModeChangeFactory();

    SelectModeChangeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LiveEvent<Boolean> create() {
        return new LiveEvent<>();
    }

}
