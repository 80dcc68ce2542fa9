/*
 * Package-private aliases of the top bar's attribute array and of its title attribute index.
 */
package com.galbevel.app.core.ui;

import com.miretix.shrinker.R;

final class StyleableIds {
    static final int[] AppTopBar = R.styleable.AppTopBar;
    static final int AppTopBar_title = R.styleable.AppTopBar_title;

    private StyleableIds() {
    }
}
