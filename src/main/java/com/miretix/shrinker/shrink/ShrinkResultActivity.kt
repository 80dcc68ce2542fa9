/*
 * Shows the result of a finished shrink job, read from the shared ShrinkModel. It displays the
 * original and shrunk sizes, a bar for the shrunk size as a share of the original, success and
 * failure counts, and up to four preview images. The detail button and the detail layout both open
 * PhotoListActivity with every result path, and Back always goes to MainActivity. onResultShown
 * sets a flag that hides the rating item on later visits and dismisses ShrinkNotifier. exDestroy
 * clears ShrinkModel, so the model's result data only lasts as long as this screen.
 */
package com.miretix.shrinker.shrink

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Toast
import com.miretix.shrinker.MainActivity
import com.miretix.shrinker.PhotoListActivity
import com.miretix.shrinker.R
import com.miretix.shrinker.analytics.Analytics
import com.miretix.shrinker.base.BaseActivity
import com.miretix.shrinker.model.ShrinkModel
import com.miretix.shrinker.model.ShrinkNotifier
import com.miretix.shrinker.rate.ResultQualityItem
import com.miretix.shrinker.reside.AppRater
import com.miretix.shrinker.reside.FeedbackActivity
import com.miretix.shrinker.utils.ImageLoader
import com.miretix.shrinker.utils.Prefs
import kotlinx.android.synthetic.main.activity_shrink_result.*
import me.iwf.photopicker.utils.h

class ShrinkResultActivity : BaseActivity(R.layout.activity_shrink_result) {

    /**
     * The same shared object that the progress screen reads, here holding the finished job's
     * totals and result files.
     */
    private val resultModel = ShrinkModel

    override fun initViews(view: View) {
        val originSize = resultModel.originSize
        val shrinkSize = resultModel.shrinkSize
        val successCount = resultModel.successCount
        val elapsed = resultModel.elapsedTime

        tvPath.text = Prefs.Settings.path
        // The second number is the failure count, for example 10 total and 8 successes gives 8 and
        // 2.
        tvDone.text = getString(R.string.compress_result_exp, successCount, resultModel.totalCount - successCount)

        Analytics.track("result_show", "origin" to originSize, "result" to shrinkSize, "size" to successCount, "time" to elapsed)

        tvOrigin.text = h.a(originSize)
        tvShrink.text = h.a(shrinkSize)
        // Shrunk size as a percentage of the original size
        if (originSize == 0L || shrinkSize == 0L) {
            // If either size is zero, the bar is shown full, which also avoids dividing by zero.
            shrinkBar.progress = 100
        } else {
            // The product is computed as a Long before toInt. For example, 500000*100/2000000
            // gives 25.
            shrinkBar.progress = (shrinkSize * 100 / originSize).toInt()
        }

        btnDetail.setOnClickListener {
            openResultDetail()
        }
        layoutDetail.setOnClickListener {
            openResultDetail()
        }

        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_shrink_result)
        val ranim = LayoutAnimationController(animation)
        // In LayoutAnimationController, delay is a fraction of the animation's duration, applied
        // between each child in normal order.
        ranim.delay = 0.35f
        ranim.order = LayoutAnimationController.ORDER_NORMAL
        layoutContainer.layoutAnimation = ranim
        // Once onResultShown has set this flag, later visits hide the item.
        qualityItem.visibility = if (Prefs.Settings.qualityItemHidden) View.GONE else View.VISIBLE
        qualityItem.setItemListener(object : ResultQualityItem.ItemListener {
            override fun onItemClick(data: String) {
                // Only the "tag_GP" tag opens the rating page; every other tag opens feedback.
                if (data == "tag_GP") {
                    Analytics.track("rate_five_star")
                    AppRater.rate(this@ShrinkResultActivity, "com.example.shrinker")
                } else {
                    Analytics.track("rate_feedback")
                    startActivity(Intent(this@ShrinkResultActivity, FeedbackActivity::class.java))
                }
            }
        })

        refreshView()
    }

    override fun onBackPressed() {
        exitToMain()
    }

    override fun onResultShown() {
        Prefs.Settings.qualityItemHidden = true
        ShrinkNotifier.dismiss(this)
    }

    override fun exDestroy() {
        // Clears the shared results, so nothing reads resultFiles after this screen is destroyed.
        resultModel.clear()
    }

    private fun openResultDetail() {
        Analytics.track("result_detail")
        val files = resultModel.resultFiles.map { it.path }
        // With no result files, a toast is shown instead of opening the list.
        if (files.isEmpty()) {
            Toast.makeText(this, "No result photo", Toast.LENGTH_SHORT).show()
            return
        }
        PhotoListActivity.start(this, files, 1)
    }

    private fun showImages(paths: List<String>) {
        val imageViews = listOf(image1, image2, image3, image4)
        // At most four paths are shown, for example 6 paths fill all four views. With 2 paths,
        // image3 and image4 keep the visibility set in the layout.
        paths.take(imageViews.size)
                .forEachIndexed { i, path ->
                    val imageView = imageViews[i]
                    imageView.visibility = View.VISIBLE
                    ImageLoader.load(imageView, this, path)
                }
    }

    private fun refreshView() {
        val paths = resultModel.resultFiles.map { it.path }
        // An empty result shows the empty layout and hides the photo area.
        if (paths.isEmpty()) {
            emptyLayout.visibility = View.VISIBLE
            photoLayout.visibility = View.GONE
            return
        }
        emptyLayout.visibility = View.GONE
        photoLayout.visibility = View.VISIBLE
        showImages(paths)
    }

    private fun exitToMain() {
        // Starts MainActivity and finishes, so Back never returns to the progress or option
        // screens through this activity.
        MainActivity.start(this)
        finish()
    }
}
