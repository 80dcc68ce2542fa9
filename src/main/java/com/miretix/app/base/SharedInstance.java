/*
 * Stateless singleton: the private constructor makes INSTANCE its only instance.
 */
package com.miretix.app.base;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}
