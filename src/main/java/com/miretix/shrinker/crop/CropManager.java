/*
 * Starts a UCrop crop of a photo into a new file in the crop directory, then turns the crop
 * screen's result into a launch of CropResultActivity. startCrop has to run before
 * handleCropResult, since it stores the source path and the expected output path in fields that
 * the handler reads. The host activity passes its activity results to handleCropResult, which
 * returns false for any request code other than the crop request.
 */
package com.miretix.shrinker.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.log.TaggedLogger;

import com.miretix.app.photo.util.FileNameUtil;
import com.miretix.shrinker.settings.PhotoSettings;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public final class CropManager implements TaggedLogger {
   /**
    * Source photo path, set by startCrop and empty before it runs.
    */
   private String origin = "";
   /**
    * Absolute output path chosen by startCrop, used when the crop result carries no output URI.
    */
   private String resultPath = "";
   private final Activity activity;

   public void logInfo(String text) {
      TaggedLogger.DefaultImpls.logInfo(this, text);
   }

   public final boolean handleCropResult(int requestCode, int resultCode, Intent data) {
      if(requestCode != UCrop.REQUEST_CROP) {
         return false;
      } else {
         // Any code other than RESULT_OK, including a cancel, shows the failure toast.
         if(resultCode == Activity.RESULT_OK) {
            // A missing intent, extra or URI path falls back to the stored resultPath.
            Uri outputUri = data != null?(Uri)data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI):null;
            String path;
            if(outputUri != null) {
               path = outputUri.getPath();
            } else {
               path = null;
            }

            if(path != null) {
               this.logInfo("crop return result path: " + path);
               CropResultActivity.launcher.launch(this.activity, this.origin, path);
            } else {
               this.logInfo("crop return null!!!: " + this.resultPath);
               CropResultActivity.launcher.launch(this.activity, this.origin, this.resultPath);
            }
         } else {
            Toast.makeText(this.activity, "Crop Photo Failed", Toast.LENGTH_SHORT).show();
         }

         return true;
      }
   }

   public final void startCrop(String photo) {
      String fileName = (new File(photo)).getName();
      String cropDir = PhotoSettings.INSTANCE.getCropDir();
      // The output name comes from FileNameUtil applied to the source file name, placed in the
      // configured crop directory.
      File resultFile = new File(cropDir, FileNameUtil.INSTANCE.makeCropFileName(fileName));
      origin = photo;
      resultPath = resultFile.getAbsolutePath();
      this.logInfo("start crop, origin: " + origin + ", result: " + resultPath);
      // UCrop starts its own activity from the host, so the result comes back through the host's
      // activity result with UCrop.REQUEST_CROP.
      UCrop.of(Uri.fromFile(new File(origin)), Uri.fromFile(resultFile)).start(this.activity);
   }

   @Override
   public String getLogTag() {
      return "crop-manager";
   }

   @Override
   public boolean isEnabled() {
      return TaggedLogger.DefaultImpls.isEnabled(this);
   }

   @Override
   public void logInfo(String tag, String text) {
      TaggedLogger.DefaultImpls.logInfo(this, tag, text);
   }

   @Override
   public void logError(String tag, String text) {
      TaggedLogger.DefaultImpls.logError(this, tag, text);
   }

   @Override
   public void logDebug(String tag, String text) {
      TaggedLogger.DefaultImpls.logDebug(this, tag, text);
   }

   @Override
   public void logError(String tag, String text, Throwable e) {
      TaggedLogger.DefaultImpls.logError(this, tag, text, e);
   }

   public CropManager(Activity activity) {
      super();
      this.activity = activity;
   }
}
