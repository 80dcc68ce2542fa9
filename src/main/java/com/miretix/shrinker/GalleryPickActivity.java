/*
 * Screen that gathers image paths and lets the user send them to compress, resize or crop.
 * initViews fills originalFiles from the EXTRA_FILES argument, then from the shared transfer
 * store, and otherwise from image SEND or SEND_MULTIPLE intents. bindEvents observes the
 * CheckFilesViewModel's filtered list to update the total label and starts filtering. loadData
 * wires each button to requestStorageThen, which picks the filtered list over originalFiles,
 * applies the free-version limit, requests storage permission and then runs the button's handler.
 */
package com.miretix.shrinker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.resource.id.ResourceIds;
import app.permission.Permissions;
import com.galbevel.app.billing.RemoveAdViewModel;
import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.picker.media.TagStore;
import com.miretix.shrinker.compress.CompressOptionActivity;
import com.miretix.shrinker.crop.CropManager;
import com.miretix.shrinker.filecheck.CheckFilesViewModel;
import com.miretix.shrinker.resize.ResizeOptionActivity;
import com.miretix.shrinker.settings.PhotoSettings;
import com.yalantis.ucrop.util.FileUtils;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GalleryPickActivity extends PremiumPromptActivity {
    /**
     * Holds the property reference used as the key when reading argumentsFilesDelegate; it is
     * filled in the static initializer.
     */
    static final KProperty[] delegatedProperties;
    /**
     * Store shared under the tag "TTAG_GALLERY_PICK"; initViews reads it and then clears it each
     * time, so any files put there are taken only once.
     */
    private static final TagStore transferStore;
    /**
     * Working list of input paths; the CheckFilesViewModel factory receives this same list when
     * the model is first created.
     */
    private final List<String> originalFiles = new ArrayList<>();
    private final kotlin.properties.ReadOnlyProperty argumentsFilesDelegate;
    private final Lazy accessFileModel;
    private final Lazy cropHelper;
    /**
     * Cache from view id to view, created on first use by findViewCached.
     */
    private HashMap viewCache;
    private final List<String> getArgumentsFiles() {
        return (List)argumentsFilesDelegate.getValue(this, delegatedProperties[0]);
    }

    private final CheckFilesViewModel getAccessFileModel() {
        return (CheckFilesViewModel)accessFileModel.getValue();
    }

    private final CropManager getCropHelper() {
        return (CropManager)cropHelper.getValue();
    }

    /**
     * Uses the model's filtered list once it has published a value, and originalFiles before that.
     * For example, 5 files with a limit of 3 from PhotoSettings on the free version show the
     * premium prompt instead of asking for permission.
     */
    private final void requestStorageThen(kotlin.jvm.functions.Function1<? super List<String>, kotlin.Unit> onSelected) {
        List<String> files = (List)getAccessFileModel().getFilteredFiles().getValue();
        if(files == null) files = originalFiles;

        // An empty list, such as when every path was filtered out, stops here with a short toast
        // and never calls onSelected.
        if (files.isEmpty())
            toastShort(R.string.toast_photo_empty);
        else {
            if (RemoveAdViewModel.Companion
                    .isFreeVersion() && files.size() > PhotoSettings.INSTANCE.getCompressQuality()) {
                showPremiumPrompt();
            } else {
                // onSelected receives the chosen list only through FileSelectionAction, which is
                // passed as the action to run after the storage permission request.
                requestPermission(Permissions.Permission.EXTERNAL_STORAGE, R.string
                        .main_rationale_storage_title, R.string.main_rationale_storage, new
                        com.miretix.shrinker.FileSelectionAction(onSelected, files));
            }

        }
    }

    @Override
    protected void initViews() {
        // Clearing first keeps a repeated initViews call from appending duplicate paths.
        originalFiles.clear();
        if (getArgumentsFiles().isEmpty()) {
            log("use transfer data");
            originalFiles.addAll(transferStore.getItems());
        } else {
            originalFiles.addAll(getArgumentsFiles());
        }
        // Cleared whether or not the arguments were used, so stale transfer data cannot leak into
        // a later screen.
        transferStore.clear();
        // The intent is read only when neither the arguments nor the transfer store provided any
        // path.
        if(!originalFiles.isEmpty())
            return;

        Intent intent = getIntent();
        String action = intent.getAction();

        String type = intent.getType();

        // The prefix test is case-sensitive, so a type of "IMAGE/png" is ignored.
        if (type != null && kotlin.text.StringsKt.startsWith(type, "image/", false)) {
            if (Intrinsics.areEqual(action,"android.intent.action.SEND")) {
                Uri imageUri = getIntent().getParcelableExtra("android.intent.extra.STREAM");

                if (imageUri != null) {
                    // Streams whose URI cannot be resolved to a path by FileUtils.getPath are
                    // skipped silently.
                    String imagePath = FileUtils.getPath(this, imageUri);
                    if (imagePath != null)
                        originalFiles.add(imagePath);
                }
            }

            if (Intrinsics.areEqual(action,"android.intent.action.SEND_MULTIPLE")) {
                ArrayList<Uri> streamUris = getIntent().getParcelableArrayListExtra("android.intent.extra.STREAM");

                if (streamUris != null) {
                    // Each URI is resolved on its own; unresolved ones are dropped, so 3 shared
                    // images with 1 unresolved leave 2 paths.
                    for (Uri imageUri : streamUris) {
                        String imagePath = FileUtils.getPath(this, imageUri);
                        if (imagePath != null)
                            originalFiles.add(imagePath);
                    }
                }
            }

        }
    }

    @Override
    protected void bindEvents() {
        // The label is updated only for non-null values, and it is made visible the first time a
        // value arrives.
        getAccessFileModel().getFilteredFiles().observe(this, new androidx.lifecycle.Observer() {

            final void updateTotal(List files) {
                if (files != null) {
                    TextView totalView = (TextView)GalleryPickActivity.this.findViewCached(ResourceIds.tvTotal);
                    totalView.setText(GalleryPickActivity.this.getString(R.string
                            .option_image_select, new Object[]{files.size()}));
                    totalView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onChanged(Object value) {
                updateTotal((List)value);
            }
        });
        // Starts the filtering whose result reaches the observer above and is also read later by
        // requestStorageThen.
        getAccessFileModel().filterExistingFiles();
    }

    @Override
    protected void loadData() {
        TextView textView;
        // Crop handles only the first path, so the button is hidden when more than one file is
        // present.
        if(originalFiles.size() > 1) {
            textView = (TextView)findViewCached(ResourceIds.btnCrop);
            textView.setVisibility(View.GONE);
        }

        // Applies the same free-version limit as requestStorageThen, showing the prompt once when
        // the screen loads.
        if (RemoveAdViewModel.Companion
                .isFreeVersion() && originalFiles.size() > PhotoSettings.INSTANCE.getCompressQuality()) {
            showPremiumPrompt();
        }

        textView = (TextView)findViewCached(ResourceIds.btnCompress);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Compress and resize launch their option screen with the permitted list and then
                // finish this activity.
                kotlin.jvm.functions.Function1 onSelected = new kotlin.jvm.functions.Function1() {

                    @Override
                    public Object invoke(Object p1) {
                        handleFiles((List)p1);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void handleFiles(List it) {
                        CompressOptionActivity.Launcher.launch(GalleryPickActivity.this, it);
                        GalleryPickActivity.this.finish();
                    }
                };
                requestStorageThen(onSelected);
            }
        };

        textView.setOnClickListener(listener);
        textView = (TextView) findViewCached(ResourceIds.btnResize);
        listener = new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                kotlin.jvm.functions.Function1 onSelected = new kotlin.jvm.functions.Function1() {

                    @Override
                    public Object invoke(Object p1) {
                        handleFiles((List)p1);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void handleFiles(List it) {
                        ResizeOptionActivity.Companion.launch(GalleryPickActivity.this, it);
                        GalleryPickActivity.this.finish();
                    }
                };
                requestStorageThen(onSelected);
            }
        };

        textView.setOnClickListener(listener);
        textView = (TextView)findViewCached(ResourceIds.btnCrop);
        listener = new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                kotlin.jvm.functions.Function1 onSelected = new kotlin.jvm.functions.Function1() {

                    @Override
                    public Object invoke(Object p1) {
                        handleFiles((List)p1);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void handleFiles(List it) {
                        // Crop does not finish here; onActivityResult finishes the activity once
                        // CropManager accepts the crop result.
                        getCropHelper().startCrop((String)it.get(0));
                    }
                };
                requestStorageThen(onSelected);
            }
        };

        textView.setOnClickListener(listener);
        textView = (TextView)findViewCached(ResourceIds.tvTotal);
        // Shows the count of originalFiles until the filtered count from the observer replaces it.
        textView.setText(getString(R.string.option_image_select, new Object[]{originalFiles
                .size()}));
    }

    /**
     * Looks the view up by id once and stores it in the HashMap under the boxed id.
     */
    public View findViewCached(int viewId) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(viewId);
        // A missing view is stored as null but searched again on the next call, because get
        // returns null for it too.
        if(view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
	Intent data) {
    // A result that CropManager handles ends this screen; any other result goes to the superclass.
    if (getCropHelper().handleCropResult(requestCode, resultCode, data)) finish();
        else super.onActivityResult(requestCode, resultCode, data);
    }

    public GalleryPickActivity() {
        super(R.layout.activity_gallery_pick);
        // The file list is read from this delegate through delegatedProperties[0] in
        // getArgumentsFiles.
        argumentsFilesDelegate = stringListPref("EXTRA_FILES");

        // Created on first access; the model is stored under the key "access_files_model", so the
        // same instance is returned while the provider keeps it.
        accessFileModel = lazyOf(new kotlin.jvm.functions.Function0<CheckFilesViewModel>() {

            @Override
            public final CheckFilesViewModel invoke() {
                return (ViewModelProviders.of(GalleryPickActivity.this, (ViewModelProvider.Factory)CheckFilesViewModel
                        .factory(originalFiles)).get("access_files_model"
                        , CheckFilesViewModel.class));
            }
        });
        // CropManager is built lazily, so it exists only after a crop action or an activity result
        // needs it.
        cropHelper = lazyOf(new kotlin.jvm.functions.Function0<CropManager>() {

            @Override
            public final CropManager invoke() {
                return new CropManager(GalleryPickActivity.this);
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    static  {
        new Companion(null);
        // Builds the reference for the delegated "_argumentsFiles" property and keeps it in
        // delegatedProperties, where getArgumentsFiles passes it when reading the list.
        PropertyReference1Impl argumentsFilesProperty = new PropertyReference1Impl(GalleryPickActivity.class, "_argumentsFiles", "get_argumentsFiles()Ljava/util/List;", 0);
        // Registers the reference of the delegated property
        Reflection.property1(argumentsFilesProperty);
        delegatedProperties = new KProperty[]{argumentsFilesProperty};
        transferStore = TagStore.Companion.forTag("TTAG_GALLERY_PICK");
    }


}
