/*
 * Screen that shows a grid of photos, lets the user share or delete the selected ones, and opens a
 * viewer when a photo is tapped. Paths come from the EXTRA_PHOTOS list, or from shared transfer
 * data when that list is empty. When EXTRA_DIRS is given, a directory model loads the images
 * instead. initData fills photoPaths, and initObservers reads it after wiring the delete,
 * directory and grid models to the views. initViews sets up the top bar, buttons, grid fragment
 * and ad. The grid model is the hub: selection, clicks and grid contents all pass through it.
 */
package com.miretix.shrinker;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.miretix.android.tools.ExtraDelegates;
import com.miretix.android.tools.TaskStatus;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.base.ui.BaseActivity;
import com.miretix.picker.PhotoViewFragment;
import com.miretix.picker.grid.PhotoGridFragment;
import com.miretix.picker.grid.PhotoGridModel;
import com.miretix.picker.model.PhotoItem;
import com.miretix.shrinker.model.DeleteFileModel;
import com.miretix.shrinker.model.DirImageModel;
import com.miretix.shrinker.utils.ShareUtils;
import com.miretix.shrinker.utils.TransferData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class PhotoListActivity extends BaseActivity {

  // property references used by the delegated properties below
  static final KProperty[] delegatedProperties = {
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_initPhotos", "get_initPhotos()Ljava/util/ArrayList;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_title", "get_title()Ljava/lang/String;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_photoDir", "get_photoDir()Ljava/util/ArrayList;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_deleteModel",
              "get_deleteModel()Lcom/miretix/shrinker/model/DeleteFileModel;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_dirPhotosModel",
              "get_dirPhotosModel()Lcom/miretix/shrinker/model/DirImageModel;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_gridModel",
              "get_gridModel()Lcom/miretix/picker/grid/PhotoGridModel;")),
      (KProperty) Reflection.property1(
          new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListActivity.class),
              "_gridFragment",
              "get_gridFragment()Lcom/miretix/picker/grid/PhotoGridFragment;"))
  };

  /**
   * Static, so every instance shares it. initData reads it only when no EXTRA_PHOTOS list arrived
   * and clears it in every case, so each handoff is consumed once.
   */
  private static final TransferData transferData =
      TransferData.Companion.get("TAG_PHOTO_LIST");

  private final ReadOnlyProperty initPhotos =
      ExtraDelegates.DefaultImpls.arrayListExtra(this,
          "EXTRA_PHOTOS", null, 2, null);
  /**
   * Working list filled by initData. It is handed to the grid model only when no directories were
   * given.
   */
  private final List<String> photoPaths =
      new ArrayList<>();
  private final ReadOnlyProperty title =
      ExtraDelegates.DefaultImpls.stringExtra(this,
          "EXTRA_TITLE", null, 2, null);
  private final ReadOnlyProperty photoDirs =
      ExtraDelegates.DefaultImpls.arrayListExtra(this,
          "EXTRA_DIRS", null, 2, null);
  private final Lazy deleteModel = lazySharedViewModel("deleteFiles", DeleteFileModel.class);
  private final Lazy dirPhotosModel;
  private final Lazy gridModel;
  private final Lazy gridFragment;

  /**
   * A banner is built only when AdConfig reports id 3 enabled and directories were given;
   * otherwise the ad container is hidden.
   */
  private final void updateAdVisibility() {
    if (AdConfig.INSTANCE.isEnabled(3) && !getPhotoDirs().isEmpty()) {
      AdView adView = new AdView((Context) this);
      adView.setVisibility(View.VISIBLE);
      adView.setAdUnitId(AdConfig.INSTANCE.getUnitId(3));
      adView.setAdSize(AdSize.a);
      adView.loadAd(new AdRequest.Builder().build());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full width at its own
      // height, pinned to the bottom.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
      params.gravity = Gravity.BOTTOM;
      FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.adLayout);
      frameLayout.setVisibility(View.VISIBLE);
      ((FrameLayout) findCachedViewById(ViewIds.Id.adLayout)).addView((View) adView, (ViewGroup.LayoutParams) params);
    } else {
      FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.adLayout);
      frameLayout.setVisibility(View.GONE);
    }
  }

  private final ArrayList<String> getInitPhotos() {
    return (ArrayList<String>) initPhotos.getValue(this, delegatedProperties[0]);
  }

  private final String getTitleExtra() {
    return (String) title.getValue(this, delegatedProperties[1]);
  }

  private final ArrayList<String> getPhotoDirs() {
    return (ArrayList<String>) photoDirs.getValue(this, delegatedProperties[2]);
  }

  /**
   * The Lazy builds the model on the first call and returns the same instance after that.
   */
  private final DeleteFileModel getDeleteModel() {
    Lazy lazy = deleteModel;
    KProperty prop = delegatedProperties[3];
    return (DeleteFileModel) lazy.getValue();
  }

  private final DirImageModel getDirImageModel() {
    Lazy lazy = dirPhotosModel;
    KProperty prop = delegatedProperties[4];
    return (DirImageModel) lazy.getValue();
  }

  private final PhotoGridModel getGridModel() {
    Lazy lazy = gridModel;
    KProperty prop = delegatedProperties[5];
    return (PhotoGridModel) lazy.getValue();
  }

  private final PhotoGridFragment getGridFragment() {
    Lazy lazy = gridFragment;
    KProperty prop = delegatedProperties[6];
    return (PhotoGridFragment) lazy.getValue();
  }

  /**
   * With nothing selected, only a toast appears. Otherwise every selected path becomes a File, and
   * all of them go to a single share call.
   */
  private final void shareSelected() {
    Set<String> selectedPhotos = getGridModel().getSelectedPhotoSet();
    if (selectedPhotos.isEmpty()) {
      showToast(R.string.list_select_toast);
    } else {
      Context context = this;
      Iterable<String> iterable = selectedPhotos;
      Collection<File> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (String path : iterable) {
        files.add(new File(path));
      }
      ShareUtils.shareFiles(context, (List<File>) files);
    }
  }

  /**
   * Rebuilds the grid from the list returned by getSelectedPhotos minus every path in
   * getSelectedPhotoSet, then leaves select mode. For example, [a, b, c] with {b} selected leaves
   * [a, c]. The delete status observer calls this on Success, so deleted files drop out of the
   * grid.
   */
  private final void removeUnselected() {
    Set<String> selectedPhotoSet = getGridModel().getSelectedPhotoSet();
    List<String> photos = getGridModel().getSelectedPhotos();
    PhotoGridModel model = getGridModel();
    Collection<String> remaining = new ArrayList<>();
    for (String path : photos) {
      if (!selectedPhotoSet.contains(path)) {
        remaining.add(path);
      }
    }
    PhotoGridModel.setPhotos$default(model, (List<String>) remaining, null, 2, null);
    getGridModel().postSelectMode(false);
  }

  /**
   * An empty selection only shows a toast. Otherwise the set read here is copied to a list when
   * the user confirms and passed to deleteFiles; declining does nothing.
   */
  private final void confirmDelete() {
    final Set<String> selectedPhotos = getGridModel().getSelectedPhotoSet();
    if (selectedPhotos.isEmpty()) {
      showToast(R.string.list_select_toast);
    } else {
      final class DeleteConfirmCallback extends Lambda implements Function1 {
        DeleteConfirmCallback() {
          super(1);
        }

        @Override
        public Object invoke(Object result) {
          onResult(((Boolean) result).booleanValue());
          return Unit.INSTANCE;
        }

        public final void onResult(boolean confirmed) {
          if (confirmed) {
            PhotoListActivity.getDeleteModelOf(PhotoListActivity.this)
                .deleteFiles(CollectionsKt.toList(selectedPhotos));
          }
        }
      }
      showConfirmDialog(R.string.list_delete_title, R.string.list_delete_msg, new DeleteConfirmCallback());
    }
  }

  private final void setActionButtonsVisible(boolean visible) {
    AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedViewById(ViewIds.Id.btnShare);
    appCompatImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    appCompatImageView = (AppCompatImageView) findCachedViewById(ViewIds.Id.btnDelete);
    appCompatImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Opens the viewer at the tapped photo's position in the grid list. A path that is not in the
   * list falls back to index 0, so the empty path the click observer sends for null opens the
   * first photo.
   */
  private final void showViewer(String clickedPath) {
    List<String> photos = getGridModel().getSelectedPhotos();
    int startIndex = photos.indexOf(clickedPath);
    if (-1 == startIndex) {
      startIndex = 0;
    }
    PhotoViewFragment viewer = PhotoViewFragment.Factory.newInstance(photos, startIndex);

    // Added under TAG_VIEW_FRAGMENT so that onBackPressed can find and remove it.
    g().a().a(R.id.viewLayout, (Fragment) viewer, "TAG_VIEW_FRAGMENT").b();

    FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.viewLayout);
    frameLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Static bridges that let the anonymous listeners and local classes reach private members.
   */
  public static final void shareSelectedOf(PhotoListActivity photoListActivity) {
    photoListActivity.shareSelected();
  }

  public static final void confirmDeleteOf(PhotoListActivity photoListActivity) {
    photoListActivity.confirmDelete();
  }

  /**
   * The directory model's factory needs the EXTRA_DIRS list, so building it is wrapped in a Lazy.
   * That defers reading the extra until getDirImageModel is first called.
   */
  public PhotoListActivity() {
    super(R.layout.activity_photo_list);
    final class DirImageModelLoader extends Lambda implements Function0 {
      DirImageModelLoader() {
        super(0);
      }

      @Override
      public Object invoke() {
        return create();
      }

      /**
       * Fetched under the key loadDirImage, with a factory that carries the directory list.
       */
      public final DirImageModel create() {
        return ViewModelProviders.of(PhotoListActivity.this,
            DirImageModel.Companion.factory().withDirs(PhotoListActivity.getPhotoDirsOf(PhotoListActivity.this)))
            .get("loadDirImage", DirImageModel.class);
      }
    }
    dirPhotosModel = lazyValue(new DirImageModelLoader());
    gridModel = lazyViewModel("TAG_GRID_MODEL", PhotoGridModel.class);
    gridFragment = lazyValue(GridFragmentFactory.INSTANCE);
  }

  public static final void showViewerOf(PhotoListActivity photoListActivity, String clickedPath) {
    photoListActivity.showViewer(clickedPath);
  }

  public static final DeleteFileModel getDeleteModelOf(PhotoListActivity photoListActivity) {
    return photoListActivity.getDeleteModel();
  }

  public static final void removeUnselectedOf(PhotoListActivity photoListActivity) {
    photoListActivity.removeUnselected();
  }

  public static final void setActionButtonsVisibleOf(PhotoListActivity photoListActivity, boolean visible) {
    photoListActivity.setActionButtonsVisible(visible);
  }

  public static final PhotoGridModel getGridModelOf(PhotoListActivity photoListActivity) {
    return photoListActivity.getGridModel();
  }

  public static final ArrayList getPhotoDirsOf(PhotoListActivity photoListActivity) {
    return photoListActivity.getPhotoDirs();
  }

  /**
   * Maps view ids to views looked up by findCachedViewById; it is created on first use.
   */
  private HashMap viewCache;

  /**
   * Each id is looked up once and the view is reused after that. A null result is stored but reads
   * back as a miss, so the lookup repeats on the next call.
   */
  @Override
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * The action buttons start hidden and appear only when select mode turns on. The empty layout
   * shows only when photoPaths and the directory list are both empty, so this relies on photoPaths
   * already being filled.
   */
  @Override
  protected void initViews() {
    AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedViewById(ViewIds.Id.btnShare);
    appCompatImageView.setVisibility(View.GONE);
    appCompatImageView = (AppCompatImageView) findCachedViewById(ViewIds.Id.btnDelete);
    appCompatImageView.setVisibility(View.GONE);

    ((Topbar) findCachedViewById(ViewIds.Id.topbar)).setTitle(getTitleExtra());

    if (photoPaths.isEmpty() && getPhotoDirs().isEmpty()) {
      LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.Id.emptyLayout);
      linearLayout.setVisibility(View.VISIBLE);
      FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.gridLayout);
      frameLayout.setVisibility(View.GONE);
    } else {
      LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.Id.emptyLayout);
      linearLayout.setVisibility(View.GONE);
      FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.gridLayout);
      frameLayout.setVisibility(View.VISIBLE);
    }

    // Puts the lazily created grid fragment into the gridLayout container.
    g().a().a(R.id.gridLayout, (Fragment) getGridFragment()).b();

    ((AppCompatImageView) findCachedViewById(ViewIds.Id.btnShare)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            shareSelectedOf(PhotoListActivity.this);
          }
        });
    ((AppCompatImageView) findCachedViewById(ViewIds.Id.btnDelete)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            confirmDeleteOf(PhotoListActivity.this);
          }
        });

    updateAdVisibility();
  }

  /**
   * Back is handled in priority order: close the viewer if its container is visible, else leave
   * select mode if it is on, else fall back to the default behavior.
   */
  @Override
  public void onBackPressed() {
    final FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.viewLayout);
    if (frameLayout.getVisibility() == View.VISIBLE) {
      Fragment fragment = g().a("TAG_VIEW_FRAGMENT");
      if (null != fragment) {
        log("onBackPressed view fragment not null -> remove");
        // The fragment is removed as well as hidden, so the next tap builds a fresh viewer at the
        // new position.
        g().a().a(fragment).b();
      }
      frameLayout.setVisibility(View.GONE);
    } else if (Intrinsics.areEqual((Boolean) getGridModel().observeSelectModeChange().getValue(),
        Boolean.valueOf(true))) {
      getGridModel().postSelectMode(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Intent extras take precedence, and transfer data is used only when EXTRA_PHOTOS is empty.
   * Clearing afterwards in both cases stops a later launch from picking up old paths.
   */
  @Override
  protected void initData() {
    photoPaths.clear();
    if (getInitPhotos().isEmpty()) {
      log("use transfer data");
      photoPaths.addAll(transferData.getData());
    } else {
      photoPaths.addAll(getInitPhotos());
    }
    transferData.clear();
  }

  /**
   * Observers are registered before loading starts at the end, so results from the directory model
   * or the grid model are not missed.
   */
  @Override
  protected void initObservers() {
    LiveData<TaskStatus> statusLiveData = getDeleteModel().getStatus();
    LifecycleOwner owner = this;
    statusLiveData.observe(owner, new Observer<TaskStatus>() {
      @Override
      public final void onChanged(TaskStatus status) {
        // Running shows the spinner and any other state hides it. Success also prunes the deleted
        // photos from the grid.
        if (null != status && status.isRunning()) {
          showLoading();
        } else if (null != status) {
          hideLoading();
        }
        // A successful delete prunes the deleted paths from the grid through removeUnselected.
        if (null != status && status.isSuccess()) {
          PhotoListActivity.removeUnselectedOf(PhotoListActivity.this);
        }
      }
    });
    getDirImageModel().getImages().observe(owner, new Observer<List<String>>() {
      @Override
      public final void onChanged(List<String> it) {
        // A null list is ignored. A loaded list hides the spinner shown at the end of this method
        // and replaces the grid contents.
        if (null != it) {
          hideLoading();
          PhotoGridModel.setPhotos$default(getGridModelOf(PhotoListActivity.this), it, null, 2, null);
        }
      }
    });

    getGridModel().observePhotoClick().observe(owner, new Observer<String>() {
      @Override
      public final void onChanged(String it) {
        // A null click becomes an empty path, which showViewer maps to the first photo.
        PhotoListActivity.showViewerOf(PhotoListActivity.this, it == null ? "" : it);
      }
    });
    getGridModel().observeSelectModeChange().observe(owner, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean it) {
        // A null mode counts as false, so the share and delete buttons stay hidden.
        PhotoListActivity.setActionButtonsVisibleOf(PhotoListActivity.this,
            (it == null ? Boolean.valueOf(false) : it).booleanValue());
      }
    });
    getGridModel().observeGridDatas().observe(owner, new Observer<List<PhotoItem>>() {
      @Override
      public final void onChanged(List<PhotoItem> items) {
        // Same empty or grid toggle as initViews, now driven by the grid's actual contents, so
        // deleting every photo shows the empty layout.
        if (null != items) {
          if (items.isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.Id.emptyLayout);
            linearLayout.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.gridLayout);
            frameLayout.setVisibility(View.GONE);
          } else {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.Id.emptyLayout);
            linearLayout.setVisibility(View.GONE);
            FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.Id.gridLayout);
            frameLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    });

    // Without directories, the grid gets photoPaths directly. With directories, the spinner stays
    // up until the images observer receives the loaded list.
    if (getPhotoDirs().isEmpty()) {
      PhotoGridModel.setPhotos$default(getGridModel(), photoPaths, null, 2, null);
    } else {
      showLoading();
      getDirImageModel().loadImages();
    }
  }

  /**
   * Holds no members; the marker constructor only forwards to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final Companion Companion = new Companion(null);
}
