/*
 * Resizes one image file into another. It checks its inputs, decodes the source at full or half
 * resolution, scales to the exact requested size, compresses into memory in the requested format
 * and writes the bytes to the result path. Readable source EXIF is either written onto a JPEG
 * output afterwards or, when not copied, passed with the bitmap to ExifRestorer.restore before
 * compression. The single instance holds no state of its own.
 */
package com.miretix.app.photo.resize;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import app.bitmap.BitmapTools;
import app.log.TaggedLogger;
import app.util.FileUtils;

import com.miretix.app.photo.exif.ExifRestorer;
import com.miretix.app.photo.util.ImageInfoReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoResizer implements TaggedLogger {
    public static final PhotoResizer instance = new PhotoResizer();

    private PhotoResizer() {
    }

    /**
     * Throws IllegalArgumentException for an empty path or a non-positive target size, and
     * IOException for a missing source. PhotoResizeViewModel maps both through ErrorMapper.
     */
    public final File resizeFile(String photoPath,
                                 String resultPath,
                                 int resultWidth,
                                 int resultHeight,
                                 int originWidth,
                                 int originHeight,
                                 int quality,
                                 Bitmap.CompressFormat compressFormat,
                                 boolean keepExif) throws IOException {
        logInfo("resize src: " + photoPath + " result: " + resultPath + " resolution: " + resultWidth + " * " + resultHeight + ", " + keepExif);
        if (photoPath.length() == 0 || resultPath.length() == 0 || resultWidth <= 0 || resultHeight <= 0) {

            throw new IllegalArgumentException("resize photo: " + photoPath + ", " + resultPath + ", resolution: " + resultWidth + " * " + resultHeight + ", origin: " + originWidth + " * " + originHeight);
        }
        if (!new File(photoPath).exists()) {
            throw new IOException("There is no source photo! " + photoPath);
        }
        if (!new File(resultPath).exists()) {
            // Create if it is not exist
            FileUtils.instance.createFile(resultPath);
        }

        // Resize origin image to target size
        // Use sample size only when origin is large enough
        int sampleSize = 1;
        // Example: a 4000 x 3000 source at a 1600 x 1200 target gives 3200 <= 4000 and 2400 <=
        // 3000, so it decodes at sample size 2. A 2500 x 1200 target fails the width test and
        // decodes at full size.
        if (resultWidth * 2 <= originWidth && resultHeight * 2 <= originHeight) {
            sampleSize = 2;
        }
        logInfo("sample size: " + sampleSize);

        Bitmap origin = BitmapTools.instance.decodeSampled(photoPath, sampleSize, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        logInfo("before scale");
        // Unfiltered scaling; the bitmap has exactly resultWidth x resultHeight whatever sample
        // size was used.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(origin, resultWidth, resultHeight, false);

        logInfo("after scale");
        ExifInterface sourceExif = null;
        if (ImageInfoReader.INSTANCE.hasExif(photoPath)) {
            // A failure to open the EXIF leaves sourceExif null, which disables both EXIF paths
            // below instead of failing the resize.
            try {
                sourceExif = new ExifInterface(photoPath);
            } catch (Throwable ignored) {
            }
        }
        // EXIF is copied only for JPEG output with keepExif set; in every other case with readable
        // EXIF, the bitmap goes through ExifRestorer.restore instead.
        boolean copyExif = keepExif && sourceExif != null && compressFormat == Bitmap.CompressFormat.JPEG;
        logInfo("need restore: " + copyExif);
        Bitmap outputBitmap = resultBitmap;
        if (!copyExif && sourceExif != null) {
            outputBitmap = ExifRestorer.INSTANCE.restore(sourceExif, resultBitmap);
        }

        logInfo("before compress: " + quality);
        // Encoding happens in memory, so the result file is opened for writing only once the bytes
        // exist; FileOutputStream then replaces any earlier content.
        outputBitmap.compress(compressFormat, quality, baos);
        outputBitmap.recycle();
        resultBitmap.recycle();
        origin.recycle();
        logInfo("after compress");
        try (FileOutputStream fos = new FileOutputStream(resultPath)) {
            fos.write(baos.toByteArray());
            fos.flush();
        }
        baos.close();

        logInfo("after write");
        // Written after the output stream is closed; a failure is only logged, and the resized
        // file is still returned.
        if (copyExif && sourceExif != null) {
            try {
                ExifRestorer.INSTANCE.writeExif(resultPath, sourceExif);
            } catch (Throwable e) {
                logThrowable(e);
            }
        }

        return new File(resultPath);
    }

    public void logInfo(String text) {
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    public void logThrowable(Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logThrowable(this, e);
    }

    @Override
    public void logDebug(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public boolean isEnabled() {
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public String getLogTag() {
        return "photo-resize";
    }
}
