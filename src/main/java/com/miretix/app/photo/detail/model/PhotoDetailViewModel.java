package com.miretix.app.photo.detail.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import f.t.h;
import f.x.d.g_2;
import f.x.d.k;

import java.util.List;

public final class PhotoDetailViewModel extends ViewModel {
    private final MutableLiveData<List<String>> photos = new MutableLiveData<>(h.a());
    private final MutableLiveData<Integer> currentIndex = new MutableLiveData<>(0);

    public PhotoDetailViewModel() {
    }

    /**
     * Selects the first position whose path matches in the current list. A photo not in the list
     * leaves the index unchanged, so setPhotos must run first.
     */
    public final void selectPhoto(String photo) {
        k.c(photo, "photo");
        int indexOf = getPhotoList().indexOf(photo);
        if (indexOf != -1) {
            this.currentIndex.b(indexOf);
        }
    }

    public final void setPhotos(List<String> list) {
        k.c(list, "photos");
        this.photos.b(h.b((Iterable) list));
    }

    public final LiveData<Integer> getCurrentIndex() {
        return this.currentIndex;
    }

    public final LiveData<List<String>> getPhotos() {
        return this.photos;
    }

    /**
     * Never returns null. A null LiveData value falls back to the same default used as the initial
     * value.
     */
    public final List<String> getPhotoList() {
        List<String> list = this.photos.getValue();
        return list != null ? list : h.a();
    }

    static {
        new Companion((g_2) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
