/*
 * Shows the outcome of a single compress or resize job on its own screen. The type extra chooses
 * which shared view model supplies the result, and loadData builds the detail row with
 * ResultAdapter's holders, the size bar, the delete and share buttons, the rating item and a
 * native ad. Deleting goes through DeleteViewModel, whose status, observed in bindEvents, shows a
 * loading dialog and, when finished, leaves the screen through onBackPressed. Leaving may first
 * show an interstitial ad or a rating dialog before returning to MainActivity. onDestroy resets
 * the view model that held the result.
 */
package com.miretix.shrinker.result

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.rate.RateHelper
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.reside.FeedbackActivity
import com.miretix.app.com.utils.ShareUtils
import com.miretix.app.photo.compress.CompressResult
import com.miretix.app.photo.compress.PhotoCompressViewModel
import com.miretix.app.photo.detail.PhotoDetailActivity
import com.miretix.app.photo.resize.PhotoResizeViewModel
import com.miretix.app.photo.resize.ResizeResult
import com.miretix.app.photo.util.FileInfoFormatter
import com.miretix.shrinker.MainActivity
import com.miretix.shrinker.R
import com.miretix.shrinker.settings.NotificationHelper
import app.folder.viewmodel.DeleteViewModel
import app.util.TaskStatus
import app.compat.VersionGate
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galbevel.app.ads.BigNativeAdView
import com.galbevel.app.rate.RateQualityView
import com.miretix.android.ui.widget.Topbar
import com.miretix.app.ad.widget.ExpansionLayout
import java.io.File

class SingleResultActivity : PremiumPromptActivity(R.layout.activity_result_single) {

    // views of activity_result_single, looked up by id
    private val expandAdLayout get() = findViewById<ExpansionLayout>(R.id.expandAdLayout)
    private val nativeAdView get() = findViewById<BigNativeAdView>(R.id.nativeAdView)
    private val tvOrigin get() = findViewById<TextView>(R.id.tvOrigin)
    private val tvShrink get() = findViewById<TextView>(R.id.tvShrink)
    private val shrinkBar get() = findViewById<ProgressBar>(R.id.shrinkBar)
    private val layoutCompress get() = findViewById<View>(R.id.layoutCompress)
    private val qualityItem get() = findViewById<RateQualityView>(R.id.qualityItem)
    private val layoutDetail get() = findViewById<LinearLayout>(R.id.layoutDetail)
    private val btnDetail get() = findViewById<View>(R.id.btnDetail)
    private val btnDelete get() = findViewById<View>(R.id.btnDelete)
    private val btnShare get() = findViewById<View>(R.id.btnShare)
    private val topbar get() = findViewById<Topbar>(R.id.topbar)
    companion object {
        // Type 0 selects compress results; any other value selects resize results.
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, SingleResultActivity::class.java).apply {
                putExtra("EXTRA_TYPE", type)
            })
        }
    }

    /**
     * Read under the same key that start writes; the default of 0 means compress.
     */
    private val _type by intPref("EXTRA_TYPE", 0)

    /**
     * Takes the first result from the matching view model. When there are none yet, it builds a
     * placeholder from the first input path, or from an empty path if there are no inputs, so
     * later methods read result without null checks.
     */
    private val result by lazyOf {
        if (_type == 0) {
            val results = PhotoCompressViewModel.instance.resultsLiveData.value ?: emptyList()
            if (results.isEmpty()) {
                CompressResult.ofOriginPhoto(PhotoCompressViewModel.instance.paths.value?.firstOrNull() ?: "")
            } else {
                results[0]
            }
        } else {
            val results = PhotoResizeViewModel.instance.results.value ?: emptyList()
            if (results.isEmpty()) {
                ResizeResult.createEmpty(PhotoResizeViewModel.instance.photos.value?.firstOrNull() ?: "")
            } else {
                results[0]
            }
        }
    }

    private val deleteViewModel by lazyViewModelOf("deleteFile", DeleteViewModel::class.java)

    /**
     * Keeps the ad container hidden and collapsed until an ad arrives. The load callback posts
     * back to the container and checks isDestroyed, because the ad may arrive after the screen has
     * closed; expand receives the negation of autoStop.
     */
    private fun loadAd() {
        expandAdLayout.setExpanded(false)
        expandAdLayout.isVisible = false
        AdManager2.loadNativeAd(this) { autoStop, ad ->
            expandAdLayout.post {
                if (!isDestroyed) {
                    expandAdLayout.isVisible = true
                    expandAdLayout.expand(!autoStop)
                    nativeAdView.setAd(ad)
                }
            }
        }
    }

    /**
     * Only completed compress results show the bar. Progress is the output size as a percentage of
     * the original: 2,000,000 bytes shrunk to 500,000 gives 500000*100/2000000 = 25. A zero
     * original would divide by zero, so a zero on either side shows 100.
     */
    private fun showCompressInfo() {
        if (isCompleted() && result is CompressResult) {
            val compressResult = result as CompressResult
            val compressSize = compressResult.compressSize
            val originSize = compressResult.originSize
            tvOrigin.text = FileInfoFormatter.formatSize(compressResult.originSize)
            tvShrink.text = FileInfoFormatter.formatSize(compressResult.compressSize)
            if (originSize == 0L || compressSize == 0L) {
                shrinkBar.progress = 100
            } else {
                // The multiplication stays in Long before toInt, so large byte counts do not
                // overflow Int first.
                shrinkBar.progress = (compressSize * 100 / originSize).toInt()
            }
            layoutCompress.isVisible = true
        }
    }

    private fun setupRateQuality() {
        // The helper is told the item was shown only when it is actually made visible.
        qualityItem.isVisible = RateHelper.shouldShowQuality().also {
            if (it) {
                RateHelper.onQualityItemShown()
            }
        }
        qualityItem.feedbackClick = {
            asBaseActivity().startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }

    /**
     * Builds one row the same way ResultAdapter does, but inflates it for layoutDetail directly;
     * the divider is hidden because there is no next row.
     */
    private fun setupDetail() {
        val result = result
        // 0 is a completed result, 101, 2 and 201 are skipped ones, any other code is a failure
        val viewHolder = when (result.result) {
            0 -> {
                ResultAdapter.CompleteViewHolder(this, layoutDetail)
            }

            101,
            2,
            201 -> {
                ResultAdapter.SkipViewHolder(this, layoutDetail)
            }

            else -> {
                ResultAdapter.ErrorViewHolder(this, layoutDetail)
            }
        }
        viewHolder.bind(result)
        viewHolder.dividerView?.isVisible = false
        // Clicks open the full-size viewer only for completed results; any exception from opening
        // it is logged rather than crashing the screen.
        layoutDetail.setOnClickListener {
            try {
                openDetail()
            } catch (e: Throwable) {
                logThrowable(e)
            }
        }
        // Index 0 puts the row above whatever layoutDetail already contains.
        layoutDetail.addView(viewHolder.itemView, 0)
        if (isCompleted()) {
            btnDetail.isVisible = true
        }
    }

    /**
     * Delete and share both act on resultPhoto, so they are shown only when the job completed.
     */
    private fun setupButtons() {
        btnDelete.setOnClickListener { showDeleteDialog() }
        btnShare.setOnClickListener { ShareUtils.shareFiles(this, listOf(File(result.resultPhoto))) }
        val isVisible = isCompleted()
        btnDelete.isVisible = isVisible
        btnShare.isVisible = isVisible
    }

    private fun isCompleted(): Boolean {
        return result.result == 0
    }

    /**
     * Deletion is requested only after the user confirms; progress and the return are handled by
     * the status observer in bindEvents.
     */
    private fun showDeleteDialog() {
        showConfirmByResId(R.string.crop_delete_title, R.string.crop_delete_msg) { confirmed ->
            if (confirmed) {
                deleteViewModel.deleteFile(result.resultPhoto)
            }
        }
    }

    private fun openDetail() {
        if (isCompleted()) {
            PhotoDetailActivity.start(this, listOf(result.resultPhoto), topbar.getTitleText())
        }
    }

    /**
     * The flag is passed to MainActivity.start, and this screen finishes so it is not left on the
     * back stack.
     */
    private fun backToMain(premiumLead: Boolean = false) {
        logDebugMessage("back to main : $premiumLead")
        MainActivity.start(this, premiumLead)
        finish()
    }

    /**
     * A running status shows loading. A finished one closes the dialog, confirms with a toast and
     * leaves through onBackPressed, so deletion follows the same ad and rating path as pressing
     * back.
     */
    override fun bindEvents() {
        deleteViewModel.status.observe(this) { status: TaskStatus? ->
            if (status != null && status.isRunning) {
                showLoading()
            }
            if (status != null && status.isFinished) {
                dismissDialog()
                toastShort(R.string.crop_photo_deleted)
                onBackPressed()
            }
        }
    }

    /**
     * Each step reads the same result. The hit counter is kept under the same "work" key that
     * shouldShowRate checks on the way back.
     */
    override fun loadData() {
        setupButtons()
        setupDetail()
        showCompressInfo()
        setupRateQuality()
        loadAd()
        RateHelper.incrementHitTime("work")
    }

    override fun onBackPressed() {
        // If an interstitial is shown, the return to main happens in its callback, with the
        // premium flag from VersionGate, and this method stops. Otherwise the rating dialog may be
        // shown without calling backToMain here; without it, the screen goes straight to
        // MainActivity.
        val adShowing = AdManager2.showInterstitialAd {
            backToMain(VersionGate.isVersionSupported())
        }
        if (adShowing) {
            return
        }
        //当返回主页面时显示评分逻辑
        if (RateHelper.shouldShowRate(this, "work")) {
            RateHelper.showRateDialog(this, "work", R.style.DialogTheme)
        } else {
            backToMain()
        }
    }

    /**
     * Resets the shared view model matching the type, so the finished job's state is cleared once
     * this screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (_type == 0) {
            PhotoCompressViewModel.instance.reset()
        } else {
            PhotoResizeViewModel.instance.reset()
        }
    }

    /**
     * Notifications are cleared each time the screen comes to the front.
     */
    override fun onResume() {
        super.onResume()
        NotificationHelper.cancelAllNotifications(this)
    }
}
