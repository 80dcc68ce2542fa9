/*
 * Builds item lists of folders and files and creates folders, doing the file-system work through
 * Threads.instance.execute and publishing on the main thread. loadFolder lists one directory as
 * its readable subfolders by name, then the files whose format is in the given set, also by name;
 * refresh lists the internal storage entry and the storage volumes instead. Both write contents
 * and status, while createFolder reports through opStatus and adds the new folder to the front of
 * contents. currentDir ties them together: loadFolder and refresh set it, and createFolder reads
 * it to know where to create.
 */
package app.folder.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.context.AppContext;
import app.thread.Threads;
import app.util.FileUtils;
import app.util.TaskStatus;
import app.book.format.BookFormat;
import app.book.format.FileDetail;
import app.core.files.folder.storage.StorageDirectories;

import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class FolderViewModel extends ViewModel {

    /**
     * Loading state for loadFolder and refresh; createFolder uses opStatus instead, so creating a
     * folder leaves this value alone.
     */
    private final MutableLiveData<TaskStatus> status = new MutableLiveData<>();
    private final MutableLiveData<TaskStatus> opStatus = new MutableLiveData<>();
    /**
     * Directory the list belongs to; for refresh it is the root dir, although the listed entries
     * are the storage locations.
     */
    private final MutableLiveData<File> currentDir = new MutableLiveData<>();
    private final MutableLiveData<List<FileDetail>> contents = new MutableLiveData<>();

    /**
     * Directories become a FileDetail with format Directory, zero for both numbers and empty
     * texts; anything else goes to FileDetail.Companion.fromFile, whose result callers check for
     * null.
     */
    private final FileDetail toItem(File file) {
        if (file.isDirectory()) {
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
            String name = file.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "file.name");
            return new FileDetail(absolutePath, name, BookFormat.Directory, 0, 0, "", "");
        }
        return FileDetail.Companion.fromFile(file);
    }

    /**
     * A missing file is rejected before its format is looked up; otherwise it passes when the
     * format fromFile derives is in fileTypes.
     */
    private final boolean isAccepted(File file, Set<? extends BookFormat> fileTypes) {
        if (!file.exists()) {
            return false;
        }
        return fileTypes.contains(BookFormat.Companion.fromFile(file));
    }

    public final LiveData<TaskStatus> getStatus() {
        return this.status;
    }

    public final LiveData<List<FileDetail>> getContents() {
        return this.contents;
    }

    /**
     * Must be called on the main thread, since currentDir and the early failure are written with
     * setValue.
     */
    public final void loadFolder(File baseDir, Set<? extends BookFormat> fileTypes) {
        Intrinsics.checkParameterIsNotNull(baseDir, "baseDir");
        Intrinsics.checkParameterIsNotNull(fileTypes, "fileTypes");
        // currentDir is set before the checks, so even a failed load changes where createFolder
        // will create.
        this.currentDir.setValue(baseDir);
        // A missing, non-directory or unreadable path fails at once on the calling thread with an
        // empty list, and no worker is started.
        if (!baseDir.exists() || !baseDir.isDirectory() || !baseDir.canRead()) {
            contents.setValue(CollectionsKt.emptyList());
            status.setValue(TaskStatus.Failure);
        } else {
            this.status.setValue(TaskStatus.Running);

            final class LoadFolderTask extends Lambda<Unit> implements Function0<Unit> {
                LoadFolderTask() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    ArrayList arrayList = new ArrayList();
                    // listFiles returns null on an I/O error, which is treated here as an empty
                    // directory.
                    File[] listFiles = baseDir.listFiles();
                    if (listFiles == null) {
                        listFiles = new File[0];
                    }
                    // Only readable directories are gathered in this pass; files are collected in
                    // a separate pass below.
                    Collection<File> readableDirs = new ArrayList<>();
                    for (File it : listFiles) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        boolean isReadableDir = it.isDirectory() && FileUtils.instance.isReadableFile(it);
                        if (isReadableDir) {
                            readableDirs.add(it);
                        }
                    }
                    // compareValues uses String.compareTo, which is case-sensitive: "Zeta" sorts
                    // before "alpha" because uppercase letters come first.
                    for (File file : CollectionsKt.sortedWith(readableDirs, new Comparator<File>() {
                        @Override // java.util.Comparator
                        public final int compare(File file1, File file2) {
                            File it = file1;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            String name = it.getName();
                            File it2 = file2;
                            Intrinsics.checkExpressionValueIsNotNull(it2, "it");
                            return ComparisonsKt.compareValues(name, it2.getName());
                        }
                    })) {
                        Intrinsics.checkExpressionValueIsNotNull(file, "it");
                        FileDetail item = FolderViewModel.this.toItem(file);
                        if (item != null) {
                            arrayList.add(item);
                        }
                    }
                    // An empty fileTypes set lists subfolders only; otherwise files are appended
                    // after all folders, so folders always come first.
                    if (!fileTypes.isEmpty()) {
                        File[] listFiles2 = baseDir.listFiles();
                        Intrinsics.checkExpressionValueIsNotNull(listFiles2, "baseDir.listFiles()");
                        Collection<File> acceptedFiles = new ArrayList<>();
                        for (File it : listFiles2) {
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            boolean matches = false;
                            // A file is kept only if it is a regular file, passes isReadableFile
                            // and has an accepted format.
                            if (it.isFile() && FileUtils.instance.isReadableFile(it) && FolderViewModel.this.isAccepted(it, fileTypes)) {
                                matches = true;
                            }
                            if (matches) {
                                acceptedFiles.add(it);
                            }
                        }
                        for (File file : CollectionsKt.sortedWith(acceptedFiles, new Comparator<File>() {
                            @Override // java.util.Comparator
                            public final int compare(File file1, File file2) {
                                File it = file1;
                                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                                String name = it.getName();
                                File it2 = file2;
                                Intrinsics.checkExpressionValueIsNotNull(it2, "it");
                                return ComparisonsKt.compareValues(name, it2.getName());
                            }
                        })) {
                            Intrinsics.checkExpressionValueIsNotNull(file, "it");
                            FileDetail fromFile = FileDetail.Companion.fromFile(file);
                            // Files for which fromFile gives null are left out of the list.
                            if (fromFile != null) {
                                arrayList.add(fromFile);
                            }
                        }
                    }

                    final class PostResultsTask extends Lambda<Unit> implements Function0<Unit> {
                        PostResultsTask() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            run();
                            return Unit.INSTANCE;
                        }

                        public final void run() {
                            contents.setValue(arrayList);
                            status.setValue(TaskStatus.Success);
                        }
                    }

                    // contents and status use setValue, which needs the main thread; setting
                    // contents first means a Success observer already sees the new list.
                    Threads.instance.postToMain(new PostResultsTask());
                }
            }

            Threads.instance.execute(new LoadFolderTask());
        }
    }

    /**
     * force is passed to getStorageDirs on the worker; refresh$default calls this with false when
     * it is left out.
     */
    public final void refresh(boolean force) {
        // Set on the calling thread before the worker starts, so createFolder during a refresh
        // targets the root dir.
        this.currentDir.setValue(StorageDirectories.storage.getRootDir());
        this.status.setValue(TaskStatus.Running);

        final class RefreshTask extends Lambda<Unit> implements Function0<Unit> {
            RefreshTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                ArrayList arrayList = new ArrayList();
                FileDetail item = FolderViewModel.this.toItem(StorageDirectories.storage.getInternalStorageDir());
                // Intrinsics.checkNotNull throws if toItem gave null, so the task ends with an
                // exception before posting any list or Success.
                Intrinsics.checkNotNull(item);
                // Mask 125 is binary 1111101, leaving only bit 1 clear, so only the second
                // argument, the name, is replaced by the internal storage string; all other fields
                // keep the item's values.
                arrayList.add(FileDetail.copy$default(item, null, AppContext.INSTANCE.getString(R.string.folder_address_internal_storage), null, 0, 0, null, null, 125, null));
                // Each storage directory after the internal one is added as toItem gives it,
                // keeping its own name; null items are skipped.
                for (File file : StorageDirectories.storage.getStorageDirs(force)) {
                    FileDetail item2 = FolderViewModel.this.toItem(file);
                    if (item2 != null) {
                        arrayList.add(item2);
                    }
                }

                final class PostRootTask extends Lambda<Unit> implements Function0<Unit> {
                    PostRootTask() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        contents.setValue(arrayList);
                        status.setValue(TaskStatus.Success);
                    }
                }

                Threads.instance.postToMain(new PostRootTask());
            }
        }

        Threads.instance.execute(new RefreshTask());
    }

    /**
     * refresh with default arguments: bit 1 of mask means force was left out and is false, so the
     * removable volumes found before are listed again without a new scan.
     */
    public static void refresh$default(FolderViewModel model, boolean force, int mask, Object marker) {
        if ((mask & 1) != 0) {
            force = false;
        }
        model.refresh(force);
    }

    /**
     * Must be called on the main thread because opStatus.setValue runs before the worker starts.
     */
    public final void createFolder(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // An empty name returns without changing opStatus, so observers get no Running or Failure.
        if (name.length() == 0) {
            return;
        }
        opStatus.setValue(TaskStatus.Running);

        final class CreateFolderTask extends Lambda<Unit> implements Function0<Unit> {
            CreateFolderTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // Reads the latest value set on the main thread; null means neither loadFolder nor
                // refresh has run, which ends in Failure below.
                File dir = currentDir.getValue();
                if (dir != null) {
                    try {
                        File dirFile = new File(dir, name);
                        // mkdir returns false when the folder already exists or the parent is
                        // missing, so an existing name gives Failure rather than Success.
                        if (dirFile.mkdir()) {
                            // A null contents, before any list was loaded, counts as an empty
                            // list.
                            List arrayList = contents.getValue();
                            if (arrayList == null) {
                                arrayList = CollectionsKt.emptyList();
                            }
                            ArrayList arrayList2 = new ArrayList();
                            FileDetail item = FolderViewModel.this.toItem(dirFile);
                            Intrinsics.checkNotNull(item);
                            arrayList2.add(item);
                            // The new folder is put before the current entries without re-sorting:
                            // with contents [a, b] and name "z" the list becomes [z, a, b].
                            arrayList2.addAll(arrayList);

                            final class PostCreateTask extends Lambda<Unit> implements Function0<Unit> {
                                PostCreateTask() {
                                    super(0);
                                }

                                @Override
                                public Unit invoke() {
                                    run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    contents.setValue(arrayList2);
                                    opStatus.setValue(TaskStatus.Success);
                                }
                            }

                            // The new list and Success are set together on the main thread; the
                            // failure paths below use postValue instead because they run on the
                            // worker.
                            Threads.instance.postToMain(new PostCreateTask());
                        } else {
                            opStatus.postValue(TaskStatus.Failure);
                        }
                    } catch (Throwable th) {
                        // Any throwable here, such as a SecurityException from mkdir, is reported
                        // as Failure without logging.
                        opStatus.postValue(TaskStatus.Failure);
                    }
                } else {
                    opStatus.postValue(TaskStatus.Failure);
                }
            }
        }

        Threads.instance.execute(new CreateFolderTask());
    }

    public final LiveData<TaskStatus> getOpStatus() {
        return this.opStatus;
    }

    public final LiveData<File> getCurrentDir() {
        return this.currentDir;
    }
}
