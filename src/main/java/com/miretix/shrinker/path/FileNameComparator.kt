package com.miretix.shrinker.path;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name only, case-sensitively, with no regard to the rest of the path.
 */
class FileNameComparator<T : File> : Comparator<T> {
    override fun compare(it1: T, it2: T) = it1.name.compareTo(it2.name)
}
