/*
 * Sorts photo info objects newest first, because compare passes the second argument's time before
 * the first; every element must be a PhotoUtils.PhotoInfo or the cast fails.
 */
package com.miretix.picker.group;

import com.miretix.picker.utils.PhotoUtils;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DateDescComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T t1, T t2) {
    return ComparisonsKt.compareValues(
        Long.valueOf(((PhotoUtils.PhotoInfo) t2).getTime()),
        Long.valueOf(((PhotoUtils.PhotoInfo) t1).getTime()));
  }
}
