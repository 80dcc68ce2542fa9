/*
 * Shows a four-column grid of photos held by a PhotoSelectionViewModel and keeps it in step with
 * that model. onBindViews attaches the layout manager and the adapter supplied by the subclass.
 * onLoadData registers observers: a clear event reloads the whole list, photo data either redraws
 * one cell or reloads everything, and the select mode switches the adapter's camera flag. After
 * registering them it writes the EXTRA_CAMERA_ENABLE argument into the model as the select mode
 * and loads the current photos. Views come from an id cache that is emptied when the view is
 * destroyed.
 */
package com.miretix.app.photo.grid;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.id.ResourceIds;

import com.miretix.app.base.BaseFragment;
import com.miretix.app.photo.grid.adapter.GridAdapter;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public abstract class PhotoGridFragment extends BaseFragment {


    public static final PhotoGridFragment.Factory FACTORY = new PhotoGridFragment.Factory();
    public static final class Factory {
        private Factory() {}

        /**
         * Always builds a NormalPhotoGridFragment, whatever the flags; both flags travel in the
         * arguments bundle under the same keys the fragment reads back.
         */
        public final PhotoGridFragment createInstance(boolean enableMulti, boolean cameraEnable) {
            NormalPhotoGridFragment instance = new NormalPhotoGridFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_ENABLE_MULTI", enableMulti);
            bundle.putBoolean("EXTRA_CAMERA_ENABLE", cameraEnable);
            instance.setArguments(bundle);
            return instance;
        }

        public final PhotoGridFragment newInstance(boolean enableMulti, boolean cameraEnable) {
            return createInstance(enableMulti, cameraEnable);
        }
    }
    private final String tag = "photo-pick";

    @Override
    public String getLogTag() {
        return this.tag;
    }


    /**
     * Delegate built by booleanArgument for the key the factory writes, with false as the value
     * passed alongside it; it is read through getCameraEnable with the KProperty from
     * delegatedProps.
     */
    private final kotlin.properties.ReadOnlyProperty cameraEnable = booleanArgument("EXTRA_CAMERA_ENABLE", false);

    // Property metadata handed to the argument delegate.
    static final KProperty[] delegatedProps;


    /**
     * Index 0 is the only entry that the static initializer puts into delegatedProps.
     */
    private final boolean getCameraEnable() {
        return (Boolean)this.cameraEnable.getValue(this, delegatedProps[0]);
    }

    public PhotoGridFragment() {
        super(com.miretix.shrinker.R.layout.__picker_fragment_photo_group);
    }

    protected abstract GridAdapter getAdapter();

    /**
     * Built lazily by activityViewModel under the key TAG_GRID_MODEL; all observers and selection
     * calls in this class go through it.
     */
    private final Lazy gridModel = activityViewModel("TAG_GRID_MODEL", PhotoSelectionViewModel.class);


    protected final PhotoSelectionViewModel getViewModel() {
        return (PhotoSelectionViewModel) this.gridModel.getValue();
    }

    @Override
    protected void onBindViews() {
        RecyclerView recyclerView = (RecyclerView)getViewById(ResourceIds.recycleView);
        GridLayoutManager layout = new GridLayoutManager(this.getActivity(), 4);
        recyclerView.setLayoutManager(layout);
        recyclerView = (RecyclerView)getViewById(ResourceIds.recycleView);
        recyclerView.setAdapter(getAdapter());
        // Any click reported through this listener clears the model's state via reset();
        // subclasses attach a separate per-photo listener for selection.
        getAdapter().setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getViewModel().reset();
            }
        });
    }

    /**
     * Takes the model's current photo list, or an empty list when none has been posted yet, hands
     * it to the adapter and redraws every cell.
     */
    private final void loadPhotos() {
        List photos = (List)getViewModel().getPhotos().getValue();
        if (photos == null) {
            photos = CollectionsKt.emptyList();
        }

        getAdapter().setPhotos((List) photos);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Entry point used by the clear observer; it only forwards to loadPhotos.
     */
    public static final void refreshPhotos(PhotoGridFragment fragment) {
        fragment.loadPhotos();
    }



    /**
     * Entry point used by the photo-data observer; it only forwards to updateSelection.
     */
    public static final void onPhotosUpdated(PhotoGridFragment fragment, List photos) {
        fragment.updateSelection(photos);
    }



    /**
     * Entry point used by the select-mode observer; it only forwards to setMultiSelect.
     */
    public static final void onMultiChanged(PhotoGridFragment fragment, boolean enable) {
        fragment.setMultiSelect(enable);
    }

    /**
     * A one-element list is treated as a single toggle: for example, a photo at path p with
     * selection true makes the adapter update p and return its position, such as 7, and only cell
     * 7 is redrawn. Lists of zero or several photos fall back to a full reload from the model.
     */
    private final void updateSelection(List photos) {
        if (photos.size() == 1) {
            UiPhoto updated = (UiPhoto)photos.get(0);
            int pos = getAdapter().updateSelection(updated.getPath(), updated.isSelect());
            // When the adapter returns -1, nothing is redrawn.
            if (pos != -1) {
                getAdapter().notifyItemChanged(pos);
            }
        } else {
            loadPhotos();
        }

    }

    /**
     * The flag goes to the adapter's camera setting, and the full refresh is needed because that
     * change can affect every position.
     */
    private final void setMultiSelect(boolean enable) {
        getAdapter().setHasCamera(enable);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Maps a view id to the view found for it; it is created on the first lookup.
     */
    private HashMap viewCache;

    // Looks up views by id once and keeps them until the cache is cleared.
    public View getViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            View root = getView();
            // With no view hierarchy, such as before the view is created or after it is destroyed,
            // the method returns null and caches nothing.
            if (root == null) {
                return null;
            }

            View found = root.findViewById(resId);
            // The lookup result is stored even when findViewById returns null, but a null entry
            // reads as a miss, so that id is searched again next time.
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

    @Override
    protected void onLoadData() {
        // Each observer is bound to this fragment as lifecycle owner, so deliveries follow the
        // fragment's lifecycle.
        getViewModel().getClear().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                refreshPhotos(PhotoGridFragment.this);
            }
        });
        getViewModel().getPhotoData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                // A null posting is ignored rather than treated as an empty list.
                if (o != null) {
                    onPhotosUpdated(PhotoGridFragment.this, (List<UiPhoto>) o);
                }

            }
        });
        getViewModel().getSelectMode().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                // A null mode counts as false.
                onMultiChanged(PhotoGridFragment.this, o != null ? (Boolean)o : false);
            }
        });
        // The camera argument is used as the select mode; because the observers are already
        // registered, the mode observer receives this value and sets the adapter's camera flag.
        getViewModel().setSelectMode(getCameraEnable());
        // The initial load shows whatever photos the model already holds, without waiting for a
        // clear event.
        this.loadPhotos();
    }

    static {
        // Describes the property "_cameraEnable" with getter signature returning boolean; the
        // resulting KProperty is the metadata passed to the argument delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(PhotoGridFragment.class, "_cameraEnable", "get_cameraEnable()Z", 0);
        Reflection.property1(property);
        delegatedProps = new KProperty[]{property};
    }
}
