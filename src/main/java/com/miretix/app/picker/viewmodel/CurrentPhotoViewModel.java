/*
 * Holds the path of the photo currently in focus as LiveData that screens can observe. The backing
 * MutableLiveData is created on first use through the lazy holder; getPhoto hands it out as
 * read-only LiveData and setPhoto is its only writer.
 */
package com.miretix.app.picker.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentPhotoViewModel extends ViewModel {

    private final Lazy photoHolder = LazyKt.lazy(new Function0<MutableLiveData<String>>() {

        @Override
        public final MutableLiveData<String> invoke() {
            return new MutableLiveData();
        }
    });

    private final MutableLiveData<String> getPhotoData() {
        Lazy holder = this.photoHolder;
        return (MutableLiveData)holder.getValue();
    }

    public final LiveData<String> getPhoto() {
        return this.getPhotoData();
    }

    public final void setPhoto(String photo) {
        Intrinsics.checkNotNullParameter(photo, "photo");
        // setValue must be called on the main thread and notifies active observers at once.
        this.getPhotoData().setValue(photo);
    }

}
