/*
 * Makes the remove-ads entry offered and still unseen, then clicks each entry of MainActivity's
 * drawer menu and checks the intent each one starts. It does this by registering a store package
 * and clearing the seen flag. assertOpens also builds each started screen, reads its top-bar title
 * and destroys it again. Order matters: the red-dot check comes last, after the remove-ads entry
 * has been opened and MainActivity has gone through pause and resume.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import app.resource.id.ResourceIds;

import com.galbevel.app.billing.RemoveAdActivity;
import com.miretix.app.com.reside.AboutActivity;
import com.miretix.app.com.reside.FeedbackActivity;
import com.miretix.shrinker.reside.OurAppActivity;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The side menu of the main screen, clicked through its own views. */
@RunWith(RobolectricTestRunner.class)
public class ResideMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void entriesOpenTheirScreensAndRemoveAdsLosesItsDotOnceOpened() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a device with the Play Store app, where the remove-ads entry is offered
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Without this package installed, the remove-ads visibility assertion below fails.
        shadowOf(app.getPackageManager()).installPackage(store);
        PhotoSettings.INSTANCE.setHasRemoveAdPageShow(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The same menu view is reused after pause and resume, so later checks read the live view
        // rather than a fresh one.
        View menu = main.findViewById(R.id.drawerMenu);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnRemoveAd).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.viewRedPoint).getVisibility());

        menu.findViewById(R.id.btnRate).performClick();
        // Rating leads to a view intent for the store page of the app's own package, not to a
        // screen inside the app.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.miretix.shrinker", rate.getDataString());

        assertOpens(main, menu, R.id.btnAbout, AboutActivity.class);
        assertOpens(main, menu, R.id.btnFeedback, FeedbackActivity.class);
        // Only the Our apps title is checked; the titles returned for the other entries are
        // ignored.
        assertEquals("Our apps", assertOpens(main, menu, R.id.btnOurApps, OurAppActivity.class));
        assertOpens(main, menu, R.id.btnRemoveAd, RemoveAdActivity.class);

        // back on the main screen the entry has been seen: no dot any more
        controller.pause().resume();
        assertEquals(View.GONE, menu.findViewById(R.id.viewRedPoint).getVisibility());
    }

    /** Clicks the entry and runs the screen it opens (registered in the manifest) through its life; gives its title bar's text. */
    private String assertOpens(MainActivity main, View menu, int entry, Class<? extends Activity> screen) {
        menu.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A non-null resolution shows the screen is declared in the manifest; buildActivity alone
        // would succeed without that.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, intent).setup();
        // findViewById gives null when the screen has no view with this id, so the title may be
        // null.
        TextView title = opened.get().findViewById(ResourceIds.titleTextTopBar);
        // Each opened screen is destroyed before the next entry is clicked.
        opened.pause().stop().destroy();
        return title == null ? null : title.getText().toString();
    }
}
