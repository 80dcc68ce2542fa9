/*
 * Compares File objects by lastModified, giving the second argument's time first to reverse the
 * usual order; filterAndSort in DirPhotoMapModel uses it.
 */
package com.miretix.shrinker.model;

import c.b.a_2;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstFileComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T a, T b) {
    return a_2.a((Comparable)Long.valueOf(((File)b).lastModified()), (Comparable)Long.valueOf(((File)a).lastModified()));
  }
}
