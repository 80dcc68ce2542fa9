/*
 * Orders files by name with case-sensitive String comparison, so uppercase names come first.
 */
package com.miretix.shrinker.path;

import java.io.File;
import java.util.Comparator;

class FileNameComparator<T : File> : Comparator<T> {
    override fun compare(first: T, second: T) = first.name.compareTo(second.name)
}
