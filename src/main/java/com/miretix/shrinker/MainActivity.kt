/*
 * Home screen that sends the user into the compress, resize and crop flows and to the saved
 * results. Each button first asks for external storage permission, then opens a photo picker with
 * its own request code. onActivityResult matches that code and passes the picked paths on to an
 * option screen or to the crop helper. A premium-lead extra in the starting or re-delivered intent
 * shows an upgrade dialog, which also holds back the rate prompt on load. The drawer menu's
 * remove-ad state is refreshed on resume and whenever the drawer opens.
 */
package com.miretix.shrinker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import app.permission.Permissions.PermissionType
import app.resource.id.ResourceIds
import com.galbevel.app.ads.AdManager2
import com.galbevel.app.billing.RemoveAdActivity
import com.galbevel.app.billing.RemoveAdViewModel.instance as RemoveAdViewModel
import com.galbevel.app.rate.RateHelper
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.photo.dirlist.DirPhotoActivity
import com.miretix.app.photo.dirlist.model.DirData
import com.miretix.app.picker.MultiPickActivity
import com.miretix.app.picker.SinglePickActivity
import com.miretix.shrinker.compress.CompressOptionActivity
import com.miretix.shrinker.crop.CropManager
import com.miretix.shrinker.resize.ResizeOptionActivity
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings
import java.util.Locale

class MainActivity : PremiumPromptActivity(R.layout.activity_main) {
    companion object {
        /**
         * Boolean extra that start sets and handlePremiumLead reads, both on load and from
         * onNewIntent.
         */
        private const val EXTRA_PREMIUM_LEAD = "EXTRA_PREMIUM_LEAD"
        /**
         * The request codes only need to differ from each other, so that onActivityResult can tell
         * which picker returned.
         */
        private const val REQUEST_CROP_PICK = 241
        private const val REQUEST_RESIZE_PICK = 459
        private const val REQUEST_SHRINK_PICK = 631

        fun start(activity: Context, premiumLead: Boolean) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(EXTRA_PREMIUM_LEAD, premiumLead)
            activity.startActivity(intent)
        }
    }

    private val cropHelper by createLazy { CropManager(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The crop helper gets the first look at every result. When it reports a result as
        // handled, the method returns without the picker checks and without calling super.
        if (cropHelper.handleCropResult(requestCode, resultCode, data)) {
            return
        }

        // Cancelled or failed picks fall through to super untouched. The three request-code checks
        // are independent of one another, and each also needs non-null data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CROP_PICK && data != null) {
                // The single picker returns one path under this extra key, and the path goes
                // straight to the crop helper.
                val photo = data.getStringExtra("DATA_PICK_PHOTO")
                logDebugMessage("crop get photo: $photo")
                cropHelper.startCrop(photo!!)
            }

            if (requestCode == REQUEST_SHRINK_PICK && data != null) {
                // The multi picker's result list is handed unchanged to the compress option
                // screen, and an empty list is forwarded as well.
                val photos = MultiPickActivity.readResults(data, true)
                logDebug(logTag, "shrink get: ${photos.size}")
                CompressOptionActivity.launch(baseActivity, photos)
            }

            if (requestCode == REQUEST_RESIZE_PICK && data != null) {
                // The paths are read the same way as in the compress branch but go to the resize
                // option screen.
                val photos = MultiPickActivity.readResults(data, true)
                logDebug(logTag, "resize get: ${photos.size}")
                ResizeOptionActivity.launch(baseActivity, photos)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Handles an intent delivered to the already-running activity, so a premium lead that
        // arrives later still shows its dialog.
        handlePremiumLead(intent)
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the remove-ad entry in the drawer each time the screen comes back, such as
        // after RemoveAdActivity, opened from the premium dialog, closes.
        findViewById<ResideMenu>(ResourceIds.drawerMenu).updateRemoveAdState()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not only the first one, and its callback runs PickerResetAction to
        // clear the picker's cached data.
        requestPermission(
            PermissionType.EXTERNAL_STORAGE,
            R.string.main_rationale_storage_title,
            R.string.main_rationale_storage
        ) {
            runAction(PickerResetAction)
        }
    }

    override fun loadData() {
        // Wires up all the click handlers, the drawer listener and the labels, then chooses
        // between the premium dialog and the rate prompt.
        logEvent("main_show")

        findViewById<FrameLayout>(ResourceIds.btnShrink)
            .setOnClickListener {
                logEvent("compress_main_click")
                requestPermission(
                    PermissionType.EXTERNAL_STORAGE,
                    R.string.main_rationale_storage_title,
                    R.string.main_rationale_storage
                ) {
                    // With ads off, selection is unlimited. Otherwise the free users' cap applies.
                    val limit = if (RemoveAdViewModel.isAdEnabled) PhotoSettings.maxSelectNumForNoBilling else Int.MAX_VALUE
                    MultiPickActivity.launch(
                        baseActivity,
                        true,
                        limit,
                        listOf(PhotoSettings.compressDir),
                        REQUEST_SHRINK_PICK
                    )
                }
            }
        findViewById<FrameLayout>(ResourceIds.btnResize)
            .setOnClickListener {
                logEvent("resize_main_click")
                requestPermission(
                    PermissionType.EXTERNAL_STORAGE,
                    R.string.main_rationale_storage_title,
                    R.string.main_rationale_storage
                ) {
                    // Uses the same limit rule as the compress button: the free cap while ads are
                    // enabled, otherwise Int.MAX_VALUE.
                    val limit = if (RemoveAdViewModel.isAdEnabled) PhotoSettings.maxSelectNumForNoBilling else Int.MAX_VALUE
                    MultiPickActivity.launch(
                        baseActivity,
                        true,
                        limit,
                        listOf(PhotoSettings.resizeDir),
                        REQUEST_RESIZE_PICK
                    )
                }
            }
        findViewById<FrameLayout>(ResourceIds.btnCrop)
            .setOnClickListener {
                logEvent("crop_main_click")
                requestPermission(
                    PermissionType.EXTERNAL_STORAGE,
                    R.string.main_rationale_storage_title,
                    R.string.main_rationale_storage
                ) {
                    // Single pick with REQUEST_CROP_PICK; the chosen path comes back through
                    // onActivityResult and goes to cropHelper.startCrop.
                    SinglePickActivity.launch(
                        this,
                        listOf(PhotoSettings.cropDir2),
                        REQUEST_CROP_PICK
                    )
                    AdManager2.release()
                }
            }

        findViewById<ImageView>(ResourceIds.btnReside)
            .setOnClickListener {
                logEvent("main_reside")
                findViewById<DrawerLayout>(ResourceIds.drawerLayout).openDrawer(Gravity.START)
            }
        findViewById<FrameLayout>(ResourceIds.btnResult).setOnClickListener {
            openResults()
        }

        // Only onDrawerOpened does any work, refreshing the menu's remove-ad state the same way
        // onResume does.
        findViewById<DrawerLayout>(ResourceIds.drawerLayout).addDrawerListener(object : DrawerListener {
            override fun onDrawerStateChanged(newState: Int) = Unit

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

            override fun onDrawerOpened(drawerView: View) {
                findViewById<ResideMenu>(ResourceIds.drawerMenu).updateRemoveAdState()
            }

            override fun onDrawerClosed(drawerView: View) = Unit

        })

        // The labels are uppercased at runtime with the default locale, so their casing follows
        // that locale's rules.
        findViewById<TextView>(ResourceIds.textCompress).text = getString(R.string.main_compress_up).uppercase(Locale.getDefault())
        findViewById<TextView>(ResourceIds.textResize).text = getString(R.string.main_resize_up).uppercase(Locale.getDefault())
        findViewById<TextView>(ResourceIds.textCrop).text = getString(R.string.main_crop_up).uppercase(Locale.getDefault())

        // A premium-lead launch shows the upgrade dialog and skips the rate check, so the two
        // dialogs do not stack on load.
        val showRate = handlePremiumLead(intent).not()
        if (showRate && RateHelper.shouldShowRate(this, "open_app")) {
            RateHelper.showRateDialog(this, "open_app", R.style.DialogTheme)
        }
    }

    private fun handlePremiumLead(intent: Intent?): Boolean {
        // Comparing with true makes a null intent count as false.
        val showPremium = intent?.getBooleanExtra(EXTRA_PREMIUM_LEAD, false) == true
        if (showPremium) {
            logDebugMessage("show premium dialog")
            logEvent("main_premium_lead_show")

            showDialogWithButtons(
                R.string.info,
                getString(R.string.premium_lead_detail),
                R.string.__picker_go_to_premium,
                R.string.no_thanks
            ) { confirmed ->
                if (confirmed) {
                    logDebugMessage("go to premium")
                    startActivity(Intent(this, RemoveAdActivity::class.java))
                }
            }

            // The flag is recorded as soon as the dialog is shown, whatever the user then answers.
            PhotoSettings.hasPremiumLeadDialogShow = true
        }

        return showPremium
    }

    private fun buildDirItems(): List<DirData> {
        // The first entry uses the same marker string as both its id and its path and is labelled
        // as all images. The other three point at the compress, resize and crop output
        // directories.
        return listOf(
            DirData(
                "DIR_ID_ALL_PHOTO",
                "DIR_ID_ALL_PHOTO",
                getString(R.string.__picker_all_image),
            ),
            DirData(
                "compress",
                PhotoSettings.compressDir,
                getString(R.string.result_compressed)
            ),
            DirData(
                "resize",
                PhotoSettings.resizeDir,
                getString(R.string.result_resized)
            ),
            DirData(
                "crop",
                PhotoSettings.cropDir2,
                getString(R.string.result_cropped)
            )
        )
    }

    /**
     * Public so that other code can open the results; here the btnResult click calls it. The
     * directory list is built only inside the permission callback.
     */
    fun openResults() {
        requestPermission(
            PermissionType.EXTERNAL_STORAGE,
            R.string.main_rationale_storage_title,
            R.string.main_rationale_storage
        ) {
            logEvent("main_result")

            DirPhotoActivity.start(
                this,
                getString(R.string.main_result_folder),
                buildDirItems()
            )
        }
    }

}
