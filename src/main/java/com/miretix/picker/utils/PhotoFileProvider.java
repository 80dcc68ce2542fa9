/*
 * Declares an empty FileProvider subclass, so all content-URI handling comes from the support
 * library class.
 */
package com.miretix.picker.utils;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
