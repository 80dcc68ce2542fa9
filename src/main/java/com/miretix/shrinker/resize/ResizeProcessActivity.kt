/*
 * Watches two LiveData streams of the shared resize view model: singleResult for each finished
 * photo and state for the end of the run. Each result updates the count, the bar and, now and
 * then, the preview. A finished state picks the result screen by photo count and closes this one.
 * The stop button cancels through the view model only after the user confirms.
 */
package com.miretix.shrinker.resize

import android.content.Intent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.utils.ImageLoader
import com.miretix.app.photo.resize.PhotoResizeViewModel
import com.miretix.app.photo.resize.ResizeResult
import com.miretix.shrinker.R
import com.miretix.shrinker.result.SingleResultActivity

/**
 * Progress of the resize run started by ResizeOptionActivity: count, bar, a preview on every third
 * photo and a stop button. When the run ends, one photo opens SingleResultActivity (type 1), more
 * open ResizeResultActivity.
 */
class ResizeProcessActivity : PremiumPromptActivity(R.layout.activity_shrink_process) {

    /**
     * A getter, so every use fetches the shared instance again instead of holding one.
     */
    private val manager get() = PhotoResizeViewModel.getInstance()

    // A missing photo list counts as 1, so the bar still has a divisor.
    private val totalCount: Int
        get() = manager.photos.value?.size ?: 1

    private fun showProgress(result: ResizeResult) {
        // index is 0-based: the photo at index 2 is the third one done.
        val done = result.index + 1
        findViewById<TextView>(R.id.tvProcess).text = "$done/$totalCount"
        // Integer percent: 2 done out of 3 gives 200 / 3 = 66.
        findViewById<ProgressBar>(R.id.progressBar).progress = done * 100 / totalCount
        // Example: with 7 photos, the preview changes only after photos 3 and 6.
        if (done % 3 == 0) {
            ImageLoader.loadRoundRect(findViewById<ImageView>(R.id.imageProcess), this, result.resultPhoto, dp(5))
        }
    }

    override fun bindEvents() {
        // Null values are ignored, so a cleared value leaves the shown progress as it was.
        manager.singleResult.observe(this, Observer {
            if (it != null) {
                showProgress(it)
            }
        })
        manager.state.observe(this, Observer {
            if (it != null && it.isFinished) {
                logInfo("resize state $it")
                val photos = manager.photos.value
                // A missing list, or one with zero photos, also takes the multiple branch.
                if (photos != null && photos.size == 1) {
                    logEvent("resize_result_single")
                    SingleResultActivity.start(this, 1)
                } else {
                    logEvent("resize_result_multiple")
                    startActivity(Intent(this, ResizeResultActivity::class.java))
                }
                // Back from the result screen does not land on this progress screen again.
                finish()
            }
        })
    }

    override fun loadData() {
        findViewById<TextView>(R.id.btnStop).setOnClickListener {
            showConfirmByResId(R.string.compress_stop_title, R.string.resize_stop_msg) {
                // Declining leaves the run going.
                if (it) {
                    logInfo("cancel resize")
                    manager.cancel()
                }
            }
        }
    }
}
