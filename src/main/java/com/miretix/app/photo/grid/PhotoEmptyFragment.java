/*
 * Shows the fragment_photo_empty layout as the page for an empty photo list and empties its
 * view-by-id cache whenever its view is destroyed.
 */
package com.miretix.app.photo.grid;

import com.miretix.app.base.BaseFragment;
import com.miretix.shrinker.R;

import java.util.HashMap;

// empty result page for gallery.
public final class PhotoEmptyFragment extends BaseFragment {
    public PhotoEmptyFragment() {
        super(R.layout.fragment_photo_empty);
    }

    private HashMap viewIdCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(viewIdCache != null) viewIdCache.clear();
    }
}
