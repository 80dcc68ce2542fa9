/*
 * A ResultModel subclass that adds no members of its own.
 */
package com.miretix.android.resultmodel;

public final class CacheModel<T> extends ResultModel<T> {
}
