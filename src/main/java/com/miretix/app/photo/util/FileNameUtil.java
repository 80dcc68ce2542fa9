/*
 * Builds output file names for cropped, compressed and resized photos by adding a tag and a number
 * taken from the clock to the source name. makeFreePath finds a free path in a folder. Crops keep
 * the source extension; the other two take it from the chosen Bitmap.CompressFormat.
 */
package com.miretix.app.photo.util;

import android.graphics.Bitmap;

import java.io.File;

import app.util.FileUtils;

import kotlin.Pair;

public final class FileNameUtil {

  public static final FileNameUtil INSTANCE = new FileNameUtil();

  private FileNameUtil() {
  }

  private String extensionOf(Bitmap.CompressFormat compressFormat) {
    // Any format other than PNG and WEBP, JPEG included, maps to jpg.
    String extension = "jpg";
    switch (compressFormat) {
      case PNG:
        extension = "png";
        break;
      case WEBP:
        extension = "webp";
        break;
      default:
        break;
    }
    return extension;
  }

  public final String makeCropFileName(String fileName) {
    // The last two digits of the current time in milliseconds, 0 to 99, so two calls can produce
    // the same name.
    long index = System.currentTimeMillis() % 100;
    String snippet = "crop_" + index;
    if (fileName.isEmpty()) {
      return snippet + ".jpg";
    }
    // The pair's first part is the base and its second the extension: if cat.png splits into cat
    // and png at 42, the result is cat_crop_42.png, and an empty extension falls back to jpg.
    Pair<String, String> nameParts = FileUtils.INSTANCE.splitFileExtension(fileName);
    String baseName = nameParts.component1();
    String extension = nameParts.component2();
    if (extension.isEmpty()) {
      return baseName + "_" + snippet + ".jpg";
    }
    return baseName + "_" + snippet + "." + extension;
  }

  public final String makeCompressFileName(String fileName,
                                           Bitmap.CompressFormat compressFormat) {
    long index = System.currentTimeMillis() % 100;
    String snippet = "compress" + index;
    String format = extensionOf(compressFormat);
    if (fileName.isEmpty()) {
      return snippet + "." + format;
    }
    return FileUtils.INSTANCE.splitFileExtension(fileName).component1() + "_" + snippet + "." + format;
  }

  public final String makeResizeFileName(String fileName,
                                         Bitmap.CompressFormat compressFormat) {
    long index = System.currentTimeMillis() % 100;
    String snippet = "resize_" + index;
    String format = extensionOf(compressFormat);
    if (fileName.isEmpty()) {
      return snippet + "." + format;
    }
    return FileUtils.INSTANCE.splitFileExtension(fileName).component1() + "_" + snippet + "." + format;
  }

  /**
   * The path for fileName in dir or, when a file there already has that name (a same-named photo
   * from another folder, or an earlier output), the first free name_1, name_2, ... beside it.
   */
  public final String makeFreePath(String dir, String fileName) {
    File file = new File(dir, fileName);
    Pair<String, String> nameParts = FileUtils.INSTANCE.splitFileExtension(fileName);
    // nameParts comes from the original name once, so candidates run a_1.jpg, a_2.jpg rather than
    // stacking suffixes.
    for (int n = 1; file.exists(); n++) {
      file = new File(dir, nameParts.component1() + "_" + n + "." + nameParts.component2());
    }
    return file.getAbsolutePath();
  }

}
