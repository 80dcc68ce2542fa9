/*
 * Function object that clears the picker cache held by PhotoDirectoryViewModel.
 */
package com.miretix.shrinker

import com.miretix.app.picker.viewmodel.PhotoDirectoryViewModel

internal object PickerResetAction : () -> Unit {
    override fun invoke() {
        PhotoDirectoryViewModel.clearPickerCache()
    }
}
