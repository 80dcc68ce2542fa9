/*
 * Holds the photo list of a selection grid, with each photo's selected flag, and relays UI
 * commands as events. Every LiveData holder is created lazily on first access through its private
 * getter, and the public getters expose them read-only. loadPhotos replaces the list and fires the
 * clear event, applySelection merges selection changes back into it, and getPhotoPaths and
 * getSelectedPaths read the current list. selectAll, togglePhoto and reset only emit events; they
 * do not change the list here.
 */
package com.miretix.app.photo.grid.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.LazyKt;
import app.util.LiveEvent;

import com.miretix.app.photo.grid.model.UiPhoto;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class PhotoSelectionViewModel extends ViewModel {

  /**
   * The fields are raw Lazy values, which is why each private getter below casts the result of
   * getValue back to its holder type.
   */
  private final Lazy photosState = LazyKt.lazy(new Function0<MutableLiveData<List<UiPhoto>>>() {
    @Override public MutableLiveData<List<UiPhoto>> invoke() {
      return new MutableLiveData<>();
    }
  });
  /**
   * The LiveEvent holders carry commands (clear, photos delivered, select all, toggle, reset),
   * alongside the two state holders photosState and selectModeState.
   */
  private final Lazy clearEvent =
          LazyKt.lazy(new Function0<LiveEvent<Unit>>() {
            @Override public LiveEvent<Unit> invoke() {
              return new LiveEvent<>();
            }
          });
  private final Lazy photosEvent = LazyKt.lazy(
          new Function0<LiveEvent<List<UiPhoto>>>() {
            @Override public LiveEvent<List<UiPhoto>> invoke() {
              return new LiveEvent<>();
            }
          });
  private final Lazy selectAllEvent =
          LazyKt.lazy(new Function0<LiveEvent<Boolean>>() {
            @Override public LiveEvent<Boolean> invoke() {
              return new LiveEvent<>();
            }
          });
  private final Lazy photoEvent = LazyKt.lazy(new Function0<LiveEvent<String>>() {
    @Override public LiveEvent<String> invoke() {
      return new LiveEvent<>();
    }
  });
  private final Lazy resetEvent =
          LazyKt.lazy(new Function0<LiveEvent<Unit>>() {
            @Override public LiveEvent<Unit> invoke() {
              return new LiveEvent<>();
            }
          });
  private final Lazy selectModeState =
          LazyKt.lazy(new Function0<MutableLiveData<Boolean>>() {
            @Override public MutableLiveData<Boolean> invoke() {
              return new MutableLiveData<>();
            }
          });

  public PhotoSelectionViewModel() {
    super();
  }


  private LiveEvent<Unit> getResetEvent() {
    return (LiveEvent<Unit>) resetEvent.getValue();
  }

  private MutableLiveData<Boolean> getSelectModeState() {
    return (MutableLiveData<Boolean>)selectModeState.getValue();
  }

  private LiveEvent<Unit> getClearEvent() {
    return (LiveEvent<Unit>)clearEvent.getValue();
  }

  private MutableLiveData<List<UiPhoto>> getPhotosState() {
    return (MutableLiveData<List<UiPhoto>>)photosState.getValue();
  }

  private LiveEvent<String> getPhotoEvent() {
    return (LiveEvent<String>)photoEvent.getValue();
  }

  private LiveEvent<Boolean> getSelectAllEvent() {
    return (LiveEvent<Boolean>)selectAllEvent.getValue();
  }

  private LiveEvent<List<UiPhoto>> getPhotosEvent() {
    return (LiveEvent<List<UiPhoto>>)photosEvent.getValue();
  }

  /**
   * 应用选择结果，同步到当前照片列表
   */
  public final void applySelection(final List<UiPhoto> photos) {
    // The first passes split the incoming photos into the set of paths marked selected and the set
    // marked unselected. Matching is by path, not by UiPhoto object.
    List<UiPhoto> selectedPhotos = new ArrayList<>();
    for (UiPhoto data : photos) {
      if (data.isSelect()) {
        selectedPhotos.add(data);
      }
    }
    Collection<String> selectedPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPhotos, 10));
    for (UiPhoto data : selectedPhotos) {
      selectedPaths.add(data.getPath());
    }
    Set<String> selectedSet = CollectionsKt.toSet(selectedPaths);

    List<UiPhoto> unSelectPhotos = new ArrayList<>();
    for (UiPhoto data : photos) {
      if (!data.isSelect()) {
        unSelectPhotos.add(data);
      }
    }
    Collection<String> unSelectPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unSelectPhotos, 10));
    for (UiPhoto data : unSelectPhotos) {
      unSelectPaths.add(data.getPath());
    }
    Set<String> unSelectSet = CollectionsKt.toSet(unSelectPaths);

    // When nothing has been loaded, the merge starts from an empty list, so the result is empty
    // too.
    List<UiPhoto> currentPhotos = getPhotosState().getValue();
    if (currentPhotos == null) currentPhotos = CollectionsKt.emptyList();
    List<UiPhoto> sourceList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentPhotos, 10));
    // Each current photo keeps its state unless the input reports the opposite one. Example:
    // current a selected, b not, c selected; input a unselected, b selected gives a unselected, b
    // selected, c selected, because c is absent from the input. If one path appears both ways in
    // the input, the flip wins.
    for (UiPhoto data : currentPhotos) {
      boolean isSelect = data.isSelect();
      if (data.isSelect()) { //本来是选中，现在取消了选中
        if (unSelectSet.contains(data.getPath())) {
          isSelect = false;
        }
      }else {
        if (selectedSet.contains(data.getPath())) {
          isSelect = true;
        }
      }
      // New UiPhoto objects are built instead of changing the current ones, so observers receive a
      // new list of new items.
      sourceList.add(new UiPhoto(data.getPath(), isSelect));
    }

    getPhotosState().setValue(sourceList);
    // The event carries the raw input list, not the merged one, and it is set after the state.
    getPhotosEvent().setValue(photos);
  }

  public final LiveData<Unit> getReset() {
    return getResetEvent();
  }

  public final LiveData<Boolean> getSelectMode() {
    return getSelectModeState();
  }


  public final void setSelectMode(boolean flag) {
    getSelectModeState().setValue(flag);
  }


  /**
   * The order of photos is kept, and a path counts as selected only if it appears in selects
   * exactly. The clear event fires after the new list is in place.
   */
  public final void loadPhotos(final List<String> photos, Set<String> selects) {
    List<UiPhoto> sourceList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
    for (String data : photos) {
      sourceList.add(new UiPhoto(data, selects.contains(data)));
    }
    getPhotosState().setValue(sourceList);
    getClearEvent().setValue(null);
  }

  /**
   * loadPhotos with the selection left out (mask bit 2): no photo starts selected.
   */
  public static void loadPhotos$default(PhotoSelectionViewModel model, List<String> photos, Set<String> selects, int mask, Object marker) {
    // Only bit 2 is tested; the other bits and marker are ignored.
    model.loadPhotos(photos, (mask & 2) != 0 ? SetsKt.<String>emptySet() : selects);
  }

  public static void loadPhotos(PhotoSelectionViewModel model, List<String> photos, Set<String> selects, int mask, Object marker) {
    loadPhotos$default(model, photos, selects, mask, marker);
  }

  public final LiveData<List<UiPhoto>> getPhotos() {
    return getPhotosState();
  }

  /**
   * Emits flag to observers of getSelectAll; no photo's selected flag is changed here.
   */
  public final void selectAll(boolean flag) {
    getSelectAllEvent().setValue(flag);
  }

  public final void togglePhoto(String photo) {
    getPhotoEvent().setValue(photo);
  }

  public final List<String> getPhotoPaths() {
    List<UiPhoto> photoList = getPhotosState().getValue();
    // Before any load, an empty list comes back and the loop below is skipped, so nothing is added
    // to it.
    List<String> paths = photoList != null ? new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(photoList, 10)) : CollectionsKt.<String>emptyList();
    if (photoList != null) {
      for (UiPhoto photo : photoList) {
        paths.add(photo.getPath());
      }
    }
    return paths;
  }

  public final LiveData<String> getPhotoPath() {
    return getPhotoEvent();
  }

  public final LiveData<Boolean> getSelectAll() {
    return getSelectAllEvent();
  }


  /**
   * Duplicate selected paths collapse into one entry, and an empty set comes back before any load.
   */
  public final Set<String> getSelectedPaths() {
    List<UiPhoto> photoList = getPhotosState().getValue();
    if (photoList != null) {
      List<UiPhoto> selectedPhotos = new ArrayList<>();
      for (UiPhoto photo : photoList) {
        if (photo.isSelect()) {
          selectedPhotos.add(photo);
        }
      }
      Collection<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPhotos, 10));
      for (UiPhoto photo : selectedPhotos) {
        paths.add(photo.getPath());
      }
      return CollectionsKt.toSet(paths);
    }
    return SetsKt.emptySet();
  }

  public final void reset() {
    // Only emits the reset event with a null value; the photo list and the select mode stay as
    // they are.
    getResetEvent().setValue(null);
  }

  public final LiveData<Unit> getClear() {
    return getClearEvent();
  }

  public final LiveData<List<UiPhoto>> getPhotoData() {
    return getPhotosEvent();
  }
}
