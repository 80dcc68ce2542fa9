/*
 * Keeps the ordered list of selected photo paths in a lazily created MutableLiveData and exposes
 * it read-only through getSelectPhotosData. bindGridModel subscribes to a PhotoGridModel's
 * select-state changes, and each reported batch of PhotoItem entries is merged into the list by
 * mergeSelection. removeSelection takes paths out of the list and, when a grid model is bound,
 * sends matching unselected items back to it so its select states follow.
 */
package com.miretix.picker;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import c.a.h;
import c.d.b.k;
import c.d.b.s;
import c.g.g;

import com.miretix.android.tools.LazyUtils;
import com.miretix.picker.grid.PhotoGridModel;
import com.miretix.picker.model.PhotoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class PhotoPickModel extends ViewModel {

    /**
     * Set together in bindGridModel; while gridModel is null, removeSelection changes only the
     * list.
     */
    private PhotoGridModel gridModel;
    private LifecycleOwner owner;
    /**
     * Built through SelectPhotosFactory on first access via getSelectPhotos.
     */
    private final c.b_2 selectPhotosLazy = LazyUtils.lazy((c.d.a.a_2) SelectPhotosFactory.INSTANCE);

    public final void bindGridModel(PhotoGridModel photoGroupModel, LifecycleOwner lifecycleOwner) {
        k.b(photoGroupModel, "gridModel");
        k.b(lifecycleOwner, "lifecycleOwner");
        // Only the first grid model is bound while its owner lives. Once that owner is destroyed
        // its observer is gone, so a recreated screen binds again.
        if (this.gridModel != null && this.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            return;
        }
        this.gridModel = photoGroupModel;
        this.owner = lifecycleOwner;
        // Null batches are skipped; every non-null batch goes to mergeSelection through the
        // applySelection bridge.
        photoGroupModel.observeSelectStateChange().observe(lifecycleOwner, (Observer) new Observer() {
            public final void handleItems(List<PhotoItem> list) {
                if (list != null) {
                    k.a(list, "it");
                    PhotoPickModel.applySelection(PhotoPickModel.this, list);
                }
            }

            @Override
            public void onChanged(Object value) {
                handleItems((List) value);
            }
        });
    }

    /**
     * Works on a copy of the current list, using the h.a fallback when null. Paths of unselected
     * items are removed first, then paths of selected items are appended in batch order. For
     * example, current [a, b] with batch [(b, unselected), (c, selected)] becomes [a] after
     * removal and [a, c] after appending.
     */
    private final void mergeSelection(List<PhotoItem> itemList) {
        List currentList = (List) getSelectPhotos().getValue();
        if (currentList == null) {
            currentList = h.a();
        }
        k.a(currentList, "_selectPhotos.value ?: emptyList()");
        List mutableList = h.a((Collection) currentList);

        Iterable<PhotoItem> items = (Iterable) itemList;
        Collection unselected = (Collection) (new ArrayList());
        for (Object element : items) {
            if (!((PhotoItem) element).isSelected()) {
                unselected.add(element);
            }
        }
        Iterable unselectedItems = (Iterable) (List) unselected;
        Collection unselectedPaths = (Collection) (new ArrayList(h.a(unselectedItems, 10)));
        for (PhotoItem it : (Iterable<PhotoItem>) unselectedItems) {
            unselectedPaths.add(it.getPhotoPath());
        }
        // Removal runs before appending, so a path listed both unselected and selected in one
        // batch ends up present.
        mutableList.removeAll((Collection) (List) unselectedPaths);

        Collection selected = (Collection) (new ArrayList());
        for (Object element : items) {
            if (((PhotoItem) element).isSelected()) {
                selected.add(element);
            }
        }
        Iterable selectedItems = (Iterable) (List) selected;
        Collection selectedPaths = (Collection) (new ArrayList(h.a(selectedItems, 10)));
        for (PhotoItem item : (Iterable<PhotoItem>) selectedItems) {
            selectedPaths.add(item.getPhotoPath());
        }
        mutableList.addAll((Collection) (List) selectedPaths);
        getSelectPhotos().b((List) mutableList);
    }

    public final LiveData<List<String>> getSelectPhotosData() {
        return (LiveData<List<String>>) getSelectPhotos();
    }

    /**
     * Removes every occurrence of each given path, then, if a grid model is bound, builds one
     * unselected PhotoItem per path and passes them to updateSelectStates. For example, selection
     * [a, b, c] with {b} becomes [a, c] and the grid receives [(b, unselected)].
     */
    public final void removeSelection(Set<String> itemSet) {
        k.b(itemSet, "photos");
        List currentList = (List) getSelectPhotos().getValue();
        if (currentList == null) {
            currentList = h.a();
        }
        k.a(currentList, "_selectPhotos.value ?: emptyList()");
        List mutableList = h.a((Collection) currentList);
        mutableList.removeAll((Collection) itemSet);
        getSelectPhotos().b((List<String>) mutableList);
        PhotoGridModel photoGroupModel = this.gridModel;
        if (photoGroupModel != null) {
            Iterable<String> photos = (Iterable) itemSet;
            Collection<PhotoItem> items = (Collection) (new ArrayList(h.a(photos, 10)));
            for (String photo : photos) {
                items.add(new PhotoItem(photo, false));
            }
            photoGroupModel.updateSelectStates((List) items);
        }
    }

    //////////////////////////////////
    // Implementation / Getter / Setter
    //////////////////////////////////

    private final MutableLiveData<List<String>> getSelectPhotos() {
        c.b_2 lazy = this.selectPhotosLazy;
        g property = $$delegatedProperties[0];
        return (MutableLiveData<List<String>>) lazy.a();
    }

    /**
     * One descriptor, at index 0, for the selection property read by getSelectPhotos.
     */
    static final g[] $$delegatedProperties = new g[]{(g) s.a(new c.d.b.r(s.a(PhotoPickModel.class), "_selectPhotos", "get_selectPhotos()Landroid/arch/lifecycle/MutableLiveData;"))};

    //////////////////////////////////
    // Helpers
    //////////////////////////////////
    public static final void applySelection(PhotoPickModel photoPickModel, List list) {
        // Bridge so the anonymous observer can call the private mergeSelection.
        photoPickModel.mergeSelection(list);
    }
}
