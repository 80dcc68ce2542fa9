/*
 * Shows a list of photo file paths in a grid, lets the user enter a selection mode to share or
 * delete chosen photos, and opens a full-screen viewer for a tapped photo. Companion.start builds
 * the launch intent: small lists travel in the EXTRA_PHOTOS extra, while larger ones go through
 * the static DataTransfer holder alongside an empty extra. initData copies whichever source is
 * non-empty into photoPaths, which initView and initObserver then read. Button clicks and LiveData
 * changes go through static helpers to private methods. A successful delete removes the selected
 * paths from the grid and leaves selection mode, and floatMode decides which share controls
 * appear.
 */
package com.miretix.shrinker.result;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import c.a.h;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.miretix.android.tools.ExtraDelegate;
import com.miretix.android.tools.LoadState;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.base.ui.BaseActivity;
import com.miretix.picker.PhotoViewFragment;
import com.miretix.picker.grid.PhotoGridFragment;
import com.miretix.picker.grid.PhotoGridModel;
import com.miretix.picker.model.PhotoItem;
import com.miretix.shrinker.AdConfig;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;
import com.miretix.shrinker.model.DeleteFileModel;
import com.miretix.shrinker.utils.CircleButton;
import com.miretix.shrinker.utils.DataTransfer;
import com.miretix.shrinker.utils.ShareUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ResultPhotoActivity extends BaseActivity {
   /**
    * Paths shown by this screen. initData fills it from either the intent extra or the transfer
    * holder, and initObserver hands it to the grid model.
    */
   private final List<String> photoPaths;
   /**
    * Delegate built for the EXTRA_PHOTOS extra, read by getExtraPhotos with propertyRefs[0];
    * extraTitle below does the same for EXTRA_TITLE with propertyRefs[1].
    */
   private final c.e.a_2 extraPhotos;
   private final c.e.a_2 extraTitle;
   /**
    * Built by lazyKeyModel with the key "deleteFiles" and read only through getDeleteModel;
    * gridModel is built by lazyTagModel with "TAG_GRID_MODEL" and read through getGridModel.
    */
   private final c.b_2 deleteModel;
   private final c.b_2 gridModel;
   /**
    * True when selection mode was entered from the floating button. toggleSelectMode sets it,
    * onBackPressed clears it, and updateShareButtons shows the top-bar share and delete icons only
    * while it is false.
    */
   private boolean floatMode;
   /**
    * Map from view id to view, created on the first call to findCachedViewById.
    */
   private HashMap viewCache;
   /**
    * Four property references, in the order photos, title, delete model, grid model; the getters
    * index into them by that position.
    */
   static final KProperty[] propertyRefs;
   /**
    * One holder per class load, created with the tag "TAG_PHOTO_LIST". Companion.start fills it
    * for oversized lists, and initData reads and clears it.
    */
   private static final DataTransfer photoListLog;
   public static final ResultPhotoActivity.Companion Companion;

   @Override
   public View findCachedViewById(int id) {
      // The map is created lazily, so the first lookup of any id also builds the cache.
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A missing or null entry falls through to findViewById, and the result is stored even if it
      // is null, so a stored null is looked up again on the next call.
      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   protected void initView() {
      // Both top-bar icons start hidden (8 is View.GONE, 0 is View.VISIBLE) and are shown only by
      // updateShareButtons in selection mode.
      AppCompatImageView button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnShare);
      button.setVisibility(8);
      button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnDelete);
      button.setVisibility(8);
      Topbar topbar = (Topbar)this.findCachedViewById(ViewIds.Id.topbar);
      topbar.setTitle(this.getExtraTitle());
      LinearLayout emptyLayout;
      FrameLayout gridLayout;
      // Picks the empty message or the grid from photoPaths as it stands now. The grid data
      // observer repeats the same choice each time the grid list changes.
      if(this.photoPaths.isEmpty()) {
         emptyLayout = (LinearLayout)this.findCachedViewById(ViewIds.Id.emptyLayout);
         emptyLayout.setVisibility(0);
         gridLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.gridLayout);
         gridLayout.setVisibility(8);
      } else {
         emptyLayout = (LinearLayout)this.findCachedViewById(ViewIds.Id.emptyLayout);
         emptyLayout.setVisibility(8);
         gridLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.gridLayout);
         gridLayout.setVisibility(0);
      }

      // The grid fragment is created with the flags true and false and goes into a transaction on
      // the R.id.gridLayout container.
      PhotoGridFragment gridFragment = PhotoGridFragment.Factory.newInstance(true, false);
      this.getSupportFragmentManager().beginTransaction().a(R.id.gridLayout, (Fragment)gridFragment).b();
      ((AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnShare)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            ResultPhotoActivity.onShareClick(ResultPhotoActivity.this);
         }
      });
      ((AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnDelete)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            ResultPhotoActivity.onDeleteClick(ResultPhotoActivity.this);
         }
      });
      ((CircleButton)this.findCachedViewById(ViewIds.Id.floatBtnShare)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            ResultPhotoActivity.onFloatShareClick(ResultPhotoActivity.this);
         }
      });
      this.loadAd();
   }

   @Override
   protected void initData() {
      // Clearing first means a repeated call replaces the paths instead of appending duplicates.
      this.photoPaths.clear();
      List target;
      List source;
      // An empty extra is what Companion.start sends for oversized lists, so the holder is read
      // instead. A launch with an empty list also takes this branch and copies whatever the holder
      // returns.
      if(this.getExtraPhotos().isEmpty()) {
         this.log("use transfer data");
         target = this.photoPaths;
         source = photoListLog.get();
      } else {
         target = this.photoPaths;
         source = this.getExtraPhotos();
      }

      target.addAll((Collection)source);
      // The holder is cleared on both branches, after its content has been copied into photoPaths.
      photoListLog.clear();
   }

   @Override
   protected void initObserver() {
      LiveData<LoadState> deleteState = this.getDeleteModel().observeDeleteState();
      LifecycleOwner owner = this;
      deleteState.observe(owner, new Observer<LoadState>() {
         @Override
         public final void onChanged(LoadState status) {
            // Loading shows the indicator and any other state, a failure too, hides it.
            if(status != null && status.isLoading()) {
               ResultPhotoActivity.this.showLoading();
            } else if(status != null) {
               ResultPhotoActivity.this.hideLoading();
            }

            // Only a success state calls removeSelected, which rebuilds the grid list without the
            // selected paths.
            if(status != null && status.isSuccess()) {
               ResultPhotoActivity.onRemoveSelected(ResultPhotoActivity.this);
            }

         }
      });
      // A null path becomes an empty string before it reaches showPhotoView, where any path
      // missing from the list opens the viewer at index 0.
      LiveData liveData = this.getGridModel().observePhotoClick();
      liveData.observe(owner, new Observer<String>() {
         @Override
         public final void onChanged(String path) {
            ResultPhotoActivity.onPhotoClick(ResultPhotoActivity.this, path == null?"":path);
         }
      });
      // A null mode value counts as false: the top-bar icons are hidden and the floating button
      // shows the share icon.
      liveData = this.getGridModel().observeSelectModeChange();
      liveData.observe(owner, new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean selections) {
            ResultPhotoActivity.onSelectionChanged(ResultPhotoActivity.this,
                  (selections == null ? Boolean.valueOf(false) : selections).booleanValue());
         }
      });
      liveData = this.getGridModel().observeGridDatas();
      // Raw Observer whose onChanged(Object) casts to a photo list. A null list leaves both
      // layouts as they were, and an empty list shows the empty message.
      liveData.observe(owner, new Observer() {
         @Override
         public void onChanged(Object obj) {
            this.onChanged((List)obj);
         }

         public final void onChanged(List<PhotoItem> it) {
            if(it != null) {
               LinearLayout emptyLayout;
               FrameLayout gridLayout;
               if(it.isEmpty()) {
                  emptyLayout = (LinearLayout)ResultPhotoActivity.this.findCachedViewById(ViewIds.Id.emptyLayout);
                  emptyLayout.setVisibility(0);
                  gridLayout = (FrameLayout)ResultPhotoActivity.this.findCachedViewById(ViewIds.Id.gridLayout);
                  gridLayout.setVisibility(8);
               } else {
                  emptyLayout = (LinearLayout)ResultPhotoActivity.this.findCachedViewById(ViewIds.Id.emptyLayout);
                  emptyLayout.setVisibility(8);
                  gridLayout = (FrameLayout)ResultPhotoActivity.this.findCachedViewById(ViewIds.Id.gridLayout);
                  gridLayout.setVisibility(0);
               }
            }

         }
      });
      // Pushes photoPaths into the grid model, so initData must already have filled it by the time
      // this runs.
      PhotoGridModel.setPhotos$default(this.getGridModel(), this.photoPaths, null, 2, null);
   }

   private final void loadAd() {
      // Slot 3 decides whether a banner is built; when it is disabled, the ad container is hidden
      // instead.
      if(AdConfig.AdSlot.isEnabled(3)) {
         AdView adView = new AdView(this);
         adView.setVisibility(0);
         adView.setAdUnitId(AdConfig.AdSlot.getAdUnitId(3));
         adView.setAdSize(AdSize.a);
         adView.loadAd(new AdRequest.Builder().build());
         // The banner spans the full width (-1 is MATCH_PARENT), wraps its height (-2 is
         // WRAP_CONTENT) and sits at the bottom of the container (80 is Gravity.BOTTOM).
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
         lp.gravity = 80;
         FrameLayout adLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.adLayout);
         adLayout.setVisibility(0);
         ((FrameLayout)this.findCachedViewById(ViewIds.Id.adLayout)).addView((View)adView, (ViewGroup.LayoutParams)lp);
      } else {
         FrameLayout adLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.adLayout);
         adLayout.setVisibility(8);
      }

   }

   private final void shareSelected() {
      Set selected = this.getGridModel().getSelectedPhotoSet();
      // An empty selection only shows a toast. Otherwise each selected path becomes a File, and
      // the whole list is passed to ShareUtils.shareFiles in one call.
      if(selected.isEmpty()) {
         this.toast(R.string.list_select_toast);
      } else {
         Context context = this;
         Iterable paths = (Iterable)selected;
         Collection files = (Collection)(new ArrayList(h.a(paths, 10)));
         Iterator iterator = paths.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            String it = (String)item;
            File file = new File(it);
            files.add(file);
         }

         ShareUtils.shareFiles(context, (List)files);
      }

   }

   private final void confirmDelete() {
      // Declared final so the dialog callback below can read the same set when the user answers.
      final Set selected = this.getGridModel().getSelectedPhotoSet();
      if(selected.isEmpty()) {
         this.toast(R.string.list_select_toast);
      } else {
         // Dialog callback that takes one Boolean. True asks the delete model to delete the
         // selected paths; false does nothing.
         final class DeleteConfirmListener extends Lambda implements Function1 {
            DeleteConfirmListener() {
               super(1);
            }

            @Override
            public Object invoke(Object value) {
               this.onConfirm(((Boolean)value).booleanValue());
               return Unit.INSTANCE;
            }

            public final void onConfirm(boolean confirm) {
               if(confirm) {
                  ResultPhotoActivity.deleteModelFor(ResultPhotoActivity.this).deleteFiles(h.a((Iterable)selected));
               }

            }
         }

         // Nothing is deleted here: the grid is updated only later, when the delete model reports
         // success to the observer in initObserver.
         this.showConfirmDialog(R.string.list_delete_title, R.string.list_delete_msg, (Function1)(new DeleteConfirmListener()));
      }

   }

   private final void removeSelected() {
      // Rebuilds the grid from the list returned by getSelectedPhotos, dropping every path in the
      // selected set. For example, list [a, b, c] with set {b} becomes [a, c]. Selection mode is
      // then switched off.
      Set selected = this.getGridModel().getSelectedPhotoSet();
      List photos = this.getGridModel().getSelectedPhotos();
      PhotoGridModel model = this.getGridModel();
      Collection remaining = (Collection)(new ArrayList());
      Iterator iterator = photos.iterator();

      // keep only the photos that were not selected for deletion
      while(iterator.hasNext()) {
         Object item = iterator.next();
         if(!selected.contains((String)item)) {
            remaining.add(item);
         }
      }

      PhotoGridModel.setPhotos$default(model, (List)remaining, null, 2, null);
      this.getGridModel().postSelectMode(false);
   }

   /**
    * Static bridges used by the listeners and observers; each one only calls the matching private
    * method on the given activity.
    */
   public static final void onShareClick(ResultPhotoActivity activity) {
      activity.shareSelected();
   }

   public static final void onPhotoClick(ResultPhotoActivity activity, String url) {
      activity.showPhotoView(url);
   }

   public static final void onSelectionChanged(ResultPhotoActivity activity, boolean value) {
      activity.updateShareButtons(value);
   }

   public static final void onDeleteClick(ResultPhotoActivity activity) {
      activity.confirmDelete();
   }

   public static final void onFloatShareClick(ResultPhotoActivity activity) {
      activity.toggleSelectMode();
   }

   private final void updateShareButtons(boolean selectMode) {
      // If selection mode was entered from the top bar, the share and delete icons appear. If it
      // was entered from the floating button, that button switches to the send icon and remains
      // the share trigger.
      if(selectMode) {
         int iconRes;
         if(!this.floatMode) {
            AppCompatImageView button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnShare);
            button.setVisibility(0);
            button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnDelete);
            button.setVisibility(0);
         } else {
            CircleButton floatButton = (CircleButton)this.findCachedViewById(ViewIds.Id.floatBtnShare);
            floatButton.setVisibility(0);
            CircleButton iconButton = (CircleButton)this.findCachedViewById(ViewIds.Id.floatBtnShare);
            iconRes = R.drawable.ic_send;
            iconButton.setImageResource(iconRes);
         }
      } else {
         // Leaving selection mode hides both top-bar icons and puts the share icon back on the
         // visible floating button, whichever way the mode was entered.
         AppCompatImageView button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnShare);
         button.setVisibility(8);
         button = (AppCompatImageView)this.findCachedViewById(ViewIds.Id.btnDelete);
         button.setVisibility(8);
         CircleButton floatButton = (CircleButton)this.findCachedViewById(ViewIds.Id.floatBtnShare);
         floatButton.setVisibility(0);
         floatButton = (CircleButton)this.findCachedViewById(ViewIds.Id.floatBtnShare);
         int iconRes = R.drawable.ic_topbar_share;
         floatButton.setImageResource(iconRes);
      }

   }

   private final void showPhotoView(String selectedPath) {
      List photos = this.getGridModel().getSelectedPhotos();
      // indexOf returns -1 for a path not in the list. For example, a path missing from [a, b]
      // opens the viewer at a, index 0.
      int index = photos.indexOf(selectedPath);
      if(index == -1) {
         index = 0;
      }

      Fragment photoFragment = (Fragment)PhotoViewFragment.Factory.newInstance(photos, index);
      // The tag TAG_VIEW_FRAGMENT is what onBackPressed uses to find this fragment again and
      // remove it.
      this.getSupportFragmentManager().beginTransaction().a(R.id.viewLayout, photoFragment, "TAG_VIEW_FRAGMENT").b();
      FrameLayout viewLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.viewLayout);
      viewLayout.setVisibility(0);
   }

   public static final DeleteFileModel deleteModelFor(ResultPhotoActivity activity) {
      return activity.getDeleteModel();
   }

   public static final void onRemoveSelected(ResultPhotoActivity activity) {
      activity.removeSelected();
   }

   @Override
   public void onBackPressed() {
      FrameLayout viewLayout = (FrameLayout)this.findCachedViewById(ViewIds.Id.viewLayout);
      // Back closes things in this order: first an open photo viewer, then selection mode, and
      // only then the activity itself.
      if(viewLayout.getVisibility() == 0) {
         Fragment photoFragment = this.getSupportFragmentManager().findFragmentByTag("TAG_VIEW_FRAGMENT");
         if(photoFragment != null) {
            this.log("onBackPressed view fragment not null -> remove");
            this.getSupportFragmentManager().beginTransaction().a(photoFragment).b();
         }

         // The viewer container is hidden even when no tagged fragment was found.
         FrameLayout layout = (FrameLayout)this.findCachedViewById(ViewIds.Id.viewLayout);
         layout.setVisibility(8);
      } else if(Intrinsics.areEqual((Boolean)this.getGridModel().observeSelectModeChange().getValue(), Boolean.valueOf(true))) {
         // Cleared so the next selection mode, if started from the top bar, shows the top-bar
         // icons.
         this.floatMode = false;
         this.getGridModel().postSelectMode(false);
      } else {
         super.onBackPressed();
      }

   }

   private final DeleteFileModel getDeleteModel() {
      c.b_2 lazy = this.deleteModel;
      KProperty property = propertyRefs[2];
      return (DeleteFileModel)lazy.a();
   }

   private final PhotoGridModel getGridModel() {
      c.b_2 lazy = this.gridModel;
      KProperty property = propertyRefs[3];
      return (PhotoGridModel)lazy.a();
   }

   private final void toggleSelectMode() {
      // A press outside selection mode sets floatMode and posts true, and the select-mode observer
      // then gives the floating button the send icon. A press while the mode is true shares the
      // current selection.
      if(Intrinsics.areEqual((Boolean)this.getGridModel().observeSelectModeChange().getValue(), Boolean.valueOf(true))) {
         this.shareSelected();
      } else {
         this.floatMode = true;
         this.getGridModel().postSelectMode(true);
      }

   }

   public static final DataTransfer getPhotoListLog() {
      return photoListLog;
   }

   static {
      KProperty[] refs = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultPhotoActivity.class), "_initPhotos", "get_initPhotos()Ljava/util/ArrayList;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultPhotoActivity.class), "_title", "get_title()Ljava/lang/String;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultPhotoActivity.class), "_deleteModel", "get_deleteModel()Lcom/miretix/shrinker/model/DeleteFileModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultPhotoActivity.class), "_gridModel", "get_gridModel()Lcom/miretix/picker/grid/PhotoGridModel;"))};
      propertyRefs = refs;
      Companion = new ResultPhotoActivity.Companion((DefaultConstructorMarker)null);
      // Shared by Companion.start and by initData in every instance of this activity.
      photoListLog = DataTransfer.Companion.create("TAG_PHOTO_LIST");
   }

   public ResultPhotoActivity() {
      // The layout id is passed to BaseActivity. The photo and title extras are declared with null
      // defaults.
      super(R.layout.activity_result_photo);
      this.photoPaths = (List)(new ArrayList());
      int defaultMask = 2;
      this.extraPhotos = ExtraDelegate.DefaultImpls.extra$default((ExtraDelegate)this, "EXTRA_PHOTOS", (ArrayList)null, defaultMask, (Object)null);
      this.extraTitle = ExtraDelegate.DefaultImpls.extra$default((ExtraDelegate)this, "EXTRA_TITLE", (String)null, defaultMask, (Object)null);
      this.deleteModel = this.lazyKeyModel("deleteFiles", DeleteFileModel.class);
      this.gridModel = this.lazyTagModel("TAG_GRID_MODEL", PhotoGridModel.class);
   }

   private final ArrayList<String> getExtraPhotos() {
      return (ArrayList)this.extraPhotos.a(this, propertyRefs[0]);
   }

   private final String getExtraTitle() {
      return (String)this.extraTitle.a(this, propertyRefs[1]);
   }

   public static final class Companion {
      /**
       * Entry point for opening this screen. When the photos go in the extra, they are first
       * copied into a new ArrayList, so later changes to the caller's list are not carried in the
       * intent.
       */
      public final void start(Context context, List<String> photos, String title) {
         Intent intent = new Intent(context, ResultPhotoActivity.class);
         // lists too large for the intent are handed over through the shared holder
         if(photos.size() > DataTransfer.Companion.maxSize()) {
            ResultPhotoActivity.getPhotoListLog().put(photos);
            intent.putExtra("EXTRA_PHOTOS", (Serializable)(new ArrayList()));
         } else {
            intent.putExtra("EXTRA_PHOTOS", (Serializable)(new ArrayList((Collection)photos)));
         }

         intent.putExtra("EXTRA_TITLE", title);
         context.startActivity(intent);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
