/*
 * Host-supplied start folder and allowed book formats for the picker.
 */
package com.miretix.app.path.picker;

import app.book.format.BookFormat;

import java.io.File;
import java.util.Set;

public interface PickerHost {
    File getCurrentDir();

    Set<BookFormat> getSelection();
}
