/*
 * loadData fills the three path labels from PhotoSettings and binds each row to its own request
 * code. A tap asks for storage permission with a rationale and passes a callback that starts
 * DirPickerActivity for a result. onActivityResult maps the returned request code back to the
 * matching setter and refreshes all three labels.
 */
package com.miretix.shrinker.reside;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.permission.Permissions;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.path.picker.DirPickerActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The side menu's settings page: the output folders of compressed, resized and cropped photos.
 * A row opens the folder picker; the chosen folder is stored in PhotoSettings.
 */
public final class SettingsActivity extends PremiumPromptActivity {
    /**
     * The three codes must differ, because onActivityResult tells which folder was picked only by
     * the code.
     */
    private static final int REQUEST_COMPRESS_DIR = 931;
    private static final int REQUEST_RESIZE_DIR = 932;
    private static final int REQUEST_CROP_DIR = 933;

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    protected void loadData() {
        showFolders();
        bindFolderRow(R.id.btnCompressPath, REQUEST_COMPRESS_DIR);
        bindFolderRow(R.id.btnResizePath, REQUEST_RESIZE_DIR);
        bindFolderRow(R.id.btnCropPath, REQUEST_CROP_DIR);
    }

    /**
     * Reads all three settings on every call, so it can run after a change to any single one of
     * them.
     */
    private void showFolders() {
        ((TextView) findViewById(R.id.tvCompressPath)).setText(PhotoSettings.INSTANCE.getCompressDir());
        ((TextView) findViewById(R.id.tvResizePath)).setText(PhotoSettings.INSTANCE.getResizeDir());
        ((TextView) findViewById(R.id.tvCropPath)).setText(PhotoSettings.INSTANCE.getCropDir2());
    }

    private void bindFolderRow(int rowId, final int requestCode) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rationale title and message come from string resources; the picker starts
                // only from inside the callback.
                requestPermission(Permissions.Permission.EXTERNAL_STORAGE, R.string.main_rationale_storage_title, R.string.main_rationale_storage, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // requestCode is captured from bindFolderRow, so each row's picker result
                        // comes back with that row's own code.
                        DirPickerActivity.Companion.start(SettingsActivity.this, requestCode);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers RESULT_OK with the folder under DATA_PATH; an empty path changes nothing.
        String path = resultCode == RESULT_OK && data != null ? data.getStringExtra("DATA_PATH") : null;
        if (path == null || path.isEmpty()) {
            return;
        }
        // An unknown request code changes no setting, but the labels are still refreshed below.
        if (requestCode == REQUEST_COMPRESS_DIR) {
            PhotoSettings.INSTANCE.setCompressDir(path);
        } else if (requestCode == REQUEST_RESIZE_DIR) {
            PhotoSettings.INSTANCE.setResizeDir(path);
        } else if (requestCode == REQUEST_CROP_DIR) {
            PhotoSettings.INSTANCE.setCropDir(path);
        }
        showFolders();
    }
}
