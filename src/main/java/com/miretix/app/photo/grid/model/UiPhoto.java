/*
 * Immutable value for one grid cell: a file path and whether it is selected, with equality,
 * hashing and text all built from both fields.
 */
package com.miretix.app.photo.grid.model;

import kotlin.jvm.internal.Intrinsics;

public final class UiPhoto {
    private final String path;

    private final boolean isSelect;

    public UiPhoto(String path, boolean isSelect) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.isSelect = isSelect;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UiPhoto) {
                UiPhoto other2 = (UiPhoto)other;
                // Two photos with the same path but different selection are unequal, so a
                // selection change counts as a new value.
                if (Intrinsics.areEqual(path, other2.path) && isSelect == other2.isSelect) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes path.hashCode() * 31 plus 1 if selected, else 0; a selected and an unselected
        // photo of one path differ by exactly 1.
        int hash = (path != null ? path.hashCode() : 0) * 31;
        int select = this.isSelect ? 1 : 0;
        return hash + select;
    }

    @Override
    public String toString() {
        return "UiPhoto(path=" + path + ", isSelect=" + this.isSelect + ")";
    }
}
