/*
 * Logs each finished media scan, printing the path the scanner reports next to the filename that
 * was requested; uri is null when the scan failed.
 */
package com.miretix.app.photo.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
  final String filename;

  ScanCompletedListener(String filename) {
    this.filename = filename;
  }

  @Override
  public final void onScanCompleted(String path, Uri uri) {
    Log.i("updateGrallery", "path: " + path + " file: " + filename);
  }
}
