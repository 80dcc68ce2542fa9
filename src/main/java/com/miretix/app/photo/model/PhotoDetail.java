/*
 * Immutable description of one photo file: its path, byte length, pixel width and height, a date
 * value and two date strings. Equality, hashing and printing use all seven fields, so two details
 * with the same path but a different date text are unequal. No getter is shown for date or
 * dateText, yet both still take part in equals, hashCode and toString.
 */
package com.miretix.app.photo.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoDetail {
    private final String path;
    private final long length;
    private final int width;
    private final int height;
    private final long date;

    private final String dateText;
    private final String detailDateText;

    public final String getDetailDateText() {
        return this.detailDateText;
    }

    public final int getHeight() {
        return this.height;
    }

    public final long getLength() {
        return this.length;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getWidth() {
        return this.width;
    }

    public PhotoDetail(String path, long length, int width, int height, long date, String dateText, String detailDateText) {
        // The path and both date strings must not be null. Length, width, height and date accept
        // any value.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(dateText, "dateText");
        Intrinsics.checkNotNullParameter(detailDateText, "detailDateText");
        this.path = path;
        this.length = length;
        this.width = width;
        this.height = height;
        this.date = date;
        this.dateText = dateText;
        this.detailDateText = detailDateText;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance. Otherwise other must be a PhotoDetail whose
        // fields all match.
        if (this != other) {
            if (other instanceof PhotoDetail) {
                PhotoDetail detail = (PhotoDetail)other;
                if (Intrinsics.areEqual(this.path, detail.path) && this.length == detail.length && this.width == detail.width && this.height == detail.height && this.date == detail.date && Intrinsics.areEqual(this.dateText, detail.dateText) && Intrinsics.areEqual(this.detailDateText, detail.detailDateText)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String text = this.path;
        // Each field is added and then multiplied by 31. Both longs are folded to an int by XOR of
        // their high and low 32 bits, e.g. a length of 0x100000001 contributes 1 ^ 1 = 0.
        int result = (text != null ? text.hashCode() : 0) * 31;
        long value = this.length;
        result = (result + (int)(value ^ value >>> 32)) * 31 + this.width;
        result = result * 31 + this.height;
        value = this.date;
        result = result * 31 + (int)(value ^ value >>> 32);
        text = this.dateText;
        result = result * 31 + (text != null ? text.hashCode() : 0);
        text = this.detailDateText;
        return result * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PhotoDetail(path=" + this.path + ", length=" + this.length + ", width=" + this.width + ", height=" + this.height + ", date=" + this.date + ", dateText=" + this.dateText + ", detailDateText=" + this.detailDateText + ")";
    }
}
