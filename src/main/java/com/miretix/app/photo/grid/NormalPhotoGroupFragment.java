/*
 * Shows photos in sectioned groups through a selecting section adapter and passes taps and photo
 * actions to the shared selection view model. In onBindViews it attaches a click listener and an
 * action listener. In onLoadData it observes the view model's select-all state and switches the
 * adapter's selectable flag to match. Taps either flip a photo's selection in select mode or go to
 * togglePhoto. An action can also open select mode before flipping the selection.
 */
package com.miretix.app.photo.grid;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.miretix.app.photo.grid.adapter.SectionGridAdapter;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.photo.grid.model.UiPhoto;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class NormalPhotoGroupFragment extends PhotoGroupFragment {
    /**
     * Read from the EXTRA_ENABLE_MULTI argument with true as the fallback; element 0 of
     * propertyDelegates is the property passed to the delegate.
     */
    private final kotlin.properties.ReadOnlyProperty enableMultiSelectArg = booleanArgument("EXTRA_ENABLE_MULTI", true);
    private boolean getEnableMultiSelect() {
        return (Boolean) enableMultiSelectArg.getValue(this, propertyDelegates[0]);
    }
    /**
     * Created lazily on the first getAdapter call; the fragment must already be attached, because
     * a null activity fails the Kotlin null check.
     */
    private final Lazy adapterDelegate = lazyValue(new Function0<SectionGridAdapter.SelectSectionAdapter>() {
        @Override
        public final SectionGridAdapter.SelectSectionAdapter invoke() {
            FragmentActivity activity = NormalPhotoGroupFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            return new SectionGridAdapter.SelectSectionAdapter(activity);
        }
    });

    @Override
    protected void onBindViews() {
        super.onBindViews();
        getAdapter().setPhotoListener(new PhotoClickListener() {
            @Override
            public void onPhotoClick(UiPhoto uiPhoto) {
                Intrinsics.checkNotNullParameter(uiPhoto, "photo");
                // Both multi-select and the adapter's selectable flag must be on to change
                // selection here; e.g. a selected photo is sent as UiPhoto(path, false) in a
                // one-element list. In every other case the path goes to togglePhoto.
                if (isMultiSelectEnabled(NormalPhotoGroupFragment.this) && getAdapter().getSelectable()) {
                    UiPhoto updated = new UiPhoto(uiPhoto.getPath(), !uiPhoto.isSelect());
                    getViewModel().applySelection(CollectionsKt.listOf(updated));
                } else {
                    getViewModel().togglePhoto(uiPhoto.getPath());
                }
            }
        });
        getAdapter().setSelectListener(new PhotoActionListener() {
            @Override
            public void onPhotoAction(UiPhoto uiPhoto) {
                Intrinsics.checkNotNullParameter(uiPhoto, "photo");
                // Nothing happens on an action when multi-select is turned off.
                if (!isMultiSelectEnabled(NormalPhotoGroupFragment.this)) return;
                // Entering select mode comes before applySelection; the select-all observer then
                // marks the adapter selectable.
                if (!getAdapter().getSelectable()) {
                    getViewModel().selectAll(true);
                }
                getViewModel().applySelection(CollectionsKt.listOf(new UiPhoto(uiPhoto.getPath(), !uiPhoto.isSelect())));
            }
        });
    }

    @Override
    protected SectionGridAdapter.SelectSectionAdapter getAdapter() {
        return (SectionGridAdapter.SelectSectionAdapter) adapterDelegate.getValue();
    }

    /**
     * Cache of views by id; it is emptied in onDestroyView so no view from a destroyed hierarchy
     * is returned.
     */
    private HashMap viewIdCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View getViewById(int i) {
        if(viewIdCache == null) {
            viewIdCache = new HashMap();
        }
        View view = (View) viewIdCache.get(i);
        if(view == null) {
            View v = getView();
            // When the fragment has no view, null is returned and nothing is stored.
            if(v == null) return null;

            view = v.findViewById(i);
            viewIdCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if(viewIdCache != null) viewIdCache.clear();
    }

    /**
     * Property array whose element 0 goes with the multi-select delegate.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(NormalPhotoGroupFragment.class, "_enableMultiSelect", "get_enableMultiSelect()Z", 0))};

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getViewModel().getSelectAll().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                // A null select-all value is handled as false.
                boolean select = bool != null ? bool : false;
                if (!select) {
                    PhotoSelectionViewModel viewModel = getViewModel();
                    // On leaving select mode, the photos are loaded again from the view model's
                    // current paths.
                    PhotoSelectionViewModel.loadPhotos(viewModel, viewModel.getPhotoPaths(), null, 2, null);
                }
                // The whole adapter is redrawn only when its selectable flag really changes.
                if (getAdapter().getSelectable() != select) {
                    getAdapter().setSelectable(select);
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static entry point through which the listeners read the private multi-select flag.
     */
    public static final boolean isMultiSelectEnabled(NormalPhotoGroupFragment normalPhotoGroupFragment) {
        return normalPhotoGroupFragment.getEnableMultiSelect();
    }
}
