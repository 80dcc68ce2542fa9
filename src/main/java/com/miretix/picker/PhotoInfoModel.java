/*
 * Loads photo folders through PhotoLoader as a task handed to TaskRunner and keeps the list in
 * infoData, exposed as LiveData. A load type of 1, 2 or 3 drops folders whose first file lies in
 * the output, save or export directory from FileUtils.Paths; any other type keeps them all. Once a
 * list is stored, later loadData calls return early unless force is true. Logger methods forward
 * to Logger.DefaultImpls with this instance, and getLogTag supplies load-info.
 */
package com.miretix.picker;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import c.a.ac;
import c.d.b.g;
import c.d.b.k;
import c.d.b.l;
import c.p;

import com.miretix.android.ContextHolder;
import com.miretix.android.log.Logger;
import com.miretix.android.task.TaskRunner;
import com.miretix.picker.utils.PhotoFile;
import com.miretix.picker.utils.PhotoFolder;
import com.miretix.picker.utils.PhotoLoader;
import com.miretix.shrinker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class PhotoInfoModel extends ViewModel implements Logger {

    private final String logTag = "load-info";
    /**
     * Null until the first successful load stores a list; loadData treats any non-null value as a
     * cache.
     */
    private final MutableLiveData<List<PhotoFolder>> infoData = new MutableLiveData<>();


    /**
     * type picks the excluded directory and force bypasses the cache; with force false, a call
     * after a successful load only logs and returns.
     */
    public final void loadData(final int type, boolean force) {
        logInfo("load data, force: " + force);
        if (infoData.getValue() != null && !force) {
            logInfo("have cache, return!");
            return;
        }

        // Loads the folders in the background and publishes them to infoData.
        final class LoadTask extends l implements c.d.a.a_2 {
            LoadTask() {
                super(0);
            }

            @Override
            public Object a() {
                loadPhotos();
                return p.a;
            }

            public final void loadPhotos() {
                try {
                    logDebug("start load data bg");
                    // The folder list is read with the context from ContextHolder, then narrowed
                    // by type below.
                    List folders = PhotoLoader.Companion.loadFolders(ContextHolder.Companion.getContext());
                    switch (type) {
                        case 1: {
                            // filterExcluded is a static bridge so this local class can call the
                            // private excludeDirs.
                            folders = filterExcluded(PhotoInfoModel.this, folders, ac.a(FileUtils.Paths.outputDir()));
                            break;
                        }
                        case 2: {
                            folders = filterExcluded(PhotoInfoModel.this, folders, ac.a(FileUtils.Paths.saveDir()));
                            break;
                        }
                        case 3: {
                            folders = filterExcluded(PhotoInfoModel.this, folders, ac.a(FileUtils.Paths.exportDir()));
                            break;
                        }
                        default:
                            break;
                    }
                    // Only reached when loading and filtering both succeed.
                    PhotoInfoModel.getMutableInfo(PhotoInfoModel.this).a(folders);
                } catch (Exception e) {
                    // Any exception is logged and infoData keeps its previous value, so a failed
                    // first load leaves it null and the next call loads again.
                    logFailure("load info fail", (Throwable) e);
                }
            }
        }
        TaskRunner.Companion.runInBackground((c.d.a.a_2) new LoadTask());
    }


    @Override
    public String getLogTag() {
        return logTag;
    }

    /**
     * Each logging method passes its arguments through k.b and then forwards to
     * Logger.DefaultImpls with this model as the logger.
     */
    public void logInfo(String text) {
        k.b(text, "text");
        Logger.DefaultImpls.logInfo(this, text);
    }

    public void logDebug(String text) {
        k.b(text, "text");
        Logger.DefaultImpls.logDebug(this, text);
    }

    public void logFailure(String text, Throwable exception) {
        k.b(text, "text");
        k.b(exception, "exception");
        Logger.DefaultImpls.logFailure(this, text, exception);
    }

    @Override
    public void printInfo(String tag, String text) {
        k.b(tag, "tag");
        k.b(text, "text");
        Logger.DefaultImpls.printInfo(this, tag, text);
    }

    @Override
    public void printDebug(String tag, String text) {
        k.b(tag, "tag");
        k.b(text, "text");
        Logger.DefaultImpls.printDebug(this, tag, text);
    }

    @Override
    public void printWarning(String tag, String text) {
        k.b(tag, "tag");
        k.b(text, "text");
        Logger.DefaultImpls.printWarning(this, tag, text);
    }

    @Override
    public void printError(String tag, String text, Throwable e) {
        k.b(tag, "tag");
        k.b(text, "text");
        k.b(e, "e");
        Logger.DefaultImpls.printError(this, tag, text, e);
    }

    //////////////////////////////////
    // Implementation / Getter / Setter
    //////////////////////////////////

    public final LiveData<List<PhotoFolder>> getInfoLiveData() {
        return this.infoData;
    }

    /**
     * Keeps folders in their original order and drops one only when the parent directory of its
     * first file is in exclude. For example, a folder whose first file is /pics/out/a.jpg is
     * dropped when exclude holds /pics/out. A folder with no files, or any error reading that
     * path, leaves contains false, so the folder is kept. Only the first file is checked.
     */
    private final List<PhotoFolder> excludeDirs(List<PhotoFolder> dirs, Set<String> exclude) {
        Iterable<PhotoFolder> folders = (Iterable) dirs;
        Collection kept = (Collection) (new ArrayList());
        for (Object element : folders) {
            PhotoFolder folder = (PhotoFolder) element;
            boolean contains = false;
            try {
                contains = exclude.contains(new File(((PhotoFile) folder.getFiles().get(0)).getPath()).getParent());
            } catch (Exception e) {
            }
            if (!contains) {
                kept.add(element);
            }
        }
        return (List) kept;
    }


    //////////////////////////////////
    // Helpers
    //////////////////////////////////
    public static final PhotoInfoModel.Companion Companion = new PhotoInfoModel.Companion(null);

    private static final PhotoInfoModel instance = new PhotoInfoModel();

    /**
     * Static bridges give LoadTask access to the private infoData and excludeDirs.
     */
    public static final MutableLiveData getMutableInfo(PhotoInfoModel photoInfoModel) {
        return photoInfoModel.infoData;
    }

    public static final List filterExcluded(PhotoInfoModel photoInfoModel, List list, Set set) {
        return photoInfoModel.excludeDirs(list, set);
    }

    // Applies the default value of force when its bit is set in the mask.
    public static void loadDataWithDefaults(PhotoInfoModel photoInfoModel, int type, boolean force, int mask, Object marker) {
        // Bit 2 of mask replaces force with false: mask 2 or 3 loads with force false, while mask
        // 0 or 1 passes the given force through; marker is ignored.
        photoInfoModel.loadData(type, (mask & 2) != 0 ? false : force);
    }

    //////////////////////////////////
    // Companion
    //////////////////////////////////

    public static final class Companion {

        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }
}
