/*
 * Shows the outcome of a photo resize run. Results are read from the shared PhotoResizeViewModel
 * singleton and split into resized entries (result 0) and all others to fill the counts. The
 * resized entries' output photos go to a CheckFilesViewModel, whose filtered list fills the detail
 * view and opens the grid. loadData builds the views and ad, bindEvents observes the filtered
 * files, onResume re-runs the filter and onDestroy resets the shared model. Back press chooses
 * among an interstitial, a rate dialog and returning to MainActivity.
 */
package com.miretix.shrinker.resize

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.ads.BigNativeAdView
import com.galbevel.app.rate.RateHelper
import com.galbevel.app.rate.RateQualityView
import com.miretix.app.ad.widget.ExpansionLayout
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.reside.FeedbackActivity
import com.miretix.app.photo.grid.PhotoGridActivity
import com.miretix.app.photo.resize.PhotoResizeViewModel
import com.miretix.app.photo.widget.ResultPhotoListView
import com.miretix.shrinker.MainActivity
import com.miretix.shrinker.R
import com.miretix.shrinker.filecheck.CheckFilesViewModel
import com.miretix.shrinker.result.ResultDetailActivity
import com.miretix.shrinker.settings.NotificationHelper
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings
import app.compat.VersionGate

class ResizeResultActivity :
    PremiumPromptActivity(R.layout.activity_resize_result) {

    /**
     * Created on the first getCachedView call and kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each access calls getInstance again; nothing is stored in this activity.
     */
    private val photoRepository: PhotoResizeViewModel
        get() = PhotoResizeViewModel.getInstance()

    /**
     * Taken once at first use, so later changes to results are not seen here; a null value becomes
     * an empty list.
     */
    private val selectedPhotos by lazy {
        photoRepository.results.value ?: emptyList()
    }

    private val resizedPhotos by lazy {
        // Entries whose result is 0 (resized) count here. Everything else counts toward the
        // second number shown in tvDone.
        selectedPhotos.filter { it.result == 0 }
    }

    /**
     * The factory is built from resizedPhotos on first access, and the fixed key makes later calls
     * in this activity get the same instance.
     */
    private val successModel by lazy {
        val factory = CheckFilesViewModel.getViewModelFactory()(resizedPhotos.map {
            it.resultPhoto
        })
        ViewModelProviders.of(this, factory)
            .get("success_files_model", CheckFilesViewModel::class.java)
    }

    override fun bindEvents() {
        // The loading dialog stays up until filteredFiles emits; each emission dismisses it and
        // replaces the list, with null treated as empty.
        showLoading()
        successModel.filteredFiles.observe(this, Observer {
            dismissDialog()
            getCachedView<ResultPhotoListView>(R.id.detailView).setData(it ?: emptyList())

        })
    }


    override fun loadData() {
        setupResultView()
        setupDetailView()
        setupQualityItem()
        loadExpandAd()
        RateHelper.incrementHitTime("work")
    }


    // Looks up views by id once and keeps them for later calls.
    fun <T> getCachedView(id: Int): T where T : View {
        val views = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        val view = views[id] ?: findViewById<T>(id).also { views[id] = it }

        // The cast is unchecked, so asking for an id with the wrong view type is not caught here
        // but only where the view is used.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }


    override fun onResume() {
        super.onResume()
        NotificationHelper.cancelAllNotifications(this)
        // Re-filters on every resume so files removed while away drop out; the new list reaches
        // the observer set in bindEvents.
        successModel.filterExistingFiles()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared singleton is reset when this screen is destroyed, after the superclass
        // handles destruction.
        photoRepository.reset()
    }

    private fun loadExpandAd() {
        // The ad area starts collapsed and hidden; the callback posts onto the view and skips all
        // changes if the activity was destroyed meanwhile.
        getCachedView<ExpansionLayout>(R.id.expandAdLayout).collapse(false)
        getCachedView<View>(R.id.expandAdLayout).visibility = View.GONE
        AdManager2.loadNativeAd(this) { isInstall, nativeAd ->
            getCachedView<ExpansionLayout>(R.id.expandAdLayout).post {
                if (isDestroyed) return@post
                getCachedView<View>(R.id.expandAdLayout).visibility = View.VISIBLE
                getCachedView<ExpansionLayout>(R.id.expandAdLayout).expand(!isInstall)
                getCachedView<BigNativeAdView>(R.id.nativeAdView).setAd(nativeAd)
            }
        }
    }

    private fun setupDetailView() {
        getCachedView<TextView>(R.id.textDetail).text =
            getString(R.string.compress_result_detail_up).uppercase()
        getCachedView<ResultPhotoListView>(R.id.detailView).setOnClickListener {
            openDetailGrid()
        }
    }

    private fun setupQualityItem() {
        // onQualityItemShown is reported only when the item is made visible, but the feedback
        // click is attached either way.
        if (RateHelper.shouldShowQuality()) {
            getCachedView<View>(R.id.qualityItem).visibility = View.VISIBLE
            RateHelper.onQualityItemShown()
        } else {
            getCachedView<View>(R.id.qualityItem).visibility = View.GONE
        }
        getCachedView<RateQualityView>(R.id.qualityItem).setFeedbackClick {
            startActivity(Intent(this@ResizeResultActivity, FeedbackActivity::class.java))
        }
    }


    private fun setupResultView() {

        val resizedCount = resizedPhotos.size

        getCachedView<ResultPhotoListView>(R.id.detailView).setPathText(PhotoSettings.getResizeDir())
        // For example, 10 selected photos with 3 resized show 3 and 7.
        getCachedView<TextView>(R.id.tvDone).text = getString(
            R.string.resize_result_exp,
            resizedCount,
            selectedPhotos.size - resizedCount
        )

        getCachedView<View>(R.id.layoutResult).setOnClickListener {
            ResultDetailActivity.startForResize(this@ResizeResultActivity, 1)
        }
    }

    private fun openDetailGrid() {
        logEvent("compress_result_detail")
        val files = successModel.filteredFiles.value ?: emptyList()
        // An empty filtered list gives a toast instead of opening the grid.
        if (files.isEmpty()) {
            showToast(R.string.toast_no_results)
        } else {
            PhotoGridActivity.start(
                this,
                files,
                getString(R.string.resize_result_title)
            )
        }
    }

    private fun backToMain(premiumLead: Boolean = false) {
        logDebugMessage("back to main : $premiumLead")
        MainActivity.start(this, premiumLead)
        finish()
    }

    override fun onBackPressed() {
        // If an interstitial is shown, its callback returns to main with the VersionGate result;
        // otherwise the "work" counter bumped in loadData may trigger the rate dialog, which
        // leaves this activity open.
        val showAd = AdManager2.showInterstitialAd {
            backToMain(VersionGate.isVersionSupported())
        }
        if (!showAd) {
            if (RateHelper.shouldShowRate(this, "work")) {
                RateHelper.showRateDialog(
                    this,
                    "work",
                    R.style.DialogTheme
                )
            } else {
                backToMain()
            }
        }
    }
}
