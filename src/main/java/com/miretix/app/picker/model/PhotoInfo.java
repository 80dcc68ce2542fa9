/*
 * Immutable record for one image: a numeric id, its file path, a date and a size, with equality
 * and hashing over all four fields. Only the path and date have getters; the id and size show only
 * through equals, hashCode and toString.
 */
package com.miretix.app.picker.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoInfo {
    private final int imageId;
    private final String path;
    private final long date;
    private final long size;

    public PhotoInfo(int imageId, String path, long date, long size) {
        Intrinsics.checkNotNullParameter(path, "path");

        this.imageId = imageId;
        this.path = path;
        this.date = date;
        this.size = size;
    }

    public final long getDate() {
        return this.date;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhotoInfo) {
                PhotoInfo info = (PhotoInfo)other;
                if (this.imageId == info.imageId
                        && Intrinsics.areEqual(this.path, info.path)
                        && this.date == info.date
                        && this.size == info.size) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, in the order imageId, path, date, size.
        int result = this.imageId * 31;
        String pathValue = this.path;
        result = (result + (pathValue != null ? pathValue.hashCode() : 0)) * 31;
        long value = this.date;
        // A long is reduced to an int by XORing its high and low 32 bits; for example 0x100000002
        // gives 1 ^ 2 = 3.
        result = (result + (int)(value ^ value >>> 32)) * 31;
        value = this.size;
        return result + (int)(value ^ value >>> 32);
    }

    @Override
    public String toString() {
        return "PhotoInfo(imageId=" + this.imageId + ", path=" + this.path + ", date=" + this.date + ", size=" + this.size + ")";
    }
}
