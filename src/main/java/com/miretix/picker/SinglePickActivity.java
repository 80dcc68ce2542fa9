/*
 * Runs a single-photo picking screen. A PhotoPickFragment fills pickLayout; a photo click reported
 * by PhotoGridModel opens a PhotoViewFragment over viewLayout, starting at the clicked path within
 * the grid's selected photos, and shows the done button. Done returns PhotoViewModel's current
 * photo as DATA_PICK_PHOTO with RESULT_OK. Back closes the viewer if it is showing, otherwise
 * leaves the screen, and in both cases hides the done button.
 */
package com.miretix.picker;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import c.d.b.k;
import c.d.b.l;
import c.d.b.r;
import c.d.b.s;
import c.g.g;

import com.miretix.base.ui.BaseActivity;
import com.miretix.picker.grid.PhotoGridModel;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;

import java.util.HashMap;
import java.util.List;

public final class SinglePickActivity extends BaseActivity {

    /**
     * Load type from the launch extra written by Companion.start; 0 when absent.
     */
    private final c.e.a_2 loadType = extra("EXTRA_LOAD_TYPE", 0);
    /**
     * Created on first use by PickFragmentFactory, which reads the load type at that moment.
     */
    private final c.b_2 pickFragment = lazyValue((c.d.a.a_2) new PickFragmentFactory());
    /**
     * Both view models are looked up by tag on first access through their getters.
     */
    private final c.b_2 gridModel = viewModelOf("TAG_GROUP_MODEL", PhotoGridModel.class);
    private final c.b_2 photoModel = viewModelOf("TAG_PHOTO_MODEL", PhotoViewModel.class);

    private HashMap viewCache;

    ///////////////////////////////////
    // Implementation 
    ///////////////////////////////////

    @Override
    protected void initViews() {
        // The pick fragment is handed to a transaction with R.id.pickLayout as its container id.
        getSupportFragmentManager().beginTransaction().a(R.id.pickLayout, (Fragment) getPickFragment()).b();

        FrameLayout btnDone = (FrameLayout) findCachedViewById(ViewIds.Id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A null current photo is returned as an empty string, so the caller always
                // receives a String extra.
                String photo = (String) photoModelOf(SinglePickActivity.this).getCurrentPhotoData().getValue();
                onPhotoChosen(SinglePickActivity.this, photo == null ? "" : photo);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While viewLayout is visible, back removes the TAG_VIEW_FRAGMENT fragment when found and
        // hides the layout instead of leaving; otherwise the default back runs. btnDone is hidden
        // on both paths.
        FrameLayout viewLayout = (FrameLayout) findCachedViewById(ViewIds.Id.viewLayout);
        k.a(viewLayout, "viewLayout");
        if (viewLayout.getVisibility() == View.VISIBLE) {
            Fragment viewFragment = getSupportFragmentManager().findFragmentByTag("TAG_VIEW_FRAGMENT");
            if (viewFragment != null) {
                logInfo("onBackPressed view fragment not null -> remove");
                getSupportFragmentManager().beginTransaction().a(viewFragment).b();
            }
            FrameLayout viewLayout2 = (FrameLayout) findCachedViewById(ViewIds.Id.viewLayout);
            k.a(viewLayout2, "viewLayout");
            viewLayout2.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
        FrameLayout btnDone = (FrameLayout) findCachedViewById(ViewIds.Id.btnDone);
        k.a(btnDone, "btnDone");
        btnDone.setVisibility(View.GONE);
    }

    @Override
    protected void initObservers() {
        // Each clicked path, with null mapped to an empty string, opens the viewer through
        // onPhotoSelected.
        getGridModel().observePhotoClick().observe((LifecycleOwner) this, (Observer<String>) new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                onPhotoSelected(SinglePickActivity.this, str == null ? "" : str);
            }
        });
    }

    @Override
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // An id with no view caches null, and a null lookup counts as a miss, so findViewById runs
        // again on every later call for that id.
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    ///////////////////////////////////
    // Implementation / Helpers 
    ///////////////////////////////////

    private final void returnPhoto(String photo) {
        // The chosen path travels under DATA_PICK_PHOTO and reaches the requestCode passed to
        // Companion.start.
        Intent data = new Intent();
        data.putExtra("DATA_PICK_PHOTO", photo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private final void showViewFragment(String currentPhoto) {
        // The viewer starts at the clicked path's index among the selected photos; a path not in
        // the list, including the empty string, starts at 0. For example, selected [x, y, z] and a
        // click on y give index 1, while a click on w gives 0.
        List<String> photoPaths = getGridModel().getSelectedPhotos();
        int startIndex = photoPaths.indexOf(currentPhoto);
        if (startIndex == -1) {
            startIndex = 0;
        }
        PhotoViewFragment viewFragment = PhotoViewFragment.Factory.create(photoPaths, startIndex);
        // Tagged TAG_VIEW_FRAGMENT so onBackPressed can find and remove it.
        getSupportFragmentManager().beginTransaction().a(R.id.viewLayout, (Fragment) viewFragment, "TAG_VIEW_FRAGMENT").b();
        FrameLayout viewLayout = (FrameLayout) findCachedViewById(ViewIds.Id.viewLayout);
        k.a(viewLayout, "viewLayout");
        viewLayout.setVisibility(View.VISIBLE);
        FrameLayout btnDone = (FrameLayout) findCachedViewById(ViewIds.Id.btnDone);
        k.a(btnDone, "btnDone");
        btnDone.setVisibility(View.VISIBLE);
    }

    /**
     * Getters read $$delegatedProperties by position: 0 load type, 1 pick fragment, 2 grid model,
     * 3 photo model; reordering the array breaks this pairing.
     */
    private final int getLoadType() {
        return ((Number) loadType.a(this, $$delegatedProperties[0])).intValue();
    }

    private final PhotoPickFragment getPickFragment() {
        c.b_2 lazy = this.pickFragment;
        g property = $$delegatedProperties[1];
        return (PhotoPickFragment) lazy.a();
    }

    private final PhotoGridModel getGridModel() {
        c.b_2 lazy = this.gridModel;
        g property = $$delegatedProperties[2];
        return (PhotoGridModel) lazy.a();
    }

    private final PhotoViewModel getPhotoModel() {
        c.b_2 lazy = this.photoModel;
        g property = $$delegatedProperties[3];
        return (PhotoViewModel) lazy.a();
    }

    ///////////////////////////////////
    // Helpers / Properties
    ///////////////////////////////////

    static final g[] $$delegatedProperties = new g[]{
            (g) s.a(new r(s.a(SinglePickActivity.class), "_loadType", "get_loadType()I")),
            (g) s.a(new r(s.a(SinglePickActivity.class), "_pickFragment", "get_pickFragment()Lcom/miretix/picker/PhotoPickFragment;")),
            (g) s.a(new r(s.a(SinglePickActivity.class), "_gridModel", "get_gridModel()Lcom/miretix/picker/grid/PhotoGridModel;")),
            (g) s.a(new r(s.a(SinglePickActivity.class), "_photoModel", "get_photoModel()Lcom/miretix/picker/PhotoViewModel;"))};

    public static final class Companion {

        private Companion() {
        }

        public Companion(c.d.b.g marker) {
            this();
        }

        /**
         * Only the load type is passed; the result comes back under requestCode.
         */
        public final void start(Activity activity, int requestCode, int type) {
            k.b(activity, "activity");
            Intent intent = new Intent(activity, SinglePickActivity.class);
            intent.putExtra("EXTRA_LOAD_TYPE", type);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    final class PickFragmentFactory extends l implements c.d.a.a_2 {
        @Override
        public Object a() {
            return createPickFragment();
        }

        public final PhotoPickFragment createPickFragment() {
            // The load type is read through the loadTypeOf bridge, since this inner class cannot
            // call the private getLoadType directly.
            return PhotoPickFragment.Companion.newInstance(false, true, SinglePickActivity.loadTypeOf(SinglePickActivity.this));
        }

        PickFragmentFactory() {
            super(0);
        }
    }

    ///////////////////////////////////
    // Helpers / Companion
    ///////////////////////////////////

    public static final Companion Companion = new Companion(null);

    /**
     * Static bridges let the listeners and PickFragmentFactory reach private members.
     */
    public static final void onPhotoSelected(SinglePickActivity singlePickActivity, String photo) {
        singlePickActivity.showViewFragment(photo);
    }

    public static final int loadTypeOf(SinglePickActivity singlePickActivity) {
        return singlePickActivity.getLoadType();
    }

    public static final void onPhotoChosen(SinglePickActivity singlePickActivity, String photo) {
        singlePickActivity.returnPhoto(photo);
    }

    public static final PhotoViewModel photoModelOf(SinglePickActivity singlePickActivity) {
        return singlePickActivity.getPhotoModel();
    }

    ///////////////////////////////////
    // SinglePickActivity / Init 
    ///////////////////////////////////

    public SinglePickActivity() {
        // Passes the single-pick layout to BaseActivity.
        super(R.layout.__picker_activity_single_pick);
    }
}
