/*
 * Supplies a fixed default captured at construction and cast to Boolean on each call; it serves
 * quality_rate_show, with false.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QualityShowDefault extends Lambda<Boolean> implements Function0<Boolean> {
    final Object value;

    public QualityShowDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final Boolean invoke() {
        return (Boolean) this.value;
    }
}
