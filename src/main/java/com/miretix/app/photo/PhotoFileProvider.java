/*
 * Subclasses the AndroidX FileProvider without adding or overriding anything.
 */
package com.miretix.app.photo;

import androidx.core.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
    //FileProvider 用于兼容安全地个应用内部相互访问资源
}
