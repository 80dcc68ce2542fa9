/*
 * Shows the outcome of a photo compression run: summed original and compressed sizes, success and
 * failure counts, a size ratio bar, the output folder and a list of result photos, plus an
 * optional quality prompt and a native ad. Results are read once, lazily, from the shared
 * PhotoCompressViewModel instance. Entries with result 0 become compressedList, whose photos seed
 * CheckFilesViewModel, and its filteredFiles LiveData feeds both the photo list and the grid
 * screen. onDestroy resets the shared repository, so the results must be read while the screen is
 * alive, which loadData does.
 */
package com.miretix.shrinker.compress

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.compat.VersionGate
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.rate.RateHelper
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.com.reside.FeedbackActivity
import com.miretix.app.photo.compress.PhotoCompressViewModel
import com.miretix.app.photo.grid.PhotoGridActivity
import com.miretix.app.photo.util.FileInfoFormatter
import com.miretix.shrinker.MainActivity
import com.miretix.shrinker.R
import com.miretix.shrinker.filecheck.CheckFilesViewModel
import com.miretix.shrinker.result.ResultDetailActivity
import com.miretix.shrinker.settings.NotificationHelper
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings
import android.widget.ProgressBar
import android.widget.TextView
import com.galbevel.app.ads.BigNativeAdView
import com.galbevel.app.rate.RateQualityView
import com.miretix.app.ad.widget.ExpansionLayout
import com.miretix.app.photo.widget.ResultPhotoListView

/**
 * Compress result.
 * Display compression results: origin size and compressed size.
 */
class CompressResultActivity : PremiumPromptActivity(R.layout.activity_shrink_result) {

    // views of activity_shrink_result, looked up by id
    private val detailView get() = findViewById<ResultPhotoListView>(R.id.detailView)
    private val btnResultDetail get() = findViewById<TextView>(R.id.btnResultDetail)
    private val qualityItem get() = findViewById<RateQualityView>(R.id.qualityItem)
    private val expandAdLayout get() = findViewById<ExpansionLayout>(R.id.expandAdLayout)
    private val nativeAdView get() = findViewById<BigNativeAdView>(R.id.nativeAdView)
    private val tvDone get() = findViewById<TextView>(R.id.tvDone)
    private val tvOrigin get() = findViewById<TextView>(R.id.tvOrigin)
    private val tvShrink get() = findViewById<TextView>(R.id.tvShrink)
    private val shrinkBar get() = findViewById<ProgressBar>(R.id.shrinkBar)
    private val layoutResult get() = findViewById<View>(R.id.layoutResult)
    private val activity get() = this

    /**
     * A getter, so the shared instance is fetched again on every access rather than stored.
     */
    private val photoRepository get() = PhotoCompressViewModel.instance

    /**
     * A snapshot taken on first access; a null LiveData value becomes an empty list, and later
     * emissions are not seen here.
     */
    private val resultList by lazy { photoRepository.resultsLiveData.value ?: listOf() }

    // results whose status code is 0
    private val compressedList by lazy {
        resultList.filter {
            it.result == 0
        }
    }

    /**
     * The factory is only used when no model is stored under this key, so on recreation the
     * retained model keeps its original photo list.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, CheckFilesViewModel.factory(compressedList.map { it.resultPhoto }))
            .get("success_files_model", CheckFilesViewModel::class.java)
    }

    /**
     * The "work" key counted here is the same one that onBackPressed checks before offering the
     * rate dialog.
     */
    override fun loadData() {
        bindResultStats()
        setupDetailButton()
        setupQualityItem()
        setupExpandAd()
        RateHelper.incrementHitTime("work")
    }

    override fun bindEvents() {
        // The loading dialog stays up until filteredFiles first emits, where the observer
        // dismisses it.
        showLoading()

        viewModel.filteredFiles.observe(this, Observer<List<String>> { list ->
            dismissDialog()
            // A null emission is shown as an empty list.
            detailView.setPhotos(list
                ?: listOf())
        })
    }

    /**
     * 处理退出事件，出现插屏广告的时候展现广告。
     */
    override fun onBackPressed() {
        // A true return leaves navigation to the passed lambda, which goes back with the
        // VersionGate flag; false falls through to the rate dialog or a plain return.
        if (!AdManager2.showInterstitialAd {
                backToMain(VersionGate.isVersionSupported())
            }) {
            if (RateHelper.shouldShowRate(this, "work")) {
                RateHelper.showRateDialog(this, "work", R.style.DialogTheme)
            } else {
                backToMain()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared results after this screen ends, which is why resultList is captured
        // during loadData.
        photoRepository.reset()
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.cancelAllNotifications(this)
        // Runs on every resume, so filteredFiles is recomputed each time the user returns here.
        viewModel.filterExistingFiles()
    }

    /**
     * compression finish, back to MainActivity.
     */
    private fun backToMain(premiumLead: Boolean = false) {
        logDebug("back to main : $premiumLead")
        // Starting MainActivity before finish() replaces this screen; premiumLead defaults to
        // false.
        MainActivity.start(this, premiumLead)
        finish()
    }

    /**
     * Load the native ad into the expandable ad layout.
     */
    private fun setupExpandAd() {
        // Kept hidden and collapsed until an ad arrives in the callback below.
        expandAdLayout.collapse(false)
        expandAdLayout.visibility = View.GONE
        // The callback may arrive off the main thread and after the activity is gone, so view work
        // is posted and skipped once destroyed. It comes only with a loaded ad; success is true
        // for a cached one, which is shown without animation.
        AdManager2.loadNativeAd(this) { success, ad ->
            expandAdLayout.post {
                if (!isDestroyed) {
                    expandAdLayout.visibility = View.VISIBLE
                    expandAdLayout.expand(!success)
                    nativeAdView.setAd(ad)
                }
            }
        }
    }

    /**
     * Press the detail button to the detail list.
     */
    private fun setupDetailButton() {
        // Kotlin's uppercase() uses the root locale, so the label casing does not vary by device
        // language.
        btnResultDetail.text = getString(R.string.compress_result_detail_up).uppercase()

        // A tap anywhere on the photo list opens the full grid.
        detailView.setOnClickListener { openDetailList() }
    }

    private fun setupQualityItem() {
        qualityItem.also { v ->
            v.visibility = if (RateHelper.shouldShowQuality()) {
                // Recorded only when the item is actually shown, as part of choosing its
                // visibility.
                RateHelper.onQualityItemShown()
                View.VISIBLE
            } else {
                View.GONE
            }
            v.feedbackClick = {
                startActivity(
                    Intent(activity, FeedbackActivity::class.java)
                )
            }
        }
    }

    /**
     * Bind result views.
     */
    private fun bindResultStats() {
        val list = compressedList

        // reduce throws on an empty list, hence the explicit 0 for no successes; sizes 300 and 200
        // sum to 500.
        val originSize = if (list.isEmpty()) {
            0L
        } else {
            list.map { it.originSize }.reduce { acc, size -> acc + size }
        }
        val compressedSize = if (list.isEmpty()) {
            0L
        } else {
            list.map { it.compressSize }.reduce { acc, size -> acc + size }
        }

        val compressedCount = list.size

        val costTime = photoRepository.costTime

        detailView.setPathText(PhotoSettings.compressDir)

        // The second count is failures: 5 results with 3 successes show 3 and 2.
        tvDone.text = getString(R.string.compress_result_exp,
            compressedCount, resultList.size - compressedList.size)

        logEvent("compress_result_show_new")

        tvOrigin.text = FileInfoFormatter.getSize(originSize)
        tvShrink.text = FileInfoFormatter.getSize(compressedSize)

        shrinkBar.progress = if (originSize != 0L && compressedSize != 0L) {
            (compressedSize * 100 / originSize).toInt()
        } else {
            // Either total being zero shows a full bar.
            100
        }

        layoutResult.setOnClickListener {
            ResultDetailActivity.start(this, 0)
        }
    }

    /**
     * 详情列表
     */
    private fun openDetailList() {
        logEvent("compress_result_detail")

        // Reads the latest value; before the first emission it is null and the toast is shown
        // instead.
        val photos = viewModel.filteredFiles.value ?: listOf()
        if (photos.isEmpty()) {
            toastShort(R.string.toast_no_results)
        } else {
            PhotoGridActivity.start(this, photos, getString(R.string.compress_result_title))
        }
    }
}
