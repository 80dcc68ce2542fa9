/*
 * Copies three references from the generated R class into constants. The arrays are shared, not
 * cloned, so callers must not write into them.
 */
package app.resource.id;

import com.miretix.shrinker.R;

/**
 * Styleable attribute arrays of the app's own views (res/values/attrs_base.xml); the views read
 * the attributes by index, in the order R.styleable gives them.
 */
public final class StyleableIds {
    public static final int[] Topbar = R.styleable.Topbar;
    public static final int[] MaterialProgressBar = R.styleable.MaterialProgressBar;
    public static final int[] CircleButton = R.styleable.CircleButton;

    private StyleableIds() {
    }
}
