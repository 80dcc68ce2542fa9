/*
 * Passes its layout to PremiumPromptActivity in the constructor, as SettingsActivity does, and
 * adds no behaviour of its own.
 */
package com.miretix.shrinker.reside;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.shrinker.R;

/**
 * The side menu's "Our apps" page. The tree names no other app to list (no name, package or store
 * link), so the page shows only its title bar.
 */
public final class OurAppActivity extends PremiumPromptActivity {
    public OurAppActivity() {
        super(R.layout.activity_our_app);
    }
}
