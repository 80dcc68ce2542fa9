/*
 * Shows a cropped photo with actions to delete it, share it, open it in the detail viewer, or go
 * back to the main screen. The file paths arrive as intent extras written by Launcher.launch and
 * read through delegated extra properties. Delete goes through a confirm dialog to
 * DeleteViewModel, whose status LiveData shows a loading indicator while running and, once
 * finished, shows a toast and takes the back path. Back, the confirm button and a finished delete
 * all go through onBackPressed, which tries an interstitial ad before opening MainActivity and
 * finishing.
 */
package com.miretix.shrinker.crop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.util.TaskStatus;
import app.resource.id.ResourceIds;
import app.compat.VersionGate;
import app.folder.viewmodel.DeleteViewModel;

import com.galbevel.app.ads.AdManager2;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.ImageLoader;
import com.miretix.app.com.utils.ShareUtils;
import com.miretix.app.photo.detail.PhotoDetailActivity;
import com.miretix.shrinker.MainActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import java.io.File;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class CropResultActivity extends PremiumPromptActivity {
   /**
    * Property metadata for the two extras: entry 0 is the origin, entry 1 the crop file, which
    * getCropFile reads.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CropResultActivity.class, "originFile", "getOriginFile()Ljava/lang/String;", 0)), Reflection.property1(new PropertyReference1Impl(CropResultActivity.class, "cropFile", "getCropFile()Ljava/lang/String;", 0))};
   /**
    * Shared launcher used by CropManager to open this screen with both paths.
    */
   public static final CropResultActivity.Launcher launcher = new CropResultActivity.Launcher(null);
   private final ReadOnlyProperty cropFileProperty;
   /**
    * DeleteViewModel obtained under the key "deleteFile"; its status drives the loading and finish
    * handling in bindEvents.
    */
   private final Lazy deleteViewModel$delegate;
   private HashMap viewCache;

   private final String getCropFile() {
      return (String)this.cropFileProperty.getValue(this, delegatedProperties[1]);
   }

   private final DeleteViewModel getDeleteViewModel() {
      return (DeleteViewModel)this.deleteViewModel$delegate.getValue();
   }

   private final void showDeleteConfirm() {
      // The event is logged before the dialog, so attempts that are later cancelled are counted
      // too.
      this.logEvent("crop_result_delete", new Pair[0]);
      this.showConfirmDialog(R.string.crop_delete_title, R.string.crop_delete_msg, new Function1<Boolean, Unit>() {
         @Override
         public Unit invoke(Boolean confirmed) {
            this.onConfirm(confirmed.booleanValue());
            return Unit.INSTANCE;
         }

         public final void onConfirm(boolean it) {
            if(it) {
               // Only a confirmed dialog deletes, and only the cropped file, never the source
               // photo.
               CropResultActivity.access$getDeleteViewModel$p(CropResultActivity.this).deleteFile(CropResultActivity.access$getCropFile$p(CropResultActivity.this));
            }

         }
      });
   }

   private final void openPhotoDetail() {
      // The detail screen gets a one-item list with the crop file, titled with the current top bar
      // text.
      PhotoDetailActivity.Companion.start(this, CollectionsKt.listOf(this.getCropFile()), ((Topbar)this.findView(ResourceIds.topbar)).getTitleText());
   }

   @Override
   protected void bindEvents() {
      this.getDeleteViewModel().getStatus().observe(this, new Observer<TaskStatus>() {
         @Override
         public final void onChanged(TaskStatus it) {
            // A running status shows the loading indicator; a finished status hides it, shows a
            // toast and leaves through onBackPressed, so the ad logic also runs after a delete.
            if(it != null && it.isRunning()) {
               CropResultActivity.this.showLoading();
            }

            if(it != null && it.isFinished()) {
               CropResultActivity.this.hideLoading();
               CropResultActivity.this.showToast(R.string.crop_photo_deleted);
               CropResultActivity.this.onBackPressed();
            }

         }
      });
   }

   @Override
   public void onBackPressed() {
      // When showInterstitialAd returns false, navigation happens at once with the premium flag
      // false; otherwise the callback navigates with the flag taken from VersionGate.
      if(!AdManager2.INSTANCE.showInterstitialAd(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            this.confirmBack();
            return Unit.INSTANCE;
         }

         public final void confirmBack() {
            CropResultActivity.this.navigateBackToMain(VersionGate.INSTANCE.isVersionSupported());
         }
      })) {
         this.navigateBackToMain(false);
      }

   }

   @Override
   protected void loadData() {
      this.logEvent("crop_result_show", new Pair[0]);
      ((ImageView)this.findView(ResourceIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CropResultActivity.access$confirmDelete(CropResultActivity.this);
         }
      });
      ((ImageView)this.findView(ResourceIds.btnShare)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CropResultActivity.this.logEvent("crop_result_share", new Pair[0]);
            ShareUtils.shareFiles(CropResultActivity.this, CollectionsKt.listOf(new File(CropResultActivity.access$getCropFile$p(CropResultActivity.this))));
         }
      });
      TextView tvPath = (TextView)this.findView(ResourceIds.tvPath);
      // Shows the crop directory rather than the full file path.
      tvPath.setText(PhotoSettings.INSTANCE.getCropDir());
      ((TextView)this.findView(ResourceIds.btnConfirm)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The confirm button reuses the back path, ad included.
            CropResultActivity.this.onBackPressed();
         }
      });
      ((ImageView)this.findView(ResourceIds.imageAfter)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CropResultActivity.access$openDetail(CropResultActivity.this);
         }
      });
      ImageView imageAfter = (ImageView)this.findView(ResourceIds.imageAfter);
      // The cropped image is loaded with rounded corners of dp(5).
      ImageLoader.loadRoundRect(imageAfter, this, this.getCropFile(), this.dp(5));
   }

   public View findView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   /**
    * Opens MainActivity with the given flag and then finishes this screen, so it is not left on
    * the back stack.
    */
   private final void navigateBackToMain(boolean premiumLead) {
      this.log("back to main : " + premiumLead);
      MainActivity.Companion.start(this, premiumLead);
      this.finish();
   }

   /**
    * Static helpers that let the anonymous listener classes reach this activity's private members.
    */
   public static final void access$confirmDelete(CropResultActivity $this) {
      $this.showDeleteConfirm();
   }

   public static final String access$getCropFile$p(CropResultActivity $this) {
      return $this.getCropFile();
   }

   public static final DeleteViewModel access$getDeleteViewModel$p(CropResultActivity $this) {
      return $this.getDeleteViewModel();
   }

   public static final void access$openDetail(CropResultActivity $this) {
      $this.openPhotoDetail();
   }

   public CropResultActivity() {
      super(R.layout.activity_crop_result);
      this.extra("EXTRA_ORIGIN", "");
      // Both extras default to an empty string when the intent does not carry them.
      this.cropFileProperty = this.extra("EXTRA_CROP", "");
      this.deleteViewModel$delegate = this.viewModel("deleteFile", DeleteViewModel.class);
   }

   public static final class Launcher {
      /**
       * The extra keys written here have to match the keys read in the constructor, or the screen
       * falls back to empty paths.
       */
      public final void launch(Activity activity, String origin, String cropFile) {
         Intent intent = new Intent(activity, CropResultActivity.class);
         intent.putExtra("EXTRA_CROP", cropFile);
         intent.putExtra("EXTRA_ORIGIN", origin);
         activity.startActivity(intent);
      }

      private Launcher() {
      }

      public Launcher(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
