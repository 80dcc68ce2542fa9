/*
 * Runs a batch photo compression on a worker thread and reports progress and outcome through
 * LiveData. startCompress sets the state to Running on the calling thread. The worker then
 * compresses each path with PhotoCompressor, either by quality or by target size, and posts one
 * CompressResult per photo to the single-result LiveData. After the loop, the full list, the
 * elapsed time and the final Success or Canceled state are published on the main thread through
 * Threads.postToMain. cancel only raises a flag that the loop checks after each photo, and reset
 * clears that flag and every LiveData before the next run.
 */
package com.miretix.app.photo.compress;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.log.TaggedLogger;
import app.thread.Threads;
import app.util.TaskStatus;

import com.miretix.app.photo.model.ErrorMapper;
import com.miretix.app.photo.model.PhotoFormat;
import com.miretix.app.photo.util.FileNameUtil;
import com.miretix.app.photo.util.ImageInfoReader;
import com.miretix.app.photo.util.MediaScannerUtil;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Both getInstance and Companion.getInstance return the same static instance, so every caller
 * shares one set of LiveData, one cost time and one cancel flag.
 */
public final class PhotoCompressViewModel extends ViewModel implements TaggedLogger {

    public static final Companion Companion = new Companion(null);

    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PhotoCompressViewModel getInstance() {
            return instance;
        }
    }

    public final static PhotoCompressViewModel instance = new PhotoCompressViewModel();

    public static PhotoCompressViewModel getInstance() {
        return instance;
    }

    /**
     * Milliseconds from the startCompress call until the main-thread publish of the result list;
     * it is written only at the end of a run.
     */
    private long costTime;
    private final MutableLiveData<List<String>> paths = new MutableLiveData<>();
    private final MutableLiveData<TaskStatus> state = new MutableLiveData<>();

    private final MutableLiveData<CompressResult> result = new MutableLiveData<>();

    private final MutableLiveData<List<CompressResult>> results = new MutableLiveData<>();
    /**
     * Atomic because cancel writes it from the caller's thread while the worker loop reads it
     * between photos.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public final LiveData<TaskStatus> getStateLiveData() {
        return state;
    }

    public final LiveData<List<String>> getPaths() {
        return paths;
    }

    public final LiveData<CompressResult> getResultLiveData() {
        return result;
    }

    public final LiveData<List<CompressResult>> getResultsLiveData() {
        return results;
    }

    public final long getCostTime() {
        return costTime;
    }

    public final void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    /**
     * compressType 0 compresses at a fixed quality and any other value compresses toward sizeKb. A
     * sizeThresholdKb of 0 or less compresses every photo. Must be called on the main thread,
     * since it uses setValue directly.
     */
    public final void startCompress(
            Context context,
            List<String> photos, String targetDir,
            boolean deleteOriginal, long sizeThresholdKb, PhotoFormat format,
            boolean restoreExif, int compressType,
            int quality, boolean isOriginal, int sizeKb
    ) {
        logWarn("start compress: " + photos.size() + " quality: " + quality);
        state.setValue(TaskStatus.Running);
        paths.setValue(photos);
        final long startTime = System.currentTimeMillis();
        Threads.instance.execute(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Owned by the worker alone until the loop ends; only a copy of it is published.
                final List<CompressResult> results = new ArrayList();

                // Zero-based index of the photo in the batch, stored as the first field of each
                // CompressResult.
                int progress = 0;
                outer:
                for (String photo : photos) {
                    final Bitmap.CompressFormat compressFormat = PhotoFormat
                            .Companion.toCompressFormat(format, photo);
                    final String newFileName = FileNameUtil.INSTANCE.makeCompressFileName(
                            new File(photo).getName(), compressFormat
                    );
                    // The output path is computed before any work, so skipped and failed photos
                    // still report where their result would have gone.
                    final String resultPhoto = FileNameUtil.INSTANCE.makeFreePath(targetDir, newFileName);
                    logWarn(
                            "photo: " + photo + " format: " + format +
                                    " to " + compressFormat + ", name: " + newFileName
                    );
                    Pair<Integer, String> result;
                    try {
                        // Result codes set here are 0 for a written file, 2 when the file is not
                        // above the threshold and 101 when it is already within sizeKb; thrown
                        // errors are turned into a code by ErrorMapper.
                        if (isOverSize(photo, sizeThresholdKb)) {
                            if (compressType == 0) {
                                // by quality
                                PhotoCompressor.instance.compressByQuality(
                                        photo, resultPhoto,
                                        quality, isOriginal,
                                        compressFormat, restoreExif);
                                MediaScannerUtil.INSTANCE.scanFile(context, resultPhoto);
                                result = new Pair<>(0, "");
                            } else {
                                // by size
                                if ((new File(photo).length() / 1024) <= sizeKb) {
                                    result = new Pair<>(101, "");
                                } else {
                                    PhotoCompressor.instance.compressBySize(
                                            photo, resultPhoto,
                                            sizeKb, isOriginal,
                                            compressFormat, restoreExif);
                                    MediaScannerUtil.INSTANCE.scanFile(context, resultPhoto);
                                    result = new Pair<>(0, "");
                                }
                            }
                        } else {
                            logWarn("skip photo: " + photo);
                            result = new Pair<>(2, "");
                        }
                    } catch (Throwable e) {
                        logError("error photo: " + photo, e);
                        result = ErrorMapper.INSTANCE.mapError(e);
                    }
                    final int resultCode = result.getFirst();
                    final String resultMessage = result.getSecond();
                    logWarn("photo result: " + resultCode);
                    // The output is measured only on success; for any other code the size is 0.
                    final long resultSize = resultCode == 0 ? new File(resultPhoto).length() : 0L;
                    // The original size and dimensions are read before the optional delete below,
                    // because the file may be gone afterwards.
                    final long originSize = new File(photo).length();
                    final Pair<Integer, Integer> imageSize = ImageInfoReader.INSTANCE.getImageSize(photo);
                    final int width = imageSize.getFirst();
                    final int height = imageSize.getSecond();
                    boolean originDeleted = false;
                    // The original is deleted only when a compressed copy was written. Success is
                    // judged by checking that the file no longer exists, and the path is then
                    // rescanned so the media store sees the removal.
                    if ((resultCode == 0) && deleteOriginal) {
                        try {
                            new File(photo).delete();
                            originDeleted = !new File(photo).exists();
                            MediaScannerUtil.INSTANCE.scanFile(context, photo);
                        } catch (Throwable t) {
                            logDebug("delete error: " + t.getMessage());
                            logError("can not delete file: " + photo, t);
                        }
                    }
                    // deleteOriginal records what was requested, and originDeleted records what
                    // actually happened.
                    CompressResult compressResult = new CompressResult(
                            progress++, photo, resultPhoto, originSize, width, height,
                            resultSize, deleteOriginal, originDeleted, resultCode, resultMessage
                    );
                    results.add(compressResult);
                    logWarn("add result : " + compressResult.getResult() + " " + results.size());
                    // Uses postValue from the worker thread, not setValue, so each result is
                    // delivered from off the main thread.
                    PhotoCompressViewModel.this.result.postValue(compressResult);

                    // The flag is checked only after the current photo's result has been posted,
                    // so the photo in progress always finishes and is reported.
                    if (cancelled.get()) {
                        break outer;
                    }
                }
                logWarn("results size: " + results.size());
                // A non-empty input always yields a non-empty list; if no entry was collected, a
                // placeholder built from the first path is added.
                if (results.isEmpty() && (!photos.isEmpty())) {
                    logError(new Exception("compress result is empty: " + photos.size()));
                    results.add(CompressResult.Companion.ofPath(photos.get(0)));
                }
                Threads.instance.postToMain(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Observers receive a separate list rather than the worker's own list.
                        List<CompressResult> copyResults = new ArrayList();
                        copyResults.addAll(results);
                        PhotoCompressViewModel.this.results.setValue(copyResults);
                        setCostTime(System.currentTimeMillis() - startTime);
                        logWarn("notify compress result : " + getCostTime());
                        // Canceled wins whenever the flag is set, even if cancel arrived after the
                        // last photo.
                        if (cancelled.get()) {
                            state.setValue(TaskStatus.Canceled);
                        } else {
                            state.setValue(TaskStatus.Success);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * A threshold of 0 or less treats every photo as over. A missing file is not over and so is
     * reported as skipped. Sizes use whole KB: 307,199 bytes gives 299 KB, which is not over a 300
     * KB threshold.
     */
    private boolean isOverSize(String path, long sizeThresholdKb) {
        if (sizeThresholdKb <= 0L) {
            return true;
        }
        if (!new File(path).exists()) {
            return false;
        }
        return (new File(path).length() / 1024) > sizeThresholdKb;
    }

    /**
     * A cancel request while idle or finished is ignored, so it cannot abort a later run.
     */
    public final void cancel() {
        TaskStatus status = state.getValue();
        if ((status != null) && status.isRunning()) {
            cancelled.set(true);
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. It does not stop a worker that is still
     * running.
     */
    public final void reset() {
        cancelled.set(false);
        paths.setValue(null);
        state.setValue(null);
        result.setValue(null);
        results.setValue(null);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, tag, text, e);
    }

    public void logError(String text, Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, text, e);
    }

    public void logError(Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, e);
    }

    public void logDebug(String text) {
        TaggedLogger.DefaultImpls.logDebug(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.DefaultImpls.logInfo(this, tag, text);
    }

    public void logWarn(String text) {
        TaggedLogger.DefaultImpls.logWarn(this, text);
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

    @Override
    public String getLogTag() {
        return "photo-compress";
    }
}
