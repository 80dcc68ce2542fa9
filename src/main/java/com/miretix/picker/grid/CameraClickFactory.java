/*
 * Builds the camera-click event holder: each invoke returns a new, empty LiveEvent<Unit>, and
 * PhotoGridModel hands the shared INSTANCE to LazyUtils.lazy to create it on first use.
 */
package com.miretix.picker.grid;

import com.miretix.android.tools.LiveEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CameraClickFactory extends Lambda implements Function0 {

    public static final CameraClickFactory INSTANCE = new CameraClickFactory();

    CameraClickFactory() {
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
