/*
 * Keeps the ordered list of selected photo paths as LiveData, in step with a
 * PhotoSelectionViewModel grid in both directions. bindGridModel observes the grid's photo data
 * and merges each update into the list through applyGridSelection; removePhotos drops paths from
 * the list and sends them back to the grid as unselected entries. The bound grid and its owner are
 * shared state: removePhotos reaches the grid only after a bind.
 */
package com.miretix.app.picker.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import kotlin.LazyKt;

import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.photo.grid.model.UiPhoto;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SelectedPhotosViewModel extends ViewModel {
    /**
     * Null until bindGridModel runs; replaced only once the earlier owner has been destroyed.
     */
    private PhotoSelectionViewModel gridModel;
    private LifecycleOwner owner;

    private final Lazy selectedPathsHolder;

    public SelectedPhotosViewModel() {
        this.selectedPathsHolder = LazyKt.lazy(new Function0<MutableLiveData<List<String>>>() {

            @Override
            public final MutableLiveData<List<String>> invoke() {
                return new MutableLiveData();
            }
        });
    }

    public final void bindGridModel(PhotoSelectionViewModel gridModel, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridModel, "gridModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Only the first grid model is bound while its owner lives; later calls are ignored even if
        // they pass a different model or owner. Once that owner is destroyed its observer is gone,
        // so a recreated screen binds again.
        if (this.gridModel != null && this.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            return;
        }
        this.gridModel = gridModel;
        this.owner = lifecycleOwner;
        // LiveData removes this observer when the owner is destroyed, which is why a later bind
        // can attach a fresh one.
        gridModel.getPhotoData().observe(lifecycleOwner, new Observer() {

            @Override
            public void onChanged(Object response) {
                this.onPhotosChanged((List) response);
            }

            private final void onPhotosChanged(List<UiPhoto> response) {
                // A null update from the grid is ignored and leaves the selection unchanged.
                if (response != null) {
                    access$applyGridSelectionFor(SelectedPhotosViewModel.this, response);
                }
            }
        });
    }

    public static final void access$applyGridSelectionFor(SelectedPhotosViewModel $tmp0, List list) {
        $tmp0.applyGridSelection(list);
    }

    // 按网格中的选中状态更新已选路径：去掉未选中的，加入选中的
    private final void applyGridSelection(List<UiPhoto> list) {
        List<String> current = (List) this.getSelectedPathsData().getValue();
        // A missing list counts as empty, and the copy keeps the list held in LiveData from being
        // changed in place.
        List selectedPaths = CollectionsKt.toMutableList(current == null ? (Collection) CollectionsKt.emptyList() : (Collection) current);
        ArrayList unselectedPhotos = new ArrayList<>();
        // First pass: collect the photos in this update that are not selected. Only their paths
        // are removed, so selected paths absent from the update stay.
        Iterator<UiPhoto> iterator = list.iterator();
        while (iterator.hasNext()) {
            UiPhoto photo = iterator.next();
            if (!photo.isSelect()) {
                unselectedPhotos.add(photo);
            }
        }
        // collectionSizeOrDefault sizes the new list to the source's size, falling back to 10 only
        // for non-collections.
        Collection unselectedPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unselectedPhotos, 10));
        Iterator unselectedIterator = unselectedPhotos.iterator();
        while (unselectedIterator.hasNext()) {
            unselectedPaths.add(((UiPhoto) unselectedIterator.next()).getPath());
        }
        // removeAll drops every occurrence. For example, current [c, a] with an update holding a
        // unselected and b selected gives [c] here and [c, b] after the add below.
        selectedPaths.removeAll(unselectedPaths);
        ArrayList selectedPhotos = new ArrayList<>();
        // Second pass: collect the photos the grid marks selected.
        Iterator<UiPhoto> photoIterator = list.iterator();
        while (photoIterator.hasNext()) {
            UiPhoto photo = photoIterator.next();
            if (photo.isSelect()) {
                selectedPhotos.add(photo);
            }
        }
        Collection newSelectedPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPhotos, 10));
        Iterator selectedIterator = selectedPhotos.iterator();
        while (selectedIterator.hasNext()) {
            newSelectedPaths.add(((UiPhoto) selectedIterator.next()).getPath());
        }
        // Adds the newly selected paths at the end; paths already present keep their place. For
        // example, [a] with a still selected and b newly selected becomes [a, b].
        newSelectedPaths.removeAll(selectedPaths);
        selectedPaths.addAll(newSelectedPaths);
        // setValue is used rather than postValue, unlike PhotoDirectoryViewModel, so this
        // is expected to run on the main thread.
        this.getSelectedPathsData().setValue(selectedPaths);
    }

    private final MutableLiveData<List<String>> getSelectedPathsData() {
        Lazy holder = this.selectedPathsHolder;
        return (MutableLiveData)holder.getValue();
    }

    public final void removePhotos(Set<String> photos) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photos, "photos");
        List<String> current = (List)this.getSelectedPathsData().getValue();
        // Same empty default and copy as in applyGridSelection, before the given paths are
        // removed.
        List paths = CollectionsKt.toMutableList(current == null ? (Collection) CollectionsKt.emptyList() : (Collection) current);
        paths.removeAll(photos);
        this.getSelectedPathsData().setValue(paths);
        PhotoSelectionViewModel model = this.gridModel;
        // Without a bound grid only the local list changes.
        if (model != null) {
            ArrayList<UiPhoto> unSelected =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));

            // Each removed path is handed to the grid's applySelection as a UiPhoto with its
            // selection flag false.
            for (String path : photos) {
                unSelected.add(new UiPhoto(path, false));
            }

            model.applySelection(unSelected);
        }

    }

    public final LiveData<List<String>> getSelectedPaths() {
        return this.getSelectedPathsData();
    }
}
