package com.miretix.shrinker.filecheck;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.x;
import androidx.lifecycle.y;

import app.thread.Threads;
import lib.common.app.util.ViewModelUtil;

import f.r;
import f.t.h;
import f.x.c.l;
import f.x.d.g_2;
import f.x.d.k;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a list of candidate paths and publishes, on demand, the subset that still exists on disk.
 */
public final class CheckFilesViewModel extends x {

    public static final Companion companion = new Companion(null);
    /**
     * Factory that builds this view model from the list of paths to check, shared through the
     * companion.
     */
    private static final l<List<String>, y.d_2> viewModelFactory = ViewModelUtil.createFactory(CheckFilesViewModelFactory.INSTANCE);
    private final List<String> checkFiles;
    private final q<List<String>> filteredFiles;

    // Keeps only the paths that still exist, newest first when sorting is asked for.
    private static final class FilterTask extends f.x.d.l implements f.x.c.a_2<r> {
        private final boolean isSort;
        private final List<String> checkFiles;
        private final q<List<String>> filteredFiles;

        /**
         * Captures the list and the target holder at construction, so the task works on the list
         * given then, not on later reassignments.
         */
        public FilterTask(List<String> list, q<List<String>> liveData, boolean sort) {
            super(0);
            this.checkFiles = list;
            this.filteredFiles = liveData;
            this.isSort = sort;
        }

        @Override
        public r a() {
            filter();
            return r.a;
        }

        /**
         * Runs on a worker thread, so every path costs a file-system check off the main thread; an
         * empty list publishes an empty list.
         */
        private final void filter() {
            Iterable files;
            Collection existing;
            boolean exists;
            files = this.checkFiles;
            existing = new ArrayList();
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                String path = (String) item;
                // A file that disappears between this check and the sort still stays in the
                // result; the comparator then treats its time as missing.
                exists = new File(path).exists();
                if (exists) {
                    existing.add(item);
                }
            }
            // Without sorting, the order of the input list is kept.
            Collection collection = this.isSort ? h.a(existing, new FileTimeComparator()) : existing;
            // The value is posted from the worker thread, so observers see it later on the main
            // thread, not when this call returns.
            this.filteredFiles.a((List<String>) collection);
        }
    }

    /**
     * Default-argument bridge: bit 0 of the mask means the caller left out the sort flag, which
     * then defaults to false.
     */
    public static void filterExistingFiles$default(CheckFilesViewModel viewModel, boolean sort, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sort = false;
        }
        viewModel.filterExistingFiles(sort);
    }

    /**
     * The path list must not be null; it is kept by reference, not copied.
     */
    public CheckFilesViewModel(List<String> list) {
        k.c(list, "checkFiles");
        this.checkFiles = list;
        this.filteredFiles = new q();
    }

    public final LiveData<List<String>> getFilteredFiles() {
        return this.filteredFiles;
    }

    /**
     * Each call starts a new background pass; if calls overlap, the one that finishes last decides
     * what observers see.
     */
    public final void filterExistingFiles(boolean sort) {
        Threads.executor.execute(new FilterTask(this.checkFiles, this.filteredFiles, sort));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 kDefaultConstructorMarker) {
            this();
        }

        public final l<List<String>, y.d_2> getViewModelFactory() {
            return CheckFilesViewModel.viewModelFactory;
        }
    }
}
