/*
 * Decodes a photo with subsampling, re-encodes it in a given format and writes it to a result
 * path, either at a fixed quality or by lowering quality until the output fits a target size in
 * KB. Both public methods follow the same order: validate the arguments, require the source file,
 * create the result file, pick a sample size, decode through BitmapTools, optionally pass the
 * bitmap through ExifRestorer, encode into an in-memory buffer, write the buffer to disk, and for
 * JPEG with restoreExif set, copy the EXIF tags onto the written file. calculateSampleSize chooses
 * the decode factor from the aspect ratio and the long side. compressToTargetSize chooses a
 * starting quality from the ratio of target size to estimated size.
 */
package com.miretix.app.photo.compress;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import app.bitmap.BitmapTools;
import app.log.TaggedLogger;
import app.util.FileUtils;

import com.miretix.app.photo.exif.ExifRestorer;
import com.miretix.app.photo.util.ImageInfoReader;

import kotlin.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoCompressor implements TaggedLogger {

    public static final PhotoCompressor instance = new PhotoCompressor();

    private PhotoCompressor() {
    }

    /**
     * Odd dimensions are rounded up to even, and rate is the short side divided by the long side,
     * in (0, 1]. Near-square images step the factor by the long side; images between 9:16 and 1:2
     * divide the long side by 1280; narrower images scale that 1280 limit by the ratio.
     */
    private final int calculateSampleSize(int width, int height) {
        int widthVal = width;
        int heightVal = height;
        if (widthVal % 2 == 1) {
            widthVal++;
        }
        if (heightVal % 2 == 1) {
            heightVal++;
        }
        int maxSize = Math.max(widthVal, heightVal);

        int minSize = Math.min(widthVal, heightVal);

        float rate = (float) minSize / maxSize;

        // For example, 4000x3000 gives rate 0.75 and a long side under 4990, so the factor is 2;
        // 12000x9000 gives 12000/1280 = 9.
        if (rate <= 1 && rate > 0.5625) {
            if (maxSize < 1664) {
                return 1;
            } else if (maxSize < 4990) {
                return 2;
            } else if (maxSize < 10240) {
                return 4;
            } else {
                int multiple = maxSize / 1280;
                return multiple == 0 ? 1 : multiple;
            }
        } else if (rate <= 0.5625 && rate > 0.5) {
            int multiple = maxSize / 1280;
            return multiple == 0 ? 1 : multiple;
        } else {
            // For example, 6000x1000 gives rate about 0.167, so 1280/0.167 is about 7680 and
            // ceil(6000/7680) = 1.
            return (int) Math.ceil(maxSize / (1280.0 / rate));
        }
    }

    /**
     * fileSize is the estimated source size in KB at the decoded resolution, and size is the
     * target in KB. The starting quality comes from their ratio. gold is the accepted ceiling, the
     * target raised by a tolerance that grows as targets get smaller. For example, size 200 and
     * fileSize 2000 give bias 0.1, so quality 55, and gold = 200 * 1.3 = 260.
     */
    private final void compressToTargetSize(
            Bitmap bitmap,
            ByteArrayOutputStream outputStream,
            int fileSize, int size,
            Bitmap.CompressFormat compressFormat
    ) {
        int quality;
        double bias = (double) size / fileSize;
        double offsetRate;
        if (size > 1500) {
            offsetRate = 1.07;
        } else if (size > 700) {
            offsetRate = 1.1;
        } else if (size > 500) {
            offsetRate = 1.15;
        } else if (size > 200) {
            offsetRate = 1.2;
        } else if (size > 100) {
            offsetRate = 1.3;
        } else if (size > 70) {
            offsetRate = 1.4;
        } else if (size > 30) {
            offsetRate = 1.5;
        } else if (size > 20) {
            offsetRate = 1.7;
        } else {
            offsetRate = 1.9;
        }
        int gold = (int) ((double) size * offsetRate);
        logDebug("compress to target size:" + size + ", " + gold + ", " + offsetRate);
        if (bias > 0.5) {
            quality = 95;
        } else if (bias > 0.35) {
            quality = 90;
        } else if (bias > 0.275) {
            quality = 85;
        } else if (bias > 0.2) {
            quality = 80;
        } else if (bias > 0.175) {
            quality = 75;
        } else if (bias > 0.15) {
            quality = 70;
        } else if (bias > 0.125) {
            quality = 65;
        } else if (bias > 0.1) {
            quality = 60;
        } else if (bias > 0.085) {
            quality = 55;
        } else if (bias > 0.07) {
            quality = 50;
        } else if (bias > 0.055) {
            quality = 45;
        } else if (bias > 0.04) {
            quality = 40;
        } else {
            quality = 30;
        }
        logDebug("compress to target size: " + fileSize + ", " + bias + ", " + quality);
        bitmap.compress(compressFormat, quality, outputStream);
        int currentSize = outputStream.toByteArray().length / 1024;
        logDebug("quality:" + quality + " size: " + currentSize);
        // Each retry resets the buffer so it holds only the latest encoding. The quality step is
        // 7, then 4 below 15, then 2 below 6, with a floor of 1. Starting at 55, the steps are 48,
        // 41, 34, 27, 20, 13, 9, 5, 3, 1, and the loop stops once quality is 2 or less.
        while (currentSize > gold && quality > 2) {
            outputStream.reset();
            if (quality < 6) {
                quality -= 2;
            } else if (quality < 15) {
                quality -= 4;
            } else {
                quality -= 7;
            }
            quality = quality <= 0 ? 1 : quality;
            bitmap.compress(compressFormat, quality, outputStream);
            currentSize = outputStream.toByteArray().length / 1024;
            logDebug("quality:" + quality + " size: " + currentSize);
        }
        // An output still above gold is kept and written by the caller; the miss is only logged.
        if (currentSize > gold) {
            logDebug("compress size fail!!");
        }
    }

    /**
     * Requires quality in 0..100 and non-empty paths, otherwise it throws
     * IllegalArgumentException. A missing source throws IOException.
     */
    public final File compressByQuality(
            String photoPath,
            String resultPath,
            int quality,
            boolean isOriginal,
            Bitmap.CompressFormat compressFormat,
            boolean restoreExif
    ) throws IOException {
        logDebug("compress src: " + photoPath + " result: " + resultPath + " quality: " + quality + ", " + isOriginal + ", " + restoreExif);
        if (photoPath.isEmpty() || resultPath.isEmpty() || quality < 0 || quality > 100) {
            throw new IllegalArgumentException("compress photo: " + photoPath + ", " + resultPath + ", " + quality);
        }
        File photoFile = new File(photoPath);
        if (!photoFile.exists()) {
            throw new IOException("There is no source photo! " + photoPath);
        }
        File resultFile = new File(resultPath);
        if (!resultFile.exists()) {
            FileUtils.INSTANCE.createFile(resultPath);
        }
        int sizeRate;
        // isOriginal decodes at full resolution; otherwise the factor comes from the image's
        // stored width and height.
        if (isOriginal) {
            sizeRate = 1;
        } else {
            Pair<Integer, Integer> imageSize = ImageInfoReader.INSTANCE.getImageSize(photoPath);
            int w = imageSize.getFirst();
            int h = imageSize.getSecond();
            sizeRate = calculateSampleSize(w, h);
            logInfo("compute size " + w + " * " + h + " --> " + sizeRate);
        }
        logDebug("sample size: " + sizeRate);
        // decode
        Bitmap bitmap = BitmapTools.INSTANCE.decodeSampled(photoPath, sizeRate, isOriginal);
        // save
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // EXIF is parsed only when hasExif reports some. A parse failure leaves exif null, which
        // disables both restoring and writing back.
        ExifInterface exif = null;
        if (ImageInfoReader.INSTANCE.hasExif(photoPath)) {
            try {
                exif = new ExifInterface(photoPath);
            } catch (Throwable ignored) {
                // unreadable exif is treated as missing
            }
        }
        // EXIF is written back only for JPEG output, and only when the caller asked for it and it
        // was read.
        boolean needRestore = restoreExif && exif != null && compressFormat == Bitmap.CompressFormat.JPEG;
        logDebug("need Restore: " + needRestore);
        // ExifRestorer.restore is applied only when EXIF was read but will not be written back;
        // otherwise the decoded bitmap is encoded unchanged.
        Bitmap resultBitmap = (needRestore || exif == null) ? bitmap
                : ExifRestorer.INSTANCE.restore(exif, bitmap);
        int fixedQuality;
        // Full-resolution encodes use 90% of the requested quality, so a request of 80 encodes at
        // 72; subsampled encodes use it as given.
        if ((sizeRate == 1) || isOriginal) {
            fixedQuality = (int) (quality * 0.9);
        } else {
            fixedQuality = quality;
        }
        logDebug("before compress: " + fixedQuality);
        resultBitmap.compress(compressFormat, fixedQuality, outputStream);
        resultBitmap.recycle();
        bitmap.recycle();
        logDebug("after compress");
        // The whole encoding is buffered in memory, so the result file is overwritten only after
        // encoding has finished.
        try (FileOutputStream fileOutputStream = new FileOutputStream(resultPath)) {
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.flush();
        }
        outputStream.close();
        logDebug("write file end");
        // EXIF is copied after the file has been written and closed, because writeExif works on
        // the path. A failure there is logged and the compressed file is still returned.
        if (needRestore && exif != null) {
            try {
                ExifRestorer.INSTANCE.writeExif(resultPath, exif);
            } catch (Throwable t) {
                logError(t);
            }
        }
        return new File(resultPath);
    }

    public void logInfo(String text) {
        TaggedLogger.DefaultImpls.logInfo(this, text);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, tag, text, e);
    }

    public void logError(Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, e);
    }

    /**
     * @param size target size in KB
     */
    public final File compressBySize(
            String photoPath,
            String resultPath,
            int size,
            boolean isOriginal,
            Bitmap.CompressFormat compressFormat,
            boolean restoreExif
    ) throws IOException {
        logDebug("compress by size src: " + photoPath + " result: " + resultPath + " size: " + size + " " + restoreExif);
        // A negative target is rejected, while 0 is accepted.
        if (photoPath.isEmpty() || resultPath.isEmpty() || size < 0) {
            throw new IllegalArgumentException("compress photo: " + photoPath + ", " + resultPath + ", " + size);
        }
        File photoFile = new File(photoPath);
        if (!photoFile.exists()) {
            throw new IOException("There is no source photo! " + photoPath);
        }
        File resultFile = new File(resultPath);
        if (!resultFile.exists()) {
            FileUtils.INSTANCE.createFile(resultPath);
        }
        // origin file size
        int originSize = (int) (new File(photoPath).length() / 1024);
        int sizeRate;
        if (isOriginal) {
            sizeRate = 1;
        } else {
            // A target far below the source size decodes at lower resolution. With a 5000 KB
            // source, a 100 KB target gives 0.02 and factor 4, and a 300 KB target gives 0.06 and
            // factor 2.
            double rate = ((double) size / originSize);
            if (rate < 0.03) {
                sizeRate = 4;
            } else if (rate < 0.09) {
                sizeRate = 2;
            } else {
                sizeRate = 1;
            }
        }
        logDebug("sample size: " + sizeRate + " origin size: " + originSize);
        // decode
        Bitmap resultBitmap = BitmapTools.INSTANCE.decodeSampled(photoPath, sizeRate, isOriginal);
        // save
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ExifInterface exif = null;
        if (ImageInfoReader.INSTANCE.hasExif(photoPath)) {
            try {
                exif = new ExifInterface(photoPath);
            } catch (Throwable ignored) {
                // unreadable exif is treated as missing
            }
        }
        boolean needRestore = restoreExif && exif != null && compressFormat == Bitmap.CompressFormat.JPEG;
        logDebug("need Restore: " + needRestore);
        Bitmap compressBitmap = (needRestore || exif == null) ? resultBitmap
                : ExifRestorer.INSTANCE.restore(exif, resultBitmap);
        // try compress
        logDebug("before compress");
        int estimatedSize;
        // The estimate guesses the decoded image's encoded size from the sample factor. A 5000 KB
        // source at factor 4 becomes 350 KB, so a 100 KB target gives bias about 0.29, starting
        // quality 85, and gold 100 * 1.4 = 140.
        if (sizeRate > 3) {
            estimatedSize = (int) (originSize * 0.07);
        } else if (sizeRate > 1) {
            estimatedSize = (int) (originSize * 0.23);
        } else {
            estimatedSize = originSize;
        }
        compressToTargetSize(compressBitmap, outputStream, estimatedSize, size, compressFormat);
        compressBitmap.recycle();
        resultBitmap.recycle();
        logDebug("after compress");
        // save to file
        try (FileOutputStream fileOutputStream = new FileOutputStream(resultPath)) {
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.flush();
        }
        outputStream.close();
        logDebug("after write file");
        if (needRestore && exif != null) {
            try {
                ExifRestorer.INSTANCE.writeExif(resultPath, exif);
            } catch (Throwable t) {
                logError(t);
            }
        }
        return new File(resultPath);
    }

    public void logDebug(String text) {
        TaggedLogger.DefaultImpls.logWarn(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.DefaultImpls.logInfo(this, tag, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        TaggedLogger.DefaultImpls.logDebug(this, tag, text);
    }

    @Override
    public void logWarn(String tag, String text) {
        TaggedLogger.DefaultImpls.logWarn(this, tag, text);
    }

    @Override
    public boolean isLogEnabled() {
        return TaggedLogger.DefaultImpls.isLogEnabled(this);
    }

    /**
     * Uses the same tag as the view model, so a batch run and its per-photo compression log under
     * one tag.
     */
    @Override
    public String getLogTag() {
        return "photo-compress";
    }
}
