/*
 * Lets the user choose a quality percentage for a set of image paths and then hands them to
 * ShrinkService for shrinking. Paths arrive in one of two ways: as the EXTRA_FILES string array
 * that start writes after filtering, or from an image share intent whose URIs are turned into
 * paths and then run through FileFilter. handleIntent fills selectedFiles. initViews shows its
 * size in tvTotal, so that count is only correct if handleIntent has already run. Pressing the
 * shrink button asks for storage permission before shrinkSelected starts the service and moves on
 * to ShrinkProcessActivity.
 */
package com.miretix.shrinker.shrink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.miretix.android.permission.Permissions
import com.miretix.shrinker.R
import com.miretix.shrinker.analytics.Analytics
import com.miretix.shrinker.analytics.ClickTracker
import com.miretix.shrinker.base.BaseActivity
import com.miretix.shrinker.model.ShrinkService
import com.miretix.shrinker.reside.SettingsActivity
import com.miretix.shrinker.utils.FileFilter
import com.yalantis.ucrop.d.e
import kotlinx.android.synthetic.main.activity_shrink_option.*

class ShrinkOptionActivity : BaseActivity(R.layout.activity_shrink_option) {

    // Paths to shrink: handleIntent rebuilds this list, initViews shows its size, and
    // shrinkSelected passes it to the service.
    private val selectedFiles: ArrayList<String> = ArrayList<String>()

    override fun initViews(view: View) {
        Analytics.track("option_show")
        // With a range of 0 to 100, the progress value is used directly as the quality percent.
        // The label is set by hand because the listener is only attached afterwards.
        seekbar.max = 100
        seekbar.progress = 80
        tvPercent.text = formatPercent(80)
        seekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                tvPercent.text = formatPercent(i)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        })
        btnShrink.setOnClickListener {
            // shrinkSelected is only reached through the callback given to requestPermission for
            // the storage group.
            requestPermission(Permissions.PermissionGroup.EXTERNAL_STORAGE, R.string.main_rationale_storage_title, R.string.main_rationale_storage) {
                shrinkSelected()
            }

        }
        btnSetting.setOnClickListener {
            Analytics.track("option_setting")
            ClickTracker.track("compress_click")
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        tvTotal.text = getString(R.string.option_image_select, selectedFiles.size)
    }

    override fun handleIntent(bundle: Bundle?) {
        // Cleared first so that a repeated call replaces the earlier selection instead of adding
        // to it.
        selectedFiles.clear()
        // Files passed in the bundle take precedence over images shared from other apps
        bundle?.getStringArray("EXTRA_FILES")?.apply {
            if (this.isNotEmpty()) {
                selectedFiles.addAll(this)
                // Returning here skips the FileFilter pass at the end, because start already
                // filtered these paths before putting them in the extra.
                return
            }
        }

        val action = intent.action
        val type = intent.type
        // A missing or non-image MIME type leaves the list empty, so shrinkSelected will show the
        // toast.
        if (type?.startsWith("image/") != true) return

        if (action == Intent.ACTION_SEND) {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (uri != null) {
                // Any URI for which e.a returns null is dropped without notice.
                val path = e.a(this, uri)
                if (path != null) selectedFiles.add(path)
            }
        }

        if (Intent.ACTION_SEND_MULTIPLE == action) {
            val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            if (uris != null)  for (uri in uris) {
                val path = e.a(this, uri)
                if (path != null) selectedFiles.add(path)
            }
        }
        // Only shared paths reach this filter, and the list is replaced in place with the filtered
        // result.
        val filtered = FileFilter.filter(selectedFiles)
        selectedFiles.clear()
        selectedFiles.addAll(filtered)
    }

    private fun shrinkSelected() {
        if (selectedFiles.isEmpty()) {
            Toast.makeText(this, "Please select Photos", Toast.LENGTH_SHORT).show()
            return
        }
        val quality = seekbar.progress
        Analytics.track("option_click", "quality" to quality, "num" to selectedFiles.size)
        // The same progress value is read again, so the quality sent to the service matches the
        // one tracked. The activity then finishes so that Back from the progress screen does not
        // return here.
        ShrinkService.launcher.start(this, selectedFiles, seekbar.progress)
        startActivity(Intent(this, ShrinkProcessActivity::class.java))
        finish()
    }

    companion object {
        fun formatPercent(percent: Int): String {
            // For example, 80 becomes "80%".
            return "$percent%"
        }

        fun start(activity: Activity, files: List<String>) {
            // Filtering here lets handleIntent accept the EXTRA_FILES array as it stands.
            val selected = FileFilter.filter(files)
            val i = Intent(activity, ShrinkOptionActivity::class.java)
            i.putExtra("EXTRA_FILES", selected.toTypedArray())
            activity.startActivity(i)
        }
    }
}
