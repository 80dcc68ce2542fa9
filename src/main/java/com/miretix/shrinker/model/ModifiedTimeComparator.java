/*
 * Orders file path strings by modification time. It reads each time with File.lastModified and
 * gives the second argument's time to the comparison helper before the first, which reverses the
 * usual order. FilesAccessModel sorts with it when asked to.
 */
package com.miretix.shrinker.model;

import c.b.a_2;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T a, T b) {
    // Both arguments must be String paths; any other element type fails at these casts.
    String second = (String) b;
    long firstTime = 0L;
    long secondTime = 0L;
    try {
      secondTime = new File(second).lastModified();
    } catch (Throwable e) {
      // an unreadable file counts as time 0
    }
    Comparable secondValue = (Comparable) Long.valueOf(secondTime);
    String first = (String) a;
    try {
      // A missing file also gets 0 from lastModified, so it sorts the same as an unreadable one.
      firstTime = new File(first).lastModified();
    } catch (Throwable e) {
      // an unreadable file counts as time 0
    }
    return a_2.a(secondValue, (Comparable) Long.valueOf(firstTime));
  }
}
