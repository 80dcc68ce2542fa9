/*
 * Shows the photos of the folders passed in the launching intent, with a drop-down popup for
 * switching folders, a select mode for sharing and deleting, and a detail view. observeModels asks
 * DirViewModel to load the photos of every folder path. The resulting map from path to photo list
 * fills dirPhotos, refreshes the popup rows and switches to the current folder, or to the first
 * folder if the current one is not listed. A folder switch loads its photos into the shared
 * PhotoSelectionViewModel and points the grid host at either the empty page or the group fragment.
 * When a delete run finishes, removeSelected takes the deleted paths out of dirPhotos and out of
 * the grid. The popup exists only after initDirListWindow, which setupViews calls; getPopup throws
 * before that.
 */
package com.miretix.app.photo.dirlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevel.app.rate.RateHelper;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.ShareUtils;
import com.miretix.app.photo.detail.model.PhotoDetailViewModel;
import com.miretix.app.photo.dirlist.adapter.DirListAdapter;
import com.miretix.app.photo.dirlist.model.DirData;
import com.miretix.app.photo.dirlist.viewmodel.DirViewModel;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.shrinker.R;
import app.folder.viewmodel.DeleteViewModel;
import app.file.NamedItem;
import app.resource.id.ResourceIds;
import app.util.ArgumentDelegates;
import app.util.TaskStatus;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DirPhotoActivity extends PremiumPromptActivity implements NamedItem {

    /**
     * Property metadata handed to the argument delegates. Index 0 is the title and index 1 is the
     * folder list, matching getDirTitle and getDirDatas.
     */
    static final /* synthetic */ KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(DirPhotoActivity.class, "_title", "get_title()Ljava/lang/String;", 0))
            , (KProperty) Reflection.property1(new PropertyReference1Impl(DirPhotoActivity.class, "_dirDatas", "get_dirDatas()Ljava/util/List;", 0))
    };

    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);

    public static void start(Context context, String title, List<DirData> datas) {
        Companion.start(context, title, datas);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The extra keys written here are the ones the title and folder-list delegates read back.
         * The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
         * type.
         */
        public final void start(Context context, String title, List<DirData> datas) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(datas, "datas");
            Intent intent = new Intent(context, DirPhotoActivity.class);
            intent.putExtra("EXTRA_TITLE", title);
            intent.putParcelableArrayListExtra("EXTRA_DIR_DATAS", new ArrayList<>(datas));
            context.startActivity(intent);
        }
    }

    /**
     * Reads the title from the EXTRA_TITLE extra set by Companion.start.
     */
    private final kotlin.properties.ReadOnlyProperty title$delegate = ArgumentDelegates.ArgumentDelegatesDefaults.stringArgument(this, "EXTRA_TITLE", (String) null, 2, (Object) null);
    private final kotlin.properties.ReadOnlyProperty dirDatas$delegate = listArgument("EXTRA_DIR_DATAS");
    /**
     * Filled on demand by findView, keyed by view id.
     */
    private HashMap viewCache;
    /**
     * Maps each folder path to its photo paths. It is replaced wholesale when a load completes and
     * pruned after deletes. Insertion order is kept.
     */
    private final Map<String, List<String>> dirPhotos = new LinkedHashMap<>();
    /**
     * Id of the folder on screen. It starts as DIR_ID_ALL_PHOTO, and that value survives the first
     * load only if some DirData carries that id.
     */
    private String currentDirId = "DIR_ID_ALL_PHOTO";
    private final Lazy groupModel$delegate;
    private final Lazy photoDetailModel$delegate;
    private final Lazy loadDirImageModel$delegate;
    private final Lazy deleteFilesModel$delegate;
    private PopupWindow dirListWindow;
    /**
     * The adapter is built on first use, by DirAdapterFactory.
     */
    private final Lazy dirListAdapter$delegate = lazyValue(new DirAdapterFactory());

    // Fails when the dir list window has not been created yet
    private final PopupWindow getPopup() {
        PopupWindow popupWindow = this.dirListWindow;
        if (popupWindow == null) {
            // This call always throws, so the following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("dirListWindow");
            throw null;
        }
        return popupWindow;
    }

    private final DeleteViewModel getDeleteFilesModel() {
        return (DeleteViewModel) this.deleteFilesModel$delegate.getValue();
    }

    private final PhotoDetailViewModel getPhotoDetailModel() {
        return (PhotoDetailViewModel) this.photoDetailModel$delegate.getValue();
    }

    private final List<DirData> getDirDatas() {
        return (List) this.dirDatas$delegate.getValue(this, delegatedProperties[1]);
    }

    private final class DirAdapterFactory extends Lambda<DirListAdapter> implements kotlin.jvm.functions.Function0<DirListAdapter> {
        DirAdapterFactory() {
            super(0);
        }

        @Override
        public final DirListAdapter invoke() {
            // Binds the adapter to the activity as its context.
            return new DirListAdapter(DirPhotoActivity.this);
        }
    }

    private final DirListAdapter getDirListAdapter() {
        return (DirListAdapter) this.dirListAdapter$delegate.getValue();
    }

    private final DirViewModel getLoadDirImageModel() {
        return (DirViewModel) this.loadDirImageModel$delegate.getValue();
    }

    private final PhotoSelectionViewModel getGroupModel() {
        return (PhotoSelectionViewModel) this.groupModel$delegate.getValue();
    }

    private final String getDirTitle() {
        return (String) this.title$delegate.getValue(this, delegatedProperties[0]);
    }

    public DirPhotoActivity() {
        super(R.layout.activity_dir_photo);
        this.groupModel$delegate = sharedViewModel("TAG_GROUP_MODEL", PhotoSelectionViewModel.class);
        this.photoDetailModel$delegate = sharedViewModel("PhotoDetailModel", PhotoDetailViewModel.class);
        this.loadDirImageModel$delegate = viewModel("loadDirImage", DirViewModel.class);
        this.deleteFilesModel$delegate = viewModel("deleteFiles", DeleteViewModel.class);
    }

    /**
     * Builds the folder popup around a RecyclerView. Its height is set later by refreshDirList,
     * once the number of folders is known.
     */
    private final void initDirListWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.__picker_layout_dir_list, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycleView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getDirListAdapter());
        this.dirListWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindow popup = getPopup();
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resets the arrow to point down however the popup closes, whether by tapping a folder, by
        // toggleDirList or by the system.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ((ImageView) DirPhotoActivity.this.findView(ResourceIds.imageArrow))
                        .setImageResource(R.drawable.ic_arrow_down);
            }
        });
        getDirListAdapter().setListener(new DirListAdapter.OnDirClickListener() {
            @Override
            public void onDirClick(DirListAdapter.DirInfo dirInfo) {
                Intrinsics.checkNotNullParameter(dirInfo, "dirInfo");
                // Rebuilds a DirData from the tapped row, so the switch runs down the same path as
                // a switch after a load.
                switchToDir(new DirData(dirInfo.getDirId(), dirInfo.getPath(), dirInfo.getName()));
            }
        });
    }

    /**
     * With nothing selected, shows a toast and stops. Otherwise asks for confirmation and hands
     * the paths to DeleteViewModel. The grid and the counts are updated later, when the status
     * observer sees the run finish.
     */
    private final void confirmDelete() {
        Set selected = getGroupModel().getSelectedPaths();
        if (selected.isEmpty()) {
            showToast(R.string.list_select_toast);
            return;
        }
        showConfirmDialog(R.string.list_delete_title, R.string.list_delete_msg,
                new kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>() {

                    @Override
                    public kotlin.Unit invoke(Boolean aBoolean) {
                        onConfirm(aBoolean);
                        return kotlin.Unit.INSTANCE;
                    }

                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            // Uses the set captured when delete was tapped, not the selection at
                            // the time of the answer.
                            getDeleteFilesModel().deleteFiles(CollectionsKt.toList((Iterable) selected));
                        }
                    }
                });
    }

    /**
     * Removes the selected paths from the grid list and from every folder entry. For example, with
     * {a} selected, grid [a, b] and folder X [a, c], the grid becomes [b] and X becomes [c]. The
     * popup counts follow from refreshDirList, and select mode ends.
     */
    private final void removeSelected() {
        Set selectedPaths = getGroupModel().getSelectedPaths();
        Iterable<String> photoPaths = getGroupModel().getPhotoPaths();
        ArrayList arrayList = new ArrayList();
        for (String path : photoPaths) {
            if (!selectedPaths.contains(path)) {
                arrayList.add(path);
            }
        }
        // Iterates a copy of the map made by toMap while writing the filtered lists back into
        // dirPhotos.
        for (Map.Entry entry : MapsKt.toMap(dirPhotos).entrySet()) {
            String key = (String) entry.getKey();
            Iterable<String> iterable = (List) entry.getValue();
            Collection remaining = new ArrayList();
            for (Object item : iterable) {
                if (!selectedPaths.contains((String) item)) {
                    remaining.add(item);
                }
            }
            dirPhotos.put(key, (List) remaining);
        }
        refreshDirList(dirPhotos);
        PhotoSelectionViewModel.loadPhotos$default(getGroupModel(), arrayList, null, 2, null);
        // a folder whose last photos were deleted shows the empty page, as on a switch to it
        updateEmptyState(arrayList.isEmpty());
        getGroupModel().selectAll(false);
    }

    /**
     * A second tap closes an open popup. Otherwise the arrow turns up and the list drops down from
     * the folder bar.
     */
    private final void toggleDirList() {
        PopupWindow popup = getPopup();
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        ((ImageView) findView(ResourceIds.imageArrow)).setImageResource(R.drawable.ic_arrow_on);
        popup.showAsDropDown((FrameLayout) findView(ResourceIds.dirLayout), 0, 0, Gravity.TOP);
    }

    /**
     * Shares the selected files, or shows the same toast as delete when nothing is selected.
     */
    private final void shareSelected() {
        Set<String> selectedPaths = getGroupModel().getSelectedPaths();
        if (selectedPaths.isEmpty()) {
            showToast(R.string.list_select_toast);
            return;
        }
        // The size argument only presizes the list to the number of selected paths.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedPaths, 10));
        for (String path : selectedPaths) {
            arrayList.add(new File(path));
        }
        ShareUtils.shareFiles(this, (List) arrayList);
    }

    /**
     * Closes the popup if it is open, loads the folder's photos into the grid, shows the folder
     * name and records the folder id, so that a later reload stays on this folder.
     */
    private final void switchToDir(DirData dirData) {
        PopupWindow popup = getPopup();
        if (popup.isShowing()) {
            popup.dismiss();
        }

        // dirPhotos is keyed by folder path, not by id. A path with no entry gives an empty list
        // and therefore the empty page.
        List list = (List) dirPhotos.get(dirData.getPath());
        List photos = list != null ? list : CollectionsKt.emptyList();

        PhotoSelectionViewModel.loadPhotos$default(getGroupModel(), photos, null, 2, null);
        updateEmptyState(photos.isEmpty());
        TextView textView = (TextView) findView(ResourceIds.textDir);
        Intrinsics.checkNotNullExpressionValue(textView, "textDir");
        textView.setText(dirData.getName());
        ((ImageView) findView(ResourceIds.imageArrow)).setImageResource(R.drawable.ic_arrow_down);
        currentDirId = dirData.getDirId();
    }

    /**
     * Makes one row per intent folder, in intent order, with its photo count taken from the map,
     * or 0 when the path is absent.
     */
    private final void refreshDirList(Map<String, ? extends List<String>> map) {
        Iterable<DirData> dirDatas = getDirDatas();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(dirDatas, 10));
        for (DirData dirData : dirDatas) {

            String path = dirData.getPath();

            List list = map.get(path);
            int count;
            if (list != null) {
                count = list.size();
            } else {
                count = 0;
            }
            arrayList.add(new DirListAdapter.DirInfo(dirData.getName(), dirData.getPath(), count, dirData.getDirId()));
        }
        List list2 = (List) arrayList;
        getDirListAdapter().setItems((List<DirListAdapter.DirInfo>) list2);
        getDirListAdapter().notifyDataSetChanged();

        // At most five rows are shown
        int size = list2.size();
        // For example, 8 folders give a height of 5 × dpToPx(65), while 3 folders give 3 rows. No
        // folders give a height of 0.
        if (size >= 5) {
            size = 5;
        }
        PopupWindow popup = getPopup();
        popup.setHeight(size * dpToPx(65));
    }

    /**
     * Navigates only when the grid host is not already on the target destination, so repeated
     * calls with the same state do not push the page again.
     */
    private final void updateEmptyState(boolean empty) {
        int destinationId = getCurrentDestinationId(R.id.gridLayout);
        if (empty) {
            if (destinationId != R.id.photoEmptyFragment) {
                Navigation.findNavController(this, R.id.gridLayout).navigate(R.id.action_global_to_photoEmptyFragment);
            }
        } else if (destinationId != R.id.photoGroupFragment) {
            Navigation.findNavController(this, R.id.gridLayout).navigate(R.id.action_global_to_photoGroupFragment);
        }
    }

    /**
     * In select mode, share and delete replace the select button, and the dir switcher is disabled
     * with its arrow hidden, so the dir cannot change during a selection.
     */
    private final void setActionButtons(boolean selecting) {
        ImageView imageView = (ImageView) findView(ResourceIds.btnShare);
        Intrinsics.checkNotNullExpressionValue(imageView, "btnShare");
        if (selecting) {
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) findView(ResourceIds.btnDelete);
            Intrinsics.checkNotNullExpressionValue(imageView2, "btnDelete");
            imageView2.setVisibility(View.VISIBLE);
            ImageView imageView3 = (ImageView) findView(ResourceIds.btnSelect);
            Intrinsics.checkNotNullExpressionValue(imageView3, "btnSelect");
            imageView3.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            ImageView imageView4 = (ImageView) findView(ResourceIds.btnDelete);
            Intrinsics.checkNotNullExpressionValue(imageView4, "btnDelete");
            imageView4.setVisibility(View.GONE);
            ImageView imageView5 = (ImageView) findView(ResourceIds.btnSelect);
            Intrinsics.checkNotNullExpressionValue(imageView5, "btnSelect");
            imageView5.setVisibility(View.VISIBLE);
        }
        FrameLayout frameLayout = (FrameLayout) findView(ResourceIds.dirLayout);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "dirLayout");
        frameLayout.setEnabled(!selecting);
        ImageView imageView6 = (ImageView) findView(ResourceIds.imageArrow);
        Intrinsics.checkNotNullExpressionValue(imageView6, "imageArrow");
        imageView6.setVisibility(selecting ? View.GONE : View.VISIBLE);
    }

    private final void openDetail(String photo) {
        // The detail model receives the grid's current list first, so that selectPhoto can find
        // the tapped path's index. Reversing the two calls would look the path up in the previous
        // list.
        getPhotoDetailModel().setPhotos(getGroupModel().getPhotoPaths());
        getPhotoDetailModel().selectPhoto(photo);
        // Opens the detail view in its own host, detailLayout, separate from the grid host.
        Navigation.findNavController(this, R.id.detailLayout).navigate(R.id.action_global_anim_to_photoDetailFragment);
    }

    @Override
    protected void observeModels() {

        // The two checks are independent. A finished run hides the loader and prunes the deleted
        // paths from the screen.
        getDeleteFilesModel().getStatus().observe(this, new Observer<TaskStatus>() {
            @Override
            public final void onChanged(TaskStatus taskStatus) {
                if (taskStatus != null && taskStatus.isRunning()) {
                    DirPhotoActivity.this.showLoading();
                }
                if (taskStatus != null && taskStatus.isFinished()) {
                    DirPhotoActivity.this.hideLoading();
                    DirPhotoActivity.this.removeSelected();
                }
            }
        });
        // Raw observer; the bridge method casts the value to the path-to-photos map.
        getLoadDirImageModel().getLiveData().observe(this, new Observer() {
            @Override
            public /* bridge */ /* synthetic */ void onChanged(Object value) {
                onChanged((Map) value);
            }

            public final void onChanged(Map<String, ? extends List<String>> map) {
                if (map != null) {
                    DirPhotoActivity.this.hideLoading();
                    // Changes the contents of the existing map instead of replacing it, because
                    // the map field is final.
                    dirPhotos.clear();
                    dirPhotos.putAll(map);
                    refreshDirList(map);

                    // Keep the current dir if it is still listed, else fall back to the first one
                    Iterator iterator = getDirDatas().iterator();

                    Object next;
                    while (true) {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                        if (Intrinsics.areEqual(((DirData) next).getDirId(), currentDirId)) {
                            break;
                        }
                    }

                    DirData dirData = (DirData) next;

                    // The fallback to index 0 expects the intent to list at least one folder.
                    switchToDir(dirData != null ? dirData : (DirData) getDirDatas().get(0));
                }
            }
        });
        // A path emitted by the group model, from a tap in the grid, opens the detail view on that
        // photo.
        getGroupModel().getPhotoPath().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String photo) {
                if (photo != null) {
                    DirPhotoActivity.this.openDetail(photo);
                }
            }
        });
        // The selectAll value switches the buttons between select mode and browse mode.
        getGroupModel().getSelectAll().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                if (bool != null) {
                    DirPhotoActivity.this.setActionButtons(bool.booleanValue());
                }
            }
        });
        // The loader shown here is hidden by the load observer when the map arrives.
        showLoading();
        Iterable<DirData> dirDatas = getDirDatas();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(dirDatas, 10));
        for (DirData dirData : dirDatas) {
            arrayList.add(dirData.getPath());
        }
        // toSet removes repeated paths, so two folders with the same path are loaded only once.
        getLoadDirImageModel().loadImages(CollectionsKt.toSet(arrayList));
    }

    /**
     * Wires the top bar and buttons and starts in browse mode. The popup must be created here
     * before any folder switch reaches getPopup.
     */
    @Override
    protected void setupViews() {
        ((Topbar) findView(ResourceIds.topbar)).setTitle(getDirTitle());
        ((ImageView) findView(ResourceIds.btnShare)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                DirPhotoActivity.this.shareSelected();
            }
        });
        ((ImageView) findView(ResourceIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DirPhotoActivity.this.confirmDelete();
            }
        });
        ((ImageView) findView(ResourceIds.btnSelect)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                getGroupModel().selectAll(true);
            }
        });
        ((FrameLayout) findView(ResourceIds.dirLayout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                DirPhotoActivity.this.toggleDirList();
            }
        });
        setActionButtons(false);
        initDirListWindow();
        // 弹出Rate对话框
        if (RateHelper.INSTANCE.shouldShowRate(this, "result")) {
            RateHelper.INSTANCE.showRateDialog(this, "result", R.style.DialogTheme);
        }
        // The hit count rises after the check, so shouldShowRate sees the count from before this
        // visit.
        RateHelper.INSTANCE.incrementHitTime("result");
    }

    /**
     * Looks each id up once and then serves it from the cache. A null result is stored as well,
     * but a later get returns null again, so the view is looked up anew.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public String getName() {
        // The folder-list title serves as the item name.
        return getDirTitle();
    }

    @Override
    public void onBackPressed() {
        // In select mode, back leaves select mode instead of closing the screen. areEqual with
        // true treats a null value as not selecting.
        if (Intrinsics.areEqual(getGroupModel().getSelectAll().getValue(), (Object) true)) {
            getGroupModel().selectAll(false);
        } else {
            super.onBackPressed();
        }
    }

}
