package com.miretix.picker.grid;

import com.miretix.android.tools.LiveEvent;
import com.miretix.picker.model.PhotoItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the select state event holder that carries the list passed to updateSelectStates, built
 * lazily on first access.
 */
final class SelectStateChangeFactory extends Lambda implements Function0 {

    public static final SelectStateChangeFactory INSTANCE = new SelectStateChangeFactory();

    SelectStateChangeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LiveEvent<List<PhotoItem>> create() {
        return new LiveEvent<>();
    }

}
