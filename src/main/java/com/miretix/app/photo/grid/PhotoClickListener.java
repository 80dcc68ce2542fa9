/*
 * Callback that hands the clicked UiPhoto to its listener.
 */
package com.miretix.app.photo.grid;

import com.miretix.app.photo.grid.model.UiPhoto;

public interface PhotoClickListener {
    void onPhotoClick(UiPhoto photo);
}
