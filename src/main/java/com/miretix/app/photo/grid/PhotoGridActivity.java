package com.miretix.app.photo.grid;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.file.NamedItem;
import app.folder.viewmodel.DeleteViewModel;
import app.resource.id.ResourceIds;
import app.util.ArgumentDelegates;
import app.util.TaskStatus;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.ShareUtils;
import com.miretix.app.photo.detail.model.PhotoDetailViewModel;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.shrinker.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Hosts the grid and detail pages for a list of paths. Style 1 is single mode: delete only drops
 * items from the list, sharing is hidden, and the remaining paths are returned as the result.
 */
public final class PhotoGridActivity extends PremiumPromptActivity implements NamedItem {
    private final kotlin.properties.ReadOnlyProperty style = intPref("EXTRA_STYLE", 0);
    private int getStyle() {
        return ((Number) style.getValue(this, propertyDelegates[0])).intValue();
    }


    /**
     * Read once at start; the live list then lives in the grid model and may shrink.
     */
    private final kotlin.properties.ReadOnlyProperty initPhotos = stringListPref("EXTRA_PHOTOS");
    private List<String> getInitPhotos() {
        return (List) initPhotos.getValue(this, propertyDelegates[1]);
    }

    private final kotlin.properties.ReadOnlyProperty title = ArgumentDelegates.ArgumentDelegatesDefaults.stringArgument(this,"EXTRA_TITLE", null,2, null);
    private String readTitle() {
        return (String) title.getValue(this, propertyDelegates[2]);
    }

    private final Lazy fileDeleterDelegate;
    private DeleteViewModel getFileDeleter() {
        return (DeleteViewModel) fileDeleterDelegate.getValue();
    }

    private final Lazy detailModelDelegate;
    private PhotoDetailViewModel getDetailModel() {
        return (PhotoDetailViewModel) detailModelDelegate.getValue();
    }

    private final Lazy gridModel;
    private PhotoSelectionViewModel getGridModel() {
        return (PhotoSelectionViewModel) gridModel.getValue();
    }

    /**
     * Any style other than 1, including the default 0 that Launcher sends, means files are really
     * deleted on disk.
     */
    private boolean isSingleMode() {
        return getStyle() == 1;
    }

    private void deleteSelected() {
        Set<String> selected = getGridModel().getSelectedPaths();
        // With nothing selected, a prompt string is shown instead of acting.
        if(selected.isEmpty()) toastShort(R.string.list_select_toast);
        else {
            if(isSingleMode()) {
                // when single mode, do not delete files in disk. just remove from grid list.
                removeSelectedFromList();
            }else showConfirmByResId(R.string.list_delete_title, R.string.list_delete_msg, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean confirmed) {
                    if(confirmed) {
                        DeleteViewModel deleter = getFileDeleter();
                        deleter.deleteFiles(CollectionsKt.toList(selected));
                    }

                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Keeps the original order of the paths and drops every selected one, then leaves select mode.
     */
    private void removeSelectedFromList() {
        Set<String> selected = getGridModel().getSelectedPaths();
        Iterable old = getGridModel().getPhotoPaths();
        Collection collection = new ArrayList();
        for(Object obj : old) {
            if(!selected.contains((String) obj)) collection.add(obj);
        }
        List remaining = (List) collection;
        PhotoSelectionViewModel viewModel = getGridModel();
        PhotoSelectionViewModel.loadPhotos(viewModel, remaining, null, 2, null);
        getGridModel().selectAll(false);
        // Navigates to the empty page only when no photos remain.
        if(remaining.isEmpty()) Navigation.findNavController(this, R.id.gridLayout)
                .navigate(R.id.action_global_to_photoEmptyFragment);
    }

    private void shareSelected() {
        Set<String> selected = getGridModel().getSelectedPaths();
        if(selected.isEmpty()) toastShort(R.string.list_select_toast);
        else {
            Iterable paths = selected;
            // Presized to the selection count, or 10 when the size is unknown.
            Collection files = (new ArrayList(CollectionsKt.collectionSizeOrDefault(paths, 10)));
            for(Object item : paths) {
                String path = (String) item;
                files.add(new File(path));
            }
            ShareUtils.share(this, (List) files);
        }
    }

    @Override
    protected void bindEvents() {
        this.getFileDeleter().getStatus().observe(this, new Observer<TaskStatus>() {
            @Override
            public final void onChanged(TaskStatus taskStatus) {
                // Loading is shown while running; finishing closes the dialog and prunes the list.
                if(taskStatus != null && taskStatus.isRunning()) showLoading();
                if(taskStatus != null && taskStatus.isFinished()) {
                    dismissDialog();
                    removeSelectedFromList();
                }
            }
        });
        getGridModel().getPhotoPath().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String path) {
                if(path != null) openDetail(path);
            }
        });
        getGridModel().getSelectAll().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean selectAll) {
                if(selectAll != null) updateButtons(selectAll.booleanValue());
            }
        });
        PhotoSelectionViewModel
                model = getGridModel();
        // Seeds the grid model only after the observers are registered, so the first emissions are
        // not missed.
        PhotoSelectionViewModel.loadPhotos(model, getInitPhotos(), null, 2, null);
    }

    @Override
    protected void loadData() {
        ((Topbar) findViewByIdCached(ResourceIds.topbar)).setTitle(readTitle());
        ((ImageView) findViewByIdCached(ResourceIds.btnShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                shareSelected();
            }
        });
        ((ImageView) findViewByIdCached(ResourceIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                deleteSelected();
            }
        });
        ((ImageView) findViewByIdCached(ResourceIds.btnSelect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getGridModel().selectAll(true);
            }
        });
        // Starts outside select mode, showing only the select button.
        this.updateButtons(false);
        NavController controller = Navigation.findNavController(this, R.id.gridLayout);
        // An empty start list goes straight to the empty page rather than an empty grid.
        int page = getInitPhotos().isEmpty() ? R.id.action_global_to_photoEmptyFragment : R.id.action_global_to_photoGridFragment;
        controller.navigate(page);
    }

    private void openDetail(String path) {
        // The detail model gets the current list, which may be shorter than the start list, before
        // the photo is chosen.
        getDetailModel().setPhotos(getGridModel().getPhotoPaths());
        getDetailModel().selectPhoto(path);
        NavController controller = Navigation.findNavController(this, R.id.photoGridDetailLayout);
        controller.navigate(R.id.action_global_anim_to_photoDetailFragment);
    }

    private void updateButtons(boolean isSelectMode) {
        if(isSelectMode) {
            // Sharing stays hidden in single mode, even while selecting.
            if(isSingleMode()) {
                ImageView imageView = (ImageView) findViewByIdCached(ResourceIds.btnShare);
                imageView.setVisibility(View.GONE);
            }else {
                ImageView imageView = (ImageView) findViewByIdCached(ResourceIds.btnShare);
                imageView.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) findViewByIdCached(ResourceIds.btnDelete);
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) findViewByIdCached(ResourceIds.btnSelect);
            imageView2.setVisibility(View.GONE);
        }else {
            ImageView imageView = (ImageView) findViewByIdCached(ResourceIds.btnShare);
            imageView.setVisibility(View.GONE);
            ImageView imageView2 = (ImageView) findViewByIdCached(ResourceIds.btnDelete);
            imageView2.setVisibility(View.GONE);
            ImageView imageView3 = (ImageView) findViewByIdCached(ResourceIds.btnSelect);
            imageView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // A result is set only in single mode and only when the count changed, i.e. something was
        // removed; -1 is RESULT_OK.
        if(isSingleMode()) {
            List remaining = getGridModel().getPhotoPaths();
            if(remaining.size() != getInitPhotos().size()) {
                logInfo("finish: has deleted");
                Intent intent = new Intent();
                ArrayList remainingList = new ArrayList((Collection) remaining);
                intent.putStringArrayListExtra("EXTRA_PHOTOS", (ArrayList) remainingList);
                setResult(-1, intent);
            }
        }
        super.finish();
    }

    private HashMap viewIdCache;

    /**
     * Null lookups are cached too, but are looked up again on the next call.
     */
    public View findViewByIdCached(int i) {
        if(viewIdCache == null) {
            viewIdCache = new HashMap();
        }
        View view = (View) viewIdCache.get(i);
        if(view == null) {
            view = findViewById(i);
            viewIdCache.put(i, view);
        }
        return view;
    }

    @Override
    public String getName() {
        return readTitle();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only outside it does the activity close.
        if(Intrinsics.areEqual((Object) getGridModel().getSelectAll().getValue(), (Object) true)) getGridModel().selectAll(false);
        else super.onBackPressed();
    }

    public PhotoGridActivity() {
        super(R.layout.activity_photo_grid);
        // The string keys tell the view models apart; both fragments must resolve the same grid
        // model to share selection state.
        this.fileDeleterDelegate = createViewModelLazy("deleteFiles", DeleteViewModel.class);
        this.detailModelDelegate=viewModel("PhotoDetailModel", PhotoDetailViewModel.class);
        this.gridModel = viewModel("TAG_GRID_MODEL", PhotoSelectionViewModel.class);
    }

    /**
     * Order must match the indexes used by the getters: 0 style, 1 photos, 2 title.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(PhotoGridActivity.class, "_style", "get_style()I", 0)), Reflection.property1(new PropertyReference1Impl(PhotoGridActivity.class, "_initPhotos", "get_initPhotos()Ljava/util/List;", 0)), Reflection.property1(new PropertyReference1Impl(PhotoGridActivity.class, "_title", "get_title()Ljava/lang/String;", 0))};
    public static final Launcher launcher = new Launcher(null);

    public static void start(Context context, List<String> photos, String title) {
        launcher.start(context, photos, title);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, List<String> list, String title) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(list, "photos");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent i = new Intent(context, PhotoGridActivity.class);
            // Always starts in style 0, the deleting mode, never single mode.
            i.putExtra("EXTRA_STYLE", 0);
            i.putExtra("EXTRA_PHOTOS", new ArrayList(list));
            i.putExtra("EXTRA_TITLE", title);
            context.startActivity(i);
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
