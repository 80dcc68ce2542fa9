/*
 * Preview of the current selection, laid over the picker by MultiPickActivity. It loads the
 * selected paths into the shared grid view model and shows them in a child PhotoGridFragment. When
 * the grid model reports a photo path, a PhotoViewFragment opens over the grid in viewLayout. The
 * grid model's select-all state swaps the done button for a delete button; delete reloads the grid
 * without the chosen photos and drops them from the shared selection. handleBackPress lets the
 * activity close these layers one at a time.
 */
package com.miretix.app.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.resource.id.ResourceIds;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.base.BaseFragment;
import com.miretix.app.photo.grid.PhotoGridFragment;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.picker.viewmodel.SelectedPhotosViewModel;
import com.miretix.shrinker.R;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MultiPickSelectFragment extends BaseFragment {

    private final String tag = "photo-pick";
    /**
     * Both models come from the hosting activity under the tags MultiPickActivity uses, so changes
     * here show up in its count and done button.
     */
    private final Lazy pickModel = activityViewModel("TAG_PICK_MODEL", SelectedPhotosViewModel.class);
    private final Lazy gridModel = activityViewModel("TAG_GRID_MODEL", PhotoSelectionViewModel.class);

    /**
     * Holds looked-up views for the current view only; it is emptied in onDestroyView.
     */
    private HashMap viewCache;

    public MultiPickSelectFragment() {
        super(R.layout.__picker_fragment_multi_pick_select);
    }

    private final SelectedPhotosViewModel getPickModel() {
        return (SelectedPhotosViewModel) pickModel.getValue();
    }

    private final PhotoSelectionViewModel getGridModel() {
        return (PhotoSelectionViewModel) gridModel.getValue();
    }

    /**
     * With grid photos [a, b, c] and b chosen, the grid is reloaded with [a, c], select-all is
     * turned off, and b is removed from the shared selection. The chosen set is read before the
     * reload so the removal uses the paths that were chosen when delete was tapped.
     */
    private final void refreshUnselected() {
        final Set<String> selectedPaths = getGridModel().getSelectedPaths();
        final Iterable photoPaths = getGridModel().getPhotoPaths();
        final PhotoSelectionViewModel gridModelRef = getGridModel();
        final Collection destination = (Collection) (new ArrayList());
        final Iterator iterator = photoPaths.iterator();

        List unselectedPaths;
        while (iterator.hasNext()) {
            final Object element = iterator.next();
            final String it = (String) element;
            final boolean isUnselected = !selectedPaths.contains(it);

            if (isUnselected) {
                destination.add(element);
            }
        }

        unselectedPaths = (List) destination;
        PhotoSelectionViewModel.loadPhotos$default(gridModelRef, unselectedPaths, null, 2, null);
        getGridModel().selectAll(false);
        getPickModel().removePhotos(selectedPaths);
    }

    /**
     * Does nothing when hosted by any other activity.
     */
    private final void confirmSelectionFromActivity() {
        final FragmentActivity activity = this.getActivity();
        if (activity instanceof MultiPickActivity) {
            ((MultiPickActivity) activity).confirmSelection();
        }
    }

    private final void openViewer(String path) {
        final List photoPaths = getGridModel().getPhotoPaths();
        // A path not in the list gives -1, so the viewer then opens at the first photo; b in [a,
        // b, c] opens at index 1.
        final int index = photoPaths.indexOf(path);
        final PhotoViewFragment fragment = PhotoViewFragment.factory.newInstance(photoPaths, index == -1 ? 0 : index);
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNull(childFragmentManager);
        FragmentManager fm = childFragmentManager;
        final FragmentTransaction transaction = fm.beginTransaction();
        FragmentTransaction ft = transaction;
        ft.add(R.id.viewLayout, fragment, "TAG_VIEW_FRAGMENT");
        ft.commit();
        final FrameLayout viewLayout = (FrameLayout) this.getViewById(ResourceIds.viewLayout);
        Intrinsics.checkNotNullExpressionValue(viewLayout, "viewLayout");
        viewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the buttons and adds the grid as a child fragment in selectGridLayout.
     */
    @Override
    protected void onBindViews() {
        ((ImageView) getViewById(ResourceIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                refreshUnselected();
            }
        });
        ((FrameLayout) getViewById(ResourceIds.btnPreviewDone)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                confirmSelectionFromActivity();
            }
        });
        ((LinearLayout) getViewById(ResourceIds.layoutSelectBg)).setOnClickListener(new View.OnClickListener() {
            // An empty listener still makes the background clickable, so taps on it are consumed
            // here.
            public final void onClick(View it) {
                // consume click
            }
        });
        final PhotoGridFragment gridFragment = PhotoGridFragment.FACTORY.newInstance(true, false);
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNull(childFragmentManager);
        FragmentManager fm = childFragmentManager;
        final FragmentTransaction transaction = fm.beginTransaction();
        FragmentTransaction ft = transaction;
        ft.add(R.id.selectGridLayout, gridFragment);
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps a recreated view from getting the old view's
        // cached children.
        clearViewCache();
    }

    @Override
    public String getLogTag() {
        return tag;
    }

    @Override
    protected void onLoadData() {
        getPickModel().getSelectedPaths().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateTitle((List) o);
            }

            // The title shows the number of selected paths and follows every change to the shared
            // selection; a null list leaves the title unchanged.
            public final void updateTitle(List it) {
                if (it != null) {
                    final Topbar topbar = (Topbar) getViewById(ResourceIds.topbar);
                    String title = MultiPickSelectFragment.this.getString(R.string.option_image_select, new Object[]{it.size()});
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.option_image_select, it.size)");
                    topbar.setTitle((CharSequence) title);
                }
            }
        });
        getGridModel().getPhotoPath().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String path) {
                // Each non-null path reported by the grid model adds a new viewer fragment.
                if (path != null) {
                    openViewer(path);
                }
            }
        });
        getGridModel().getSelectAll().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean selectAll) {
                // True shows delete and hides done; false does the reverse; null changes nothing.
                if (selectAll != null) {
                    if (selectAll.booleanValue()) {
                        final ImageView btnDelete = (ImageView) getViewById(ResourceIds.btnDelete);
                        Intrinsics.checkNotNullExpressionValue(btnDelete, "btnDelete");
                        btnDelete.setVisibility(View.VISIBLE);
                        final FrameLayout btnPreviewDone = (FrameLayout) getViewById(ResourceIds.btnPreviewDone);
                        Intrinsics.checkNotNullExpressionValue(btnPreviewDone, "btnPreviewDone");
                        btnPreviewDone.setVisibility(View.GONE);
                    } else {
                        final ImageView btnDelete = (ImageView) getViewById(ResourceIds.btnDelete);
                        Intrinsics.checkNotNullExpressionValue(btnDelete, "btnDelete");
                        btnDelete.setVisibility(View.GONE);
                        final FrameLayout btnPreviewDone = (FrameLayout) getViewById(ResourceIds.btnPreviewDone);
                        Intrinsics.checkNotNullExpressionValue(btnPreviewDone, "btnPreviewDone");
                        btnPreviewDone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        final SelectedPhotosViewModel pickModel = getPickModel();
        // Loads the selection as it stands when the view is set up; a missing value loads an empty
        // grid.
        final List selectedPaths = (List) pickModel.getSelectedPaths().getValue();
        List paths;
        if (selectedPaths == null) {
            paths = CollectionsKt.emptyList();
        } else {
            paths = selectedPaths;
        }

        List photos = paths;
        PhotoSelectionViewModel.loadPhotos$default(getGridModel(), photos, null, 2, null);
    }

    /**
     * Closes one layer per back press. An open viewer is removed and its layout hidden. Failing
     * that, a visible delete button means select-all is on, so it is turned off. Returning false
     * leaves the activity to remove this fragment.
     */
    public final boolean handleBackPress() {
        final FrameLayout viewLayout = (FrameLayout) this.getViewById(ResourceIds.viewLayout);
        Intrinsics.checkNotNullExpressionValue(viewLayout, "viewLayout");
        if (viewLayout.getVisibility() == View.VISIBLE) {
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            Intrinsics.checkNotNull(childFragmentManager);
            FragmentManager fm = childFragmentManager;
            final Fragment viewFragment = fm.findFragmentByTag("TAG_VIEW_FRAGMENT");

            if (viewFragment != null) {
                logDebug("onBackPressed view fragment not null -> remove");
                final FragmentTransaction transaction = fm.beginTransaction();
                FragmentTransaction ft = transaction;
                ft.remove(viewFragment);
                ft.commit();
            }

            viewLayout.setVisibility(View.GONE);
            return true;
        } else {
            final ImageView btnDelete = (ImageView) this.getViewById(ResourceIds.btnDelete);
            Intrinsics.checkNotNullExpressionValue(btnDelete, "btnDelete");
            if (btnDelete.getVisibility() == View.VISIBLE) {
                getGridModel().selectAll(false);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null before the view exists or after it is gone, and stores nothing in that case. A
     * null from findViewById is stored but treated as a miss on the next call.
     */
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    static {
        // Creates the companion through its marker constructor; the instance is not kept.
        new MultiPickSelectFragment.Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
