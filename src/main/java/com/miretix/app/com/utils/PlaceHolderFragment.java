/*
 * Empty fragment showing a blank layout, with no behavior of its own.
 */
package com.miretix.app.com.utils;

import com.miretix.app.base.KtFragment;
import com.miretix.shrinker.R;

import java.util.HashMap;

public final class PlaceHolderFragment extends KtFragment {
    private HashMap viewCache;

    public PlaceHolderFragment() {
        super(R.layout.layout_empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view map once the view is gone, so no stale views are kept.
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
