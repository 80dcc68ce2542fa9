/*
 * Creates a fresh, empty MutableLiveData of String each time a() runs; PhotoViewModel passes the
 * shared INSTANCE to LazyUtils.lazy to build its current-photo holder.
 */
package com.miretix.picker;

import android.arch.lifecycle.MutableLiveData;

import c.d.b.l;

final class CurrentPhotoFactory extends l implements c.d.a.a_2 {

    public static final CurrentPhotoFactory INSTANCE = new CurrentPhotoFactory();

    public final MutableLiveData<String> create() {
        return new MutableLiveData<>();
    }

    CurrentPhotoFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return create();
    }
}
