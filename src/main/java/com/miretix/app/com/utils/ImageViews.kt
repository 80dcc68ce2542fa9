package com.miretix.app.com.utils

import android.content.Context
import android.widget.ImageView

/** Loads the photo at [path] into this view (see [ImageLoader.loadWithGilde]). */
fun ImageView.loadImage(context: Context, path: String) = ImageLoader.loadWithGilde(this, context, path, false)
