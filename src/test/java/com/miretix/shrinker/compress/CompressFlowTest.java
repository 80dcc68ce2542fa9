/*
 * Runs the compress feature end to end with real JPEG files. The path goes from MainActivity's
 * picker result to CompressOptionActivity, whose start button opens CompressProcessActivity. That
 * screen works in the background and then opens a result screen. Each hop goes through start,
 * which checks the started intent's class before building the screen, and nextScreen, which polls
 * until the process screen has started its follow-up. PhotoCompressViewModel is a shared singleton
 * holding the results, so setUp resets it. The ProgressNotices shadow keeps every progress
 * notice's text, since the manager shadow keeps only the last one per id.
 */
package com.miretix.shrinker.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.com.widget.EditSeekBar;
import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.compress.CompressResult;
import com.miretix.app.photo.compress.PhotoCompressViewModel;
import com.miretix.app.picker.MultiPickActivity;
import com.miretix.shrinker.MainActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.result.ResultDetailActivity;
import com.miretix.shrinker.result.SingleResultActivity;
import com.miretix.shrinker.settings.NotificationHelperKt;
import com.miretix.shrinker.settings.PhotoSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The compress job as a user runs it: option screen, progress screen, result screens, with photos
 * made in the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File inputDir;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inputDir = new File(Environment.getExternalStorageDirectory(), "DCIM/test");
        inputDir.mkdirs();
        // Without the reset, results from an earlier test would add to the list sizes checked
        // here.
        PhotoCompressViewModel.Companion.getInstance().reset();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with a clear class mismatch before building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the background work the screen started, then takes the screen it opens next. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so the get below still finds it.
        PhotoFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForSelection(CompressOptionActivity options) throws InterruptedException {
        // tvTotal becomes visible once the selection has loaded; that is taken as the signal the
        // screen is ready.
        PhotoFiles.waitFor(() -> options.findViewById(R.id.tvTotal).getVisibility() == View.VISIBLE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Keeps the text of each progress notice posted (the notification manager keeps only the last one). */
    @Implements(NotificationManager.class)
    public static class ProgressNotices extends ShadowNotificationManager {
        /**
         * Static, so it lives across tests; the test that reads it clears it first.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // Only the progress id is recorded; finish notices pass straight through.
            if (id == NotificationHelperKt.PROCESS_NOTIFY_ID) {
                texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
            // Calling the parent keeps normal behaviour, so getNotification below still reflects
            // posts and cancels.
            super.notify(tag, id, notification);
        }
    }

    @Test
    @Config(shadows = ProgressNotices.class)
    public void compressTwoPhotosByQualityFromTheMainScreen() throws Exception {
        ProgressNotices.texts.clear();
        // Written at quality 100, so compression can make the outputs smaller, as checked further
        // down.
        File a = PhotoFiles.photo(inputDir, "a.jpg", 640, 480, Bitmap.CompressFormat.JPEG, 100);
        File b = PhotoFiles.photo(inputDir, "b.jpg", 480, 640, Bitmap.CompressFormat.JPEG, 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btnShrink).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiPickActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()));
        // Feeds the picker's answer back as two paths under DATA_SELECT_PHOTOS; MainActivity then
        // starts the option screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("DATA_SELECT_PHOTOS", picked));

        CompressOptionActivity options = start(CompressOptionActivity.class, shadowOf(main).getNextStartedActivity());
        waitForSelection(options);
        assertEquals(app.getString(R.string.option_image_select, 2), text(options, R.id.tvTotal));
        assertEquals("START", text(options, R.id.btnShrink));
        options.findViewById(R.id.btnShrink).performClick();

        CompressProcessActivity process = start(CompressProcessActivity.class, shadowOf(options).getNextStartedActivity());
        // The option screen closes once processing starts, so back does not return to it.
        assertTrue(options.isFinishing());
        // The result intent is awaited first, so the progress text below is read after all work is
        // done: 2/2.
        Intent resultScreen = nextScreen(process);
        assertEquals("2/2", text(process, R.id.tvProcess));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a progress notice per photo done, taken down when the finish notice goes up
        assertEquals(app.getString(R.string.notifi_process, 2, 2), ProgressNotices.texts.get(ProgressNotices.texts.size() - 1));
        // The progress notice must be gone by the end, while the finish notice below is still
        // posted.
        assertNull(shadowOf(notifications).getNotification(NotificationHelperKt.PROCESS_NOTIFY_ID));
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel(NotificationHelperKt.CHANNEL_ID).getImportance());
        assertEquals(app.getString(R.string.notifi_finish, 2),
                shadowOf(notifications).getNotification(NotificationHelperKt.FINISH_NOTIFY_ID).extras.getString(Notification.EXTRA_TEXT));
        CompressResultActivity result = start(CompressResultActivity.class, resultScreen);

        // The done line is formatted with 2 and 0 for this two-photo job.
        assertEquals(app.getString(R.string.compress_result_exp, 2, 0), text(result, R.id.tvDone));
        List<CompressResult> results = PhotoCompressViewModel.Companion.getInstance().getResultsLiveData().getValue();
        assertEquals(2, results.size());
        for (CompressResult photo : results) {
            File output = new File(photo.getResultPhoto());
            assertEquals(new File(PhotoSettings.INSTANCE.getCompressDir()), output.getParentFile());
            // Each output must be non-empty and smaller than its original.
            assertTrue(output.length() > 0 && output.length() < new File(photo.getOriginPhoto()).length());
        }

        // Opens the detail list, which needs one row per result, with the first row showing the
        // first result's path.
        result.findViewById(R.id.layoutResult).performClick();
        ResultDetailActivity detail = start(ResultDetailActivity.class, shadowOf(result).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.recycleView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(results.get(0).getResultPhoto(), ((TextView) list.getChildAt(0).findViewById(R.id.resultPath)).getText().toString());
    }

    @Test
    public void compressOnePhotoToATargetSizeEndsOnTheSingleResultScreen() throws Exception {
        File photo = PhotoFiles.photo(inputDir, "big.jpg", 800, 800, Bitmap.CompressFormat.JPEG, 100);
        // Guards the premise: the photo must exceed 600 KB so that a 300 KB target actually forces
        // compression.
        assertTrue(photo.length() > 600 * 1024);
        CompressOptionActivity options = start(CompressOptionActivity.class,
                new Intent(app, CompressOptionActivity.class).putStringArrayListExtra("EXTRA_FILES", new ArrayList<>(Arrays.asList(photo.getPath()))));
        waitForSelection(options);

        ((ViewGroup) options.findViewById(R.id.tabMode)).getChildAt(1).performClick();
        assertEquals(View.GONE, options.findViewById(R.id.qualityModeLayout).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.sizeModeLayout).getVisibility());
        ((EditSeekBar) options.findViewById(R.id.sizeSeekbar)).setProgress(300);
        options.findViewById(R.id.btnShrink).performClick();

        CompressProcessActivity process = start(CompressProcessActivity.class, shadowOf(options).getNextStartedActivity());
        // With a single photo, the process screen goes on to SingleResultActivity rather than
        // CompressResultActivity.
        SingleResultActivity single = start(SingleResultActivity.class, nextScreen(process));

        CompressResult result = PhotoCompressViewModel.Companion.getInstance().getResultsLiveData().getValue().get(0);
        File output = new File(result.getResultPhoto());
        // The result code recorded for this photo must be 0.
        assertEquals(0, result.getResult());
        assertEquals(new File(PhotoSettings.INSTANCE.getCompressDir()), output.getParentFile());
        // the engine stops within its slack above a target (a fifth for 300 KB)
        assertTrue(photo.length() + " -> " + output.length(), output.length() <= 300 * 1024 * 6 / 5);
        assertEquals(View.VISIBLE, single.findViewById(R.id.layoutCompress).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.btnShare).getVisibility());
    }

    @Test
    public void optionScreenRefusesAnEmptySelection() throws Exception {
        // This file is never written, so the selection loads as zero photos.
        String gone = new File(inputDir, "deleted.jpg").getPath();
        CompressOptionActivity options = start(CompressOptionActivity.class,
                new Intent(app, CompressOptionActivity.class).putStringArrayListExtra("EXTRA_FILES", new ArrayList<>(Arrays.asList(gone))));
        waitForSelection(options);
        assertEquals(app.getString(R.string.option_image_select, 0), text(options, R.id.tvTotal));

        options.findViewById(R.id.btnShrink).performClick();

        // With nothing selected, start only shows the empty toast: no screen is started and the
        // option screen stays open.
        assertEquals(app.getString(R.string.toast_photo_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(options).getNextStartedActivity());
        assertTrue(!options.isFinishing());
    }
}
