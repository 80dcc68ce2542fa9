/*
 * Shows photos in a grid through a selecting adapter and turns taps and photo actions into calls
 * on the shared selection view model. The click listener and the action listener are attached in
 * onBindViews. The adapter's selectable flag follows the view model's select-all live data, which
 * is observed in onLoadData. Both listeners read the multi-select argument and the adapter's
 * current flag to choose between changing a photo's selection and toggling it through the view
 * model.
 */
package com.miretix.app.photo.grid;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.miretix.app.photo.grid.adapter.GridAdapter;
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

public final class NormalPhotoGridFragment extends PhotoGridFragment {
    /**
     * Multi-select flag read from the EXTRA_ENABLE_MULTI argument, with true given as the fallback
     * value; read through element 0 of propertyDelegates.
     */
    private final kotlin.properties.ReadOnlyProperty enableMultiSelectArg = booleanArgument("EXTRA_ENABLE_MULTI", true);
    private boolean getEnableMultiSelect() {
        return (Boolean) enableMultiSelectArg.getValue(this, propertyDelegates[0]);
    }

    /**
     * Built on the first getAdapter call; it needs the fragment attached to an activity, since the
     * Kotlin null check throws when getActivity returns null.
     */
    private final Lazy adapterDelegate = lazyValue(new Function0<GridAdapter.SelectAdapter>() {
        @Override
        public final GridAdapter.SelectAdapter invoke() {
            FragmentActivity activity = NormalPhotoGridFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            return new GridAdapter.SelectAdapter(activity);
        }
    });

    @Override
    protected void onBindViews() {
        super.onBindViews();
        getAdapter().setPhotoListener(new PhotoClickListener() {
            @Override
            public void onPhotoClick(UiPhoto uiPhoto) {
                Intrinsics.checkNotNullParameter(uiPhoto, "photo");
                // In select mode, a tap sends a single copy of the photo with its flag flipped,
                // e.g. an unselected photo becomes UiPhoto(path, true); outside select mode, or
                // with multi-select off, the path goes to togglePhoto instead.
                if (isMultiSelectEnabled(NormalPhotoGridFragment.this) && getAdapter().getSelectable()) {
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
                // With multi-select off, the action is ignored entirely.
                if (!isMultiSelectEnabled(NormalPhotoGridFragment.this)) return;
                // Select mode is switched on first, so the observer in onLoadData can make the
                // adapter selectable before the photo's flag is flipped.
                if (!getAdapter().getSelectable()) {
                    getViewModel().selectAll(true);
                }
                getViewModel().applySelection(CollectionsKt.listOf(new UiPhoto(uiPhoto.getPath(), !uiPhoto.isSelect())));
            }
        });
    }

    @Override
    protected GridAdapter.SelectAdapter getAdapter() {
        return (GridAdapter.SelectAdapter) adapterDelegate.getValue();
    }

    /**
     * Views found by id are kept here until the view is destroyed; clearing it in onDestroyView
     * stops views of an old hierarchy from being handed out.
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
            // Returns null before the view exists or after it is gone, and caches nothing in that
            // case.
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
     * Single entry used as the property argument for the multi-select delegate; its index must
     * match the one read in getEnableMultiSelect.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(NormalPhotoGridFragment.class, "_enableMultiSelect", "get_enableMultiSelect()Z", 0))};

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getViewModel().getSelectAll().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                // A null value counts as not in select mode.
                boolean select = bool != null ? bool : false;
                if (!select) {
                    PhotoSelectionViewModel viewModel = getViewModel();
                    // Leaving select mode reloads the view model from its own current path list.
                    PhotoSelectionViewModel.loadPhotos(viewModel, viewModel.getPhotoPaths(), null, 2, null);
                }
                // The adapter is rebound in full only when the flag actually changes, so a
                // repeated value does not redraw every item.
                if (getAdapter().getSelectable() != select) {
                    getAdapter().setSelectable(select);
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static accessor called by the listeners in onBindViews to read the private flag.
     */
    public static final boolean isMultiSelectEnabled(NormalPhotoGridFragment normalPhotoGridFragment) {
        return normalPhotoGridFragment.getEnableMultiSelect();
    }
}
