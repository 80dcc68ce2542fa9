/*
 * A package-private alias of the loading dialog's generated R.style id.
 */
package com.galbevel.app.core.ui;

import com.miretix.shrinker.R;

final class StyleIds {
    static final int lib_LoadingDialog = R.style.lib_LoadingDialog;

    private StyleIds() {
    }
}
