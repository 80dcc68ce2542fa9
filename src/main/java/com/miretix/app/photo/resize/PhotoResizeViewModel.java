/*
 * Runs a batch of photo resizes on a background worker and reports progress through LiveData.
 * resizeByQuality and resizeByTargetSize each pick a size calculator and hand off to resizePhotos.
 * resizePhotos marks the task Running, then handles each path in turn: it chooses an output format
 * and a free output path, computes the target size, resizes or skips, optionally deletes the
 * source, and posts a ResizeResult. When the loop ends, the full list and the final Success or
 * Canceled state are published on the main thread. The canceled flag is shared between the
 * caller's thread and the worker; cancel sets it and reset clears it along with all LiveData.
 */
package com.miretix.app.photo.resize;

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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoResizeViewModel extends ViewModel implements TaggedLogger {
    public static final Companion Companion = new Companion(null);
    /**
     * One shared instance, also reachable through getInstance and Companion.getInstance. The
     * constructor is public, so any other instance keeps its own LiveData and its own cancel flag.
     */
    public static final PhotoResizeViewModel instance = new PhotoResizeViewModel();

    public static PhotoResizeViewModel getInstance() {
        return instance;
    }

    private final MutableLiveData<TaskStatus> stateData;
    private final MutableLiveData<ResizeResult> singleResultData;
    private final MutableLiveData<List<ResizeResult>> resultsData;
    private final MutableLiveData<List<String>> photosData;

    /**
     * Set by cancel and read by the worker after each photo and by the final main-thread step;
     * AtomicBoolean makes a write from one thread visible to the other.
     */
    private final AtomicBoolean canceled;

    public PhotoResizeViewModel() {
        this.photosData = new MutableLiveData<>();
        this.stateData = new MutableLiveData<>();
        this.singleResultData = new MutableLiveData<>();
        this.resultsData = new MutableLiveData<>();
        this.canceled = new AtomicBoolean(false);
    }

    /**
     * Must be called on the main thread with a non-null list, because setValue runs before the
     * worker starts. calculator maps the source width and height to the output size. It is called
     * once per photo, before the size threshold is checked, so skipped photos still carry a
     * computed target size.
     */
    private final void resizePhotos(Context context,
                                    List<String> photos,
                                    String targetDir,
                                    int quality,
                                    boolean deleteOrigin,
                                    long sizeThreshold,
                                    PhotoFormat compressFormat,
                                    boolean keepExif,
                                    Function2<? super Integer, ? super Integer, Pair<Integer, Integer>> calculator) {
        logInfo("start resize: " + photos.size() + " quality: " + quality);
        // stateData and photosData are set with setValue here, from the caller's thread, before the
        // worker starts.
        stateData.setValue(TaskStatus.Running);
        photosData.setValue(photos);
        // Taken before the task is queued, so the elapsed time passed to recordElapsed covers any
        // wait in the Threads queue, the whole loop and the hop back to the main thread.
        final long startTime = System.currentTimeMillis();
        Threads.instance.execute(
                new Function0
                    <Unit>() {
                    @Override
                    public Unit invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public void run() {
                        // Filled only on the worker and handed to the main thread once, after the
                        // loop; it is not written again after that handoff.
                        List<ResizeResult> allResults = new ArrayList<ResizeResult>();
                        int index = 0;
                        for (String photo : photos) {
                            int result;
                            String resultDetail = "";

                            // The format is decided per photo from the chosen PhotoFormat and this
                            // path, and the same CompressFormat is passed to makeResizeFileName
                            // and later to the encoder.
                            Bitmap.CompressFormat format = PhotoFormat.Companion.toCompressFormat(compressFormat, photo);
                            String photoName = new File(photo).getName();
                            String photoResizeName = FileNameUtil.INSTANCE.makeResizeFileName(photoName, format);
                            // Output names are derived from the source file name; a name already
                            // taken in the target folder gets a number, so no output is overwritten.
                            String resultPhoto = FileNameUtil.INSTANCE.makeFreePath(targetDir, photoResizeName);

                            // Source dimensions are read before shouldResize, so they are recorded
                            // even for photos that end up skipped.
                            Pair<Integer, Integer> originResolution = ImageInfoReader.INSTANCE.getImageSize(photo);
                            int originWidth = originResolution.getFirst();
                            int originHeight = originResolution.getSecond();
                            Pair<Integer, Integer> resultSize = calculator.invoke(originWidth, originHeight);
                            int resultWidth = resultSize.getFirst();
                            int resultHeight = resultSize.getSecond();

                            logDebug("photo: " + photo + " format: " + compressFormat + " to " + format + ", name: " + photoResizeName);
                            try {
                                // Codes set here are 0 after the output is written and scanned,
                                // and 2 when the threshold skips the photo. Any throwable from the
                                // resize or the scan instead takes its code and detail text from
                                // ErrorMapper.
                                if (shouldResize(photo, sizeThreshold)) {
                                    logInfo("resize: " + photo + " origin: " + originWidth + " * " + originHeight + "  to: " + resultWidth + " * " + resultHeight);
                                    PhotoResizer.instance.resizeFile(photo, resultPhoto, resultWidth, resultHeight, originWidth, originHeight, quality, format, keepExif);
                                    MediaScannerUtil.INSTANCE.scanFile(context, resultPhoto);
                                    result = 0;
                                } else {
                                    // Skip this file
                                    logInfo("skip photo: " + photo);
                                    result = 2;
                                }
                            } catch (Throwable e) {
                                logError("error photo: " + photo, e);
                                Pair<Integer, String> codeAndDetail = ErrorMapper.INSTANCE.mapError(e);
                                result = codeAndDetail.getFirst();
                                resultDetail = codeAndDetail.getSecond();
                            }

                            boolean originDeleted = false;
                            // Read after the resize but before any delete, so it still holds the
                            // source's length; File.length gives 0 for a missing file.
                            long originSize = new File(photo).length();
                            // Deletion is tried only after a successful resize, so a skipped or
                            // failed photo keeps its source.
                            if (result == 0 && deleteOrigin) {
                                try {
                                    File original = new File(photo);
                                    // originDeleted tells whether the file is really gone.
                                    original.delete();
                                    originDeleted = !original.exists();
                                    // Let the media store know the original is gone
                                    MediaScannerUtil.INSTANCE.scanFile(context, photo);
                                } catch (Throwable e) {
                                    logError("delete error: " + e.getMessage());
                                    logError("can not delete file: " + photo, e);
                                }
                            }
                            // needOriginDelete records the user's request; originDeleted records
                            // whether the original is gone.
                            ResizeResult resizeResult = new ResizeResult(index, photo, resultPhoto, originSize, originWidth, originHeight, resultWidth, resultHeight, deleteOrigin, originDeleted, result, resultDetail);
                            allResults.add(resizeResult);
                            // Per-photo results are posted with postValue from the worker thread,
                            // unlike the setValue calls made on the main thread.
                            singleResultData.postValue(resizeResult);
                            // Checked after this photo's result is stored and posted, so a cancel
                            // that arrives mid-photo lets that photo finish. The break skips the
                            // index increment, but index is not read after the loop.
                            if (canceled.get()) {
                                break;
                            }
                            index += 1;
                        }

                        // resultsData is set before stateData, so an observer reacting to Success
                        // or Canceled can already read the complete list.
                        Threads.instance.postToMain(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                run();
                                return Unit.INSTANCE;
                            }

                            public void run() {
                                resultsData.setValue(allResults);
                                recordElapsed(System.currentTimeMillis() - startTime);
                                // A cancel that lands after the last photo but before this runs
                                // still yields Canceled, with every result in the list.
                                if (canceled.get()) {
                                    stateData.setValue(TaskStatus.Canceled);
                                } else {
                                    stateData.setValue(TaskStatus.Success);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * sizeThreshold is in kilobytes, and 0 or less resizes every photo. Otherwise the file must
     * exist and its length divided by 1024 (integer) must exceed the threshold. With a threshold
     * of 1000, a 1,024,000-byte file gives 1000 and is skipped, while 1,025,024 bytes gives 1001
     * and is resized. A missing file is skipped rather than failed.
     */
    private boolean shouldResize(String photo,
                                 long sizeThreshold) {
        if (sizeThreshold <= 0) {
            return true;
        } else {
            return new File(photo).exists() && new File(photo).length() / 1024 > sizeThreshold;
        }
    }

    public final void recordElapsed(long elapsed) {
    }

    /**
     * Every logging method forwards to TaggedLoggerDefaults with this object; getLogTag returns
     * the same tag string as PhotoResizer.
     */
    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    public void logError(String text, Throwable e) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, text, e);
    }

    public void logDebug(String text) {
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    public void logError(String text) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, text);
    }

    @Override
    public void logError(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    public void logInfo(String text) {
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public boolean isEnabled() { return TaggedLogger.TaggedLoggerDefaults.isEnabled(this); }

    @Override
    public String getLogTag() { return "photo-resize"; }

    /**
     * quality is the encoder's compression quality, while resizeByQuality is the percentage of the
     * source dimensions. A percentage outside 1..100 returns at once, with no state change and no
     * LiveData update.
     */
    public final void resizeByQuality(Context context,
                                      List<String> photos,
                                      String targetDir,
                                      int quality,
                                      boolean deleteOrigin,
                                      long sizeThreshold,
                                      PhotoFormat compressFormat,
                                      boolean keepExif,
                                      int resizeByQuality) {
        if (resizeByQuality > 0 && resizeByQuality <= 100) {
            resizePhotos(context, photos, targetDir, quality, deleteOrigin, sizeThreshold, compressFormat, keepExif, (Function2) new QualityCalculator(resizeByQuality));
        }
    }

    /**
     * sizeMode and the targets go to ScaleCalculator unchecked. A computed width or height of 0 or
     * less makes PhotoResizer throw IllegalArgumentException, which the loop records as that
     * photo's error.
     */
    public final void resizeByTargetSize(Context context,
                                         List<String> photos,
                                         String targetDir,
                                         int quality,
                                         boolean deleteOrigin,
                                         long sizeThreshold,
                                         PhotoFormat compressFormat,
                                         boolean keepExif,
                                         int sizeMode,
                                         int targetWidth,
                                         int targetHeight) {
        resizePhotos(context, photos, targetDir, quality, deleteOrigin, sizeThreshold, compressFormat, keepExif, (Function2) new ScaleCalculator(sizeMode, targetWidth, targetHeight));
    }

    /**
     * Must run on the main thread because of setValue. Clearing the flag matters because
     * resizePhotos never clears it, so a leftover true would stop the next run after its first
     * photo.
     */
    public final void reset() {
        canceled.set(false);

        photosData.setValue(null);
        stateData.setValue(null);
        singleResultData.setValue(null);
        resultsData.setValue(null);
    }

    /**
     * The flag is set only while the state reports running, so a cancel before a run or after it
     * has finished has no effect.
     */
    public final void cancel() {
        TaskStatus taskStatus = stateData.getValue();
        if (taskStatus != null && taskStatus.isRunning()) {
            canceled.set(true);
        }
    }

    /**
     * Exposed as read-only LiveData; values are set or posted only inside this class.
     */
    public final LiveData<List<String>> getPhotos() { return photosData; }
    public final LiveData<TaskStatus> getState() { return stateData; }
    public final LiveData<ResizeResult> getSingleResult() { return singleResultData; }
    public final LiveData<List<ResizeResult>> getResults() { return resultsData; }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PhotoResizeViewModel getInstance() {
            return PhotoResizeViewModel.instance;
        }
    }
}
