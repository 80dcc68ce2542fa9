/*
 * Builds the photo-click event holder: each invoke returns a new, empty LiveEvent<String>, and
 * PhotoGridModel passes the shared INSTANCE to LazyUtils.lazy to create it on first use.
 */
package com.miretix.picker.grid;

import com.miretix.android.tools.LiveEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PhotoClickFactory extends Lambda implements Function0 {

    public static final PhotoClickFactory INSTANCE = new PhotoClickFactory();

    PhotoClickFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LiveEvent<String> create() {
        return new LiveEvent<>();
    }

}
