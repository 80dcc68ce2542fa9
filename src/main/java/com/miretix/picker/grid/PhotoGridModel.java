/*
 * Holds the state of a photo grid screen in seven holders, LiveData and LiveEvent, each created
 * lazily by its own singleton factory and reached through a private getter. The observe methods
 * hand these holders out typed as LiveData. The operation methods feed them: setPhotos turns URIs
 * and a selection set into the grid list, updateSelectStates merges a list of changed items into
 * the current grid list, and the post and set methods pass click, select-mode and camera values
 * on. Until the grid holder has a value, updateSelectStates and both query methods work on an
 * empty list.
 */
package com.miretix.picker.grid;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.miretix.android.tools.LazyUtils;
import com.miretix.android.tools.LiveEvent;
import com.miretix.picker.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PhotoGridModel extends ViewModel {

    /**
     * Property references for the seven lazy holders, in the same order as the getters below:
     * index 0 is _gridDatas and index 6 is _cameraEnable. Each getter reads its own index, so a
     * new holder needs an entry here and a matching index in its getter.
     */
    static final KProperty[] PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_gridDatas", "get_gridDatas()Landroid/arch/lifecycle/MutableLiveData;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_gridDataReset", "get_gridDataReset()Lcom/miretix/android/tools/LiveEvent;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_selectStateChange", "get_selectStateChange()Lcom/miretix/android/tools/LiveEvent;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_selectModeChange", "get_selectModeChange()Lcom/miretix/android/tools/LiveEvent;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_photoClick", "get_photoClick()Lcom/miretix/android/tools/LiveEvent;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_cameraClick", "get_cameraClick()Lcom/miretix/android/tools/LiveEvent;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridModel.class), "_cameraEnable", "get_cameraEnable()Landroid/arch/lifecycle/MutableLiveData;"))
    };

    /**
     * Each Lazy runs its factory's shared INSTANCE on the first getValue and keeps that result, so
     * a holder that no code reads is never created.
     */
    private final Lazy gridDatasLazy = LazyUtils.lazy(GridDatasFactory.INSTANCE);
    private final Lazy gridDataResetLazy = LazyUtils.lazy(GridDataResetFactory.INSTANCE);
    private final Lazy selectStateChangeLazy = LazyUtils.lazy(SelectStateChangeFactory.INSTANCE);
    private final Lazy selectModeChangeLazy = LazyUtils.lazy(SelectModeChangeFactory.INSTANCE);
    private final Lazy photoClickLazy = LazyUtils.lazy(PhotoClickFactory.INSTANCE);
    private final Lazy cameraClickLazy = LazyUtils.lazy(CameraClickFactory.INSTANCE);
    private final Lazy cameraEnableLazy = LazyUtils.lazy(CameraEnableFactory.INSTANCE);

    /**
     * Every call returns the same holder object, because the Lazy keeps its first value. The cast
     * gives back the type that the raw Lazy loses.
     */
    private final MutableLiveData<List<PhotoItem>> getGridDatas() {
        Lazy lazy = this.gridDatasLazy;
        KProperty property = PROPERTIES[0];
        return (MutableLiveData) lazy.getValue();
    }

    private final LiveEvent<Unit> getGridDataReset() {
        Lazy lazy = this.gridDataResetLazy;
        KProperty property = PROPERTIES[1];
        return (LiveEvent) lazy.getValue();
    }

    private final LiveEvent<List<PhotoItem>> getSelectStateChange() {
        Lazy lazy = this.selectStateChangeLazy;
        KProperty property = PROPERTIES[2];
        return (LiveEvent) lazy.getValue();
    }

    private final LiveEvent<Boolean> getSelectModeChange() {
        Lazy lazy = this.selectModeChangeLazy;
        KProperty property = PROPERTIES[3];
        return (LiveEvent) lazy.getValue();
    }

    private final LiveEvent<String> getPhotoClick() {
        Lazy lazy = this.photoClickLazy;
        KProperty property = PROPERTIES[4];
        return (LiveEvent) lazy.getValue();
    }

    private final LiveEvent<Unit> getCameraClick() {
        Lazy lazy = this.cameraClickLazy;
        KProperty property = PROPERTIES[5];
        return (LiveEvent) lazy.getValue();
    }

    private final MutableLiveData<Boolean> getCameraEnable() {
        Lazy lazy = this.cameraEnableLazy;
        KProperty property = PROPERTIES[6];
        return (MutableLiveData) lazy.getValue();
    }

    // ------------------------------------------------------------------------
    // Observers
    // ------------------------------------------------------------------------

    public final LiveData<List<PhotoItem>> observeGridDatas() {
        // Observers get the same lazily created holder that the operations feed, upcast to
        // LiveData so that callers see the read-only type.
        return getGridDatas();
    }

    public final LiveData<Unit> observeGridDataReset() {
        return getGridDataReset();
    }

    public final LiveData<String> observePhotoClick() {
        return getPhotoClick();
    }

    public final LiveData<List<PhotoItem>> observeSelectStateChange() {
        return getSelectStateChange();
    }

    public final LiveData<Boolean> observeSelectModeChange() {
        return getSelectModeChange();
    }

    public final LiveData<Unit> observeCameraClick() {
        return getCameraClick();
    }

    public final LiveData<Boolean> observeCameraEnable() {
        return getCameraEnable();
    }

    // ------------------------------------------------------------------------
    // Operations
    // ------------------------------------------------------------------------

    // Default-argument bridge: bit 2 of the mask means "no selects given".
    public static void setPhotos$default(PhotoGridModel model, List list, Set set, int mask, Object marker) {
        // Example: with mask 3, the test 3 & 2 is 2, so an empty set replaces set. With mask 1 it
        // is 0, so set is passed on unchanged.
        model.setPhotos(list, (mask & 2) != 0 ? SetsKt.emptySet() : set);
    }

    /**
     * Builds one PhotoItem per URI, in input order, and marks it selected only when selects
     * contains that URI. Photos [a, b] with selects {b} gives (a, false) and (b, true). A URI
     * listed twice yields two items with the same state, and a URI found only in selects adds no
     * item.
     */
    public final void setPhotos(List<String> photos, Set<String> selects) {
        MutableLiveData<List<PhotoItem>> gridDatas = getGridDatas();
        // collectionSizeOrDefault takes the size of photos as the starting capacity, because it is
        // a Collection. The 10 is used only for other Iterables.
        List<PhotoItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
        for (String photo : photos) {
            items.add(new PhotoItem(photo, selects.contains(photo)));
        }
        // The new list goes to the grid holder before the reset event's b is called. That event is
        // typed Unit, so it carries no data and is given null.
        gridDatas.b(items);
        getGridDataReset().b(null);
    }

    public final void postSelectMode(boolean enabled) {
        getSelectModeChange().b(enabled);
    }

    /**
     * Merges the items passed in, usually the ones a user just toggled, into the current grid list
     * by URI. The grid's own states are replaced with a new list of new PhotoItem objects, and its
     * order and length stay the same. The event then gets the argument list, not the merged one.
     */
    public final void updateSelectStates(List<PhotoItem> photos) {
        // Get select photos.
        List<PhotoItem> selectedItems = new ArrayList<>();
        for (PhotoItem photo : photos) {
            if (photo.isSelected()) {
                selectedItems.add(photo);
            }
        }
        List<String> selectedUris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        for (PhotoItem photo : selectedItems) {
            selectedUris.add(photo.getUri());
        }
        // Both sets hold URIs only. The merge below therefore matches items by URI and ignores
        // PhotoItem identity.
        Set<String> selectPhotoSet = CollectionsKt.c(selectedUris);

        // Get unselect photos.
        List<PhotoItem> unselectedItems = new ArrayList<>();
        for (PhotoItem photo : photos) {
            if (!photo.isSelected()) {
                unselectedItems.add(photo);
            }
        }
        List<String> unselectedUris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unselectedItems, 10));
        for (PhotoItem photo : unselectedItems) {
            unselectedUris.add(photo.getUri());
        }
        Set<String> unselectPhotoSet = CollectionsKt.c(unselectedUris);

        // 1. A selected photo in the unselect set becomes unselected;
        // 2. An unselected photo in the select set becomes selected.

        List<PhotoItem> oldPhotos = getGridDatas().getValue();
        // With no grid value yet, the loop runs over nothing, so an empty list goes to the grid
        // holder. The select-state event still fires with the argument.
        if (oldPhotos == null) {
            oldPhotos = CollectionsKt.emptyList();
        }

        MutableLiveData<List<PhotoItem>> gridDatas = getGridDatas();
        List<PhotoItem> newPhotos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(oldPhotos, 10));
        for (PhotoItem photo : oldPhotos) {
            // Example: the grid holds a (selected), b (unselected) and c (selected), and the
            // argument holds a unselected and b selected. The result is a false, b true, and c
            // unchanged, because c is in neither set. Argument URIs that are not in the grid are
            // dropped. When one URI appears in the argument with both states, it ends up in both
            // sets and its grid state is flipped.
            boolean newState = photo.isSelected();
            if (photo.isSelected()) {
                if (unselectPhotoSet.contains(photo.getUri())) {
                    newState = false;
                }
            } else if (selectPhotoSet.contains(photo.getUri())) {
                newState = true;
            }

            newPhotos.add(new PhotoItem(photo.getUri(), newState));
        }
        gridDatas.b(newPhotos);

        getSelectStateChange().b(photos);
    }

    public final void postPhotoClick(String photo) {
        getPhotoClick().b(photo);
    }

    public final void postCameraClick() {
        // The camera-click event is typed Unit, so null is passed as its only possible value.
        getCameraClick().b(null);
    }

    public final void setCameraEnable(boolean enable) {
        getCameraEnable().b(enable);
    }

    // ------------------------------------------------------------------------
    // Functions
    // ------------------------------------------------------------------------
    public final List<String> getSelectedPhotos() {
        // Returns the URI of every grid item, selected or not, in grid order. It returns an empty
        // list when the grid holder has no value yet.
        List<PhotoItem> items = getGridDatas().getValue();
        if (items != null) {
            List<String> uris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (PhotoItem item : items) {
                uris.add(item.getUri());
            }
            return uris;
        }
        return CollectionsKt.emptyList();
    }

    public final Set<String> getSelectedPhotoSet() {
        // Keeps only the items whose isSelected() is true and returns their URIs as a set.
        // Example: the grid (a, true), (b, false), (c, true) gives a set of a and c.
        List<PhotoItem> items = getGridDatas().getValue();

        if (items != null) {
            List<PhotoItem> selectedItems = new ArrayList<>();
            for (PhotoItem item : items) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }

            List<String> uris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
            for (PhotoItem item : selectedItems) {
                uris.add(item.getUri());
            }

            Set<String> selectedSet = CollectionsKt.c(uris);

            // The empty set at the end covers both a grid with no value and a null result from the
            // set conversion.
            if (selectedSet != null) {
                return selectedSet;
            }
        }

        return SetsKt.emptySet();
    }
}
