/*
 * Builds the app's side menu from an inflated layout and wires each row to a screen or action of
 * the hosting MainActivity. All click handlers are attached once, at construction, where the rate
 * row's visibility is fixed by the build channel and the red dot starts hidden.
 * updateRemoveAdState can be called again whenever settings or billing state may have changed;
 * each call re-reads that state and shows or hides the remove-ad row, its icon and the red dot.
 * Every handler reaches the screen through the activity property, so the view has to sit inside a
 * MainActivity.
 */
package com.miretix.shrinker

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.report.ReportLogger
import app.util.lazyOf as fastLazy
import app.resource.id.ResourceIds
import com.galbevel.app.billing.RemoveAdActivity
import com.galbevel.app.billing.RemoveAdViewModel
import com.galbevel.app.rate.MarketLauncher.openStorePage as rateApp
import com.miretix.android.ui.widget.InflatedFrameLayout
import com.miretix.app.com.reside.AboutActivity
import com.miretix.app.com.reside.FeedbackActivity
import com.miretix.app.com.utils.PackageUtils
import com.miretix.shrinker.reside.OurAppActivity
import com.miretix.shrinker.reside.SettingsActivity
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings
import com.miretix.shrinker.ChannelCheck.INSTANCE as ChannelCheck

class ResideMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    InflatedFrameLayout(R.layout.layout_reside_menu, context, attrs, defStyle) {

    /**
     * Result of the Google Play check, read through the fastLazy delegate; in updateRemoveAdState
     * it decides whether the remove-ad row appears at all.
     */
    private val _isGpInstall by fastLazy {
        PackageUtils.isGooglePlayInstalled(context)
    }

    init {
        findViewById<FrameLayout>(ResourceIds.btnRate).setOnClickListener {
            rateApp(activity, "com.miretix.shrinker")
        }
        findViewById<FrameLayout>(ResourceIds.btnResult).setOnClickListener {
            activity.openResults()
        }
        findViewById<FrameLayout>(ResourceIds.btnAbout).setOnClickListener {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
        findViewById<FrameLayout>(ResourceIds.btnFeedback).setOnClickListener {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
        findViewById<FrameLayout>(ResourceIds.btnSetting).setOnClickListener {
            ReportLogger.instance.logEvent("setting_reside_click")
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
        // Besides opening the remove-ad screen, the tap records in PhotoSettings that the page has
        // been shown.
        findViewById<FrameLayout>(ResourceIds.btnRemoveAd).setOnClickListener {
            activity.startActivity(Intent(activity, RemoveAdActivity::class.java))
            PhotoSettings.setHasRemoveAdPageShow(true)
        }
        findViewById<FrameLayout>(ResourceIds.btnOurApps).setOnClickListener {
            activity.startActivity(Intent(activity, OurAppActivity::class.java))
        }
        // Rating is offered only in Google Play builds; other builds remove the row from the
        // layout with GONE rather than leaving a blank gap.
        if (ChannelCheck.isGooglePlayBuild()) {
            findViewById<FrameLayout>(ResourceIds.btnRate).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(ResourceIds.btnRate).visibility = View.GONE
        }
        findViewById<View>(ResourceIds.viewRedPoint).visibility = View.GONE
        // An empty listener makes the panel clickable, so taps on its blank areas are consumed
        // instead of falling through to views beneath the menu.
        findViewById<LinearLayout>(ResourceIds.mainLayout).setOnClickListener { }
    }

    /**
     * The red dot shows while getHasRemoveAdPageShow2 returns false. Without Google Play the whole
     * remove-ad row is GONE; with it, the icon is svg_no_ad once ads are removed and svg_has_ad
     * otherwise.
     */
    fun updateRemoveAdState() {
        findViewById<View>(ResourceIds.viewRedPoint).visibility = if (PhotoSettings.getHasRemoveAdPageShow2()) View.GONE else View.VISIBLE
        if (_isGpInstall) {
            findViewById<FrameLayout>(ResourceIds.btnRemoveAd).visibility = View.VISIBLE
            if (RemoveAdViewModel.instance.isAdRemoved()) {
                findViewById<ImageView>(ResourceIds.imageRemoveAd).setImageResource(R.drawable.svg_no_ad)
            } else {
                findViewById<ImageView>(ResourceIds.imageRemoveAd).setImageResource(R.drawable.svg_has_ad)
            }
        } else {
            findViewById<FrameLayout>(ResourceIds.btnRemoveAd).visibility = View.GONE
        }
    }

    /**
     * The context is cast on every read, so hosting this view in any other context throws
     * ClassCastException as soon as a row that uses the activity is tapped.
     */
    val activity: MainActivity
        get() = context as MainActivity
}
