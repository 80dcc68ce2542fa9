/*
 * Lets the user choose compression settings for a list of image paths, then hands the job to the
 * shared PhotoCompressViewModel and moves on to the progress screen. Paths arrive either in an
 * intent extra or, when launch finds the list too long, through a static TagStore, and initViews
 * merges both routes into pendingFiles. CheckFilesViewModel is built from pendingFiles and filters
 * them down to existing files, whose count is shown once ready. The shrink button asks for storage
 * permission, runs the empty, premium and many-files checks, and only then reads the chosen tab,
 * seek bars, checkbox and file options to start the job.
 */
package com.miretix.shrinker.compress

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.context.AppContext
import app.permission.Permissions
import app.resource.id.ResourceIds
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.billing.RemoveAdViewModel
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.miretix.android.ui.widget.Checkbox
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.widget.EditSeekBar
import com.miretix.app.photo.compress.PhotoCompressViewModel
import com.miretix.app.picker.media.TagStore
import com.miretix.shrinker.FileOptionFragment
import com.miretix.shrinker.R
import com.miretix.shrinker.filecheck.CheckFilesViewModel
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings

class CompressOptionActivity : PremiumPromptActivity(R.layout.activity_shrink_option) {

    /**
     * Path list passed by launch; it is empty when the paths were parked in pickerTag instead.
     */
    private val _argumentsFiles by stringListPref("EXTRA_FILES")

    /**
     * Shared with the view model factory, so it must be filled in initViews before checkFilesModel is
     * first used.
     */
    private val pendingFiles = mutableListOf<String>()

    private val checkFilesModel by lazyInit {
        ViewModelProviders.of(this, CheckFilesViewModel.factory(pendingFiles))["access_files_model", CheckFilesViewModel::class.java]
    }

    private val fileOptionFragment by lazyInit {
        FileOptionFragment.newInstance(0)
    }

    private val photoStore: PhotoCompressViewModel
        get() = PhotoCompressViewModel.getInstance()

    /**
     * Clearing first keeps a repeated call from doubling the paths. An empty extra means launch
     * put the list in pickerTag; clearing the tag afterwards keeps those paths from reappearing in
     * a later launch.
     */
    override fun initViews() {
        pendingFiles.clear()
        val selectedFiles = if (_argumentsFiles.isEmpty()) {
            logInfo("use transfer data")
            pickerTag.getItems()
        } else {
            _argumentsFiles
        }
        pendingFiles.addAll(selectedFiles)
        pickerTag.clear()
    }

    override fun bindEvents() {
        // The observer is registered before the filter starts so its result is not missed. A null
        // value leaves the loading dialog up; any list, even an empty one, dismisses it and shows
        // the count.
        checkFilesModel.filteredFiles.observe(this, Observer {

            if (it != null) {
                dismissDialog()
                findViewById<TextView>(ResourceIds.tvTotal).text = getString(R.string.option_image_select, it.size)
                findViewById<TextView>(ResourceIds.tvTotal).visibility = View.VISIBLE
            }

        })
        showLoading()
        checkFilesModel.filterExistingFiles()
    }

    override fun loadData() {
        setupTabs()
        showFileOptionFragment()
        setupShrinkButton()
        AdManager2.release()
        AdManager2.init(this)
    }

    /**
     * startShrink runs only inside the permission callback, so no compression starts without
     * storage access.
     */
    private fun setupShrinkButton() {
        findViewById<TextView>(ResourceIds.btnShrink).setOnClickListener {
            requestPermission(Permissions.Permission.EXTERNAL_STORAGE, R.string.main_rationale_storage_title, R.string.main_rationale_storage) {
                startShrink()
            }
        }
        findViewById<TextView>(ResourceIds.tvTotal).visibility = View.GONE
        findViewById<TextView>(ResourceIds.btnShrink).text = getString(R.string.option_start_up).uppercase()
    }

    /**
     * Tab 0 is quality mode and tab 1 size mode. Defaults are quality 80 and a target of 500 KB on
     * a 2048 scale; each mode's checkbox starts from its own saved setting.
     */
    private fun setupTabs() {
        findViewById<NavigationTabStrip>(ResourceIds.tabMode).setTabIndex(0, true)
        findViewById<NavigationTabStrip>(ResourceIds.tabMode).setOnTabStripSelectedIndexListener(object : NavigationTabStrip.OnTabStripSelectedIndexListener {
            override fun onStartTabSelected(title: String?, index: Int) {
            }

            override fun onEndTabSelected(title: String?, index: Int) {
                showMode(index)
            }
        })

        findViewById<EditSeekBar>(ResourceIds.qualitySeekbar).progress = 80
        findViewById<EditSeekBar>(ResourceIds.sizeSeekbar).setMaxProgress(2048)
        findViewById<EditSeekBar>(ResourceIds.sizeSeekbar).progress = 500
        findViewById<EditSeekBar>(ResourceIds.sizeSeekbar).setUnitText("KB")

        findViewById<Checkbox>(ResourceIds.checkResolution).setCheck(PhotoSettings.getMaintainResolutionForCompress())
        findViewById<Checkbox>(ResourceIds.checkResolutionForSize).setCheck(PhotoSettings.getMaintainResolutionForCompressSize())
        showMode(0)
    }

    private fun showFileOptionFragment() {
        supportFragmentManager.beginTransaction().add(R.id.fileOptionLayout, fileOptionFragment).commit()
    }

    /**
     * A null filter result counts as empty. The premium prompt returns before any compression;
     * over the many-files limit, compression starts only if the user accepts the warning. For
     * example, if getResizeMaxSize returns 100 and 150 files remain, the warning shows with 100 in
     * its text.
     */
    private fun startShrink() {
        val files = (checkFilesModel.filteredFiles.value ?: listOf())
        if (files.isEmpty()) {
            toastLong(R.string.toast_photo_empty)
            return
        }
        if (RemoveAdViewModel.instance.isLimited() && files.size > PhotoSettings.getCompressQuality()) {
            showPremiumPrompt()
            return
        }
        if (files.size > PhotoSettings.getResizeMaxSize()) {
            showConfirmDialog(R.string.warning,
                    getString(R.string.option_tips_many_handle, PhotoSettings.getResizeMaxSize())) {
                if (it) {
                    startCompress(files)
                }
            }
        } else {
            startCompress(files)
        }
    }

    /**
     * Both seek bar values are passed whatever the mode, with type telling the view model which
     * one applies; only the checkbox of the visible mode is read.
     */
    private fun startCompress(files: List<String>) {
        val type = findViewById<NavigationTabStrip>(ResourceIds.tabMode).tabIndex
        val maintainResolution = findViewById<Checkbox>(if (type == 0) ResourceIds.checkResolution else ResourceIds.checkResolutionForSize).isChecked()
        val options = fileOptionFragment.getOptionData()
        photoStore.startCompress(AppContext.appContext(), files,
                options.getStoragePath(), options.getDeleteOrigin(), options.getLimitSize(),
                options.getCompressFormat(), options.getRestoreExif(),
                type, findViewById<EditSeekBar>(ResourceIds.qualitySeekbar).progress, maintainResolution,
                findViewById<EditSeekBar>(ResourceIds.sizeSeekbar).progress)
        // Writes the checkbox back to the setting of its mode, which setupTabs reads on the next
        // open.
        if (type == 0) {
            PhotoSettings.setMaintainResolutionForCompress(maintainResolution)
        } else {
            PhotoSettings.setMaintainResolutionForCompressSize(maintainResolution)
        }
        startActivity(Intent(this@CompressOptionActivity, CompressProcessActivity::class.java))
        // Finishing removes this screen, so Back from the progress screen does not return to the
        // options.
        finish()
    }

    /**
     * Any index other than 0 shows the size layout.
     */
    private fun showMode(index: Int) {
        if (index == 0) {
            findViewById<View>(ResourceIds.qualityModeLayout).visibility = View.VISIBLE
            findViewById<View>(ResourceIds.sizeModeLayout).visibility = View.GONE
        } else {
            findViewById<View>(ResourceIds.qualityModeLayout).visibility = View.GONE
            findViewById<View>(ResourceIds.sizeModeLayout).visibility = View.VISIBLE
        }

    }

    /**
     * pickerTag is static, so it outlives each activity instance and carries paths from launch to
     * the next initViews.
     */
    companion object Launcher {
        private val pickerTag: TagStore = TagStore.create("TAG_COMPRESS_OPTION")

        fun launch(activity: Activity, files: List<String>) {
            val intent = Intent(activity, CompressOptionActivity::class.java)
            // A list longer than TagStore.getLimitItemSize() goes into pickerTag with an empty
            // extra, so the intent carries no paths; shorter lists travel in the extra itself.
            if (files.size > TagStore.getLimitItemSize()) {
                pickerTag.setItems(files)
                intent.putExtra("EXTRA_FILES", ArrayList<String>())
            } else {
                intent.putExtra("EXTRA_FILES", ArrayList(files))
            }
            activity.startActivity(intent)
        }
    }
}
