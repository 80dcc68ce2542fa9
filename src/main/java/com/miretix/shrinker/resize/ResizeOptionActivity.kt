/*
 * Collects resize settings for a batch of photos, either a percentage scale or a target
 * resolution, then submits the job to the shared PhotoResizeViewModel and opens
 * ResizeProcessActivity. File paths arrive as an intent extra, or through pickerTag when the
 * selection is large; initViews copies them into files, and CheckFilesViewModel keeps only the
 * files that exist and reports how many. Most choices persist in PhotoSettings and are restored by
 * the setup methods in loadData. The isPercent and _isFixedWidth flags follow the tab, field and
 * checkbox listeners, and updateButtonText rebuilds the button label from them after each change.
 */
package com.miretix.shrinker.resize

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.billing.RemoveAdViewModel
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.miretix.android.ui.widget.Checkbox
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.widget.EditSeekBar
import com.miretix.app.photo.model.ResolutionData
import com.miretix.app.photo.resize.PhotoResizeViewModel
import com.miretix.app.picker.media.TagStore
import com.miretix.shrinker.FileOptionFragment
import com.miretix.shrinker.R
import com.miretix.shrinker.filecheck.CheckFilesViewModel
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings
import app.context.AppContext
import app.permission.Permissions

class ResizeOptionActivity : PremiumPromptActivity(R.layout.activity_resize_option) {
    companion object {
        private val pickerTag = TagStore.create("TAG_RESIZE_OPTION")

        /**
         * Turns a seek bar value into the label text, for example 50 becomes "50%".
         */
        fun formatPercent(progress: Int): String {
            return "$progress%"
        }

        /**
         * Selections larger than TagStore.maxSize travel through pickerTag, and smaller ones are
         * copied into the extra.
         */
        fun launch(activity: Activity, files: List<String>) {
            val intent = Intent(activity, ResizeOptionActivity::class.java)
            // Large selections go through the TagStore instead of the intent extras
            if (files.size > TagStore.maxSize) {
                pickerTag.items = files
                // An empty list is still put, so initViews() reads an empty extra and falls back
                // to pickerTag.items.
                intent.putExtra("EXTRA_FILES", ArrayList<String>())
            } else {
                intent.putExtra("EXTRA_FILES", ArrayList(files))
            }

            activity.startActivity(intent)
        }
    }

    private val files = ArrayList<String>()
    private val _argumentsFiles: List<String> by stringListPref("EXTRA_FILES")
    /**
     * Created on first use with a factory that receives the files list, which initViews fills.
     */
    private val accessFilesModel by lazyOf<CheckFilesViewModel> {
        ViewModelProviders
                .of(this, CheckFilesViewModel.factory(files))
                .get("access_files_model", CheckFilesViewModel::class.java)
    }
    /**
     * Added to the layout by showFileOptionFragment; startResize reads its optionData for storage
     * path, format and related options.
     */
    private val fileOptionFragment by lazyOf { FileOptionFragment.newInstance(2) }
    /**
     * True while the percent tab is selected; setPercentMode keeps it in step with
     * PhotoSettings.resizeModel.
     */
    private var isPercent = true
    /**
     * True after the width field is edited or a resolution is applied, and false after the height
     * field is edited; with the ratio box checked, the other dimension is the one derived.
     */
    private var _isFixedWidth = true
    private val customLabel by lazyOf { getString(R.string.resize_custom) }
    private val photoProcessor get() = PhotoResizeViewModel.getInstance()

    /**
     * Example: ratio checked, height last edited as 600, so the width side shows the ratio tag,
     * giving "tag×600"; unchecked with 800 and 600 it gives "800×600".
     */
    private val  sizeText: String
        get() {
            val isRatio = findViewById<Checkbox>(R.id.checkRatio).isChecked
            val width = if (isRatio && !_isFixedWidth)
                getString(R.string.resize_ratio_tag)
            else findViewById<EditText>(R.id.editWidth).text.toString()

            val height = if (isRatio && _isFixedWidth)
                getString(R.string.resize_ratio_tag)
            else findViewById<EditText>(R.id.editHeight).text.toString()

            return "${width}\u00d7${height}"
        }

    /**
     * An empty extra means launch stored the list in pickerTag; the tag is cleared afterwards so a
     * later launch cannot pick up these items again.
     */
    override fun initViews() {
        files.clear()
        val list = if (_argumentsFiles.isEmpty()) {
            logInfo("use transfer data")
            pickerTag.items
        } else {
            _argumentsFiles
        }
        files.addAll(list)
        pickerTag.clear()
    }

    /**
     * The loading dialog stays until filteredFiles emits a non-null list; null values are ignored.
     */
    override fun bindEvents() {
        accessFilesModel.filteredFiles.observe(this, Observer {
            it ?: return@Observer

            dismissDialog()
            findViewById<TextView>(R.id.tvTotal).text = getString(R.string.option_image_select, it.size)
            findViewById<TextView>(R.id.tvTotal).visibility = View.VISIBLE
        })
        showLoading()
        accessFilesModel.filterExistingFiles()
    }

    /**
     * setupModeTabs runs last because setPercentMode calls updateButtonText, which reads the seek
     * bar and size fields set up before it.
     */
    override fun loadData() {
        logEvent("compress_option_show")

        showFileOptionFragment()
        setupPercentSeekBar()
        setupResolution()
        setupCompress()
        setupModeTabs()

        findViewById<TextView>(R.id.btnResize).setOnClickListener {
            requestPermission(Permissions.Type.EXTERNAL_STORAGE,
                    R.string.main_rationale_storage_title, R.string.main_rationale_storage) {
                startResizeFlow()
            }
        }

        // Hidden here; the filteredFiles observer shows it with the count.
        findViewById<TextView>(R.id.tvTotal).visibility = View.GONE

        AdManager2.release()
        AdManager2.init(this)
    }

    /**
     * Checks run in order: an empty list shows a toast, a limited account over resizeMaxPremium
     * gets the premium prompt, more than resizeMaxSize asks for confirmation, and otherwise the
     * resize starts at once. Only the filtered list is used, not the raw files.
     */
    private fun startResizeFlow() {
        val list = accessFilesModel.filteredFiles.value ?: emptyList()

        if (list.isEmpty()) {
            showToastRes(R.string.toast_photo_empty)
            return
        }

        if (RemoveAdViewModel.instance.isLimited && (list.size) > PhotoSettings.resizeMaxPremium) {
            showPremiumPrompt()
            return
        }

        if (list.size > PhotoSettings.resizeMaxSize) {
            val message = getString(R.string.option_tips_many_handle, PhotoSettings.resizeMaxSize)
            showConfirmDialog(R.string.warning, message) {
                if (it) {
                    startResize(list)
                }
            }
        } else {
            startResize(list)
        }
    }

    private fun startResize(list: List<String>) {
        val withCompression = findViewById<Checkbox>(R.id.checkCompress).isChecked
        // The compression choice is saved whenever a resize is attempted, before the resolution
        // check below can return.
        PhotoSettings.resizeWithCompressionOption = withCompression
        // The compress seek bar is scaled by 0.95 and truncated, so 80 gives 76; with compression
        // off the quality is 100.
        val quality = if (withCompression) {
            val seekbar = findViewById<EditSeekBar>(R.id.seekbarCompress)
            (seekbar.progress * 0.95).toInt()
        } else {
            100
        }
        val options = fileOptionFragment.optionData

        if (isPercent) {
            photoProcessor.resizeByQuality(
                    AppContext.appContext(), list, options.storagePath,
                    quality, options.deleteOrigin, options.limitSize, options.compressFormat, options.restoreExif,
                    findViewById<EditSeekBar>(R.id.seekbarPercent).progress)
        } else {
            // 1: keep ratio from width, 2: keep ratio from height, 3: free size
            val resizeModel = if (findViewById<Checkbox>(R.id.checkRatio).isChecked) if (_isFixedWidth) 1 else 2 else 3
            // Empty or non-numeric text, or a number too large for Int, becomes 0 and is rejected
            // below.
            val width = try {
                findViewById<EditText>(R.id.editWidth).text.toString().toInt()
            } catch (e: Exception) {
                0
            }
            val height = try {
                findViewById<EditText>(R.id.editHeight).text.toString().toInt()
            } catch (e: Exception) {
                0
            }

            // Returning here keeps the user on this screen, and the width and height are not
            // saved.
            if (width <= 0 || height <= 0) {
                showToastRes(R.string.toast_input_resolution_error)
                return
            }

            photoProcessor.resizeByTargetSize(AppContext.appContext(), list,
                    options.storagePath, quality, options.deleteOrigin, options.limitSize, options.compressFormat, options.restoreExif, resizeModel, width, height)
            // Saved only after a valid job is submitted; setupResolution loads them on the next
            // visit.
            PhotoSettings.resizeOptionWidth = width
            PhotoSettings.resizeOptionHeight = height
        }
        startActivity(Intent(this, ResizeProcessActivity::class.java))
        // Finishing removes this screen, so going back from the process screen does not return to
        // it.
        finish()
    }

    private fun showFileOptionFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fileOptionLayout, fileOptionFragment)
        transaction.commit()
    }

    private fun setupModeTabs() {
        // Tab 1 is the percent tab, and resizeModel 0 means percent, matching what setPercentMode
        // writes.
        val percentIndex = if (PhotoSettings.resizeModel == 0) 1 else 0
        findViewById<NavigationTabStrip>(R.id.tabMode).setTabIndex(percentIndex)
        // Called directly because the tab listener is attached only afterwards.
        setPercentMode(percentIndex == 1)

        findViewById<NavigationTabStrip>(R.id.tabMode)
                .setOnTabStripSelectedIndexListener(object : NavigationTabStrip.OnTabStripSelectedIndexListener {
                    override fun onStartTabSelected(s: String?, index: Int) {
                    }

                    override fun onEndTabSelected(s: String?, index: Int) {
                        setPercentMode(index == 1)
                    }
                })
    }

    private fun setupPercentSeekBar() {
        // Starts at 50 on each visit; this value is not persisted.
        findViewById<EditSeekBar>(R.id.seekbarPercent).progress = 50

        findViewById<EditSeekBar>(R.id.seekbarPercent)
                .setOnProgressChanged {
                    updateButtonText()
                }
    }

    private fun setupResolution() {
        findViewById<Checkbox>(R.id.checkRatio).setCheck(PhotoSettings.resizeMaintainRatio)
        findViewById<Checkbox>(R.id.checkRatio).setCheckChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvRatioTip).visibility = if (isChecked) View.VISIBLE else View.GONE
            updateButtonText()
            PhotoSettings.resizeMaintainRatio = isChecked
        }

        // The tip starts as the saved ratio setting says, as the checkbox listener keeps it.
        findViewById<TextView>(R.id.tvRatioTip).visibility = if (PhotoSettings.resizeMaintainRatio) View.VISIBLE else View.GONE
        // The ratio tip is shown or hidden as the saved ratio setting says, as the checkbox
        // listener does.
        findViewById<FrameLayout>(R.id.btnResolution).setOnClickListener {
            showResolutionPicker()
        }

        // Runs before the text watchers are added, so filling the fields here does not change
        // _isFixedWidth or the label. Saved values of 0 leave the fields as they are.
        applyResolution(ResolutionData(customLabel, PhotoSettings.resizeOptionWidth, PhotoSettings.resizeOptionHeight))

        findViewById<EditText>(R.id.editWidth).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Later setText calls from applyResolution also fire these watchers;
                // applyResolution then sets _isFixedWidth to true itself.
                _isFixedWidth = true
                updateButtonText()
            }
        })
        findViewById<EditText>(R.id.editHeight).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                _isFixedWidth = false
                updateButtonText()
            }
        })
    }

    /**
     * A custom entry with size 0×0 is put first; picking it leaves the fields unchanged and only
     * sets the label. If no name matches, 800×600 is used; with duplicate names the first match
     * wins.
     */
    private fun showResolutionPicker() {
        val list = ArrayList(ResolutionData.presets())
        list.add(0, ResolutionData(customLabel, 0, 0))

        val keys = ArrayList<String>(list.size)
        list.forEach {
            keys.add(it.name)
        }

        showListDialog(keys) { listSheet, index, text ->
            val pickerData = list.find { it.name == text } ?: ResolutionData(customLabel, 800, 600)
            applyResolution(pickerData)
            listSheet.dismiss()
        }
    }

    /**
     * The label is the uppercased start text plus the size in brackets, for example "… (50%)" in
     * percent mode.
     */
    private fun updateButtonText() {
        val sizeText = if (isPercent)
            formatPercent(findViewById<EditSeekBar>(R.id.seekbarPercent).progress)
        else this.sizeText

        findViewById<TextView>(R.id.btnResize).text = StringBuilder()
                .append(getString(R.string.resize_start_up).uppercase())
                .append(" (").append(sizeText).append(")")
    }

    /**
     * Non-positive sizes leave the matching field as it is. Height is set before width, so the
     * width watcher fires last, and _isFixedWidth is then forced to true.
     */
    private fun applyResolution(pickerData: ResolutionData) {
        if (pickerData.height > 0)
            findViewById<EditText>(R.id.editHeight).setText(pickerData.height.toString())
        if (pickerData.width > 0)
            findViewById<EditText>(R.id.editWidth).setText(pickerData.width.toString())
        findViewById<TextView>(R.id.tvResolution).text = pickerData.name
        _isFixedWidth = true
    }

    private fun setupCompress() {
        // Starts at 80 on each visit; only the checkbox state is restored from PhotoSettings.
        findViewById<EditSeekBar>(R.id.seekbarCompress).progress = 80
        val status = PhotoSettings.resizeWithCompressionOption
        findViewById<Checkbox>(R.id.checkCompress).setCheck(status)
        // Only toggles visibility; the new state is saved when startResize runs.
        findViewById<Checkbox>(R.id.checkCompress).setCheckChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.compressLayout).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        findViewById<LinearLayout>(R.id.compressLayout).visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * Shows one of the scale and resolution layouts, records the mode for the next visit, and
     * refreshes the label.
     */
    private fun setPercentMode(percent: Boolean) {
        if (percent) {
            findViewById<LinearLayout>(R.id.scaleLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.resolutionLayout).visibility = View.GONE
            PhotoSettings.resizeModel = 0
        } else {
            findViewById<LinearLayout>(R.id.scaleLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.resolutionLayout).visibility = View.VISIBLE
            PhotoSettings.resizeModel = 1
        }
        isPercent = percent
        updateButtonText()
    }
}
