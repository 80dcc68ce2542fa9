/*
 * Creates a fresh, empty MutableLiveData holding a list of String each time a() runs;
 * PhotoPickModel passes the shared INSTANCE to LazyUtils.lazy to build its selection holder.
 */
package com.miretix.picker;

import android.arch.lifecycle.MutableLiveData;

import c.d.b.l;

import java.util.List;

final class SelectPhotosFactory extends l implements c.d.a.a_2 {

    public static final SelectPhotosFactory INSTANCE = new SelectPhotosFactory();

    public final MutableLiveData<List<String>> create() {
        return new MutableLiveData<>();
    }

    SelectPhotosFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return create();
    }
}
