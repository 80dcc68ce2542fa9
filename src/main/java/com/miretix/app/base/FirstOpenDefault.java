/*
 * Supplies a fixed default that is captured at construction and cast to Boolean on each call; it
 * serves the first_open_app setting.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstOpenDefault extends Lambda<Boolean> implements Function0<Boolean> {
    final Object value;

    public FirstOpenDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final Boolean invoke() {
        return (Boolean) this.value;
    }
}
