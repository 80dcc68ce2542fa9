/*
 * Supplies a fixed String default captured at construction; it serves photo_resize_result_path,
 * seeded from Paths.getResizePath.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResizeDefault extends Lambda<String> implements Function0<String> {
    final Object value;

    public ResizeDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final String invoke() {
        return (String) this.value;
    }
}
