/*
 * Builds the grid list holder: each invoke returns a new MutableLiveData<List<PhotoItem>> with no
 * value yet, which is why PhotoGridModel checks getValue() for null. PhotoGridModel creates it
 * lazily through INSTANCE.
 */
package com.miretix.picker.grid;

import android.arch.lifecycle.MutableLiveData;

import com.miretix.picker.model.PhotoItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GridDatasFactory extends Lambda implements Function0 {

    public static final GridDatasFactory INSTANCE = new GridDatasFactory();

    GridDatasFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final MutableLiveData<List<PhotoItem>> create() {
        return new MutableLiveData<>();
    }

}
