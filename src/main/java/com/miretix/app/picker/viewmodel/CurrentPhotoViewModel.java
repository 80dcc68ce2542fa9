package com.miretix.app.picker.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.x;

import lib.base.core.util.LazyUtil;

import f.d_2;
import f.x.c.a_2;
import f.x.d.k;

/**
 * Holds the path of the photo currently being shown, created lazily on first use.
 */
public final class CurrentPhotoViewModel extends x {

    private final d_2 photoHolder = LazyUtil.lazy(new a_2<q<String>>() {

        @Override
        public final q<String> a() {
            return new q();
        }
    });

    private final q<String> getPhotoData() {
        d_2 holder = this.photoHolder;
        return (q)holder.getValue();
    }

    public final LiveData<String> getPhoto() {
        return this.getPhotoData();
    }

    public final void setPhoto(String photo) {
        k.c(photo, "photo");
        // Sets the value directly, so this must be called on the main thread; observers receive
        // every new path.
        this.getPhotoData().b(photo);
    }

}
