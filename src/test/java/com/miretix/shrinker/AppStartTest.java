/*
 * Boots the app through the launcher intent the manifest declares, lets the splash activity
 * forward to the main screen, and checks the main screen's labels. Robolectric records started
 * activities without starting them, so the test builds MainActivity itself from the forwarded
 * intent. It then draws the decor view into a bitmap, which NATIVE graphics mode actually renders.
 * The picture and the visible texts, as displayed after any transformation, are written under
 * target/start for inspection.
 */
package com.miretix.shrinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does: the manifest's application and launcher activity, the splash
 * forwarding to the main screen. Writes what the main screen shows to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashForwardsToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fails if the manifest's application class is not MyApplication.
        assertTrue(app instanceof MyApplication);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The launcher class comes from the manifest rather than from a name in this test, so the
        // splash class can be renamed without changing the test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper clock by 800 ms, running anything posted with a delay in that
        // span; the forward to the main screen must happen within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getText is compared without the transformation that collectTexts applies, so the raw
        // text itself must be upper case.
        assertEquals("COMPRESS", ((TextView) main.findViewById(R.id.textCompress)).getText().toString());
        assertEquals("RESIZE", ((TextView) main.findViewById(R.id.textResize)).getText().toString());
        assertEquals("CROP", ((TextView) main.findViewById(R.id.textCrop)).getText().toString());

        View decor = main.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        // createBitmap rejects a zero width or height, so the decor must have been laid out by the
        // time setup and idle return.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // Writes one line per shown, non-empty text, in tree order.
        Files.write(new File(dir, "main-screen.txt").toPath(), texts, StandardCharsets.UTF_8);
        assertTrue(texts.contains("COMPRESS"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Applies the transformation method when there is one, so the list holds the text as
            // displayed, for example after an all-caps transformation, rather than the raw text.
            CharSequence shown = ((TextView) view).getTransformationMethod() != null
                    ? ((TextView) view).getTransformationMethod().getTransformation(((TextView) view).getText(), view)
                    : ((TextView) view).getText();
            if (shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
