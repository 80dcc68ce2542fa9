/*
 * Holds an immutable copy of a list of photo paths and the index of the chosen photo, both as
 * LiveData that observers can watch. Call setPhotos before selectPhoto, because selectPhoto looks
 * the path up in the list held at that moment.
 */
package com.miretix.app.photo.detail.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PhotoDetailViewModel extends ViewModel {
    private final MutableLiveData<List<String>> photos = new MutableLiveData<>(CollectionsKt.emptyList());
    private final MutableLiveData<Integer> currentIndex = new MutableLiveData<>(0);

    public PhotoDetailViewModel() {
    }

    public final void selectPhoto(String photo) {
        Intrinsics.checkNotNullParameter(photo, "photo");
        // indexOf returns the first match, so if the list holds a path twice, the earlier position
        // is chosen. A path that is absent yields -1 and leaves the index unchanged.
        int index = getPhotoList().indexOf(photo);
        if (index != -1) {
            this.currentIndex.setValue(index);
        }
    }

    public final void setPhotos(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "photos");
        // toList stores a separate list, so later edits to the caller's list do not reach
        // observers.
        this.photos.setValue(CollectionsKt.toList(list));
    }

    public final LiveData<Integer> getCurrentIndex() {
        return this.currentIndex;
    }

    public final LiveData<List<String>> getPhotos() {
        return this.photos;
    }

    public final List<String> getPhotoList() {
        List<String> list = this.photos.getValue();
        // A null value reads as an empty list, so callers never have to handle null.
        return list != null ? list : CollectionsKt.emptyList();
    }

    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
