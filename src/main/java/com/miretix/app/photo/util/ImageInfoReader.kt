/*
 * Answers questions about an image file from its path: whether its extension is supported, whether
 * it is a JPEG, and its pixel size as read from the file's header.
 */
package com.miretix.app.photo.util

import android.graphics.BitmapFactory
import app.util.FileUtils

object ImageInfoReader {
    /**
     * These are compared against the lowercased text after the last dot, so "IMG.JPG" matches.
     */
    private val SUPPORTED_EXTENSIONS = setOf("jpeg", "jpg", "png", "webp", "gif")

    fun hasSupportedExtension(path: String) =
        when {
            path.isEmpty() || !path.contains('.') -> false
            else -> {
                val index = path.lastIndexOf('.')
                // A path that ends in a dot has nothing after it: for "photo." the index plus one
                // equals the length, so the path is rejected.
                when (index + 1) {
                    path.length -> false

                    else -> path.substring(index + 1).lowercase() in SUPPORTED_EXTENSIONS
                }
            }
        }


    fun isJpeg(path: String) =
        FileUtils.splitFileExtension(path).second.lowercase().let { it == "jpg" || it == "jpeg" }


    fun getImageSize(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating any pixels, and a
        // thrown exception yields 0 to 0.
        options.inJustDecodeBounds = true
        return try {
            BitmapFactory.decodeFile(path, options)
            (options.outWidth to options.outHeight)
        } catch (e: Exception) {
            0 to 0
        }
    }

    /**
     * EXIF is read only from JPEG sources, the one format whose tags are carried over.
     */
    fun hasExif(path: String) = isJpeg(path)

    fun isImageFileName(name: String) = hasSupportedExtension(name)

    fun readImageSize(path: String) = getImageSize(path)
}
