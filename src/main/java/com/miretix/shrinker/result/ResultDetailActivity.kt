/*
 * Reads the type extra, takes the finished results from the matching shared view model, sets the
 * matching title and fills a vertical RecyclerView through a ResultAdapter. startForResize does
 * the same as start; the caller passes the type either way.
 */
package com.miretix.shrinker.result

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretix.android.ui.widget.Topbar
import com.miretix.app.base.PremiumPromptActivity
import com.miretix.app.photo.compress.PhotoCompressViewModel
import com.miretix.app.photo.model.BaseResizeResult
import com.miretix.app.photo.resize.PhotoResizeViewModel
import com.miretix.shrinker.R

/**
 * The per-photo result list of the last compress (type 0) or resize (any other type) job, one row
 * per photo as ResultAdapter draws it.
 */
class ResultDetailActivity : PremiumPromptActivity(R.layout.activity_result_detail) {
    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, ResultDetailActivity::class.java).apply {
                putExtra("EXTRA_TYPE", type)
            })
        }

        fun startForResize(context: Context, type: Int) {
            start(context, type)
        }
    }

    private val _type by intPref("EXTRA_TYPE", 0)

    override fun loadData() {
        // Any non-zero type selects the resize results, not only 1.
        val results: List<BaseResizeResult> = if (_type == 0) {
            // A null value becomes an empty list, and the screen then shows no rows.
            PhotoCompressViewModel.instance.resultsLiveData.value ?: emptyList()
        } else {
            PhotoResizeViewModel.instance.results.value ?: emptyList()
        }
        findViewById<Topbar>(R.id.topbar).setTitle(if (_type == 0) R.string.compress_result_title else R.string.resize_result_title)
        val adapter = ResultAdapter(this)
        adapter.setData(results)
        val list = findViewById<RecyclerView>(R.id.recycleView)
        // The RecyclerView lays out no rows until it has a LayoutManager.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }
}
