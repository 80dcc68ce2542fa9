/*
 * Holds the path of the photo currently shown, in a MutableLiveData created lazily through
 * CurrentPhotoFactory on first access. Writers go through setCurrentPhoto and readers get the same
 * holder typed as read-only LiveData, so both sides share one value.
 */
package com.miretix.picker;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import c.d.b.k;
import c.d.b.s;
import c.g.g;

import com.miretix.android.tools.LazyUtils;

public final class PhotoViewModel extends ViewModel {

    public final void setCurrentPhoto(String photoPath) {
        k.b(photoPath, "photo");
        getCurrentPhoto().b(photoPath);
    }

    public final LiveData<String> getCurrentPhotoData() {
        return (LiveData<String>) getCurrentPhoto();
    }

    private final MutableLiveData<String> getCurrentPhoto() {
        return (MutableLiveData<String>) this.currentPhotoLazy.a();
    }

    private final c.b_2 currentPhotoLazy = LazyUtils.lazy((c.d.a.a_2) CurrentPhotoFactory.INSTANCE);

    static final g[] $$delegatedProperties = new g[]{(g) s.a(new c.d.b.r(s.a(PhotoViewModel.class), "_currentPhoto", "get_currentPhoto()Landroid/arch/lifecycle/MutableLiveData;"))};
}
