/*
 * Compresses a batch of photo files one after another and reports progress and results through
 * observable holders. compressPhotos sets status to Running, stores the input list, then hands a
 * loop to TaskExecutor.runInBackground. Each photo is skipped by the size limit, recompressed by
 * quality, or recompressed toward a target size, and its CompressResult is pushed through
 * latestResult. After the loop, a task passed to runOnMain publishes the full list, the elapsed
 * time and a final Canceled or Success status. The cancelled flag is shared by requestCancel, the
 * loop and reset.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.content.Context;
import android.graphics.Bitmap;

import c.d.b.l;
import c.i;
import c.p;

import com.miretix.android.log.Logger;
import com.miretix.android.tools.TaskState;
import com.miretix.shrinker.result.ResultCodes;
import com.miretix.shrinker.utils.FileNameHelper;
import com.miretix.shrinker.utils.ImageSizes;
import com.miretix.shrinker.utils.MediaScanner;
import com.miretix.shrinker.utils.PhotoCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoCompressModel extends ViewModel implements Logger {

    public static final Companion Companion = new Companion();

    /**
     * One shared instance created at class load; getInstance and Companion.getInstance both return
     * it, so all callers see the same holders and cancel flag.
     */
    private static final PhotoCompressModel INSTANCE = new PhotoCompressModel();

    private final m<List<String>> photos = new m<>();
    private final m<TaskState> status = new m<>();
    private final m<com.miretix.shrinker.compress.CompressResult> latestResult = new m<>();
    /**
     * Set only once per run, after the loop, with every collected result; latestResult instead
     * receives each result as soon as it is built.
     */
    private final m<List<com.miretix.shrinker.compress.CompressResult>> results = new m<>();
    /**
     * Milliseconds from the start of compressPhotos until publish ran; reset leaves it unchanged.
     */
    private long elapsed;

    /**
     * Set by requestCancel, read after each photo and at publish, and cleared only by reset;
     * compressPhotos does not clear it, so a run started after a cancel without reset stops after
     * its first photo.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public final LiveData<List<String>> getPhotos() {
        return photos;
    }

    public final LiveData<TaskState> getStatus() {
        return status;
    }

    public final LiveData<com.miretix.shrinker.compress.CompressResult> getLatestResult() {
        return latestResult;
    }

    public final LiveData<List<com.miretix.shrinker.compress.CompressResult>> getResults() {
        return results;
    }

    public final long getElapsed() {
        return elapsed;
    }

    public final void setElapsed(long l) {
        this.elapsed = l;
    }

    public static final PhotoCompressModel getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once, and all later updates come from the scheduled tasks. sizeMode 0 compresses
     * by quality and any other value aims at sizeKb; photoSizeLimit is in KB, and 0 or less
     * includes every photo.
     */
    public final void compressPhotos(
            final Context context,
            final List<String> photos, final String targetDir,
            final boolean removeOriginPhoto,
            /**
             * <= 0 表示所有原图都参与
             */
            final long photoSizeLimit,
            final com.miretix.shrinker.result.OutputFormat compressFormat,
            final boolean keepPhotoMetadata,
            final int sizeMode, final int quality, final boolean optimizePhoto, final int sizeKb
    ) {
        logInfo("start compress: " + photos.size() + " quality: " + quality);

        status.b(com.miretix.android.tools.TaskState.Running);

        this.photos.b(photos);

        // Taken before scheduling, so elapsed also covers any wait before the loop starts.
        final long startTime = System.currentTimeMillis();

        // Loop task run through runInBackground; it captures the parameters and startTime and
        // reports only through the model's holders and its own resultList.
        final class CompressTask extends l implements c.d.a.a_2<p> {

            CompressTask() {
                super(0);
            }

            @Override
            public p a() {
                execute();
                return p.a;
            }

            public final void execute() {
                final List<com.miretix.shrinker.compress.CompressResult> resultList = new ArrayList<com.miretix.shrinker.compress.CompressResult>();

                // Photos are handled strictly in order and the loop index becomes the result's
                // index, so results line up with the input even when a cancel ends the run early.
                for (int i = 0; i < photos.size(); i++) {
                    String photo = photos.get(i);

                    // The output format is resolved per photo from the requested format and the
                    // source path, and the output name comes from the source name and that format,
                    // placed inside targetDir.
                    Bitmap.CompressFormat format = com.miretix.shrinker.result.OutputFormat.Companion.resolve(compressFormat, photo);
                    String hintName = FileNameHelper.INSTANCE.compressedName(new File(photo).getName(), format);

                    String resultPhoto = new File(targetDir, hintName).getAbsolutePath();

                    logInfo("photo: " + photo + " format: " + compressFormat + " to " + format +
                            ", name: " + hintName);

                    i<Integer, String> result;

                    try {
                        // Per photo: under the limit gives code 2 and no output; sizeMode 0
                        // recompresses by quality; otherwise a source already at or below sizeKb
                        // (whole KB, so 10,239 bytes counts as 9) gives code 101, else a
                        // size-targeted recompress. Each written file is scanned by MediaScanner.
                        if (isOversized(photo, photoSizeLimit)) {

                            if (sizeMode == 0) {
                                PhotoCompressor.INSTANCE.compressWithQuality(photo, resultPhoto, quality, optimizePhoto, format, keepPhotoMetadata);
                                MediaScanner.INSTANCE.scan(context, resultPhoto);
                                result = new i<>(0, "");
                            } else {
                                // check the normal case: photo size <= to size

                                if ((new File(photo).length() / 1024) <= sizeKb) {
                                    result = new i<>(101, "");
                                } else {
                                    PhotoCompressor.INSTANCE.compressToSize(photo, resultPhoto, sizeKb, optimizePhoto, format, keepPhotoMetadata);
                                    MediaScanner.INSTANCE.scan(context, resultPhoto);
                                    result = new i<>(0, "");
                                }
                            }
                        } else {
                            logInfo("skip photo: " + photo);
                            result = new i<>(2, "");
                        }
                    } catch (Throwable e) {
                        // Any Throwable raised inside the try becomes a code and message through
                        // ResultCodes.fromError, so a failing photo is recorded and the loop moves
                        // on.
                        logException("error photo: " + photo, e);
                        result = ResultCodes.INSTANCE.fromError(e);
                    }

                    int resultCode = result.c();
                    String errorMessage = result.d();

                    logInfo("photo result: " + resultCode);

                    long outputFileSize = 0;
                    // Code 0 is the only case where an output was written, so only then is its
                    // size read; every other code reports 0.
                    if (resultCode == 0) {
                        outputFileSize = new File(resultPhoto).length();
                    }

                    // Read before any deletion below, so it holds the source size; File.length
                    // gives 0 for a missing file.
                    long originFileSize = new File(photo).length();

                    // Dimensions come from the source rather than the output and are also read
                    // before deletion.
                    i<Integer, Integer> sizes = ImageSizes.INSTANCE.decodeSize(photo);
                    int originWidth = sizes.c();
                    int originHeight = sizes.d();

                    boolean originPhotoIsRemoved = false;

                    // The original is deleted only after a successful write and only when
                    // requested; its old path is then scanned. originPhotoIsRemoved keeps the
                    // delete result and stays false if delete fails or throws.
                    if (resultCode == 0) {
                        if (removeOriginPhoto) {
                            try {
                                originPhotoIsRemoved = new File(photo).delete();
                                // notify media scanner
                                MediaScanner.INSTANCE.scan(context, photo);
                            } catch (Throwable e) {
                                logDebug("delete error: " + e.getMessage());
                                logException("can not delete file: " + photo, e);
                            }
                        }
                    }

                    com.miretix.shrinker.compress.CompressResult rs = new com.miretix.shrinker.compress.CompressResult(
                            i, photo, resultPhoto,
                            originFileSize,
                            originWidth, originHeight,
                            outputFileSize, removeOriginPhoto, originPhotoIsRemoved,
                            resultCode, errorMessage);

                    resultList.add(rs);

                    logInfo("add result : " + rs.getDescription() + " " + resultList.size());

                    // Each result is pushed as it is built, ahead of the full list sent at the
                    // end.
                    latestResult.a(rs);

                    // The flag is checked only after the current photo is fully handled and
                    // recorded, so a cancel keeps that photo's result and skips the rest.
                    if (cancelled.get()) {
                        break;
                    }
                }

                logInfo("results size: " + resultList.size());

                // If nothing was collected although photos were given, the condition is logged and
                // a fallback entry built from the first photo is added, so the published list is
                // not empty.
                if (resultList.isEmpty() && !photos.isEmpty()) {
                    logThrowable(new Exception("compress result is empty: " + photos.size()));
                    resultList.add(com.miretix.shrinker.compress.CompressResult.Companion.fromPhoto(photos.get(0)));
                }

                // Publishing step passed to runOnMain after the loop; it reads resultList,
                // startTime and the cancel flag.
                final class PublishResult extends l implements c.d.a.a_2<p> {

                    PublishResult() {
                        super(0);
                    }

                    @Override // c.d.a.a_2
                    public p a() {
                        publish();
                        return p.a;
                    }

                    public final void publish() {
                        // A new list holding the collected results is published, not resultList
                        // itself.
                        List<com.miretix.shrinker.compress.CompressResult> rs = new ArrayList<>();
                        rs.addAll(resultList);
                        results.b(rs);

                        setElapsed(System.currentTimeMillis() - startTime);

                        logInfo("notify compress result : " + getElapsed());

                        // The final status is Canceled if the flag is set at this moment, else
                        // Success; requestCancel can still set it here, because status remains
                        // Running until this line.
                        PhotoCompressModel.this.status.b(cancelled.get() ?
                                com.miretix.android.tools.TaskState.Canceled :
                                com.miretix.android.tools.TaskState.Success);
                    }

                }

                com.miretix.android.task.TaskExecutor.INSTANCE.runOnMain(new PublishResult());
            }

        }

        com.miretix.android.task.TaskExecutor.INSTANCE.runInBackground(new CompressTask());

    }

    /**
     * True means the photo is processed. A limit of 0 or less includes every photo, even a missing
     * one; otherwise a missing file is skipped and sizes are compared in whole KB: 2,600 bytes
     * counts as 2 KB, so with a limit of 2 it is skipped.
     */
    private boolean isOversized(String file, long maxSizeKb) {
        if (maxSizeKb <= 0) return true;
        if (!new File(file).exists()) return false;
        return (new File(file).length() / 1024) > maxSizeKb;
    }

    /**
     * Clears the cancel flag and sets every holder back to null; elapsed is not touched.
     */
    public void reset() {
        cancelled.set(false);
        photos.b(null);
        status.b(null);
        latestResult.b(null);
        results.b(null);
    }

    /**
     * Each logging method delegates to Logger.DefaultImpls with this model as the logger.
     */
    public void logDebug(String text) {
        Logger.DefaultImpls.logDebug(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        Logger.DefaultImpls.logInfo(this, tag, text);
    }

    @Override
    public void logException(String tag, String text, Throwable e) {
        Logger.DefaultImpls.logException(this, tag, text, e);
    }

    public void logException(String text, Throwable exception) {
        Logger.DefaultImpls.logException(this, text, exception);
    }

    public void logThrowable(Throwable exception) {
        Logger.DefaultImpls.logThrowable(this, exception);
    }

    public void logInfo(String text) {
        Logger.DefaultImpls.logInfo(this, text);
    }

    @Override
    public void logMessage(String tag, String text) {
        Logger.DefaultImpls.logMessage(this, tag, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        Logger.DefaultImpls.logDebug(this, tag, text);
    }

    @Override
    public String getLogTag() {
        // Tag passed with every log call from this model.
        return "photo-compress";
    }

    /**
     * Static holder object whose getInstance returns the same shared model.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PhotoCompressModel getInstance() {
            return PhotoCompressModel.getInstance();
        }

    }

    /**
     * Raises the flag only while status holds a non-null running TaskState; before a run, after it
     * finishes or after reset the call does nothing. The loop stops after the photo in progress.
     */
    public final void requestCancel() {
        TaskState r = status.a();
        if (r != null && r.isRunning()) {
            cancelled.set(true);
        }
    }

}
