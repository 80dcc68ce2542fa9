/*
 * Immutable value for one album: an id, a display name and the list of PhotoInfo entries in it,
 * with equals, hashCode and toString all built from those three fields. PhotoDirectoryViewModel
 * publishes lists of these and filters them by the parent folder of each album's first photo.
 */
package com.miretix.app.picker.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PhotoDirectory {
    private final String id;

    private final String name;

    /**
     * Stored as passed in, without a copy, so later changes to that list by its owner show up here
     * and alter equals and hashCode.
     */
    private final List<PhotoInfo> photos;

    public PhotoDirectory(String id, String name, List<PhotoInfo> photos) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(photos, "photos");

        this.id = id;
        this.name = name;
        this.photos = photos;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final List<PhotoInfo> getPhotos() {
        return this.photos;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhotoDirectory) {
                PhotoDirectory directory = (PhotoDirectory)other;
                // Lists compare element by element, so two directories are equal only when their
                // photos match in the same order under PhotoInfo.equals.
                if (Intrinsics.areEqual(this.id, directory.id) && Intrinsics.areEqual(this.name, directory.name) && Intrinsics.areEqual(this.photos, directory.photos)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int photosHash = 0;
        // Folds the fields as ((id * 31) + name) * 31 + photos.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List<PhotoInfo> photos = this.photos;
        if (photos != null) {
            photosHash = photos.hashCode();
        }

        return result + photosHash;
    }

    @Override
    public String toString() {
        return "PhotoDirectory(id=" + this.id + ", name=" + this.name + ", photos=" + this.photos + ")";
    }
}
