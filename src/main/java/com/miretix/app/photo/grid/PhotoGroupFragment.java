/*
 * Shows photos in sections of a four-column grid, built from groups of paths that a
 * GroupPhotoViewModel computes from the paths held by a PhotoSelectionViewModel. onLoadData
 * registers observers, sets the select mode from the EXTRA_CAMERA_ENABLE argument, asks the group
 * model to group the current paths and shows the host's loading indicator. When groups arrive they
 * become sections of UiPhoto carrying each path's selection state. A clear event regroups and
 * scrolls to the top, a one-photo update redraws one cell, and larger updates rebuild every
 * section. The select mode switches the adapter's camera flag, and views come from an id cache
 * emptied on view destruction.
 */
package com.miretix.app.photo.grid;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TaskStatus;
import app.resource.id.ResourceIds;

import com.miretix.app.base.BaseFragment;
import com.miretix.app.photo.grid.adapter.SectionGridAdapter;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.photo.grid.group.GroupPhotoViewModel;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class PhotoGroupFragment extends BaseFragment {


    public static final PhotoGroupFragment.Factory FACTORY = new PhotoGroupFragment.Factory();
    public static final class Factory {
        private Factory() {}

        /**
         * Produces a SelectPhotoGroupFragment and writes only the camera flag, so that fragment
         * has no EXTRA_ENABLE_MULTI entry in its arguments.
         */
        public final PhotoGroupFragment createSelectInstance(boolean cameraEnable) {
            SelectPhotoGroupFragment instance = new SelectPhotoGroupFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_CAMERA_ENABLE", cameraEnable);

            instance.setArguments(bundle);
            return instance;
        }

        /**
         * Produces a NormalPhotoGroupFragment carrying both flags under the keys the fragment
         * reads back.
         */
        public final PhotoGroupFragment createNormalInstance(boolean enableMulti, boolean cameraEnable) {
            NormalPhotoGroupFragment instance = new NormalPhotoGroupFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_ENABLE_MULTI", enableMulti);
            bundle.putBoolean("EXTRA_CAMERA_ENABLE", cameraEnable);
            instance.setArguments(bundle);
            return instance;
        }

        /**
         * The two-flag overload leads to the normal variant and the one-flag overload to the
         * select variant.
         */
        public final PhotoGroupFragment newInstance(boolean enableMulti, boolean cameraEnable) {
            return createNormalInstance(enableMulti, cameraEnable);
        }

        public final PhotoGroupFragment newInstance(boolean cameraEnable) {
            return createSelectInstance(cameraEnable);
        }
    }

    private final String tag = "photo-pick";
    @Override
    public String getLogTag() {
        return this.tag;
    }



    /**
     * Delegate built by booleanArgument for EXTRA_CAMERA_ENABLE with false passed alongside; read
     * through getCameraEnable.
     */
    private final kotlin.properties.ReadOnlyProperty cameraEnable = booleanArgument("EXTRA_CAMERA_ENABLE", false);

    // Property metadata handed to the argument delegate.
    static final KProperty[] delegatedProps;


    private final boolean getCameraEnable() {
        return (Boolean)this.cameraEnable.getValue(this, delegatedProps[0]);
    }

    public PhotoGroupFragment() {
        super(com.miretix.shrinker.R.layout.__picker_fragment_photo_group);
    }

    protected abstract SectionGridAdapter getAdapter();

    /**
     * Holds the selection state and the photo paths; obtained through activityViewModel under
     * TAG_GROUP_MODEL.
     */
    private final Lazy photoModel = activityViewModel("TAG_GROUP_MODEL", PhotoSelectionViewModel.class);


    protected final PhotoSelectionViewModel getViewModel() {
        return (PhotoSelectionViewModel)this.photoModel.getValue();
    }

    /**
     * Holds the grouping task's state and its result; obtained through fragmentViewModel, separate
     * from the selection model above.
     */
    private final Lazy groupModel = fragmentViewModel( "group_photo_model", GroupPhotoViewModel.class);


    private final GroupPhotoViewModel getGroupModel() {
        return (GroupPhotoViewModel)this.groupModel.getValue();
    }

    @Override
    protected void onBindViews() {
        RecyclerView recyclerView = (RecyclerView)getViewById(ResourceIds.recycleView);
        GridLayoutManager layout = new GridLayoutManager(this.getActivity(), 4);
        recyclerView.setLayoutManager(layout);
        recyclerView = (RecyclerView)getViewById(ResourceIds.recycleView);
        recyclerView.setAdapter(getAdapter());
        // Any click on this listener resets the selection model; per-photo selection is wired
        // separately by subclasses.
        getAdapter().setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getViewModel().reset();
            }
        });
    }

    /**
     * Starts grouping only; the sections are built later, when the group model's groups LiveData
     * changes and its observer calls showGroupPhotos.
     */
    private final void loadGroups() {
        List paths = getViewModel().getPhotoPaths();
        getGroupModel().loadGroups(paths);
    }

    /**
     * Rebuilds the sections from the current groups and the current selected paths, then redraws
     * everything. For example, groups [[a, b], [c]] with selection {b} become sections [[a not
     * selected, b selected], [c not selected]].
     */
    private final void showGroupPhotos() {
        List groups = (List)getGroupModel().getGroups().getValue();
        // No groups yet counts as no sections, so the adapter is cleared instead of keeping stale
        // sections.
        if (groups == null) {
            groups = CollectionsKt.emptyList();
        }

        int size = groups.size();
        logDebug("[grid]set grid photos : " + size);
        if (groups.isEmpty()) {
            getAdapter().setSections(CollectionsKt.emptyList());
        } else {
            Set selections = getViewModel().getSelectedPaths();
            SectionGridAdapter adapter = getAdapter();
            // collectionSizeOrDefault sizes the list to the group count when groups is a
            // Collection and to 10 otherwise.
            Collection sections = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
            Iterator groupIterator = groups.iterator();

            // Each group of paths becomes one section of photos with their selection state.
            while(groupIterator.hasNext()) {
                Iterable group = (Iterable)groupIterator.next();
                Collection photos = new ArrayList(CollectionsKt.collectionSizeOrDefault(group, 10));
                Iterator pathIterator = group.iterator();

                while(pathIterator.hasNext()) {
                    String path = (String)pathIterator.next();
                    // The selection flag is read from the snapshot taken before the loop, so later
                    // selection changes need another rebuild or a single-cell update.
                    photos.add(new UiPhoto(path, selections.contains(path)));
                }

                sections.add(photos);
            }

            adapter.setSections((List)sections);
        }

        getAdapter().notifyDataSetChanged();
    }

    /**
     * Entry point for the clear observer; it triggers regrouping rather than a direct redraw.
     */
    public static final void refreshGroups(PhotoGroupFragment fragment) {
        fragment.loadGroups();
    }



    public static final void onPhotosUpdated(PhotoGroupFragment fragment, List photos) {
        fragment.updateSelection(photos);
    }



    public static final void onMultiChanged(PhotoGroupFragment fragment, boolean enable) {
        fragment.setMultiSelect(enable);
    }

    /**
     * A one-element list updates one photo in place; when the adapter returns -1, nothing is
     * redrawn. Any other size rebuilds every section from the current groups and selection.
     */
    private final void updateSelection(List photos) {
        if (photos.size() == 1) {
            UiPhoto updated = (UiPhoto)photos.get(0);
            int pos = getAdapter().updateSelection(updated.getPath(), updated.isSelect());
            if (pos != -1) {
                getAdapter().notifyItemChanged(pos);
            }
        } else {
            showGroupPhotos();
        }

    }


    /**
     * Entry point for the groups observer; it rebuilds sections from groups already computed.
     */
    public static final void refreshPhotos(PhotoGroupFragment fragment) {
        fragment.showGroupPhotos();
    }

    /**
     * The camera flag change can shift every position, hence the full refresh.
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
     * Maps view ids to views found under the root; created on first lookup and emptied in
     * onDestroyView.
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
            // Without a view hierarchy, the method returns null and caches nothing.
            if (root == null) {
                return null;
            }

            View found = root.findViewById(resId);
            // A null lookup result is stored but reads as a miss, so that id is searched again
            // later.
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
        // While grouping is running the host shows its loading indicator (showHostLoading), and
        // once it finishes the host dismisses it (dismissHostDialog); a null state does neither.
        getGroupModel().getState().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                // The value is cast directly to TaskStatus, so only TaskStatus values or null may
                // be posted to this LiveData.
                TaskStatus status = (TaskStatus)o;
                if (status != null && status.isRunning()) {
                    showHostLoading();
                }

                if (status != null && status.isFinished()) {
                    dismissHostDialog();
                }

            }
        });
        // Each new groups value rebuilds the sections, whether it comes from the initial load or
        // from a regroup after a clear.
        getGroupModel().getGroups().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                refreshPhotos(PhotoGroupFragment.this);
            }
        });
        // After a clear, the paths are regrouped and the grid jumps back to the first position.
        getViewModel().getClear().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                refreshGroups(PhotoGroupFragment.this);
                ((RecyclerView) getViewById(ResourceIds.recycleView)).scrollToPosition(0);
            }
        });
        getViewModel().getPhotoData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                // A null posting is ignored.
                if (o != null) {
                    onPhotosUpdated(PhotoGroupFragment.this, (List<UiPhoto>) o);
                }

            }
        });
        getViewModel().getSelectMode().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                // A missing mode counts as false.
                onMultiChanged(PhotoGroupFragment.this, o != null ? (Boolean)o : false);
            }
        });
        // The order matters: observers first, then the mode, then grouping, and finally the host
        // shows its loading indicator until the groups are in.
        getViewModel().setSelectMode(getCameraEnable());
        this.loadGroups();
        this.showHostLoading();

    }

    static {
        // Describes the property "_cameraEnable" and its boolean getter signature for the argument
        // delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(PhotoGroupFragment.class, "_cameraEnable", "get_cameraEnable()Z", 0);
        Reflection.property1(property);
        delegatedProps = new KProperty[]{property};
    }
}
