/*
 * Supplies a fixed default captured at construction and cast to Integer on each call; it serves
 * quality_rate_show_times, with 0.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QualityTimesDefault extends Lambda<Integer> implements Function0<Integer> {
    final Object value;

    public QualityTimesDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final Integer invoke() {
        return (Integer) this.value;
    }
}
