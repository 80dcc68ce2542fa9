/*
 * Runs a photo picker screen: it embeds a photo grid fragment, loads photo directories through a
 * view model, and offers a drop-down list of directories, a select-all toggle and camera capture.
 * Arguments set at creation choose the grid style and turn the camera and multi-select on or off.
 * A host activity that implements PickConfig supplies path filters and a selection limit. Loaded
 * directories go from the observer in onLoadData to updateDirList, which puts an all-photos
 * directory first, fills the popup adapter and forces selectDir on it; selectDir then pushes that
 * directory's paths and the matching selection into the shared grid model. dirListWindow is
 * created in onBindViews, so reaching updateDirList, selectDir or getDirListWindow before then
 * throws.
 */
package com.miretix.app.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.base.BaseFragment;
import com.miretix.app.photo.grid.PhotoGroupFragment;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.photo.util.CameraHelper;
import com.miretix.app.picker.model.PhotoDirectory;
import com.miretix.app.picker.model.PhotoInfo;
import com.miretix.app.picker.ui.DirAdapter;
import com.miretix.app.picker.viewmodel.PhotoDirectoryViewModel;
import com.miretix.app.picker.viewmodel.SelectedPhotosViewModel;
import com.miretix.shrinker.R;

import app.resource.id.ResourceIds;
import app.permission.Permissions;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PhotoPickFragment extends BaseFragment {
    /**
     * Property references passed to the argument delegates; index 0 is the grid style, 1 the
     * camera flag and 2 the multi-select flag, matching the three getters below.
     */
    static final KProperty[] $$delegatedProperties;
    public static final PhotoPickFragment.Companion Companion;
    /**
     * The companion under the names the pick activities use.
     */
    public static final PhotoPickFragment.Companion factory;
    /**
     * A third alias of the same Companion instance.
     */
    public static final PhotoPickFragment.Companion companion;
    private final String pageName;
    /**
     * Each of these three reads a fragment argument, falling back to the default given in the
     * constructor.
     */
    private final ReadOnlyProperty gridStyle$delegate;
    private final ReadOnlyProperty cameraEnable$delegate;
    private final ReadOnlyProperty multiSelectEnable$delegate;
    /**
     * pickModel and groupModel are scoped to the host activity under fixed tags, so other
     * fragments of that activity share the selection state; photoInfoModel is scoped to this
     * fragment.
     */
    private final Lazy pickModel$delegate;
    private final Lazy groupModel$delegate;
    private final Lazy photoInfoModel$delegate;
    private final Lazy cameraHelper$delegate;
    /**
     * Paths of photos captured while this fragment lives, newest at index 0; they are merged only
     * into the all-photos directory.
     */
    private final List<String> capturedPaths;
    private final Lazy groupFragment$delegate;
    private final Lazy dirAdapter$delegate;
    private PopupWindow dirListWindow;
    /**
     * Id of the directory shown in the grid; it starts empty and so matches no loaded directory.
     */
    private String currentDir;
    /**
     * Ids of directories where select-all was last turned on, used to restore the select-all icon
     * when such a directory is shown again.
     */
    private final Set<String> allSelectedDirs;
    /**
     * Stays null unless the attaching context implements PickConfig.
     */
    private PickConfig pickConfig;
    /**
     * After updateDirList, index 0 holds the all-photos directory and the loaded directories
     * follow in their given order.
     */
    private final List<PhotoDirectory> dirs;
    /**
     * Maps view ids to views found by findCachedView; created on first use.
     */
    private HashMap viewCache;

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl gridStyleProperty = new PropertyReference1Impl(PhotoPickFragment.class, "_gridStyle", "get_gridStyle()I", 0);
        Reflection.property1(gridStyleProperty);
        properties[0] = gridStyleProperty;
        PropertyReference1Impl cameraEnableProperty = new PropertyReference1Impl(PhotoPickFragment.class, "_cameraEnable", "get_cameraEnable()Z", 0);
        Reflection.property1(cameraEnableProperty);
        properties[1] = cameraEnableProperty;
        PropertyReference1Impl multiSelectProperty = new PropertyReference1Impl(PhotoPickFragment.class, "_multiSelectEnable", "get_multiSelectEnable()Z", 0);
        Reflection.property1(multiSelectProperty);
        properties[2] = multiSelectProperty;
        $$delegatedProperties = properties;
        Companion = new PhotoPickFragment.Companion(null);
        factory = Companion;
        companion = Companion;
    }

    private final boolean getMultiSelectEnable() {
        return (Boolean) multiSelectEnable$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final boolean cameraEnabled() {
        return (Boolean) cameraEnable$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final int getGridStyle() {
        return ((Number) gridStyle$delegate.getValue(this, $$delegatedProperties[0])).intValue();
    }

    private final SelectedPhotosViewModel getPickModel() {
        return (SelectedPhotosViewModel) pickModel$delegate.getValue();
    }

    private final PhotoSelectionViewModel getGroupModel() {
        return (PhotoSelectionViewModel) groupModel$delegate.getValue();
    }

    private final PhotoDirectoryViewModel getPhotoInfoModel() {
        return (PhotoDirectoryViewModel) photoInfoModel$delegate.getValue();
    }

    private final CameraHelper getCameraHelper() {
        return (CameraHelper) cameraHelper$delegate.getValue();
    }

    private final Fragment getGroupFragment() {
        return (Fragment) groupFragment$delegate.getValue();
    }

    private final DirAdapter getDirAdapter() {
        return (DirAdapter) dirAdapter$delegate.getValue();
    }

    public PhotoPickFragment() {
        super(R.layout.__picker_fragment_photo_pick);
        this.pageName = "photo-pick";
        // Missing arguments default to grid style 0, camera off and multi-select on.
        this.gridStyle$delegate = intArgument("EXTRA_STYLE", 0);
        this.cameraEnable$delegate = booleanArgument("EXTRA_CAMERA_ENABLE", false);
        this.multiSelectEnable$delegate = booleanArgument("EXTRA_ENABLE_MULTI", true);
        this.pickModel$delegate = activityViewModel("TAG_PICK_MODEL", SelectedPhotosViewModel.class);
        this.groupModel$delegate = activityViewModel("TAG_GROUP_MODEL", PhotoSelectionViewModel.class);
        this.photoInfoModel$delegate = fragmentViewModel("photoInfoModel", PhotoDirectoryViewModel.class);
        // Lazy, so the activity is read on first use; the checks throw if the fragment is not
        // attached at that moment.
        this.cameraHelper$delegate = lazyValue(() -> {
            FragmentActivity activity = PhotoPickFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            return new CameraHelper(activity);
        });
        this.capturedPaths = new ArrayList<>();
        // Style 0 builds the grid with both the multi-select and camera flags; any other style
        // builds the camera-only variant.
        this.groupFragment$delegate = lazyValue(() -> gridStyleOf(PhotoPickFragment.this) == 0
                ? PhotoGroupFragment.FACTORY.newInstance(
                        multiSelectEnableOf(PhotoPickFragment.this),
                        cameraEnableOf(PhotoPickFragment.this))
                : PhotoGroupFragment.FACTORY.newInstance(cameraEnableOf(PhotoPickFragment.this)));
        this.dirAdapter$delegate = lazyValue(() -> {
            FragmentActivity activity = PhotoPickFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            return new DirAdapter(activity);
        });
        this.dirs = new ArrayList<>();
        this.currentDir = "";
        this.allSelectedDirs = new LinkedHashSet<>();
    }

    /**
     * Looks the view up under the current root and memoizes it by id. With no root it returns null
     * without caching, so a later call can still find the view; a null found under a root is
     * stored but looked up again next time, since get returns null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public String getLogTag() {
        return this.pageName;
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so views of a destroyed layout are not handed out for the next
        // one.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    protected void onBindViews() {

        // Throws if the fragment has no manager; the grid goes into R.id.gridLayout through a
        // commit, which runs later rather than at once.
        FragmentManager fm = getFragmentManager();
        Intrinsics.checkNotNull(fm);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.gridLayout, this.getGroupFragment());
        transaction.commit();
        // The directory list lives in a full-width popup; its height is set later in updateDirList
        // from the number of directories.
        View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_photo_pick_dir, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycleView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.getDirAdapter());
        (this.dirListWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).setOutsideTouchable(false);
        PopupWindow window = this.dirListWindow;
        if (window == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
            throw null;
        }

        window.setFocusable(true);
        PopupWindow backgroundWindow = this.dirListWindow;
        if (backgroundWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
            throw null;
        }

        backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tapped directory goes through selectDir without forcing, so tapping the current
        // directory only closes the popup.
        this.getDirAdapter().setListener(new DirAdapter.OnDirClickListener() {
            @Override
            public void onDirClick(DirAdapter.DirInfo dirInfo) {
                Intrinsics.checkNotNullParameter(dirInfo, "dirInfo");
                PhotoPickFragment.selectDir$default(PhotoPickFragment.this, dirInfo.getDirId(), false, 2, null);
            }
        });
        ((LinearLayout) findCachedView(ResourceIds.btnDir)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The directory button toggles the popup: closes it when shown, opens it
                // otherwise.
                if (getDirListWindow(PhotoPickFragment.this).isShowing()) {
                    getDirListWindow(PhotoPickFragment.this).dismiss();
                } else {
                    // Anchors the drop-down under the directory label.
                    getDirListWindow(PhotoPickFragment.this).showAsDropDown((TextView) PhotoPickFragment.this.findCachedView(ResourceIds.textDir), 0, 0, Gravity.BOTTOM);
                }

            }
        });
        ((LinearLayout) this.findCachedView(ResourceIds.btnSelect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSelectAllClicked(PhotoPickFragment.this);
            }
        });
        // The select-all button is hidden for grid style 0 and shown for every other style.
        if (this.getGridStyle() == 0) {
            LinearLayout selectButton = (LinearLayout) this.findCachedView(ResourceIds.btnSelect);
            Intrinsics.checkNotNullExpressionValue(selectButton, "btnSelect");
            selectButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onLoadData() {

        SelectedPhotosViewModel pickModel = this.getPickModel();
        PhotoSelectionViewModel groupModel = this.getGroupModel();
        Intrinsics.checkNotNullExpressionValue(groupModel, "_gridModel");
        // Connects the shared selection model to the grid model, passing this fragment.
        pickModel.bindGridModel(groupModel, this);
        this.getPhotoInfoModel().getPhotoDirectories().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                this.onDirsLoaded((List) value);
            }

            // A null emission is ignored and the loading indicator stays up; any list, even an
            // empty one, closes it and rebuilds the directories with an all-photos entry that
            // holds no captured photos, as mask 2 passes an empty capture list.
            public final void onDirsLoaded(List<PhotoDirectory> it) {
                if (it != null) {
                    PhotoPickFragment.this.dismissHostDialog();

                    PhotoDirectory allDir = PhotoPickFragment.createAllPhotoDir$default(PhotoPickFragment.this, it, null, 2, null);
                    PhotoPickFragment.onPhotoInfosLoaded(PhotoPickFragment.this, it, allDir);
                }

            }
        });
        // Each reset event from the grid model starts the camera permission flow.
        this.getGroupModel().getReset().observe(this, new Observer<Unit>() {
            @Override
            public final void onChanged(Unit it) {
                onCameraClicked(PhotoPickFragment.this);
            }
        });
        this.showHostLoading();
        PickConfig config = this.pickConfig;
        List<String> filters;
        // Without a config, or with a null filter list, no paths are filtered; the list goes in as
        // a set, dropping duplicates, and mask 2 leaves the last loadData argument at its default.
        if (config == null || (filters = config.getFilterPathList()) == null) {
            filters = CollectionsKt.emptyList();
        }

        PhotoDirectoryViewModel.loadData$default(this.getPhotoInfoModel(), CollectionsKt.toSet(filters), false, 2, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures are ignored.
        if (requestCode == CameraHelper.Companion.getRequestCode() && resultCode == Activity.RESULT_OK) {
            this.logDebug("capture image: " + this.getCameraHelper().getCapturePath());
            // onCaptureFinished runs before the path is checked and stored.
            this.getCameraHelper().onCaptureFinished();
            // An empty capture path adds nothing. Otherwise the list is rebuilt from the last
            // loaded directories, or none if nothing has loaded yet, plus every captured path; two
            // captures A then B leave capturedPaths as [B, A].
            if (this.getCameraHelper().getCapturePath().length() > 0) {
                this.capturedPaths.add(0, this.getCameraHelper().getCapturePath());
                List<PhotoDirectory> loadedDirs = (List<PhotoDirectory>) this.getPhotoInfoModel().getPhotoDirectories().getValue();
                if (loadedDirs == null) {
                    loadedDirs = CollectionsKt.emptyList();
                }

                this.updateDirList(loadedDirs, this.createAllPhotoDir(loadedDirs, this.capturedPaths));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A host that is not a PickConfig leaves pickConfig null, which means no path filters and
        // no selection limit.
        if (context instanceof PickConfig) {
            this.pickConfig = (PickConfig) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Style 0, with both flags stored explicitly; this style hides the select-all button.
         */
        public final PhotoPickFragment newInstance(boolean enableMultiPick, boolean cameraEnable) {
            PhotoPickFragment fragment = new PhotoPickFragment();
            Bundle args = new Bundle();
            args.putInt("EXTRA_STYLE", 0);
            args.putBoolean("EXTRA_ENABLE_MULTI", enableMultiPick);
            args.putBoolean("EXTRA_CAMERA_ENABLE", cameraEnable);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Style 1 stores only the camera flag, so multi-select reads its default of true; this
         * style shows the select-all button.
         */
        public final PhotoPickFragment newInstance(boolean enable) {
            PhotoPickFragment fragment = new PhotoPickFragment();
            Bundle args = new Bundle();
            args.putInt("EXTRA_STYLE", 1);
            args.putBoolean("EXTRA_CAMERA_ENABLE", enable);
            fragment.setArguments(args);
            return fragment;
        }
    }

    // Default-argument bridge: bit 2 of the mask means "no capture paths".
    static PhotoDirectory createAllPhotoDir$default(PhotoPickFragment fragment, List dirs, List capturePaths, int mask, Object marker) {
        return fragment.createAllPhotoDir(dirs, (mask & 2) != 0 ? CollectionsKt.emptyList() : capturePaths);
    }

    // Default-argument bridge: bit 2 of the mask means "do not force reselection".
    static void selectDir$default(PhotoPickFragment fragment, String curDir, boolean forceReselect, int mask, Object marker) {
        // Bit 2 of the mask stands for forceReselect, which then defaults to false.
        fragment.selectDir(curDir, (mask & 2) != 0 ? false : forceReselect);
    }

    /**
     * These static entry points let the listeners and lazy initializers above reach private
     * members of the fragment.
     */
    public static final void onPhotoInfosLoaded(PhotoPickFragment fragment, List dirs, PhotoDirectory allPhotos) {
        fragment.updateDirList(dirs, allPhotos);
    }

    public static final boolean cameraEnableOf(PhotoPickFragment fragment) {
        return fragment.cameraEnabled();
    }

    /**
     * Throws the uninitialized-property exception when called before onBindViews has created the
     * popup.
     */
    public static final PopupWindow getDirListWindow(PhotoPickFragment fragment) {
        PopupWindow window = fragment.dirListWindow;
        if (window == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
            throw null;
        }

        return window;
    }

    public static final int gridStyleOf(PhotoPickFragment fragment) {
        return fragment.getGridStyle();
    }

    public static final boolean multiSelectEnableOf(PhotoPickFragment fragment) {
        return fragment.getMultiSelectEnable();
    }

    public static final void onSelectAllClicked(PhotoPickFragment fragment) {
        fragment.toggleAllSelection();
    }

    public static final void onCameraClicked(PhotoPickFragment fragment) {
        fragment.requestCameraAccess();
    }

    public static final void launchCamera(PhotoPickFragment fragment) {
        fragment.launchCameraIntent();
    }

    private final void requestCameraAccess() {
        // Storage permission first, then camera permission, then open the camera.
        this.requestPermission(Permissions.Permission.EXTERNAL_STORAGE, () -> {
            PhotoPickFragment.this.requestPermission(Permissions.Permission.CAMERA, () -> {
                launchCamera(PhotoPickFragment.this);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    private final void launchCameraIntent() {
        // startActivityForResult throws when no activity can handle the capture intent; the
        // failure is only logged, so no result arrives.
        try {
            this.startActivityForResult(this.getCameraHelper().getCaptureIntent(), CameraHelper.Companion.getRequestCode());
        } catch (Exception e) {
            this.logException("No Activity for camera", e);
        }

    }

    /**
     * Builds the all-photos directory from the captured paths plus the photos of every given
     * directory.
     */
    private final PhotoDirectory createAllPhotoDir(List<PhotoDirectory> haveImageDirs, List<String> capturePaths) {
        List allPhotos = new ArrayList<>();
        // Each capture gets a date one millisecond lower than the one before, starting from now,
        // so all captures sit above older photos; with capturePaths [B, A] and now T, B gets T-1
        // and A gets T-2, so B sorts first. The id is the same value cast to int.
        long time = System.currentTimeMillis();
        Collection<PhotoInfo> capturedPhotos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(capturePaths, 10));
        // Captured photos get descending timestamps so the newest capture sorts first.
        for (String capturePath : capturePaths) {
            time -= 1L;
            capturedPhotos.add(new PhotoInfo((int) time, capturePath, time, 0L));
        }
        allPhotos.addAll(capturedPhotos);

        Iterator<PhotoDirectory> iterator = haveImageDirs.iterator();

        // Photos of every directory are appended in directory order; sorting below puts the newest
        // first, and the result is stored under the fixed id DIR_ID_ALL_PHOTO.
        while (iterator.hasNext()) {
            allPhotos.addAll(iterator.next().getPhotos());
        }

        String allPhotoDirName = this.getString(R.string.__picker_all_image);
        Intrinsics.checkNotNullExpressionValue(allPhotoDirName, "getString(R.string.__picker_all_image)");
        List sortedPhotos = CollectionsKt.sortedWith(allPhotos, new PhotoTimeComparator());
        return new PhotoDirectory("DIR_ID_ALL_PHOTO", allPhotoDirName, sortedPhotos);
    }

    /**
     * Replaces the directory list, resizes the popup, refreshes the adapter and then shows the
     * first entry.
     */
    private final void updateDirList(List<PhotoDirectory> dirs, PhotoDirectory allPhotos) {
        this.logDebug("on Photo infos Loaded : " + dirs.size());
        this.dirs.clear();
        this.dirs.add(allPhotos);
        this.dirs.addAll(dirs);
        // The popup shows at most five rows: three loaded directories plus all-photos give four
        // rows, and four or more loaded directories give five.
        int size = dirs.size();
        int showCount = 5;
        if (size < 5) {
            showCount = this.dirs.size();
        }

        PopupWindow window = this.dirListWindow;
        if (window == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
            throw null;
        }

        window.setHeight(showCount * this.getDimensionPixelSize(R.dimen.__picker_item_directory_height));
        DirAdapter adapter = this.getDirAdapter();
        ArrayList<DirAdapter.DirInfo> dirInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.dirs, 10));

        for (PhotoDirectory dir : this.dirs) {
            String id = dir.getId();
            String name = dir.getName();
            // An empty directory gets an empty cover path; otherwise its first photo is the cover,
            // which for all-photos is the newest.
            String coverPath = dir.getPhotos().isEmpty() ? "" : dir.getPhotos().get(0).getPath();
            int count = dir.getPhotos().size();
            dirInfos.add(new DirAdapter.DirInfo(name, coverPath, count, id));
        }

        adapter.setDirs(dirInfos);
        this.getDirAdapter().notifyDataSetChanged();
        if (!this.dirs.isEmpty()) {
            // Forces reselection so the grid reloads with fresh data even when the first entry is
            // already current.
            this.selectDir(this.dirs.get(0).getId(), true);
        }

    }

    /**
     * Shows a directory: updates the label, loads its paths and the matching selection into the
     * grid model, closes the popup and sets the select mode and select-all icon.
     */
    private final void selectDir(String curDir, boolean forceReselect) {
        this.logDebug("onDirSelect " + curDir);
        // Same directory and not forced: only close the popup and keep the grid as it is.
        if (Intrinsics.areEqual(this.currentDir, curDir) && !forceReselect) {
            PopupWindow window = this.dirListWindow;
            if (window == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
                throw null;
            }

            if (window.isShowing()) {
                PopupWindow shownWindow = this.dirListWindow;
                if (shownWindow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
                    throw null;
                }

                shownWindow.dismiss();
            }

            return;
        }

        // Linear search by id; the check below throws if no loaded directory has that id.
        this.currentDir = curDir;
        Iterator<PhotoDirectory> iterator = this.dirs.iterator();

        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((PhotoDirectory) found).getId(), curDir));

        Intrinsics.checkNotNull(found);
        PhotoDirectory dir = (PhotoDirectory) found;
        TextView dirText = (TextView) this.findCachedView(ResourceIds.textDir);
        Intrinsics.checkNotNullExpressionValue(dirText, "textDir");
        dirText.setText(dir.getName());
        List photos = dir.getPhotos();
        ArrayList<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));

        for (PhotoInfo photo : (Iterable<PhotoInfo>) photos) {
            paths.add(photo.getPath());
        }

        // The current selection from the shared model, or an empty list if none is set yet.
        List<String> selectedPaths = (List<String>) this.getPickModel().getSelectedPaths().getValue();
        if (selectedPaths == null) {
            selectedPaths = CollectionsKt.emptyList();
        }

        // The all-photos directory gets the whole selection; any other directory gets only the
        // selected paths it contains, so a selection {a, x} in a directory holding a and b passes
        // {a}.
        if (Intrinsics.areEqual(curDir, "DIR_ID_ALL_PHOTO")) {
            this.getGroupModel().loadPhotos(paths, CollectionsKt.toSet(selectedPaths));
        } else {
            Set<String> inCurrentDir = CollectionsKt.toSet(paths);
            Collection<String> selectedInDir = new ArrayList<>();

            for (String path : selectedPaths) {
                if (inCurrentDir.contains(path)) {
                    selectedInDir.add(path);
                }
            }

            this.getGroupModel().loadPhotos(paths, CollectionsKt.toSet(selectedInDir));
        }

        PopupWindow window = this.dirListWindow;
        if (window == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
            throw null;
        }

        if (window.isShowing()) {
            PopupWindow shownWindow = this.dirListWindow;
            if (shownWindow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_dirListWindow");
                throw null;
            }

            shownWindow.dismiss();
        }

        // Select mode is on only for the all-photos directory; the icon shows whether select-all
        // was last turned on for this directory.
        this.getGroupModel().setSelectMode(Intrinsics.areEqual("DIR_ID_ALL_PHOTO", curDir));
        ImageView allSelectView = (ImageView) this.findCachedView(ResourceIds.imageAllSelect);
        Intrinsics.checkNotNullExpressionValue(allSelectView, "imageAllSelect");
        allSelectView.setSelected(this.allSelectedDirs.contains(curDir));
    }

    /**
     * Selects or deselects every photo of the current directory, flipping the state the select-all
     * icon shows.
     */
    private final void toggleAllSelection() {
        ImageView allSelectView = (ImageView) this.findCachedView(ResourceIds.imageAllSelect);
        Intrinsics.checkNotNullExpressionValue(allSelectView, "imageAllSelect");
        boolean select = !allSelectView.isSelected();
        List<String> selectedPaths = (List<String>) this.getPickModel().getSelectedPaths().getValue();
        if (selectedPaths == null) {
            selectedPaths = CollectionsKt.emptyList();
        }

        // Paths the grid model holds, which are those of the current directory.
        List<String> photoPaths = this.getGroupModel().getPhotoPaths();
        if (select) {
            PickConfig config = this.pickConfig;
            int selectLimit;
            if (config != null) {
                // The config's pick mode serves as the maximum selection count; without a config
                // the limit is Integer.MAX_VALUE.
                selectLimit = config.getPickMode();
            } else {
                selectLimit = Integer.MAX_VALUE;
            }

            // Only a selection already above the limit is refused; at exactly the limit the loop
            // below adds nothing.
            if (selectedPaths.size() > selectLimit) {
                String tips = this.getString(R.string.__picker_over_max_count_tips, new Object[]{Integer.valueOf(selectLimit)});
                Intrinsics.checkNotNullExpressionValue(tips, "getString(R.string.__pic…_count_tips, selectLimit)");
                this.showToast(tips);
                return;
            }

            Set<String> selectedSet = CollectionsKt.toMutableSet(selectedPaths);
            ArrayList<String> selects = new ArrayList<>();
            // Adds paths not yet selected, in grid order, until the total reaches the limit: with
            // a limit of 9, 6 selected and 10 new paths, 3 are added.
            for (String path : photoPaths) {
                if (selectedSet.size() >= selectLimit) {
                    break;
                }
                if (!selectedSet.contains(path)) {
                    selectedSet.add(path);
                    selects.add(path);
                }
            }

            // The toast also shows when some paths were already selected, since it compares the
            // count added with the directory size; it reports the count added.
            if (selects.size() < photoPaths.size()) {
                String tips = this.getString(R.string.__picker_select_part, new Object[]{Integer.valueOf(selects.size())});
                Intrinsics.checkNotNullExpressionValue(tips, "getString(R.string.__pic…elect_part, selects.size)");
                this.showToast(tips);
            }

            // The icon turns on and the directory is recorded even when nothing was added.
            ImageView selectedView = (ImageView) this.findCachedView(ResourceIds.imageAllSelect);
            Intrinsics.checkNotNullExpressionValue(selectedView, "imageAllSelect");
            selectedView.setSelected(true);
            // Only the newly added paths are sent as selected.
            if (!selects.isEmpty()) {
                ArrayList<UiPhoto> photos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selects, 10));
                for (String selected : selects) {
                    photos.add(new UiPhoto(selected, select));
                }

                this.getGroupModel().applySelection(photos);
            }

            this.allSelectedDirs.add(this.currentDir);
            return;
        }

        ImageView unselectedView = (ImageView) this.findCachedView(ResourceIds.imageAllSelect);
        Intrinsics.checkNotNullExpressionValue(unselectedView, "imageAllSelect");
        unselectedView.setSelected(false);
        // Deselecting sends every path of the directory as unselected, including paths selected
        // before select-all.
        ArrayList<UiPhoto> photos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photoPaths, 10));
        for (String path : photoPaths) {
            photos.add(new UiPhoto(path, select));
        }

        this.getGroupModel().applySelection(photos);
        this.allSelectedDirs.remove(this.currentDir);
    }
}
