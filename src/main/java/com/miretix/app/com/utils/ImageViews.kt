package com.miretix.app.com.utils

import android.content.Context
import android.widget.ImageView

/** Loads the photo at [path] into this view (see [ImageLoader.loadWithGlide]). */
fun ImageView.loadImage(context: Context, path: String) = ImageLoader.loadWithGlide(this, context, path, false)
