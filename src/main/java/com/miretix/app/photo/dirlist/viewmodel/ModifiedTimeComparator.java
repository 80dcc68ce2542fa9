package com.miretix.app.photo.dirlist.viewmodel;

import java.io.File;
import java.util.Comparator;

// Orders files by last modification time, newest first
public final class ModifiedTimeComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T o1, T o2) {
    return Long.compare(
            ((File) o2).lastModified(),
            ((File) o1).lastModified()
    );
  }
}
