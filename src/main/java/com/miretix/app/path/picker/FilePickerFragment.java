/*
 * Shows a browsable folder listing for picking a file, or a folder when the pick-dir argument is
 * true. A FolderViewModel holds the current folder, its contents and a loading status. onLoadData
 * observes these and pushes them into the address bar, the list adapter and the loading overlay.
 * Every navigation path ends in loadDir, which asks the view model to load a folder with a set of
 * allowed formats: address-bar taps, list taps on folders and the parent button.
 * showFolderIfPermitted switches between the listing and a permission panel; it runs on each
 * start, and again on resume while that panel is visible.
 */
package com.miretix.app.path.picker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.Permissions;
import app.util.TaskStatus;
import app.resource.id.ResourceIds;
import app.book.format.BookFormat;
import app.book.format.FileDetail;
import app.book.format.FileDetailCallback;
import app.filetypes.FileTypeSet;
import app.core.files.folder.storage.StorageDirectories;
import app.folder.viewmodel.FolderViewModel;

import com.miretix.app.base.AppPreferences;
import com.miretix.app.base.BaseFragment;
import com.miretix.app.com.widget.CircleButton;
import com.miretix.app.path.picker.adapter.PathPickerAdapter;
import com.miretix.app.path.widget.FolderAddressView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class FilePickerFragment extends BaseFragment {

    // Property metadata passed to the delegate of the pick-dir flag
    static final KProperty<?>[] delegates;

    /**
     * Built lazily on first use. Its factory calls getActivity() and fails on null, so the adapter
     * must not be requested while the fragment is detached.
     */
    private final Lazy adapter$delegate;
    /**
     * The view model is obtained from BaseFragment under the key "dirListModel"; all folder state
     * is read from and written to it.
     */
    private final Lazy dirListModel$delegate;
    /**
     * Backed by the "EXTRA_PICK_DIR" boolean argument, which defaults to false, so the fragment is
     * in file-picking mode unless the argument is set.
     */
    private final ReadOnlyProperty pickDir$delegate;

    /**
     * Assigned in onAttach only when the host context implements FileDetailCallback; while it is
     * null, taps on files are dropped.
     */
    private FileDetailCallback fileListener;
    /**
     * Also assigned only in onAttach. When it is null, the start folder falls back to the saved
     * path and the allowed formats fall back to every known type.
     */
    private PickerHost pickerHost;

    /**
     * Maps a view id to the view found for it, so repeated lookups skip findViewById; it is
     * emptied in onDestroyView so views from a destroyed hierarchy are not reused.
     */
    private HashMap _$_findViewCache;

    private FolderViewModel getDirListModel() {
        return (FolderViewModel) this.dirListModel$delegate.getValue();
    }

    private boolean isPickDir() {
        // delegates[0] is the property reference created in the static block; the delegate uses it
        // to read the argument.
        return (Boolean) this.pickDir$delegate.getValue(this, delegates[0]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the listing is reloaded each time the fragment becomes visible
        // again.
        showFolderIfPermitted();
    }

    /**
     * When storage permission is held, it shows the list and address bar, hides the permission
     * panel, and chooses a start folder. In pick-dir mode that is the external storage root.
     * Otherwise it is the host's current folder, or else the saved main folder path. For example,
     * with no host and a saved path "/x/y", it loads File("/x/y").
     */
    private final void showFolderIfPermitted() {
        if (isPermissionGranted(Permissions.Type.EXTERNAL_STORAGE)) {
            log("has permission");
            FrameLayout dirListLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.dirListLayout);
            dirListLayout.setVisibility(View.VISIBLE);
            FrameLayout addressLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.addressLayout);
            addressLayout.setVisibility(View.VISIBLE);
            FrameLayout permissionLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.permissionLayout);
            permissionLayout.setVisibility(View.GONE);
            File startDir;
            if (isPickDir()) {
                startDir = StorageDirectories.instance.getExternalStorage();
            } else {
                PickerHost host = this.pickerHost;
                // The assignment inside the condition means a host that returns null falls through
                // to the saved path, exactly as a missing host does.
                if (host == null || (startDir = host.getCurrentDir()) == null) {
                    startDir = new File(AppPreferences.paths.getInstance().getMainFolderPagePath());
                }
            }
            // In file mode loadDir writes the path back to preferences, so the saved start folder
            // follows the user's navigation.
            loadDir(startDir);
            return;
        }
        log("no permission");
        FrameLayout dirListLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.dirListLayout);
        dirListLayout.setVisibility(View.GONE);
        FrameLayout addressLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.addressLayout);
        addressLayout.setVisibility(View.GONE);
        FrameLayout permissionLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.permissionLayout);
        permissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The load is wrapped in a lambda and handed to runAction instead of running directly. The
     * lambda reads the pick-dir flag, host and view model through the static accessors.
     */
    private final void loadDir(File dir) {
        final class DirLoader extends Lambda<Unit> implements Function0<Unit> {
            DirLoader() {
                super(0);
            }

            @Override
            public Unit invoke() {
                loadCurrentDir();
                return Unit.INSTANCE;
            }

            public final void loadCurrentDir() {
                // The internal storage folder is not loaded with a format set; it only triggers a
                // refresh of the view model, and its path is not saved.
                if (Objects.equals(dir, StorageDirectories.instance.getInternalStorage())) {
                    // Refresh using the view model's default argument
                    FolderViewModel.refresh$default(FilePickerFragment.dirListModelOf(FilePickerFragment.this), false, 1, null);
                } else {
                    Set<BookFormat> allowed;
                    if (FilePickerFragment.isPickDirOf(FilePickerFragment.this)) {
                        // Pick-dir mode hands loadFolder an empty format set.
                        allowed = SetsKt.emptySet();
                    } else {
                        PickerHost host = FilePickerFragment.pickerHostOf(FilePickerFragment.this);
                        if (host != null) {
                            allowed = host.getSelection();
                            // A host that returns no selection gets every known file type, the
                            // same as having no host.
                            if (allowed == null) {
                                allowed = FileTypeSet.Companion.getFileTypes().getAll();
                            }
                        } else {
                            allowed = FileTypeSet.Companion.getFileTypes().getAll();
                        }
                    }

                    FilePickerFragment.dirListModelOf(FilePickerFragment.this).loadFolder(dir, allowed);
                    // Only file mode remembers the folder, so the next file-mode open starts here,
                    // while pick-dir mode always starts from the external storage root.
                    if (!FilePickerFragment.isPickDirOf(FilePickerFragment.this)) {
                        AppPreferences prefs = AppPreferences.paths.getInstance();
                        String path = dir.getAbsolutePath();
                        prefs.setMainFolderPagePath(path);
                    }
                }
            }
        }
        runAction(new DirLoader());
    }

    @Override
    protected void onBindViews() {
        LinearLayout mainLayout = (LinearLayout) _$_findCachedViewById(ResourceIds.mainLayout);
        // Gives the root layout a click listener that does nothing, so taps on its empty areas are
        // consumed.
        mainLayout.setOnClickListener(EmptyClickListener.INSTANCE);
        RecyclerView recycleView = (RecyclerView) _$_findCachedViewById(ResourceIds.recycleView);
        FragmentActivity activity = getActivity();
        // Throws if the fragment is detached, so view binding must happen while it is attached.
        Objects.requireNonNull(activity);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView recycleView2 = (RecyclerView) _$_findCachedViewById(ResourceIds.recycleView);
        recycleView2.setAdapter(getAdapter());
        CircleButton btnParentFolder = (CircleButton) _$_findCachedViewById(ResourceIds.btnParentFolder);
        btnParentFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilePickerFragment.navigateUpOf(FilePickerFragment.this);
            }

        });
        // Tapping a folder in the address bar passes that folder to loadDir.
        final class AddressClickHandler extends Lambda<Unit> implements Function1<File, Unit> {
            AddressClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(File it) {
                handleAddressDir(it);
                return Unit.INSTANCE;
            }

            public final void handleAddressDir(File it) {
                FilePickerFragment.openDir(FilePickerFragment.this, it);
            }
        }
        ((FolderAddressView) _$_findCachedViewById(ResourceIds.textAddress)).setDirClick(new AddressClickHandler());
        // The search button does no search here; through runAction it only re-runs the permission
        // check, which shows the listing once access has been granted.
        TextView btnSearchTap = (TextView) _$_findCachedViewById(ResourceIds.btnSearchTap);
        btnSearchTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final class SearchAction extends Lambda<Unit> implements Function0<Unit> {
                    SearchAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        runSearch();
                        return Unit.INSTANCE;
                    }

                    public final void runSearch() {
                        FilePickerFragment.recheckPermission(FilePickerFragment.this);
                    }
                }
                FilePickerFragment.this.runAction(new SearchAction());
            }

        });
        // Folder entries navigate inside the picker. Any other entry goes to the host's
        // FileDetailCallback, or is ignored when the host has none.
        getAdapter().setCallback(new FileDetailCallback() {
            @Override
            public void onDetail(FileDetail file) {
                if (file.isDirectory()) {
                    openDir(FilePickerFragment.this, file.getFile());
                    return;
                }
                FileDetailCallback listener = fileListenerOf(FilePickerFragment.this);
                if (listener != null) {
                    listener.onDetail(file);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Both listeners are taken from the context before super.onAttach. A host that implements
        // neither interface leaves both null.
        if (context instanceof FileDetailCallback) {
            this.fileListener = (FileDetailCallback) context;
        }
        if (context instanceof PickerHost) {
            this.pickerHost = (PickerHost) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache after the hierarchy is gone, so a recreated view is looked up
        // afresh.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameLayout permissionLayout = (FrameLayout) _$_findCachedViewById(ResourceIds.permissionLayout);
        // The recheck happens only while the permission panel is showing. If access was granted
        // while the app was away, this swaps the panel for the listing without waiting for the
        // next start.
        if (permissionLayout.getVisibility() == View.VISIBLE) {
            log("on resume, check permission");
            showFolderIfPermitted();
        }

    }

    /**
     * Returns null before the view exists or after it is destroyed. An id that is not found is
     * stored as null, which counts as a miss, so it is searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(i);
            this._$_findViewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    private final PathPickerAdapter getAdapter() {
        return (PathPickerAdapter) this.adapter$delegate.getValue();
    }

    @Override
    protected void onLoadData() {
        // Null folders are skipped, so the address bar keeps showing the last folder.
        getDirListModel().getCurrentDir().observe(this, new Observer<File>() {
            @Override
            public final void onChanged(File dir) {
                if (dir != null) {
                    FolderAddressView addressView = (FolderAddressView) FilePickerFragment.this._$_findCachedViewById(ResourceIds.textAddress);
                    addressView.setCurrentDir(dir);
                }

            }
        });
        getDirListModel().getContents().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                onChanged((List) obj);
            }

            // A null list changes nothing. An empty list hides the list and shows the empty panel,
            // and it leaves the adapter's old items in place. A non-empty list replaces every item
            // and redraws the whole list.
            public final void onChanged(List<FileDetail> fileItems) {
                if (fileItems != null) {
                    if (fileItems.isEmpty()) {
                        RecyclerView recycleView = (RecyclerView) _$_findCachedViewById(ResourceIds.recycleView);
                        recycleView.setVisibility(View.GONE);
                        LinearLayout emptyLayout = (LinearLayout) _$_findCachedViewById(ResourceIds.emptyLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        RecyclerView recycleView = (RecyclerView) _$_findCachedViewById(ResourceIds.recycleView);
                        recycleView.setVisibility(View.VISIBLE);
                        LinearLayout emptyLayout = (LinearLayout) _$_findCachedViewById(ResourceIds.emptyLayout);
                        emptyLayout.setVisibility(View.GONE);
                        adapterOf(FilePickerFragment.this).setItems(fileItems);
                        adapterOf(FilePickerFragment.this).notifyDataSetChanged();
                    }
                }

            }
        });
        getDirListModel().getStatus().observe(this, new Observer<TaskStatus>() {
            @Override
            public final void onChanged(TaskStatus status) {
                // A running status shows the loading overlay and a finished status hides it. A
                // null or other status leaves it as it is.
                if (status != null && status.isRunning()) {
                    FrameLayout layoutLoading = (FrameLayout) _$_findCachedViewById(ResourceIds.layoutLoading);
                    layoutLoading.setVisibility(View.VISIBLE);
                }

                if (status != null && status.isFinished()) {
                    FrameLayout layoutLoading = (FrameLayout) _$_findCachedViewById(ResourceIds.layoutLoading);
                    layoutLoading.setVisibility(View.GONE);
                }

            }
        });
    }


    static {
        // Builds the one property reference for "_isPickDir" that isPickDir passes to the argument
        // delegate.
        KProperty<?>[] properties = new KProperty[1];
        PropertyReference1Impl pickDirProperty = new PropertyReference1Impl(FilePickerFragment.class, "_isPickDir", "get_isPickDir()Z", 0);
        Reflection.property1(pickDirProperty);
        properties[0] = pickDirProperty;
        delegates = properties;
        // Creates a Companion and discards it; Companion has no members.
        new FilePickerFragment.Companion(null);
    }

    /**
     * These static accessors let the nested listener and lambda classes reach private members and
     * the private methods.
     */
    public static final PathPickerAdapter adapterOf(FilePickerFragment $receiver) {
        return $receiver.getAdapter();
    }

    public static final FolderViewModel dirListModelOf(FilePickerFragment $receiver) {
        return $receiver.getDirListModel();
    }

    public static final PickerHost pickerHostOf(FilePickerFragment $receiver) {
        return $receiver.pickerHost;
    }

    public static final boolean isPickDirOf(FilePickerFragment $receiver) {
        return $receiver.isPickDir();
    }

    public static final FileDetailCallback fileListenerOf(FilePickerFragment $receiver) {
        return $receiver.fileListener;
    }

    public static final void navigateUpOf(FilePickerFragment $receiver) {
        $receiver.navigateToParent();
    }

    public static final void recheckPermission(FilePickerFragment $receiver) {
        $receiver.showFolderIfPermitted();
    }

    public static final void openDir(FilePickerFragment $receiver, File dir) {
        $receiver.loadDir(dir);
    }

    public FilePickerFragment() {
        // Passes the picker layout to BaseFragment, which inflates it.
        super(com.miretix.shrinker.R.layout.fragment_file_picker);
        final class AdapterFactory extends Lambda<PathPickerAdapter> implements Function0<PathPickerAdapter> {
            AdapterFactory() {
                super(0);
            }

            @Override
            public final PathPickerAdapter invoke() {
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                return new PathPickerAdapter(activity);
            }
        }
        // The adapter, view model and pick-dir flag are all delegates set up here, so none of them
        // is read before construction finishes.
        this.adapter$delegate = lazyOf(new AdapterFactory());
        this.dirListModel$delegate = viewModel("dirListModel", FolderViewModel.class);
        this.pickDir$delegate = booleanArgument("EXTRA_PICK_DIR", false);
    }

    /**
     * Moves up one level. Internal storage counts as the top and only shows a toast. The external
     * storage root is refreshed rather than left. Any other folder loads its parent; for example,
     * "/a/b" loads "/a".
     */
    private final void navigateToParent() {
        if (Objects.equals(StorageDirectories.instance.getInternalStorage(), getDirListModel().getCurrentDir().getValue())) {
            showToastRes(com.miretix.shrinker.R.string.path_top_dir);
        } else {
            // If the view model has no current folder yet, nothing happens.
            File it = getDirListModel().getCurrentDir().getValue();
            if (it != null) {
                if (Objects.equals(it, StorageDirectories.instance.getExternalStorage())) {
                    // Refresh using the view model's default argument
                    FolderViewModel.refresh$default(getDirListModel(), false, 1, null);
                } else {
                    // A root path has no parent, so it counts as the top as well.
                    it = it.getParentFile();
                    // A root path has no parent, so the "top folder" toast is shown instead.
                    if (it == null) {
                        showToastRes(com.miretix.shrinker.R.string.path_top_dir);
                    } else {
                        loadDir(it);
                    }
                }
            }
        }

    }

    /**
     * Has no members of its own; its only instance is created in the static block.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
