/*
 * Builds the camera-enable holder: each invoke returns a new MutableLiveData<Boolean> with no
 * value yet, and PhotoGridModel passes INSTANCE to LazyUtils.lazy so it is created on first use.
 */
package com.miretix.picker.grid;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CameraEnableFactory extends Lambda implements Function0 {

    public static final CameraEnableFactory INSTANCE = new CameraEnableFactory();

    CameraEnableFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final MutableLiveData<Boolean> create() {
        return new MutableLiveData<>();
    }

}
