/*
 * Runs a multi-photo picking screen: a PhotoPickFragment fills pickLayout, and the activity
 * observes PhotoPickModel's selected paths to show the count and toggle the done and preview
 * buttons. Preview opens a PreviewFragment over previewLayout and copies the current selection
 * into PhotoGridModel. On back press, a visible preview can consume the event; if it does not, the
 * preview is removed before the screen itself can close. Done saves the selection to
 * SelectionStore and finishes with RESULT_OK. Companion.start writes the camera flag and load type
 * that the extra-backed fields read back.
 */
package com.miretix.picker;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.a.h;
import c.d.b.k;
import c.d.b.r;
import c.d.b.s;
import c.g.g;

import com.miretix.base.ui.BaseActivity;
import com.miretix.picker.grid.PhotoGridModel;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;
import com.miretix.shrinker.billing.RemoveAdModel;
import com.miretix.shrinker.utils.CircleButton;
import com.miretix.shrinker.utils.FileUtils;
import com.miretix.shrinker.utils.SelectionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks multiple photos and hands the selection back to the caller.
 */
public final class MultiPickActivity extends BaseActivity {

    /**
     * Returned by getLogTag, so this activity's log lines carry this tag.
     */
    private final String pickTag = "photo-pick";

    /**
     * Read from the launching intent under the keys Companion.start writes; a launch without them
     * falls back to false and 0.
     */
    private final c.e.a_2 enableCamera = extra("EXTRA_CAMERA_ENABLE", false);
    private final c.e.a_2 loadType = extra("EXTRA_LOAD_TYPE", 0);

    /**
     * Both view models are fetched by tag and resolved on first use through getPickModel and
     * getPreviewGridModel, not at construction.
     */
    private final c.b_2 pickModel = viewModelOf("TAG_PICK_MODEL", PhotoPickModel.class);
    private final c.b_2 previewGridModel = viewModelOf("TAG_GRID_MODEL", PhotoGridModel.class);

    /**
     * finishWithSelection writes the chosen paths here before finishing, so the result reaches the
     * caller through this tag rather than the intent.
     */
    private final SelectionStore selectionStore = SelectionStore.Companion.forTag("TAG_PICK_MULTI");

    /**
     * Maps view ids to views; stays null until the first findCachedViewById call.
     */
    private HashMap viewCache;

    //////////////////////////////////
    // Public 
    //////////////////////////////////

    public MultiPickActivity() {
        super(R.layout.__picker_activity_multi_pick);
    }

    /**
     * A null selection value is replaced by the h.a fallback before use. When isAdRemoved() is
     * true and the count exceeds selectLimit(), the limit dialog is shown and the screen stays
     * open; for example, if selectLimit() returned 20, 21 paths stop here while 20 go through.
     * Otherwise the paths are saved to selectionStore and the activity ends with RESULT_OK.
     */
    public final void finishWithSelection() {
        List<String> selectPhotos = getPickModel().getSelectPhotosData().getValue();
        if (selectPhotos == null) {
            selectPhotos = h.a();
        }
        k.a(selectPhotos, "_pickModel.selectPhotos.value ?: emptyList()");
        if (RemoveAdModel.Companion.isAdRemoved() && selectPhotos.size() > FileUtils.Paths.selectLimit()) {
            showLimitDialog();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("DATA_SELECT_PHOTOS", new ArrayList<String>());

        // The selected paths are handed over through the selection store; the intent carries an empty list.
        selectionStore.save(selectPhotos);

        // RESULT_OK is delivered to the requestCode the caller passed to Companion.start.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    //////////////////////////////////
    // Implementation 
    //////////////////////////////////

    @Override
    public String getLogTag() {
        return pickTag;
    }

    @Override
    public View findCachedViewById(int i) {
        // An id with no view caches null, and because a null lookup counts as a miss, findViewById
        // runs again on every later call for that id.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void initObservers() {
        // Each change of the selection list becomes a count, with a null list counted as 0, and
        // goes to updateSelectNum through onSelectNumChanged.
        getPickModel().getSelectPhotosData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                final List<String> photos = (List) o;
                handleSelectNum(photos);
            }

            public final void handleSelectNum(final List<String> list) {
                MultiPickActivity.onSelectNumChanged(MultiPickActivity.this, list != null ? list.size() : 0);
            }
        });
    }

    @Override
    protected void initViews() {
        // The camera flag and load type come from the launch extras; the fragment is then handed
        // to a transaction with R.id.pickLayout as its container id.
        Fragment fragment = PhotoPickFragment.Companion.create(getEnableCamera(), getLoadType());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            k.a();
        }
        supportFragmentManager.beginTransaction().a(R.id.pickLayout, fragment).b();

        ((FrameLayout) findCachedViewById(ViewIds.Id.doneLayout)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Done may stop at the limit dialog inside finishWithSelection instead of closing.
                MultiPickActivity.this.finishWithSelection();
            }
        });

        ((CircleButton) findCachedViewById(ViewIds.Id.btnPreview)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the preview over previewLayout via showPreview.
                MultiPickActivity.onPreviewClicked(MultiPickActivity.this);
            }
        });
    }

    /**
     * When a PreviewFragment tagged TAG_PREVIEW_FRAGMENT exists and is visible, its
     * handleBackPressed decides first: true stops here, false removes the fragment with the slide
     * animation and keeps the activity open. With no visible preview the default back runs.
     */
    @Override
    public void onBackPressed() {
        PreviewFragment previewFragment = (PreviewFragment) getSupportFragmentManager().findFragmentByTag("TAG_PREVIEW_FRAGMENT");
        if (previewFragment != null && previewFragment.isPreviewVisible()) {
            boolean handled = false;
            try {
                handled = previewFragment.handleBackPressed();
            } catch (Throwable e) {
                // A throwing handleBackPressed is logged and falls back to the default back
                // instead of crashing the screen.
                logError(e);
                super.onBackPressed();
                return;
            }
            if (handled) {
                return;
            }
            logInfo("onBackPressed preview fragment not null -> remove");
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out).a((Fragment) previewFragment).b();
            return;
        }
        super.onBackPressed();
    }

    //////////////////////////////////
    // Implementation / Getter / Setter
    //////////////////////////////////

    private final void updateSelectNum(int tag) {
        // A count of 0 hides the done and preview buttons and any positive count shows them; the
        // label always shows the number, so 3 shows both buttons and the text 3.
        logInfo("updateSelectNum: " + tag);
        FrameLayout doneLayout = (FrameLayout) findCachedViewById(ViewIds.Id.doneLayout);
        k.a(doneLayout, "doneLayout");
        doneLayout.setVisibility(tag > 0 ? View.VISIBLE : View.GONE);

        CircleButton previewButton = (CircleButton) findCachedViewById(ViewIds.Id.btnPreview);
        k.a(previewButton, "btnPreview");
        previewButton.setVisibility(tag > 0 ? View.VISIBLE : View.GONE);

        TextView tvSelectNum = (TextView) findCachedViewById(ViewIds.Id.tvSelectNum);
        k.a(tvSelectNum, "tvSelectNum");
        tvSelectNum.setText(String.valueOf(tag));
    }


    /**
     * Adds PreviewFragment under TAG_PREVIEW_FRAGMENT, the tag onBackPressed looks up, makes
     * previewLayout visible, and passes the current selection, or the h.a fallback when null, to
     * the preview grid model.
     */
    private final void showPreview() {
        PreviewFragment fragment = new PreviewFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out).a(R.id.previewLayout, (Fragment) fragment, "TAG_PREVIEW_FRAGMENT").b();
        FrameLayout previewLayout = (FrameLayout) findCachedViewById(ViewIds.Id.previewLayout);
        k.a(previewLayout, "previewLayout");
        previewLayout.setVisibility(View.VISIBLE);

        List<String> selectPhotos = getPickModel().getSelectPhotosData().getValue();
        if (selectPhotos == null) {
            selectPhotos = h.a();
        }
        k.a(selectPhotos, "_pickModel.selectPhotos.value ?: emptyList()");
        PhotoGridModel.setPhotos(getPreviewGridModel(), selectPhotos, null, 2, null);
    }

    /**
     * Getters read delegates by position, so the array order must match: 0 camera flag, 1 load
     * type, 2 pick model, 3 preview grid model.
     */
    private final boolean getEnableCamera() {
        return (Boolean) this.enableCamera.a(this, delegates[0]);
    }

    private final int getLoadType() {
        return ((Number) this.loadType.a(this, delegates[1])).intValue();
    }

    private final PhotoPickModel getPickModel() {
        c.b_2 lazy = this.pickModel;
        g property = delegates[2];
        return (PhotoPickModel) lazy.a();
    }

    private final PhotoGridModel getPreviewGridModel() {
        c.b_2 lazy = this.previewGridModel;
        g property = delegates[3];
        return (PhotoGridModel) lazy.a();
    }

    /**
     * One property descriptor per delegated value, in the fixed order the getters index.
     */
    static final g[] delegates = {s.a(new r(s.a(MultiPickActivity.class), "_enableCamera", "get_enableCamera()Z")),
            s.a(new r(s.a(MultiPickActivity.class), "_loadType", "get_loadType()I")),
            s.a(new r(s.a(MultiPickActivity.class), "_pickModel", "get_pickModel()Lcom/miretix/picker/PhotoPickModel;")),
            s.a(new r(s.a(MultiPickActivity.class), "_previewGridModel", "get_previewGridModel()Lcom/miretix/picker/grid/PhotoGridModel;"))};

    //////////////////////////////////
    // Helpers
    //////////////////////////////////

    public static final void onPreviewClicked(MultiPickActivity activity) {
        // Static bridges let the anonymous listeners reach the private showPreview and
        // updateSelectNum.
        activity.showPreview();
    }

    public static final void onSelectNumChanged(MultiPickActivity activity, int s) {
        activity.updateSelectNum(s);
    }

    //////////////////////////////////
    // Companion 
    //////////////////////////////////

    public static final class Companion {

        private Companion() {
        }

        public Companion(c.d.b.g marker) {
            this();
        }

        /**
         * Launches with startActivityForResult, so the RESULT_OK from finishWithSelection returns
         * under requestCode; the two extras set here are what enableCamera and loadType read.
         */
        public final void start(Activity activity, boolean enableCamera, int requestCode, int loadType) {
            k.b(activity, "activity");
            Intent intent = new Intent((Context) activity, MultiPickActivity.class);
            intent.putExtra("EXTRA_CAMERA_ENABLE", enableCamera);
            intent.putExtra("EXTRA_LOAD_TYPE", loadType);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Single instance through which callers reach start.
     */
    public static final MultiPickActivity.Companion Companion = new MultiPickActivity.Companion(null);


}
