/*
 * Turns file metadata into display strings and photo details. getImageInfo reads a file's length,
 * modification time and pixel size into a PhotoDetail, and the bind methods write that detail's
 * size, resolution, date and path into TextViews and make them visible. Dates are formatted in the
 * default locale, and a time of zero or less gives an empty string.
 */
package com.miretix.app.photo.util;

import android.view.View;
import android.widget.TextView;

import com.miretix.app.photo.model.PhotoDetail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Pair;

public final class FileInfoFormatter {
  public static final FileInfoFormatter INSTANCE = new FileInfoFormatter();
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy");
  private static final SimpleDateFormat DETAIL_DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy HH:mm:ss");

  private FileInfoFormatter() {
  }

  private static String formatDecimal(double value, int decimalDigits) {
    return String.format("%." + decimalDigits + "f", Double.valueOf(value));
  }

  public static String formatSize(long length) {
    // Whole kilobytes: 500 bytes gives 0 and is shown as 1K, 2048 bytes gives 2K, and 2,097,152
    // bytes gives 2048, which is over the 1000 limit and becomes 2.0M.
    long kb = length / 1024;
    if (kb < 1L) {
      return "1K";
    }

    if (kb >= 0L && kb <= 1000L) {
      return kb + "K";
    }
    return formatDecimal((double) kb / 1024, 1) + "M";
  }

  public static String getSize(long length) {
    return formatSize(length);
  }

  public static String formatResolution(int width, int height) {
    // Returns empty when either dimension is unknown, which is reported as zero or, for a file
    // that does not decode, as -1.
    if (height <= 0 || width <= 0) return "";
    return width + " \u00d7 " + height;
  }

  public final String formatDate(long date) {
    if (date <= 0L) {
      return "";
    }

    return DATE_FORMAT.format(new Date(date));
  }

  private String formatDetailDate(long date) {
    if (date <= 0L) {
      return "";
    }
    return DETAIL_DATE_FORMAT.format(new Date(date));
  }

  public final PhotoDetail getImageInfo(String path) {
    File file = new File(path);
    // File.length and lastModified return 0 for a missing file, so such a path is shown as 1K with
    // empty date strings.
    long length = file.length();
    long lastModified = file.lastModified();

    String dateText = "";
    // A formatting failure leaves that date text empty instead of failing the whole detail.
    try {
      dateText = formatDate(lastModified);
    } catch (Throwable t) {
    }

    String detailDateText = "";
    try {
      detailDateText = formatDetailDate(lastModified);
    } catch (Throwable t) {
    }

    // The pair is read as width, then height.
    Pair<Integer, Integer> size = ImageInfoReader.INSTANCE.readImageSize(path);
    int width = size.component1().intValue();
    int height = size.component2().intValue();

    return new PhotoDetail(path, length, width, height,
            lastModified, dateText, detailDateText);
  }

  public final void bindInfo(TextView imageLocation, TextView imageSize,
                             TextView imageResolution, TextView imageDate, PhotoDetail info) {
    imageLocation.setVisibility(View.VISIBLE);
    imageSize.setVisibility(View.VISIBLE);
    imageResolution.setVisibility(View.VISIBLE);
    imageDate.setVisibility(View.VISIBLE);

    // The detail view shows the date with the time of day, not the shorter dateText.
    imageDate.setText(info.getDetailDateText());
    imageSize.setText(formatSize(info.getLength()));
    imageResolution.setText(formatResolution(info.getWidth(), info.getHeight()));
    imageLocation.setText(info.getPath());
  }

  /**
   * Like bindInfo, but only for the size and resolution fields; the location and date views are
   * left as they are.
   */
  public final void bindSizeAndResolution(TextView imageSize, TextView imageResolution,
                                          PhotoDetail info) {
    imageSize.setVisibility(View.VISIBLE);
    imageResolution.setVisibility(View.VISIBLE);

    imageSize.setText(formatSize(info.getLength()));
    imageResolution.setText(formatResolution(info.getWidth(), info.getHeight()));
  }

}
