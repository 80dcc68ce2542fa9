/*
 * Screen for picking several photos. Its options come from delegated properties keyed by the same
 * extra names that Companion.launch writes. It hosts PhotoPickFragment in pickLayout and shares
 * the selection with MultiPickSelectFragment through activity-scoped view models requested under
 * the same tags. Each change to the selected paths updates the count, the done button and, when
 * preview is on, the preview button. Confirming checks the count against the select limit. A count
 * within the limit is stored in the TAG_PICK_MULTI TagStore and the screen finishes with
 * RESULT_OK; the caller reads it back through Companion.readResults.
 */
package com.miretix.app.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resource.id.ResourceIds;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.widget.CircleButton;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.picker.media.TagStore;
import com.miretix.app.picker.viewmodel.SelectedPhotosViewModel;
import com.miretix.shrinker.R;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.properties.ReadOnlyProperty;

public final class MultiPickActivity extends PremiumPromptActivity
    implements PickConfig {

  private final String tag = "photo-pick";

  /**
   * Each key matches an extra written by Companion.launch; the getters read these through
   * propertyDelegates at the index given in the static block.
   */
  private final ReadOnlyProperty cameraEnable = boolPref("EXTRA_CAMERA_ENABLE", false);
  private final ReadOnlyProperty showPreview = boolPref("EXTRA_SHOW_PREVIEW", true);
  private final ReadOnlyProperty selectLimit = intPref("EXTRA_SELECT_LIMIT", Integer.MAX_VALUE);
  private final ReadOnlyProperty filterPaths = stringListPref("EXTRA_FILTER_PATHS");

  /**
   * The preview fragment asks for view models under the same two tags through activityViewModel,
   * so both screens work on one selection and one grid state.
   */
  private final Lazy pickModel = viewModel("TAG_PICK_MODEL", SelectedPhotosViewModel.class);
  private final Lazy gridModel = viewModel("TAG_GRID_MODEL", PhotoSelectionViewModel.class);
  /**
   * Same tag as Companion.readResults, so paths stored here on confirm are the ones the launching
   * screen reads back.
   */
  private final TagStore pickManager = TagStore.factory.forTag("TAG_PICK_MULTI");

  /**
   * Created lazily by getViewById and filled with one entry per looked-up id.
   */
  private HashMap viewCache;

  public MultiPickActivity() {
    super(R.layout.__picker_activity_multi_pick);
  }

  /**
   * Index 0 must stay the camera property in the static block; the other getters depend on indexes
   * 1 to 3 in the same way.
   */
  private final boolean getCameraEnable() {
    return (Boolean) cameraEnable.getValue(this, propertyDelegates[0]);
  }

  @Override
  protected void bindEvents() {
    getPickModel().getSelectedPaths().observe(this,
        new androidx.lifecycle.Observer() {
          @Override public void onChanged(Object o) {
            onSelectionChanged((List<String>) o);
          }

          public final void onSelectionChanged(List<String> it) {
            // A null list counts as zero, which hides the done and preview buttons.
            refreshSelectNum(it != null ? it.size() : 0);
          }
        });
  }

  @Override public String getLogTag() {
    return tag;
  }

  /**
   * Back first goes to the preview fragment, if it is attached. It may close its photo viewer or
   * clear select-all and report the press as handled. If it reports nothing handled, the preview
   * fragment itself is removed with the slide-out animation. Only when there is no attached
   * preview, or its handler throws, does the default back behaviour run and leave the screen.
   */
  @Override public void onBackPressed() {
    final MultiPickSelectFragment
        fragment =
        (MultiPickSelectFragment) getSupportFragmentManager().findFragmentByTag("TAG_PREVIEW_FRAGMENT");
    if (fragment != null && fragment.isAdded()) {
      boolean isBackHandled = false;

      try {
        isBackHandled = fragment.handleBackPress();
      } catch (Throwable e) {
        logThrowable(e);
        super.onBackPressed();

        return;
      }

      if (!isBackHandled) {
        logInfo("onBackPressed preview fragment not null -> remove");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransaction t = transaction;
        t.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        t.remove(fragment);
        t.commit();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void loadData() {
    // The camera flag from the launch extras decides what the pick grid offers; the grid fills
    // pickLayout below the preview layer.
    final PhotoPickFragment fragment = PhotoPickFragment.factory.newInstance(this.getCameraEnable());
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    FragmentTransaction t = transaction;
    t.add(R.id.pickLayout, fragment);
    t.commit();
    ((FrameLayout) getViewById(ResourceIds.doneLayout)).setOnClickListener(
        new View.OnClickListener() {
          public final void onClick(View it) {
            confirmSelection();
          }
        });
    ((CircleButton) getViewById(ResourceIds.btnPreview)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        showPreviewFragment();
      }
    });
  }

  private final int getSelectLimit() {
    return (Integer) selectLimit.getValue(this, propertyDelegates[2]);
  }

  /**
   * Adds the preview fragment under the tag onBackPressed looks it up by. If the transaction
   * throws, the error is logged and previewLayout stays hidden. Otherwise the layout is shown and
   * the current selection, or an empty list, is loaded into the shared grid model, which the
   * preview then displays.
   */
  private final void showPreviewFragment() {
    MultiPickSelectFragment fragment = new MultiPickSelectFragment();

    try {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      FragmentTransaction t = transaction;
      t.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
      t.add(R.id.previewLayout, fragment, "TAG_PREVIEW_FRAGMENT");
      t.commit();
    } catch (Throwable e) {
      logException("on preview click", e);
      return;
    }

    final FrameLayout previewLayout = (FrameLayout) this.getViewById(ResourceIds.previewLayout);
    Intrinsics.checkNotNullExpressionValue(previewLayout, "previewLayout");
    previewLayout.setVisibility(View.VISIBLE);
    List selectedPaths =
        (List<String>) getPickModel().getSelectedPaths().getValue();
    if (selectedPaths == null) {
      selectedPaths = CollectionsKt.emptyList();
    }

    List photos = selectedPaths;
    // Mask 2 leaves the second argument to its default, following the same bit scheme as
    // launch$default below.
    PhotoSelectionViewModel.loadPhotos$default(getGridModel(), photos, null, 2, null);
  }

  private final void refreshSelectNum(int num) {
    logInfo("updateSelectNum: " + num);
    final FrameLayout doneLayout = (FrameLayout) this.getViewById(ResourceIds.doneLayout);
    Intrinsics.checkNotNullExpressionValue(doneLayout, "doneLayout");
    // The done button shows only once at least one photo is selected.
    doneLayout.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    // With preview turned off the preview button's visibility is never changed here, so it keeps
    // whatever the layout gives it.
    if (getShowPreview()) {
      final CircleButton btn = (CircleButton) this.getViewById(ResourceIds.btnPreview);
      Intrinsics.checkNotNullExpressionValue(btn, "btnPreview");
      btn.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    TextView selectNumView = (TextView) this.getViewById(ResourceIds.tvSelectNum);
    Intrinsics.checkNotNullExpressionValue(selectNumView, "tvSelectNum");
    selectNumView.setText(String.valueOf(num));
  }

  /**
   * Called from the done button here and from the preview fragment's done button. With a limit of
   * 3, four selected paths open the premium prompt and the screen stays open, while three finish
   * it. The result intent carries an empty path list; the real paths go to the TagStore, which
   * readResults falls back to when that list is empty.
   */
  public final void confirmSelection() {
    List results = (List) getPickModel().getSelectedPaths().getValue();
    if (results == null) {
      results = CollectionsKt.emptyList();
    }

    if (results.size() > getSelectLimit()) {
      showPremiumPrompt();
    } else {
      final Intent intent = new Intent();
      intent.putStringArrayListExtra("DATA_SELECT_PHOTOS", new ArrayList());
      this.pickManager.setItems(results);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Each id is looked up once and kept. A null result is stored but still counts as a miss, so the
   * next call searches again.
   */
  public View getViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  private final SelectedPhotosViewModel getPickModel() {
    return (SelectedPhotosViewModel) pickModel.getValue();
  }

  private final PhotoSelectionViewModel getGridModel() {
    return (PhotoSelectionViewModel) gridModel.getValue();
  }

  @Override public int getPickMode() {
    // The pick mode reported to PickConfig is the select limit itself.
    return this.getSelectLimit();
  }

  @Override public List<String> getFilterPathList() {
    return getFilterPaths();
  }

  private final boolean getShowPreview() {
    return (Boolean) showPreview.getValue(this, propertyDelegates[1]);
  }

  private final List<String> getFilterPaths() {
    return (List<String>) filterPaths.getValue(this, propertyDelegates[3]);
  }

  static final KProperty[] propertyDelegates;
  public static final MultiPickActivity.Companion launcher;

  static {
    // Builds the property references passed to the delegates' getValue. Their order, camera,
    // preview, limit and filter paths, is the index order the getters use.
    KProperty[] properties = new KProperty[4];
    PropertyReference1Impl reference = new PropertyReference1Impl(
        MultiPickActivity.class,
        "_enableCamera",
        "get_enableCamera()Z",
        0
    );
    Reflection.property1(reference);
    properties[0] = reference;
    reference =
        new PropertyReference1Impl(
            MultiPickActivity.class,
            "_showPreview",
            "get_showPreview()Z",
            0
        );
    Reflection.property1(reference);
    properties[1] = reference;
    reference =
        new PropertyReference1Impl(
            MultiPickActivity.class,
            "_selectLimitNum",
            "get_selectLimitNum()I",
            0
        );
    Reflection.property1(reference);
    properties[2] = reference;
    reference =
        new PropertyReference1Impl(
            MultiPickActivity.class,
            "_filterPaths",
            "get_filterPaths()Ljava/util/List;",
            0
        );
    Reflection.property1(reference);
    properties[3] = reference;
    propertyDelegates = properties;
    // Shared companion behind the static launch and readResults helpers.
    launcher = new MultiPickActivity.Companion(null);
  }

  /**
   * Companion.launch for Kotlin callers, with the preview on.
   */
  public static void launch(Activity activity, boolean isEnableCamera, int selectLimitMode, List<String> filterPaths, int requestCode) {
    // Always launches with preview on.
    launcher.launch(activity, isEnableCamera, selectLimitMode, filterPaths, requestCode, true);
  }

  /**
   * Companion.readResults for Kotlin callers.
   */
  public static List<String> readResults(Intent intent, boolean autoClear) {
    return launcher.readResults(intent, autoClear);
  }

  public static final class Companion {

    /**
     * Kotlin default-argument entry. Each set mask bit replaces one argument: 2 sets camera on, 4
     * sets no limit (Integer.MAX_VALUE), 8 sets an empty filter list, 0x10 sets request code 4523
     * and 0x20 sets preview on. For example, mask 0x14 keeps the camera, filter and preview
     * arguments but uses no limit and request code 4523.
     */
    public static void launch$default(MultiPickActivity.Companion companion, Activity activity, boolean isEnableCamera,
        int selectLimitMode, List filterPaths, int requestCode, boolean isShowPreview, int mask, Object handler) {
      companion.launch(activity, (mask & 2) != 0 ? true : isEnableCamera, (mask & 4) != 0 ? Integer.MAX_VALUE : selectLimitMode,
          (mask & 8) != 0 ? CollectionsKt.emptyList() : filterPaths, (mask & 0x10) != 0 ? 4523 : requestCode, (mask & 0x20) == 0 ? isShowPreview : true);
    }

    /**
     * Rejects a null activity or filter list before building the intent. The filter list is copied
     * into an ArrayList because the extra needs one. The caller gets the result in
     * onActivityResult under requestCode.
     */
    public final void launch(Activity activity, boolean isEnableCamera, int selectLimitMode, List<String> filterPaths, int requestCode, boolean isShowPreview) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(filterPaths, "filterPaths");
      Intent intent = new Intent(activity, MultiPickActivity.class);
      intent.putExtra("EXTRA_CAMERA_ENABLE", isEnableCamera);
      intent.putExtra("EXTRA_SHOW_PREVIEW", isShowPreview);
      intent.putExtra("EXTRA_SELECT_LIMIT", selectLimitMode);
      intent.putStringArrayListExtra("EXTRA_FILTER_PATHS", new ArrayList(filterPaths));
      activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the path list from the result intent and, if it is empty, as confirmSelection leaves
     * it, takes the paths from the TAG_PICK_MULTI store instead. With autoClear set, the store is
     * cleared after the paths have been taken from it, so a second read finds nothing there.
     */
    public final List<String> readResults(Intent intent, boolean autoClear) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      List items = intent.getStringArrayListExtra("DATA_SELECT_PHOTOS");
      final TagStore manager = TagStore.factory.forTag("TAG_PICK_MULTI");
      if (items.isEmpty()) {
        items = manager.getItems();
      }

      if (autoClear) {
        manager.clear();
      }

      Intrinsics.checkNotNullExpressionValue(items, "results");
      return items;
    }

    private Companion() {
    }

    /**
     * Marker constructor used by the static initializer; it only delegates to the private one.
     */
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
