/*
 * Resizes a batch of photo files to new pixel dimensions and reports progress and results through
 * observable holders. resizeByPercent and resizeToSize pick PercentSizeCalculator or
 * SizeCalculator, and both go through resizePhotos, which sets status to Running, stores the list
 * and starts a loop through TaskExecutor.runInBackground. For each photo the loop reads source
 * dimensions, computes target dimensions, resizes unless the size limit skips it, may delete the
 * original, and pushes a ResizeResult through latestResult. A task passed to runOnMain then
 * publishes the list, elapsed time and a Canceled or Success status; the cancelled flag links
 * requestCancel, the loop and reset.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.content.Context;
import android.graphics.Bitmap;

import c.d.a.c_2;
import c.d.b.l;
import c.i;
import c.p;

import com.miretix.android.log.Logger;
import com.miretix.android.tools.TaskState;
import com.miretix.shrinker.result.ResultCodes;
import com.miretix.shrinker.utils.FileNameHelper;
import com.miretix.shrinker.utils.ImageSizes;
import com.miretix.shrinker.utils.MediaScanner;
import com.miretix.shrinker.utils.PhotoResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoResizeModel extends ViewModel implements Logger {

    public static final Companion Companion = new Companion();

    /**
     * One shared instance created at class load; both getInstance methods return it, so every
     * caller observes the same holders.
     */
    private static final PhotoResizeModel INSTANCE = new PhotoResizeModel();

    private final m<List<String>> photos = new m<>();
    private final m<TaskState> status = new m<>();
    private final m<com.miretix.shrinker.resize.ResizeResult> latestResult = new m<>();
    /**
     * Set once per run, after the loop; latestResult gets each entry as soon as it is built.
     */
    private final m<List<com.miretix.shrinker.resize.ResizeResult>> results = new m<>();
    /**
     * Set at publish to the milliseconds since resizePhotos started; this class exposes only a
     * setter.
     */
    private long elapsed;

    /**
     * Set by requestCancel, read after each photo and at publish, cleared only by reset; a run
     * started after a cancel without reset stops after its first photo.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Static accessors used by the nested task classes to reach the cancel flag, results holder
     * and status holder; the holders are returned with a raw type.
     */
    public static final AtomicBoolean cancelFlagOf(PhotoResizeModel model) {
        return model.cancelled;
    }

    public static final m resultsOf(PhotoResizeModel model) {
        return model.results;
    }

    public static final m statusOf(PhotoResizeModel model) {
        return model.status;
    }

    public final LiveData<List<String>> getPhotos() {
        return photos;
    }

    public final LiveData<TaskState> getStatus() {
        return status;
    }

    public final LiveData<com.miretix.shrinker.resize.ResizeResult> getLatestResult() {
        return latestResult;
    }

    public final LiveData<List<com.miretix.shrinker.resize.ResizeResult>> getResults() {
        return results;
    }

    public final void setElapsed(long l) {
        this.elapsed = l;
    }

    public static final PhotoResizeModel getInstance() {
        return INSTANCE;
    }

    /**
     * 通过比例对图片进行尺寸调整
     *
     * @param percent [1-100]
     */
    public final void resizeByPercent(
            Context context,
            List<String> photos, String targetDir,
            int quality,
            boolean removeOriginPhoto,
            /**
             * <= 0 表示所有原图都参与
             */
            long photoSizeLimit,
            com.miretix.shrinker.result.OutputFormat compressFormat,
            boolean keepPhotoMetadata, int percent
    ) {
        // A percent of 0 or less, or above 100, returns without starting a run, so status and
        // holders stay as they were.
        if (percent <= 0) return;
        if (percent > 100) return;

        // Each dimension becomes dimension * percent / 100, truncated, so 4000 by 3000 at 50 gives
        // 2000 by 1500.
        resizePhotos(context, photos, targetDir, quality, removeOriginPhoto, photoSizeLimit, compressFormat, keepPhotoMetadata, new PercentSizeCalculator(percent));
    }

    /**
     * 通过指定的宽度或者高度来自动调整尺寸
     */
    public final void resizeToSize(
            Context context,
            List<String> photos, String targetDir,
            int quality,
            boolean removeOriginPhoto,
            /**
             * <= 0 表示所有原图都参与
             */
            long photoSizeLimit, com.miretix.shrinker.result.OutputFormat compressFormat,
            boolean keepPhotoMetadata,
            int sizeMode, int width, int height
    ) {
        // No range check here; sizeMode, width and height go to SizeCalculator as given: mode 1
        // fixes width, mode 2 fixes height, and any other mode uses both values directly.
        resizePhotos(context, photos, targetDir, quality, removeOriginPhoto, photoSizeLimit, compressFormat, keepPhotoMetadata, new SizeCalculator(sizeMode, width, height));
    }

    /**
     * Returns at once after scheduling the loop; photoSizeLimit is in KB with 0 or less including
     * every photo, and sizeCalculator maps the source width and height to the target pair.
     */
    private void resizePhotos(
            final Context context,
            final List<String> photos, final String targetDir,
            final int quality,
            final boolean removeOriginPhoto,
            /**
             * <= 0 表示所有原图都参与
             */
            final long photoSizeLimit,
            final com.miretix.shrinker.result.OutputFormat compressFormat,
            final boolean optimizePhoto,
            final c_2<? super Integer, ? super Integer, i<Integer, Integer>> sizeCalculator
    ) {
        logInfo("start resize: " + photos.size() + " quality: " + quality);

        status.b(TaskState.Running);

        this.photos.b(photos);

        // Taken before scheduling, so elapsed also covers any wait before the loop starts.
        final long startTime = System.currentTimeMillis();

        // Loop task run through runInBackground; it captures the parameters, the calculator and
        // startTime.
        final class ResizeTask extends l implements c.d.a.a_2<p> {

            ResizeTask() {
                super(0);
            }

            @Override
            public p a() {
                execute();
                return p.a;
            }

            public final void execute() {
                final List<com.miretix.shrinker.resize.ResizeResult> resultList = new ArrayList<com.miretix.shrinker.resize.ResizeResult>();

                // Photos are handled in order and the loop index becomes the result's index, so
                // results match input positions even after an early cancel.
                for (int i = 0; i < photos.size(); i++) {
                    String photo = photos.get(i);

                    i<Integer, String> result;

                    // The format is resolved per photo from the requested format and the source
                    // path, and the output name comes from the source name and that format inside
                    // targetDir.
                    Bitmap.CompressFormat format = com.miretix.shrinker.result.OutputFormat.Companion.resolve(compressFormat, photo);
                    String hintName = FileNameHelper.INSTANCE.resizedName(new File(photo).getName(), format);

                    String resultPhoto = new File(targetDir, hintName).getAbsolutePath();

                    // Source and target dimensions are computed for every photo, before the size
                    // check and outside the try, so skipped and failed entries also carry both.
                    i<Integer, Integer> sizes = ImageSizes.INSTANCE.decodeSize(photo);
                    int oWidth = sizes.c();
                    int oHeight = sizes.d();

                    i<Integer, Integer> nSizes = (i<Integer, Integer>) sizeCalculator.a(oWidth, oHeight);
                    int nWidth = nSizes.c();
                    int nHeight = nSizes.d();

                    logMessage("photo: " + photo + " format: " + compressFormat + " to " + format +
                            ", name: " + hintName);

                    try {

                        // A photo that passes the limit is resized to nWidth by nHeight, with the
                        // source size passed too, and the written file is scanned; any other photo
                        // gets code 2 and no output.
                        if (isOversized(photo, photoSizeLimit)) {
                            logInfo("resize: " + photo + " origin: " + oWidth + " * " + oHeight + "  to: " + nWidth + " * " + nHeight);

                            PhotoResizer.INSTANCE.resize(photo, resultPhoto, nWidth, nHeight, oWidth, oHeight, quality, format, optimizePhoto);
                            MediaScanner.INSTANCE.scan(context, resultPhoto);
                            result = new i<>(0, "");
                        } else {
                            logInfo("skip photo: " + photo);
                            result = new i<>(2, "");
                        }
                    } catch (Throwable e) {
                        // Any Throwable raised inside the try becomes a code and message through
                        // ResultCodes.fromError, and the loop goes on to the next photo.
                        logException("error photo: " + photo, e);
                        result = ResultCodes.INSTANCE.fromError(e);
                    }

                    int resultCode = result.c();
                    String errorMessage = result.d();

                    // Read before any deletion below, so it holds the source size; a missing file
                    // gives 0.
                    long originFileSize = new File(photo).length();

                    boolean originPhotoIsRemoved = false;

                    // The original is deleted only after a successful resize and only when
                    // requested, then its old path is scanned; originPhotoIsRemoved stays false if
                    // delete fails or throws.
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

                    // The entry records source and target dimensions but no output file size.
                    com.miretix.shrinker.resize.ResizeResult rs = new com.miretix.shrinker.resize.ResizeResult(
                            i,
                            photo, resultPhoto,
                            originFileSize,
                            oWidth, oHeight,
                            nWidth, nHeight, removeOriginPhoto, originPhotoIsRemoved,
                            resultCode, errorMessage);

                    resultList.add(rs);

                    // Each result is pushed as it is built, ahead of the full list sent at the
                    // end.
                    latestResult.a(rs);

                    // Checked only after the current photo is recorded, so a cancel keeps that
                    // result and skips only the remaining photos.
                    if (cancelFlagOf(PhotoResizeModel.this).get()) {
                        break;
                    }
                }

                // Publishing step passed to runOnMain after the loop; it reads resultList,
                // startTime and the cancel flag.
                final class PublishResult extends l implements c.d.a.a_2<p> {

                    PublishResult() {
                        super(0);
                    }

                    @Override
                    public p a() {
                        publish();
                        return p.a;
                    }

                    public final void publish() {
                        // resultList itself is published, not a copy; the loop has already
                        // finished adding to it.
                        resultsOf(PhotoResizeModel.this).b(resultList);

                        setElapsed(System.currentTimeMillis() - startTime);

                        // The final status is Canceled if the flag is set now, else Success;
                        // status is still Running until here, so a late requestCancel still takes
                        // effect.
                        statusOf(PhotoResizeModel.this).b(cancelFlagOf(PhotoResizeModel.this).get() ?
                                TaskState.Canceled : TaskState.Success);
                    }

                }

                com.miretix.android.task.TaskExecutor.INSTANCE.runOnMain(new PublishResult());

            }
        }

        com.miretix.android.task.TaskExecutor.INSTANCE.runInBackground(new ResizeTask());
    }

    /**
     * True means the photo is processed. A limit of 0 or less includes every photo; otherwise a
     * missing file is skipped, and sizes are compared in whole KB, so 2,600 bytes is 2 KB and with
     * a limit of 2 is skipped.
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
    public void logMessage(String text) {
        Logger.DefaultImpls.logMessage(this, text);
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

    public void logDebug(String text) {
        Logger.DefaultImpls.logDebug(this, text);
    }

    @Override
    public void logMessage(String tag, String text) {
        Logger.DefaultImpls.logMessage(this, tag, text);
    }

    public void logInfo(String text) {
        Logger.DefaultImpls.logInfo(this, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        Logger.DefaultImpls.logDebug(this, tag, text);
    }

    /**
     * Static holder object whose getInstance returns the same shared model.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PhotoResizeModel getInstance() {
            return PhotoResizeModel.getInstance();
        }

    }

    @Override
    public String getLogTag() {
        // Tag passed with every log call from this model.
        return "photo-resize";
    }

    /**
     * Raises the flag only while status holds a non-null running TaskState; otherwise the call
     * does nothing. The loop stops after the photo in progress.
     */
    public final void requestCancel() {
        TaskState r = status.a();
        if (r != null && r.isRunning()) {
            cancelled.set(true);
        }
       }

}
