/*
 * First tries a view intent with the market scheme. When no activity handles it, it tries the same
 * details page over https. A second ActivityNotFoundException is swallowed, so that exception
 * never escapes openStorePage.
 */
package com.galbevel.app.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store: the Play Store app when it is there, else the page in a
 * browser.
 */
public final class MarketLauncher {
    private MarketLauncher() {
    }

    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(storeIntent(context, "market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(storeIntent(context, "https://play.google.com/store/apps/details?id=" + packageName));
            } catch (ActivityNotFoundException ignored) {
                // neither a store nor a browser on the device
            }
        }
    }

    private static Intent storeIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
