/*
 * Checks that the terms and privacy rows on AboutActivity open UserAgreementActivity, which loads
 * the matching bundled HTML page into its WebView. Robolectric does not start the next activity by
 * itself. openFromAbout therefore builds it from the captured intent and reads the URL the WebView
 * last loaded.
 */
package com.miretix.app.com.reside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** Clicks the row on the About screen and returns the URL the started agreement screen loads. */
    private String openFromAbout(int rowId) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(rowId).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent passes on whatever extras the About row set to choose
        // the page.
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, started).setup().get();
        WebView webView = agreement.findViewById(R.id.wv_webview);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesInTheWebView() {
        assertEquals("file:///android_asset/terms.html", openFromAbout(R.id.btnTos));
        // Each call builds a new About screen, so the second URL cannot come from the first
        // screen's intent.
        assertEquals("file:///android_asset/privacy.html", openFromAbout(R.id.btnPrivacy));
    }
}
