package com.miretix.app.photo.grid.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.base.app.util.Lazies;
import com.base.app.util.SingleLiveEvent;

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

/**
 * Holds the photo list with selection flags plus one-shot events (clear, reset, toggle,
 * select-all, applied photos) for the selection screen. Each LiveData is created lazily on first
 * access.
 */
public final class PhotoSelectionViewModel extends ViewModel {

  private final Lazy photosState = Lazies.lazy(new Function0<MutableLiveData<List<UiPhoto>>>() {
    @Override public MutableLiveData<List<UiPhoto>> invoke() {
      return new MutableLiveData<>();
    }
  });
  private final Lazy clearEvent =
          Lazies.lazy(new Function0<SingleLiveEvent<Unit>>() {
            @Override public SingleLiveEvent<Unit> invoke() {
              return new SingleLiveEvent<>();
            }
          });
  private final Lazy photosEvent = Lazies.lazy(
          new Function0<SingleLiveEvent<List<UiPhoto>>>() {
            @Override public SingleLiveEvent<List<UiPhoto>> invoke() {
              return new SingleLiveEvent<>();
            }
          });
  private final Lazy selectAllEvent =
          Lazies.lazy(new Function0<SingleLiveEvent<Boolean>>() {
            @Override public SingleLiveEvent<Boolean> invoke() {
              return new SingleLiveEvent<>();
            }
          });
  private final Lazy photoEvent = Lazies.lazy(new Function0<SingleLiveEvent<String>>() {
    @Override public SingleLiveEvent<String> invoke() {
      return new SingleLiveEvent<>();
    }
  });
  private final Lazy resetEvent =
          Lazies.lazy(new Function0<SingleLiveEvent<Unit>>() {
            @Override public SingleLiveEvent<Unit> invoke() {
              return new SingleLiveEvent<>();
            }
          });
  private final Lazy selectModeState =
          Lazies.lazy(new Function0<MutableLiveData<Boolean>>() {
            @Override public MutableLiveData<Boolean> invoke() {
              return new MutableLiveData<>();
            }
          });

  public PhotoSelectionViewModel() {
    super();
  }


  private SingleLiveEvent<Unit> getResetEvent() {
    return (SingleLiveEvent<Unit>) resetEvent.getValue();
  }

  private MutableLiveData<Boolean> getSelectModeState() {
    return (MutableLiveData<Boolean>)selectModeState.getValue();
  }

  private SingleLiveEvent<Unit> getClearEvent() {
    return (SingleLiveEvent<Unit>)clearEvent.getValue();
  }

  private MutableLiveData<List<UiPhoto>> getPhotosState() {
    return (MutableLiveData<List<UiPhoto>>)photosState.getValue();
  }

  private SingleLiveEvent<String> getPhotoEvent() {
    return (SingleLiveEvent<String>)photoEvent.getValue();
  }

  private SingleLiveEvent<Boolean> getSelectAllEvent() {
    return (SingleLiveEvent<Boolean>)selectAllEvent.getValue();
  }

  private SingleLiveEvent<List<UiPhoto>> getPhotosEvent() {
    return (SingleLiveEvent<List<UiPhoto>>)photosEvent.getValue();
  }

  /**
   * 应用选择结果，同步到当前照片列表
   */
  public final void applySelection(final List<UiPhoto> photos) {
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

    // Before any load the state is null and is treated as empty, so the published list is empty
    // too.
    List<UiPhoto> currentPhotos = getPhotosState().a();
    if (currentPhotos == null) currentPhotos = CollectionsKt.emptyList();
    List<UiPhoto> sourceList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentPhotos, 10));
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
      // New UiPhoto objects are built so the published list differs from the previous value, even
      // when no flag changed.
      sourceList.add(new UiPhoto(data.getPath(), isSelect));
    }

    getPhotosState().b(sourceList);
    // The incoming list, not the merged one, goes out as a one-shot event, so only the latest
    // observer acts on it once.
    getPhotosEvent().b(photos);
  }

  public final LiveData<Unit> getReset() {
    return getResetEvent();
  }

  public final LiveData<Boolean> getSelectMode() {
    return getSelectModeState();
  }


  public final void setSelectMode(boolean flag) {
    getSelectModeState().b(flag);
  }


  /**
   * A photo is marked selected when its exact path is in selects. Entries in selects with no
   * matching photo are ignored. The clear event fires after the new list is set.
   */
  public final void loadPhotos(final List<String> photos, Set<String> selects) {
    List<UiPhoto> sourceList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
    for (String data : photos) {
      sourceList.add(new UiPhoto(data, selects.contains(data)));
    }
    getPhotosState().b(sourceList);
    getClearEvent().b(null);
  }

  public final LiveData<List<UiPhoto>> getPhotos() {
    return getPhotosState();
  }

  public final void selectAll(boolean flag) {
    getSelectAllEvent().b(flag);
  }

  public final void togglePhoto(String photo) {
    getPhotoEvent().b(photo);
  }

  public final List<String> getPhotoPaths() {
    List<UiPhoto> photoList = getPhotosState().a();
    // With no loaded list this returns an empty list, and paths.add is never reached on it.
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
   * Duplicate selected paths collapse into one entry. Before any load the result is an empty set.
   */
  public final Set<String> getSelectedPaths() {
    List<UiPhoto> photoList = getPhotosState().a();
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
    getResetEvent().b(null);
  }

  public final LiveData<Unit> getClear() {
    return getClearEvent();
  }

  public final LiveData<List<UiPhoto>> getPhotoData() {
    return getPhotosEvent();
  }
}
