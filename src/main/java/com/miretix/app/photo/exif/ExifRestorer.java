/*
 * A stateless singleton with two independent paths. restore maps the orientation tag to a Matrix
 * and redraws the pixels through it. writeExif opens the output with the AndroidX ExifInterface,
 * copies each listed tag the framework source holds, and saves. Since TAGS includes the
 * orientation tag, writeExif suits output whose pixels restore has not already turned.
 */
package com.miretix.app.photo.exif;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Carries a source photo's EXIF over to a re-encoded output: either as tags copied into the written
 * JPEG, or, when the tags are not kept, as the orientation applied to the pixels.
 */
public final class ExifRestorer {

    public static final ExifRestorer INSTANCE = new ExifRestorer();

    /**
     * Tags copied into the output. The size, layout and thumbnail tags are left out: they describe
     * the original encoding, not the output file.
     */
    private static final String[] TAGS = {
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_SUBSEC_TIME,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_SOFTWARE,
            ExifInterface.TAG_ARTIST,
            ExifInterface.TAG_COPYRIGHT,
            ExifInterface.TAG_IMAGE_DESCRIPTION,
            ExifInterface.TAG_USER_COMMENT,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_EXPOSURE_PROGRAM,
            ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
            ExifInterface.TAG_EXPOSURE_MODE,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_APERTURE_VALUE,
            ExifInterface.TAG_SHUTTER_SPEED_VALUE,
            ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_METERING_MODE,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_LIGHT_SOURCE,
            ExifInterface.TAG_SCENE_CAPTURE_TYPE,
            ExifInterface.TAG_DIGITAL_ZOOM_RATIO,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD,
    };

    private ExifRestorer() {
    }

    /**
     * Returns the bitmap turned and mirrored as the EXIF orientation tells, as a new bitmap; with
     * no orientation or the normal one it returns the given bitmap itself.
     */
    public final Bitmap restore(ExifInterface exif, Bitmap bitmap) {
        // A missing tag reads as ORIENTATION_NORMAL, which falls to default and returns the input
        // unchanged; an unknown value does the same.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                // postRotate turns about the origin, and createBitmap then fits the result into
                // the bounds of the transformed rectangle, so turning a 4000x3000 photo by 90
                // degrees gives 3000x4000.
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Post calls apply in order: rotate 90, then mirror horizontally. Swapping the two
                // calls would give the transverse result instead.
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                // Returning early skips the copy, so the caller holds the very same bitmap object
                // and should compare it with the input before recycling either one.
                return bitmap;
        }
        // Passing true as the filter flag enables bilinear filtering wherever the matrix resamples
        // the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Copies the source's tags into the finished file at path and saves them there.
     */
    public final void writeExif(String path, ExifInterface source) throws IOException {
        // The target is the AndroidX ExifInterface and the source is the framework one. Both use
        // the standard EXIF tag strings, so the framework constants in TAGS work for both.
        androidx.exifinterface.media.ExifInterface target = new androidx.exifinterface.media.ExifInterface(path);
        for (String tag : TAGS) {
            String value = source.getAttribute(tag);
            // Tags the source lacks are skipped rather than written as empty, so the target keeps
            // any value it already has for them.
            if (value != null) {
                target.setAttribute(tag, value);
            }
        }
        // saveAttributes rewrites the file at path in place; a format it cannot write, or an I/O
        // failure, reaches the caller as an IOException.
        target.saveAttributes();
    }
}
