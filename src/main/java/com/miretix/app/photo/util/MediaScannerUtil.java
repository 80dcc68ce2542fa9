/*
 * Asks the media scanner to index one file; the null MIME type lets the scanner infer the type
 * from the extension, and completion is only logged.
 */
package com.miretix.app.photo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScannerUtil {

  public static final MediaScannerUtil INSTANCE = new MediaScannerUtil();

  private MediaScannerUtil() {
  }

  public final void scanFile(Context context, String filename) {
    MediaScannerConnection.scanFile(context, new String[]{filename}, null,
            new ScanCompletedListener(filename));
  }

}
