/*
 * Custom LinearLayout that shows up to four photo thumbnails for a result list, or an empty-state
 * layout when there are none, along with a path label and an uppercased details button. Callers
 * fill it through setPhotos or its alias setData.
 */
package com.miretix.app.photo.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.resource.id.ResourceIds
import com.miretix.app.com.utils.ImageLoader
import com.miretix.shrinker.R
import java.util.Locale

class ResultPhotoListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.layout_photo_result_list, this)

        findViewById<TextView>(ResourceIds.btnDetail).setText(context.getString(R.string.details).uppercase(Locale.getDefault()))
    }

    private fun showImages(photos: List<String>) {
        val views = listOf(
            findViewById<ImageView>(ResourceIds.image1),
            findViewById<ImageView>(ResourceIds.image2),
            findViewById<ImageView>(ResourceIds.image3),
            findViewById<ImageView>(ResourceIds.image4),
        )
        // Every slot is hidden first so that thumbnails from an earlier, longer list don't stay
        // visible; after a two-photo list, only image1 and image2 show.
        views.forEach { it.isVisible = false }
        // Only the first four paths are kept, one for each of the four image views, so indexing
        // views cannot go out of range.
        val shownPhotos = photos.filterIndexed { index: Int, _: String -> index < 4 }
        shownPhotos.forEachIndexed { index, photo ->
            views[index].isVisible = true
            ImageLoader.loadWithGlide(views[index], context, photo, false)
        }
    }

    fun setPhotos(photos: List<String>) {
        // The empty layout and the photo layout are switched as a pair, so exactly one of them is
        // visible.
        if (photos.isEmpty()) {
            findViewById<FrameLayout>(ResourceIds.emptyLayout).isVisible = true
            findViewById<LinearLayout>(ResourceIds.photoLayout).isVisible = false
        } else {
            findViewById<FrameLayout>(ResourceIds.emptyLayout).isVisible = false
            findViewById<LinearLayout>(ResourceIds.photoLayout).isVisible = true

            showImages(photos)
        }
    }

    fun setData(photos: List<String>) = setPhotos(photos)

    fun setPathText(text: String) {
        findViewById<TextView>(ResourceIds.tvPath).text = text
    }
}
