/*
 * Tests BaseActivity.requestPermission for external storage. A minimal subclass supplies an empty
 * layout. requestAndAnswer asks for access, then plays the system's part by answering the recorded
 * request with what checkSelfPermission now reports. When the permissions are granted, the block
 * must run once. When they are denied, it must not run, and a dialog with the storage rationale
 * text must be shown.
 */
package com.miretix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.permission.Permissions;

import com.miretix.shrinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    public static class PlainActivity extends BaseActivity {
        public PlainActivity() {
            super(R.layout.layout_empty);
        }
    }

    /**
     * Counts how often the permission block ran. JUnit creates a new test instance for each test,
     * so the count starts at zero.
     */
    private int runs;

    /** Asks for storage access and hands the system's answer, as the app's permissions now stand, back to the activity. */
    private PlainActivity requestAndAnswer() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        activity.requestPermission(Permissions.Permission.EXTERNAL_STORAGE,
                R.string.main_rationale_storage_title, R.string.main_rationale_storage, () -> {
                    runs++;
                    return Unit.INSTANCE;
                });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // If access is already granted, the activity may run the block without asking, which
        // leaves no request to answer.
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                // Each answer mirrors the app's current grant state, as the system would report
                // it.
                results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
            }
            // The result goes back with the activity's own request code so it matches its pending
            // request.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return activity;
    }

    @Test
    public void blockRunsOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestAndAnswer();
        // Exactly one run: the block ran once, whether the grant was seen at request time or in
        // the result.
        assertEquals(1, runs);
    }

    @Test
    public void refusalShowsTheRationale() {
        Application app = RuntimeEnvironment.getApplication();
        // Both read and write are denied, so the request is refused whichever of them the storage
        // permission asks for.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlainActivity activity = requestAndAnswer();

        assertEquals(0, runs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The dialog body is the rationale string passed to requestPermission, found under the
        // platform's message id.
        assertEquals(activity.getString(R.string.main_rationale_storage), message.getText().toString());
    }
}
