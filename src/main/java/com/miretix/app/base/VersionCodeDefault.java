/*
 * Supplies a fixed default cast to Integer on each call; a value of another type passes
 * construction but fails on the first call.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VersionCodeDefault extends Lambda<Integer> implements Function0<Integer> {
    final Object value;

    public VersionCodeDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final Integer invoke() {
        return (Integer) this.value;
    }
}
