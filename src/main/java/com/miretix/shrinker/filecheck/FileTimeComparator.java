/*
 * Orders paths for CheckFilesViewModel's filter task, which passes it to sortedWith when sorting
 * is requested.
 */
package com.miretix.shrinker.filecheck;

import java.io.File;
import java.util.Comparator;

// Orders paths by last modification time, newest first; unreadable times count as 0.
public final class FileTimeComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        long secondTime;
        long firstTime;
        // The casts sit outside the try blocks, so an element that is not a String throws
        // ClassCastException instead of counting as 0.
        String secondPath = (String) second;
        try {
            secondTime = new File(secondPath).lastModified();
        } catch (Throwable ignored) {
            secondTime = 0;
        }
        String firstPath = (String) first;
        try {
            firstTime = new File(firstPath).lastModified();
        } catch (Throwable ignored) {
            firstTime = 0;
        }
        // The second time comes first, which reverses the usual order. Example: first at 10 and
        // second at 20 gives compareValues(20, 10) > 0, so second sorts ahead. File.lastModified
        // returns 0 for a missing file, so such paths tie with failed reads.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondTime, firstTime);
    }
}
