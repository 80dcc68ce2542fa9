/*
 * Compares two PhotoInfo values by date with the arguments swapped, so a sort puts larger dates,
 * the newest photos, first.
 */
package com.miretix.app.picker;

import com.miretix.app.picker.model.PhotoInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders photos by date, newest first.
public final class PhotoTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((PhotoInfo) b).getDate(), ((PhotoInfo) a).getDate());
    }
}
