/*
 * Turns a chosen output format into an Android bitmap compression format, and for ORIGIN keeps the
 * source file's own type.
 */
package com.miretix.app.photo.model

import android.graphics.Bitmap.CompressFormat
import app.util.FileUtils

enum class PhotoFormat {
    ORIGIN,
    JPEG,
    PNG,
    WEBP;

    companion object {
        /**
         * For ORIGIN, the photo path's extension decides, ignoring case: "a.PNG" gives PNG and
         * "a.webp" gives WEBP. Anything else, including jpg or gif, falls back to JPEG.
         */
        fun toCompressFormat(format: PhotoFormat, photo: String): CompressFormat {
            when (format) {
                JPEG -> return CompressFormat.JPEG
                PNG -> return CompressFormat.PNG
                WEBP -> return CompressFormat.WEBP
                else -> {
                    // Origin
                    return when (FileUtils.splitFileExtension(photo).second.lowercase()) {
                        "png" -> CompressFormat.PNG
                        "webp" -> CompressFormat.WEBP
                        else -> CompressFormat.JPEG
                    }
                }
            }
        }
    }
}
