package com.miretix.app.base;

import java.util.HashMap;

/**
 * Keeps its own view cache and empties it whenever a0 runs, after the parent's a0 has finished.
 */
abstract public class BaseFragment extends KtFragment {
    private HashMap fragmentViewCache;

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.fragmentViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
