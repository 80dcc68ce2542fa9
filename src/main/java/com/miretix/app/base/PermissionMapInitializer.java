/*
 * A single shared, stateless factory that returns a new, empty, insertion-ordered map each time it
 * is invoked. BaseActivity wraps it in a lazy, so each activity gets its own map of pending
 * permission requests on first use.
 */
package com.miretix.app.base;

import app.permission.PermissionRequester;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PermissionMapInitializer extends Lambda<Map<Integer, PermissionRequester.PendingRequest>> implements Function0<Map<Integer, PermissionRequester.PendingRequest>> {
    public static final PermissionMapInitializer instance = new PermissionMapInitializer();

    PermissionMapInitializer() {
        super(0);
    }

    @Override
    public final Map<Integer, PermissionRequester.PendingRequest> invoke() {
        return new LinkedHashMap<>();
    }
}
