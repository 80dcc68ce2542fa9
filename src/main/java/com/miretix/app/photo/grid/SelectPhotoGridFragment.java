/*
 * Concrete photo grid in which tapping a photo flips that photo's selection in the shared
 * PhotoSelectionViewModel. The adapter is a GridAdapter.PlainAdapter built on first use from the
 * host activity. The fragment keeps its own id-to-view map and overrides the base lookup, so every
 * getViewById call, including those in the base onBindViews, uses this map.
 */
package com.miretix.app.photo.grid;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.miretix.app.photo.grid.adapter.GridAdapter;
import com.miretix.app.photo.grid.model.UiPhoto;

import java.util.HashMap;

public final class SelectPhotoGridFragment extends PhotoGridFragment {
    /**
     * This map is separate from the base class's, and the overridden lookup below uses only this
     * one.
     */
    private HashMap viewCache;

    @Override
    protected void onBindViews() {
        super.onBindViews();
        // Added after the base wiring, so the adapter already has its layout and reset listener
        // when the per-photo listener is attached.
        this.getAdapter().setPhotoListener(new PhotoClickListener() {
            @Override
            public void onPhotoClick(UiPhoto photo) {
                // Toggles the selection of the clicked photo.
                getViewModel().applySelection(CollectionsKt.listOf(new UiPhoto(photo.getPath(), !photo.isSelect())));
            }
        });
    }

    /**
     * Created in the constructor and resolved on the first getAdapter call, which the base
     * onBindViews makes; every later call returns that same adapter.
     */
    private final Lazy adapterDelegate;

    @Override
    protected GridAdapter.PlainAdapter getAdapter() {
        return (GridAdapter.PlainAdapter)this.adapterDelegate.getValue();
    }

    public SelectPhotoGridFragment() {
        super();
        // The adapter needs an attached activity: checkNotNull throws NullPointerException if
        // getActivity is still null when the adapter is first requested.
        this.adapterDelegate = lazyValue(new Function0<GridAdapter.PlainAdapter>() {
            @Override
            public final GridAdapter.PlainAdapter invoke() {
                FragmentActivity activity = SelectPhotoGridFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                return new GridAdapter.PlainAdapter(activity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Overrides the base lookup with the same rule: a hit returns the cached view, a miss searches
     * the current root, and no root returns null without caching.
     */
    @Override
    public View getViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(resId);
            this.viewCache.put(resId, found);
            view = found;
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
