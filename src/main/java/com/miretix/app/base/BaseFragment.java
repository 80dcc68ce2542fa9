package com.miretix.app.base;

import java.util.HashMap;

/**
 * Keeps its own view cache and empties it whenever clearViewCache runs, after the parent's
 * onDestroyView has finished.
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
