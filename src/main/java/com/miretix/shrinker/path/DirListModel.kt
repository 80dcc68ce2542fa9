/*
 * Holds the state of a directory browser: the directory being shown, its readable, non-hidden
 * subdirectories sorted by name, and separate status values for listing and for folder creation.
 * loadDirectory records the current directory and scans it in a background task, publishing
 * results from a UI-thread callback. createFolder works inside whichever directory was last
 * recorded, so it depends on an earlier load.
 */
package com.miretix.shrinker.path;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.miretix.android.task.TaskRunner;
import com.miretix.android.tools.TaskState;

import java.io.File;
import java.util.ArrayList;

class DirListModel : ViewModel() {

    private val listStatus = MutableLiveData<TaskState>()
    private val createStatus = MutableLiveData<TaskState>()

    private val currentDir = MutableLiveData<File>()
    private val dirs = MutableLiveData<List<File>>()

    val getListStatus: LiveData<TaskState>
        get() = listStatus
    val getCreateStatus: LiveData<TaskState>
        get() = createStatus
    val getCurrentDir: LiveData<File>
        get() = currentDir
    val getDirs: LiveData<List<File>>
        get() = dirs

    fun loadDirectory(file: File) {
        currentDir.b(file)
        if (file.exists() && file.isDirectory && file.canRead()) {
            listStatus.b(TaskState.Running)
            // The directory is scanned off the main thread; the result is published back on it.
            TaskRunner.runInBackground {
                // Only readable, non-hidden subdirectories are kept, and FileNameComparator orders
                // them case-sensitively, e.g. "Music" before "docs".
                val list = file.listFiles()
                    .filterTo(ArrayList<File>(), { it.isDirectory && it.canRead() && !it.isHidden })
                    .sortedWith(FileNameComparator())
                TaskRunner.runOnUi {
                    dirs.b(list)
                    listStatus.b(TaskState.Success)
                }
            }
        } else {
            // A missing, unreadable or non-directory path gives an empty list, which the activity
            // shows as its empty layout.
            dirs.b(emptyList())
            listStatus.b(TaskState.Failure)
        }
    }

    fun createFolder(name: String) {
        // Returns before any status change, so an empty name reports nothing.
        if (name.isEmpty()) return
        createStatus.b(TaskState.Running)
        TaskRunner.runInBackground {
            val dir = currentDir.a()
            if (dir != null) {
                try {
                    val newDir = File(dir, name)
                    // mkdir makes one level only and returns false when the folder already exists,
                    // so a duplicate name ends on the failure status.
                    if (newDir.mkdir()) {
                        val oldList = dirs.a() ?: emptyList<File>()
                        // The new folder goes first instead of being sorted in, and stays there
                        // until the directory is loaded again.
                        val list = ArrayList<File>().apply { add(newDir); addAll(oldList) }
                        TaskRunner.runOnUi {
                            dirs.b(list)
                            createStatus.b(TaskState.Success)
                        }
                        return@runInBackground
                    }
                } catch (e: Throwable) { }
            }
            // Reached when there is no current directory or the folder could not be created.
            createStatus.a(TaskState.Failure)
        }
    }
}
