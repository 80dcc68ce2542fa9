/*
 * Holds a list of file paths and publishes, through LiveData, the subset of them that still exists
 * on disk. filterExistingFiles hands a FilterTask to Threads.executor. The task checks each path
 * and posts the survivors with postValue, which may be called from any thread. When sorting is
 * requested, the survivors are ordered by FileTimeComparator. Instances are built through a shared
 * function that wraps CheckFilesViewModelFactory and turns a path list into a
 * ViewModelProvider.Factory.
 */
package com.miretix.shrinker.filecheck;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.thread.Threads;
import app.util.ViewModelFactoryKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CheckFilesViewModel extends ViewModel {

    public static final Companion companion = new Companion(null);
    /**
     * Built once from the constructor reference in CheckFilesViewModelFactory. It maps a path list
     * to a Factory and is the one object returned by factory, getViewModelFactory and the
     * Companion getter.
     */
    private static final Function1<List<String>, ViewModelProvider.Factory> viewModelFactory = ViewModelFactoryKt.viewModelFactory(CheckFilesViewModelFactory.INSTANCE);
    private final List<String> checkFiles;
    /**
     * Holds no value until the first task posts. Each completed task replaces the whole list
     * rather than merging into it.
     */
    private final MutableLiveData<List<String>> filteredFiles;

    // Keeps only the paths that still exist, newest first when sorting is asked for.
    private static final class FilterTask extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        private final boolean isSort;
        private final List<String> checkFiles;
        private final MutableLiveData<List<String>> filteredFiles;

        /**
         * Stores the view model's own list and LiveData references as passed, so the task reads
         * and writes the same objects the view model holds.
         */
        public FilterTask(List<String> list, MutableLiveData<List<String>> liveData, boolean sort) {
            super(0);
            this.checkFiles = list;
            this.filteredFiles = liveData;
            this.isSort = sort;
        }

        @Override
        public Unit invoke() {
            filter();
            return Unit.INSTANCE;
        }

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
                // A path is kept only when File.exists() is true at the moment of the check.
                // Missing paths drop out, and an empty input posts an empty list.
                exists = new File(path).exists();
                if (exists) {
                    existing.add(item);
                }
            }
            // Example with a (modified at 5), b (missing) and c (modified at 9): with sort the
            // result is [c, a], and without sort it is [a, c]. sortedWith returns a new list and
            // leaves the filtered one unchanged.
            Collection collection = this.isSort ? CollectionsKt.sortedWith(existing, new FileTimeComparator()) : existing;
            // postValue is used instead of setValue because the task runs on the executor and not
            // necessarily on the main thread. If LiveData gets several posts before delivery, it
            // hands only the last one to observers.
            this.filteredFiles.postValue((List<String>) collection);
        }
    }

    public CheckFilesViewModel(List<String> list) {
        // A null list fails here at construction rather than later inside the task.
        Intrinsics.checkParameterIsNotNull(list, "checkFiles");
        this.checkFiles = list;
        this.filteredFiles = new MutableLiveData();
    }

    public final LiveData<List<String>> getFilteredFiles() {
        return this.filteredFiles;
    }

    public final void filterExistingFiles(boolean sort) {
        // Each call submits a new task. Earlier tasks are not cancelled, so every task that runs
        // posts its own result.
        Threads.executor.execute(new FilterTask(this.checkFiles, this.filteredFiles, sort));
    }

    /**
     * Keeps the input order (sort defaults to false).
     */
    public final void filterExistingFiles() {
        filterExistingFiles(false);
    }

    /**
     * The factory for a view model that checks the given paths.
     */
    public static ViewModelProvider.Factory factory(List<String> files) {
        return viewModelFactory.invoke(files);
    }

    public static Function1<List<String>, ViewModelProvider.Factory> getViewModelFactory() {
        return viewModelFactory;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Function1<List<String>, ViewModelProvider.Factory> getViewModelFactory() {
            return CheckFilesViewModel.viewModelFactory;
        }
    }
}
