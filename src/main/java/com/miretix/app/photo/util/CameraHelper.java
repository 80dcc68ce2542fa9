/*
 * getCaptureIntent creates the camera folder, names a file after the current second, keeps its
 * path and wraps it in a FileProvider URI with read and write grants for the camera app. After the
 * camera returns, getCapturePath accepts the file only if it exists and is not empty.
 * onCaptureFinished then passes that path to MediaScannerUtil. The companion supplies the request
 * code and the provider authority.
 */
package com.miretix.app.photo.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app for the picker: the capture intent writes into a new file in
 * the camera folder, shared through PhotoFileProvider; once the capture is done the media scanner
 * indexes the file, so later album loads find it too.
 */
public final class CameraHelper {

  public static final Companion Companion = new Companion();

  private final FragmentActivity activity;
  /**
   * Absolute path of the file the last capture intent writes to, "" before the first one.
   */
  private String capturePath = "";

  public CameraHelper(FragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * An ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT is a content uri of a new, not yet existing
   * file named after the current time. Its path is kept for getCapturePath.
   */
  public final Intent getCaptureIntent() {
    File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
    dir.mkdirs();
    // Names have one-second resolution, so two calls in the same second give the same file name,
    // and the later capture writes over the earlier one.
    String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    File file = new File(dir, "IMG_" + time + ".jpg");
    // Overwritten on every call, so only the file of the most recent intent is remembered.
    capturePath = file.getAbsolutePath();
    Uri uri = FileProvider.getUriForFile(activity, Companion.getAuthority(activity.getPackageName()), file);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    // The write grant is what lets the camera app save into the provider URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    return intent;
  }

  /**
   * The last capture's path, or "" when no capture was started or the camera app wrote nothing.
   */
  public final String getCapturePath() {
    File file = new File(capturePath);
    // Example: when the camera is cancelled before writing, there is either no file or a 0-byte
    // one, so the method returns "" and onCaptureFinished scans nothing.
    return capturePath.length() > 0 && file.isFile() && file.length() > 0 ? capturePath : "";
  }

  /**
   * Hands a written capture to the media scanner.
   */
  public final void onCaptureFinished() {
    String path = getCapturePath();
    if (path.length() > 0) {
      MediaScannerUtil.INSTANCE.scanFile(activity, path);
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public final int getRequestCode() {
      return 4601;
    }

    /**
     * Authority of the PhotoFileProvider declared in the manifest.
     */
    public final String getAuthority(String packageName) {
      return packageName + ".fileprovider";
    }
  }
}
