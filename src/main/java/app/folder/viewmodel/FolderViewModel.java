package app.folder.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.x;

import app.core.base.App;
import app.thread.Threads;
import app.util.FileUtils;
import app.util.TaskStatus;
import app.book.format.BookFormat;
import app.book.format.FileDetail;
import app.core.files.folder.storage.StorageDirectories;

import com.miretix.shrinker.R;

import f.r;
import f.x.d.k;
import f.x.d.l;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class FolderViewModel extends x {

    private final q<TaskStatus> status = new q<>();
    private final q<TaskStatus> opStatus = new q<>();
    private final q<File> currentDir = new q<>();
    private final q<List<FileDetail>> contents = new q<>();

    private final FileDetail toItem(File file) {
        if (file.isDirectory()) {
            String absolutePath = file.getAbsolutePath();
            k.b(absolutePath, "file.absolutePath");
            String name = file.getName();
            k.b(name, "file.name");
            return new FileDetail(absolutePath, name, BookFormat.Directory, 0, 0, "", "");
        }
        return FileDetail.Companion.fromFile(file);
    }

    /**
     * A file counts only if it still exists and its format, taken from the file, is in the given
     * set.
     */
    private final boolean isAccepted(File file, Set<? extends BookFormat> fileTypes) {
        if (!file.exists()) {
            return false;
        }
        BookFormat.Companion companion = BookFormat.Companion;
        return fileTypes.contains(companion.fromFile(file));
    }

    public final LiveData<TaskStatus> getStatus() {
        return this.status;
    }

    public final LiveData<List<FileDetail>> getContents() {
        return this.contents;
    }

    public final void loadFolder(File baseDir, Set<? extends BookFormat> fileTypes) {
        k.c(baseDir, "baseDir");
        k.c(fileTypes, "fileTypes");
        this.currentDir.b(baseDir);
        // A missing, non-directory or unreadable folder gives an empty list and Failure at once,
        // with no background work.
        if (!baseDir.exists() || !baseDir.isDirectory() || !baseDir.canRead()) {
            contents.b(f.t.h.a());
            status.b(TaskStatus.Failure);
        } else {
            this.status.b(TaskStatus.Running);

            final class LoadFolderTask extends l implements f.x.c.a_2<r> {
                LoadFolderTask() {
                    super(0);
                }

                @Override // f.x.c.a_2
                public r a() {
                    run();
                    return r.a;
                }

                public final void run() {
                    ArrayList arrayList = new ArrayList();
                    // listFiles returns null on an I/O error; an empty array stands in so the
                    // folder lists as empty.
                    File[] listFiles = baseDir.listFiles();
                    if (listFiles == null) {
                        listFiles = new File[0];
                    }
                    Collection<File> linkedList = new ArrayList<>();
                    for (File it : listFiles) {
                        k.b(it, "it");
                        boolean isReadableDir = it.isDirectory() && FileUtils.instance.isReadableFile(it);
                        if (isReadableDir) {
                            linkedList.add(it);
                        }
                    }
                    // Readable subfolders go first, sorted by name, followed by the files.
                    for (File file : f.t.h.a(linkedList, new Comparator<File>() {
                        @Override // java.util.Comparator
                        public final int compare(File file1, File file2) {
                            File it = file1;
                            k.b(it, "it");
                            String name = it.getName();
                            File it2 = file2;
                            k.b(it2, "it");
                            return f.u.a_2.a(name, it2.getName());
                        }
                    })) {
                        k.b(file, "it");
                        FileDetail item = FolderViewModel.this.toItem(file);
                        if (item != null) {
                            arrayList.add(item);
                        }
                    }
                    // An empty type set shows folders only and skips the second scan.
                    if (!fileTypes.isEmpty()) {
                        // Lists the folder a second time; this result is not checked for null like
                        // the first one.
                        File[] listFiles2 = baseDir.listFiles();
                        k.b(listFiles2, "baseDir.listFiles()");
                        Collection<File> linkedList2 = new ArrayList<>();
                        for (File it : listFiles2) {
                            k.b(it, "it");
                            boolean matches = false;
                            if (it.isFile() && FileUtils.instance.isReadableFile(it) && FolderViewModel.this.isAccepted(it, fileTypes)) {
                                matches = true;
                            }
                            if (matches) {
                                linkedList2.add(it);
                            }
                        }
                        for (File file : f.t.h.a(linkedList2, new Comparator<File>() {
                            @Override // java.util.Comparator
                            public final int compare(File file1, File file2) {
                                File it = file1;
                                k.b(it, "it");
                                String name = it.getName();
                                File it2 = file2;
                                k.b(it2, "it");
                                return f.u.a_2.a(name, it2.getName());
                            }
                        })) {
                            FileDetail.Companion companion = FileDetail.Companion;
                            k.b(file, "it");
                            FileDetail fromFile = companion.fromFile(file);
                            if (fromFile != null) {
                                arrayList.add(fromFile);
                            }
                        }
                    }

                    final class PostResultsTask extends l implements f.x.c.a_2<r> {
                        PostResultsTask() {
                            super(0);
                        }

                        @Override // f.x.c.a_2
                        public r a() {
                            run();
                            return r.a;
                        }

                        public final void run() {
                            contents.b(arrayList);
                            status.b(TaskStatus.Success);
                        }
                    }

                    // LiveData values are set on the main thread, so the finished list is posted
                    // back there.
                    Threads.instance.postToMain(new PostResultsTask());
                }
            }

            Threads.instance.execute(new LoadFolderTask());
        }
    }

    /**
     * Resets the view to the storage root; force is handed to getStorageDirs.
     */
    public final void refresh(boolean force) {
        this.currentDir.b(StorageDirectories.storage.getRootDir());
        this.status.b(TaskStatus.Running);

        final class RefreshTask extends l implements f.x.c.a_2<r> {
            RefreshTask() {
                super(0);
            }

            @Override // f.x.c.a_2
            public r a() {
                run();
                return r.a;
            }

            public final void run() {
                ArrayList arrayList = new ArrayList();
                FileDetail item = FolderViewModel.this.toItem(StorageDirectories.storage.getInternalStorageDir());
                k.a(item);
                // Copies the internal storage entry with a display name from resources in place of
                // its file name; 125 is the default mask that keeps every other field.
                arrayList.add(FileDetail.copy$default(item, null, App.resources.getString(R.string.folder_address_internal_storage), null, 0, 0, null, null, 125, null));
                for (File file : StorageDirectories.storage.getStorageDirs(force)) {
                    FileDetail item2 = FolderViewModel.this.toItem(file);
                    if (item2 != null) {
                        arrayList.add(item2);
                    }
                }

                final class PostRootTask extends l implements f.x.c.a_2<r> {
                    PostRootTask() {
                        super(0);
                    }

                    @Override // f.x.c.a_2
                    public r a() {
                        run();
                        return r.a;
                    }

                    public final void run() {
                        contents.b(arrayList);
                        status.b(TaskStatus.Success);
                    }
                }

                Threads.instance.postToMain(new PostRootTask());
            }
        }

        Threads.instance.execute(new RefreshTask());
    }

    public final void createFolder(String name) {
        k.c(name, "name");
        // An empty name is ignored without changing opStatus.
        if (name.length() == 0) {
            return;
        }
        opStatus.b(TaskStatus.Running);

        final class CreateFolderTask extends l implements f.x.c.a_2<r> {
            CreateFolderTask() {
                super(0);
            }

            @Override // f.x.c.a_2
            public r a() {
                run();
                return r.a;
            }

            public final void run() {
                // Creates the folder inside whatever directory was last set as current.
                File dir = (File) currentDir.a();
                if (dir != null) {
                    try {
                        File dirFile = new File(dir, name);
                        // mkdir returns false if the folder exists or the parent cannot be
                        // written; both become Failure.
                        if (dirFile.mkdir()) {
                            List arrayList = (List) contents.a();
                            if (arrayList == null) {
                                arrayList = f.t.h.a();
                            }
                            ArrayList arrayList2 = new ArrayList();
                            FileDetail item = FolderViewModel.this.toItem(dirFile);
                            k.a(item);
                            arrayList2.add(item);
                            // The new folder goes at the front, before the current listing, rather
                            // than into sorted position.
                            arrayList2.addAll(arrayList);

                            final class PostCreateTask extends l implements f.x.c.a_2<r> {
                                PostCreateTask() {
                                    super(0);
                                }

                                @Override // f.x.c.a_2
                                public r a() {
                                    run();
                                    return r.a;
                                }

                                public final void run() {
                                    contents.b(arrayList2);
                                    opStatus.b(TaskStatus.Success);
                                }
                            }

                            Threads.instance.postToMain(new PostCreateTask());
                        } else {
                            // Failure is posted from the worker thread, while Success is set on
                            // the main thread.
                            opStatus.a(TaskStatus.Failure);
                        }
                    } catch (Throwable th) {
                        opStatus.a(TaskStatus.Failure);
                    }
                } else {
                    opStatus.a(TaskStatus.Failure);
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
