/*
 * Shared helpers for the Robolectric tests. photo writes a random-noise bitmap in a chosen format,
 * and resultPhotos puts small JPEGs under PhotoShrinker/<folder> on shared storage. startedFrom
 * runs a screen's static start method from a bare Activity and returns the intent it sent. waitFor
 * is the loop every test uses for background work. Tests that share files call
 * forgetFileProviderRoots before building any content URI.
 */
package com.miretix.app.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test photos made on the spot, and a wait that lets the engines' worker threads finish and post
 * their results to the main thread.
 */
public final class PhotoFiles {
    private PhotoFiles() {
    }

    /** A noisy photo (noise keeps the encoded size close to real camera output). */
    public static File photo(File dir, String name, int width, int height, Bitmap.CompressFormat format, int quality) throws IOException {
        // Seeded from the size: 64×48 gives seed 64*31+48 = 2032. The same dimensions therefore
        // always give the same pixels and the same file sizes between runs.
        Random random = new Random(width * 31L + height);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced to 0xFF so every pixel is opaque, and the low 24 bits are random
            // colour.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(dir, name);
        // try-with-resources closes the stream even if compress throws. An existing file of that
        // name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
        return file;
    }

    /**
     * Each pass checks the condition, then runs everything queued on the main looper, then sleeps
     * 10 ms so worker threads can progress. After 20 seconds the assertion fails the test with
     * "timed out". A condition already true returns at once without idling.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Small JPEG photos in a result folder on shared storage, where the app writes its output. */
    public static List<String> resultPhotos(String folder, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoShrinker/" + folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            // Every result photo is 64×48 at quality 90, which is why tests expect the resolution
            // text "64 × 48".
            paths.add(photo(dir, name, 64, 48, Bitmap.CompressFormat.JPEG, 90).getPath());
        }
        return paths;
    }

    /** The intent a screen's starter sends when a result screen calls it. */
    public static Intent startedFrom(Consumer<Activity> starter) {
        // The next started activity recorded on this Activity's shadow is the intent the starter
        // built.
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(results);
        return shadowOf(results).getNextStartedActivity();
    }

    /**
     * Robolectric gives each test its own shared-storage folder, while FileProvider keeps the roots it
     * read first for the whole run: a test that shares files makes it read them again.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reflects into FileProvider's private static sCache map and empties it, so the next URI
        // lookup reads its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
