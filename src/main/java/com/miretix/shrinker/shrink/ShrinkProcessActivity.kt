/*
 * Shows the progress of a running shrink job and moves to ShrinkResultActivity when the job is
 * cancelled or finishes. handleIntent calls ShrinkService.launcher.stop and then binds to the
 * service. On connection the binder is cast to IShrink, and this activity registers as its
 * listener to receive onProcess, onCancel and onFinish. Counts are read from the shared
 * ShrinkModel, so refreshProgress can redraw from stored state in initViews and onNewIntent,
 * before any callback arrives. exDestroy removes the listener and then unbinds.
 */
package com.miretix.shrinker.shrink

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import com.miretix.android.resultmodel.callback.ProcessListener
import com.miretix.shrinker.R
import com.miretix.shrinker.base.BaseActivity
import com.miretix.shrinker.model.IShrink
import com.miretix.shrinker.model.ShrinkFile
import com.miretix.shrinker.model.ShrinkModel
import com.miretix.shrinker.model.ShrinkService
import com.miretix.shrinker.utils.ImageLoader
import kotlinx.android.synthetic.main.activity_shrink_process.*
import org.jetbrains.anko.dip

class ShrinkProcessActivity : BaseActivity(R.layout.activity_shrink_process),
        ProcessListener<ShrinkFile, Unit> {

    /**
     * A shared object that the result screen reads later. Here only total, progressState and
     * finished are used.
     */
    private val shrinkModel = ShrinkModel
    /**
     * Stays null until onServiceConnected runs with a binder, so every call on it uses ?. and does
     * nothing before that.
     */
    private var shrinkBinder: IShrink? = null

    private val serviceConnection: ServiceConnection = ServiceConnectionHandler()

    private fun openResult() {
        startActivity(Intent(this, ShrinkResultActivity::class.java))
        finish()
    }

    private fun showStopDialog() {
        showConfirmDialog(R.string.compress_stop_title, R.string.compress_stop_msg) {
            // Cancels only when the dialog result is true. The screen change then comes through
            // onCancel.
            if (it) shrinkBinder?.cancel()
        }
    }

    private fun formatProgress(index: Int): String {
        // For example, 3 done out of 12 gives "3/12".
        return "$index/${shrinkModel.total}"
    }

    private fun percentOf(progress: Int): Int {
        // Uses integer division: 3 out of 12 gives 3*100/12 = 25. refreshProgress returns early
        // when total is 0 so that it never divides by zero here.
        return progress * 100 / shrinkModel.total
    }

    private fun refreshProgress() {
        if (shrinkModel.total == 0) {
            return
        }
        // Reads the stored progress, so a screen reopened mid-job shows the current count without
        // waiting for onProcess.
        val progress = shrinkModel.progressState.value
        tvProcess.text = formatProgress(progress)
        progressBar.progress = percentOf(progress)
    }

    override fun onProcess(process: Int, file: ShrinkFile?, result: Int) {
        logInfo("onProcess: $process, file: ${file?.name} result: $result")
        tvProcess.text = formatProgress(process)
        progressBar.progress = percentOf(process)
        // Refresh the preview only on every third file
        if (process % 3 == 0 && file != null) {
            // The preview is drawn with a 5 dp corner radius, converted to pixels by dip.
            ImageLoader.loadRounded(imageProcess, this, file.path, dip(5))
        }
    }

    override fun handleIntent(bundle: Bundle?) {
        logDebug("initData")
        // The service is bound here rather than started, after launcher.stop has run.
        // BIND_AUTO_CREATE creates the service for the binding if needed.
        ShrinkService.launcher.stop(this)
        bindService(Intent(this, ShrinkService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun initViews(view: View) {
        refreshProgress()
        btnStop.setOnClickListener { showStopDialog() }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onCancel() {
        logDebug("onCancel")
        openResult()
    }

    override fun onFinish(success: Boolean, result: Unit, error: Exception?) {
        logDebug("onFinish")
        openResult()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logDebug("onNewIntent")
        refreshProgress()
    }

    override fun exDestroy() {
        logDebug("exDestory")
        // The listener is removed before unbinding so that the service holds no reference to this
        // destroyed activity.
        shrinkBinder?.removeListener(this)
        unbindService(serviceConnection)
    }

    private inner class ServiceConnectionHandler: ServiceConnection {
        override fun onServiceDisconnected(className: ComponentName) {
            logDebug("onServiceDisconnected")
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder?) {
            logDebug("onServiceConnected")
            // A job that has already finished goes straight to results, with no listener
            // registered.
            if (shrinkModel.finished) {
                logDebug("onServiceConnected: finish")
                openResult()
                return
            }
            if (service != null) {
                logDebug("onServiceConnected addProcessCallback")
                // Assumes the binder implements IShrink; any other binder type would fail at this
                // cast.
                shrinkBinder = service as IShrink
                shrinkBinder?.addListener(this@ShrinkProcessActivity)
            }
        }
    }
}
