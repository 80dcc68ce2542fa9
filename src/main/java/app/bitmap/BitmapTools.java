/*
 * Decodes an image file into a Bitmap and lowers its resolution when memory runs out.
 * decodeSampled sets BitmapFactory's inSampleSize and tries the decode. On OutOfMemoryError it
 * doubles the factor and tries again, up to eight times the first factor. Each attempt is logged
 * through the TaggedLogger defaults under the tag "bitmap-tools". The singleton keeps no state
 * between calls.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.TaggedLogger;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapTools implements TaggedLogger {

    public static final BitmapTools instance = new BitmapTools();
    public static final BitmapTools INSTANCE = instance;

    private BitmapTools() {
    }

    /**
     * OutOfMemoryError가 발생하면 inSampleSize를 두 배씩 늘려 다시 디코딩한다.
     *
     * @param tryFirstSize true이면, firstSampleSize 크기로만 시도.
     */
    public final Bitmap decodeSampled(String photoPath, int firstSampleSize, boolean tryFirstSize) {
        // One Options object serves every attempt; inSampleSize is the only field set, and it is
        // overwritten before each decode.
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample factor, not pixels. Starting from 2, retries go 2, 4, 8, 16, then the error is
        // rethrown.
        int scaleFactor = firstSampleSize;
        while (true) {
            logInfo("decode simple size : " + scaleFactor + " " + tryFirstSize);
            options.inSampleSize = scaleFactor;
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
                // If decodeFile returns null, for example for a missing or unreadable file, this
                // check throws instead of returning it. That error is not an OutOfMemoryError, so
                // it leaves the loop without a retry.
                Intrinsics.checkNotNull(bitmap);
                return bitmap;
            } catch (OutOfMemoryError oome) {
                // 시작 크기의 8배까지 늘려도 실패하면 그대로 던진다
                if (tryFirstSize || scaleFactor >= firstSampleSize * 8) {
                    logInfo("throw error directly");
                    throw oome;
                }
                scaleFactor *= 2;
            }
        }
    }

    /**
     * Passes through TaggedLoggerDefaults, which calls back into logInfo(tag, text) with
     * getName(). Each attempt therefore becomes a Log.i line plus a "bitmap-tools,..." crash
     * breadcrumb.
     */
    public void logInfo(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(e, "e");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    @Override
    public void logDebug(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public boolean isDebugEnabled() {
        // TaggedLoggerDefaults.isEnabled returns false, so this is always false here.
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public String getName() {
        return "bitmap-tools";
    }
}
