/*
 * Loads the photo albums for the picker and publishes them as LiveData, minus albums whose folder
 * the caller excludes. loadData runs on BackgroundThread, copies the static cache when the
 * companion's preload has filled it and otherwise scans with ImageScanner, filters the result,
 * then posts it. The cache is shared by every instance; preload fills it from a background scan
 * and clearCache empties it and starts a new one. Logging goes through the TaggedLogger defaults
 * under the tag load-info.
 */
package com.miretix.app.picker.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.context.AppContext;
import app.log.TaggedLogger;
import app.thread.BackgroundThread;

import com.miretix.app.picker.media.ImageScanner;
import com.miretix.app.picker.model.PhotoDirectory;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PhotoDirectoryViewModel extends ViewModel implements TaggedLogger {

    public static final Companion Companion = new Companion(null);

    /**
     * Process-wide album list shared by all instances. Only the companion's background task fills
     * it; loadData only reads it, so a direct scan in loadData leaves it empty.
     */
    private static final List<PhotoDirectory> cache;

    private final String tag;

    /**
     * Null until the first load posts a result; loadData treats any non-null value as already
     * loaded.
     */
    private final MutableLiveData<List<PhotoDirectory>> photoDirectories;

    public PhotoDirectoryViewModel() {
        this.tag = TAG;
        this.photoDirectories = new MutableLiveData();
    }

    public final LiveData<List<PhotoDirectory>> getPhotoDirectories() {
        return this.photoDirectories;
    }

    /**
     *
     * @param filterPaths 需要过滤的文件夹路径
     */
    public final void loadData(final Set<String> filterPaths, boolean force) {
        Intrinsics.checkNotNullParameter(filterPaths, "filterPaths");

        this.logDebug("load data, force: " + force);
        // A posted value is delivered later on the main thread, so a second unforced call made
        // before then still sees null and starts another load.
        if (this.photoDirectories.getValue() != null && !force) {
            this.logDebug("have cache, return!");
        } else {
            BackgroundThread.instance.postBlock(new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    this.load();
                    return Unit.INSTANCE;
                }

                public final void load() {
                    try {
                        logInfo("start load data bg");
                        List<PhotoDirectory> source;
                        // A non-empty cache is copied, so a later clear and refill by the
                        // companion cannot change the list being filtered and posted.
                        if (!cache.isEmpty()) {
                            logInfo("use cache data bg");
                            source = CollectionsKt.toList(cache);
                        } else {
                            source = ImageScanner.instance.scan(AppContext.INSTANCE.appContext());
                        }
                        // With an empty filter set every album is kept and filtering is skipped.
                        if(!filterPaths.isEmpty()) {
                            source = access$filterDirectoriesFor(PhotoDirectoryViewModel.this, source, filterPaths);
                        }
                        // postValue is used because this runs off the main thread.
                        access$getPhotoDirectoriesData(PhotoDirectoryViewModel.this).postValue(source);
                    } catch (Exception e) {
                        // On failure nothing is posted, so observers keep the previous value, or
                        // null on the first load.
                        logError("load info fail", e);
                    }
                }
            });
        }
    }

    // 默认参数：未传入 force 时为 false
    public static void loadData$default(PhotoDirectoryViewModel viewModel, Set filterPaths, boolean force, int mask, Object marker) {
        // Bit 2 of mask marks force as omitted, so it becomes false; filterPaths is always passed
        // through as given.
        viewModel.loadData(filterPaths, (mask & 2) != 0 ? false : force);
    }

    // 去掉第一张照片所在文件夹属于 filterPaths 的相册
    private final List<PhotoDirectory> filterDirectories(List<PhotoDirectory> list, Set<String> filterPaths) {
        // Each album is judged only by the folder of its first photo. For example, a first photo
        // at /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera, and the album is dropped when
        // that exact string is in filterPaths. Kept albums stay in their original order.
        Collection<PhotoDirectory> tmp = (Collection<PhotoDirectory>) new ArrayList();
        Iterator<PhotoDirectory> iterator = list.iterator();

        boolean contain;
        while (iterator.hasNext()) {
            PhotoDirectory photoDirectory = iterator.next();
            // Reset for each album so that one whose lookup throws is kept.
            contain = false;
            try {
                String path = (new File(photoDirectory.getPhotos().get(0).getPath())).getParent();
                if (path == null) {
                    path = "";
                }

                contain = filterPaths.contains(path);
            } catch (Exception ignored) {
                // 相册为空等情况下保留该相册
            }

            if (!contain) {
                tmp.add(photoDirectory);
            }
        }

        return (List) tmp;
    }

    static {
        cache = new ArrayList<>();
    }

    /**
     * Static accessor so the anonymous background task can reach the private LiveData and the
     * private filter below.
     */
    public static final MutableLiveData access$getPhotoDirectoriesData(PhotoDirectoryViewModel $tmp0) {
        return $tmp0.photoDirectories;
    }

    public static final List access$filterDirectoriesFor(PhotoDirectoryViewModel $tmp0, List list, Set filterPaths) {
        return $tmp0.filterDirectories(list, filterPaths);
    }

    /**
     * Each logging override forwards to the TaggedLogger default implementation with this object
     * as the logger, which supplies getName and isDebugEnabled.
     */
    @Override
    public void logError(String tag, String text, Throwable e) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(e, "e");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    public void logError(String text, Throwable e) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, text, e);
    }

    public void logDebug(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    public void logInfo(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public boolean isDebugEnabled() {
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public String getName() {
        return this.tag;
    }

    public static final List getCache() {
        return cache;
    }

    public static final String getTAG() {
        return TAG;
    }

    /**
     * Read by the constructor into the tag field and by the companion, which logs with
     * android.util.Log under the same tag.
     */
    private static final String TAG = "load-info";

    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 在后台把相册数据预加载到缓存
         */
        public final void preload() {
            Log.d(PhotoDirectoryViewModel.getTAG(), "preloadData cache");
            // Returns at once when the cache already holds albums.
            if (!PhotoDirectoryViewModel.getCache().isEmpty()) {
                Log.d(PhotoDirectoryViewModel.getTAG(), "has cache return");
            } else {
                BackgroundThread.instance.postBlock(new Function0<Unit>() {

                    @Override
                    public Unit invoke() {
                        loadCache();
                        return Unit.INSTANCE;
                    }

                    private final void loadCache() {
                        // Checked again on the background thread, since another preload may have
                        // filled the cache by the time this task runs.
                        if (!PhotoDirectoryViewModel.getCache().isEmpty()) {
                            Log.d(PhotoDirectoryViewModel.getTAG(), "has cache return");
                        } else {
                            try {
                                List source = ImageScanner.instance.scan(AppContext.INSTANCE.appContext());
                                // Cleared before adding so the cache holds exactly this scan's
                                // albums.
                                PhotoDirectoryViewModel.getCache().clear();
                                PhotoDirectoryViewModel.getCache().addAll(source);
                                Log.d(PhotoDirectoryViewModel.getTAG(), "load cache success");
                            } catch (Throwable e) {
                                // On any failure the cache stays empty, so the next preload or
                                // loadData scans again.
                                Log.e(PhotoDirectoryViewModel.getTAG(), "cache fail", e);
                            }

                        }
                    }
                });
            }
        }

        /**
         * Drops the cached albums and loads them again in the background, so the next picker
         * also lists photos added since the last load.
         */
        public final void clearCache() {
            // Emptying first lets preload's emptiness checks pass so it schedules a fresh scan;
            // until that scan finishes, loadData scans on its own.
            PhotoDirectoryViewModel.getCache().clear();
            preload();
        }

    }

    /**
     * Companion.clearCache for Kotlin callers.
     */
    public static final void clearPickerCache() {
        Companion.clearCache();
    }
}
