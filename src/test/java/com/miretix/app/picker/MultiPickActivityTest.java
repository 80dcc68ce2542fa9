/*
 * Drives the multi-photo picker through its real screen against TestMediaStore and checks what it
 * hands back to its caller. The helpers find grid cells by id and tap them only after waiting for
 * them, since the cells may appear after the activity's setup returns. launch() goes through the
 * picker's own launch method from a plain caller, so the picker is built from the intent the app
 * itself creates. The last test works on the two view models directly, checking how the selected
 * list follows the grid across a rebuilt screen.
 */
package com.miretix.app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.photo.PhotoFiles;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.photo.grid.holder.CameraViewHolder;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.picker.viewmodel.SelectedPhotosViewModel;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MultiPickActivityTest {

    /** The views with this id under root, in layout order. */
    static List<View> views(View root, int id, List<View> found) {
        // Only shown views count, so hidden cells do not shift the indices tapPhoto uses; the walk
        // is depth first, with children in index order.
        if (root.getId() == id && root.isShown()) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** Taps the grid's photo cell at index, once it is shown. */
    static void tapPhoto(Activity activity, int index) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Waits for at least index + 1 cells, then looks them up again because the earlier list
        // was only used for counting.
        PhotoFiles.waitFor(() -> views(root, R.id.imageItem, new ArrayList<>()).size() > index);
        views(root, R.id.imageItem, new ArrayList<>()).get(index).performClick();
        // Runs what the click posted to the main thread before the next step inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MultiPickActivity launch(int limit) {
        return launch(limit, false);
    }

    private static MultiPickActivity launch(int limit, boolean camera) {
        // launch() only records the start on the caller; the recorded intent, with request code 7,
        // is then used to build the picker.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPickActivity.launch(caller, camera, limit, new ArrayList<>(), 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MultiPickActivity.class, intent).setup().get();
    }

    @Test
    public void twoPickedPhotosGoBackToTheCaller() throws Exception {
        List<String> photos = TestMediaStore.photos("trip", 2);
        // Integer.MAX_VALUE as the limit means two picks never reach it.
        MultiPickActivity picker = launch(Integer.MAX_VALUE);

        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        picker.findViewById(R.id.doneLayout).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = MultiPickActivity.readResults(shadowOf(picker).getResultIntent(), true);
        // Compared as sets, so the order of the returned paths does not matter; the closed cursor
        // shows the picker released its media query.
        assertEquals(new HashSet<>(photos), new HashSet<>(picked));
        assertTrue(TestMediaStore.lastCursor.isClosed());
    }

    @Test
    public void overTheLimitAFreeUserGetsThePremiumPrompt() throws Exception {
        TestMediaStore.photos("trip", 2);
        // With a limit of 1, tapping two photos and Done must keep the picker open and show a
        // prompt instead of returning.
        MultiPickActivity picker = launch(1);

        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        picker.findViewById(R.id.doneLayout).performClick();

        assertFalse(picker.isFinishing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The expected message is formatted with the settings' free-user maximum, not with the
        // limit passed to launch.
        String tip = picker.getString(R.string.__picker_over_max_count_tips, PhotoSettings.INSTANCE.getMaxSelectNumForNoBilling());
        assertEquals(tip, ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPhotoTakenWithTheCameraComesFirstAndCanBePicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // FileProvider keeps the folders it resolved for an earlier test's storage; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        TestMediaStore.photos("trip", 1);
        MultiPickActivity picker = launch(Integer.MAX_VALUE, true);
        View root = picker.getWindow().getDecorView();
        // Waits for the one library photo before looking for the camera cell.
        PhotoFiles.waitFor(() -> views(root, R.id.imageItem, new ArrayList<>()).size() == 1);

        // the camera cell sits in front of the photos
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.gridLayout).findViewById(R.id.recycleView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The camera cell is told apart by its view holder type, not by an id.
            if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof CameraViewHolder) {
                grid.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes the file the intent names
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written under DCIM/Camera with the name the output Uri ends in, before the
        // result is delivered, so a real image exists there.
        File shot = PhotoFiles.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"),
                output.getLastPathSegment(), 60, 40, Bitmap.CompressFormat.JPEG, 90);
        // The result intent carries no data, so the picker has to find the photo at the location
        // it named itself.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        PhotoFiles.waitFor(() -> views(root, R.id.imageItem, new ArrayList<>()).size() == 2);

        // Index 0 is the new shot, listed before the library photo; the expected result is its
        // path alone.
        tapPhoto(picker, 0);
        picker.findViewById(R.id.doneLayout).performClick();
        assertEquals(List.of(shot.getAbsolutePath()),
                MultiPickActivity.readResults(shadowOf(picker).getResultIntent(), true));
    }

    @Test
    public void theSelectedListFollowsTheGridWithoutRepeatsAlsoAfterTheScreenIsRebuilt() {
        ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        PhotoSelectionViewModel grid = new PhotoSelectionViewModel();
        SelectedPhotosViewModel picked = new SelectedPhotosViewModel();
        // Ties the selected list to the grid model for the lifetime of the given activity.
        picked.bindGridModel(grid, screen.get());

        grid.applySelection(List.of(new UiPhoto("a.jpg", true)));
        // The second selection repeats a.jpg; the list must hold it once, in selection order.
        grid.applySelection(List.of(new UiPhoto("a.jpg", true), new UiPhoto("b.jpg", true)));
        assertEquals(List.of("a.jpg", "b.jpg"), picked.getSelectedPaths().getValue());

        // a configuration change builds the screen anew; the models stay and are bound again
        screen.destroy();
        // Binds the same two models to a new activity, as happens after a configuration change.
        picked.bindGridModel(grid, Robolectric.buildActivity(ComponentActivity.class).setup().get());
        // Unselecting b.jpg must drop it and leave a.jpg in place.
        grid.applySelection(List.of(new UiPhoto("b.jpg", false)));
        assertEquals(List.of("a.jpg"), picked.getSelectedPaths().getValue());
    }
}
