/*
 * Callback that hands a UiPhoto to whoever handles an action on it.
 */
package com.miretix.app.photo.grid;

import com.miretix.app.photo.grid.model.UiPhoto;

public interface PhotoActionListener {
    void onPhotoAction(UiPhoto photo);
}
