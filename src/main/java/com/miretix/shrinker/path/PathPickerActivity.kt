/*
 * Lets the user browse directories starting at external storage, create a folder, and hand the
 * chosen directory back to the caller. Button and list taps call into DirListModel. initData
 * observes its four LiveData values to update the address text, the list or empty view, the
 * loading indicator and the failure toast. Launcher starts the screen for a result, and the done
 * button returns the current path under the DATA_PATH extra.
 */
package com.miretix.shrinker.path;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.miretix.base.ui.BaseActivity;
import com.miretix.shrinker.R;

import kotlinx.android.synthetic.main.activity_path_picker.*;
import kotlinx.android.synthetic.main.dialog_new_folder_input.view.*;

import java.io.File;

class PathPickerActivity : BaseActivity(R.layout.activity_path_picker) {

    private val _dirListAdapter: DirListAdatper by lazyValue { DirListAdatper(this) }
    private val _dirModel: DirListModel by bindViewModel("dirListModel", DirListModel::class.java)

    /**
     * Serves both as the first directory listed and as the upper limit for goToParentFolder.
     */
    private val STORAGE_DIRECTORY: File by lazyValue {
        @Suppress("DEPRECATION")
        Environment.getExternalStorageDirectory()
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = _dirListAdapter
        btnDone.setOnClickListener { returnSelectedPath() }
        btnNewFolder.setOnClickListener { showNewFolderDialog() }
        btnParentFolder.setOnClickListener { goToParentFolder() }
        _dirListAdapter.setOnDirSelectedListener(object : DirListAdatper.OnDirSelectedListener {
            override fun onDirSelected(dir: File) {
                _dirModel.loadDirectory(dir)
            }
        })
    }

    override fun initData() {
        _dirModel.getCurrentDir.observe(this, Observer {
            it?.let {
                textAddress.text = it.absolutePath
            }
        })
        _dirModel.getDirs.observe(this, Observer {
            it?.let {
                // An empty list swaps in emptyLayout without touching the adapter, so the adapter
                // keeps its previous entries while hidden.
                if (it.isEmpty()) {
                    recycleView.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                } else {
                    recycleView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                    _dirListAdapter.updateDirs(it)
                    _dirListAdapter.c()
                }
            }
        })
        _dirModel.getListStatus.observe(this, Observer {
            if (it?.isRunning() == true) showLoading()
            if (it?.isDone() == true) hideLoading()
        })
        _dirModel.getCreateStatus.observe(this, Observer {
            if (it?.isRunning() == true) showLoading()
            if (it?.isDone() == true) hideLoading()
            // Only folder creation raises a failure toast; a failed listing shows up only as the
            // empty layout.
            if (it?.isFailure() == true) showToast(R.string.toast_create_folder_fail)
        })
        _dirModel.loadDirectory(STORAGE_DIRECTORY)
    }

    private fun showNewFolderDialog() {
        val view = View.inflate(this, R.layout.dialog_new_folder_input, null)
        with(view) {
            val nameText = editName
            // Empty names are caught here with a toast, and createFolder also ignores them; the
            // field is read only when the dialog answer is yes.
            showViewDialog(view, R.string.path_new_folder, 0, { yes ->
                if (yes) {
                    val name = nameText.text.toString()
                    if (name.isNotEmpty()) {
                        _dirModel.createFolder(name)
                    } else {
                        showToast(R.string.path_name_not_empty)
                    }
                }
            })
        }
    }

    private fun goToParentFolder() {
        // File equality compares path strings, so the stop applies only when the current path
        // matches the storage path exactly; otherwise the parent directory is loaded.
        if (STORAGE_DIRECTORY == _dirModel.getCurrentDir.a()) {
            showToast(R.string.path_top_dir)
        } else {
            _dirModel.getCurrentDir.a()?.let {
                _dirModel.loadDirectory(it.parentFile)
            }
        }
    }

    private fun returnSelectedPath() {
        // With no current directory the extra is still set, to an empty string.
        val extra = Intent().putExtra("DATA_PATH", _dirModel.getCurrentDir.a()?.absolutePath ?: "")
        setResult(Activity.RESULT_OK, extra)
        finish()
    }

    /**
     * The two overloads differ in which Activity or Fragment calls startActivityForResult and so
     * receives the picked path in its result callback.
     */
    companion object Launcher {
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, PathPickerActivity::class.java), requestCode)
        }

        fun startForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.o(), PathPickerActivity::class.java), requestCode)
        }
    }
}
