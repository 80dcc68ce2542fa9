/*
 * Opens the photo detail screen for a list of photo paths and a title, which a caller passes
 * through start as intent extras. The extras are read back through property delegates. loadData
 * hands the path list to a view model obtained under the key "PhotoDetailModel" and then navigates
 * to the detail fragment, which asks for a model under the same key. The title is exposed through
 * NamedItem, which the fragment reads for its top bar.
 */
package com.miretix.app.photo.detail;

import android.content.Context;
import android.content.Intent;

import androidx.navigation.Navigation;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.photo.detail.model.PhotoDetailViewModel;
import com.miretix.shrinker.R;

import app.file.NamedItem;
import app.util.ArgumentDelegates;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class PhotoDetailActivity extends PremiumPromptActivity implements NamedItem {

    /**
     * Reads the list stored under EXTRA_PHOTOS; start always stores it as an ArrayList copy.
     */
    private final ReadOnlyProperty photos = listExtra(EXTRA_PHOTOS);
    private final ReadOnlyProperty title = ArgumentDelegates.ArgumentDelegatesDefaults.extraString$default(this, EXTRA_TITLE, null, 2, null);

    /**
     * Created on first use; the fragment requests its model under this same key.
     */
    private final Lazy model = sharedViewModel("PhotoDetailModel", PhotoDetailViewModel.class);

    private PhotoDetailViewModel getModel() {
        return (PhotoDetailViewModel) model.getValue();
    }

    private List<String> readPhotos() {
        // PROPERTIES[0] describes the photo delegate and PROPERTIES[1] the title delegate, so the
        // array order must match these two readers.
        return (List<String>) photos.getValue(this, PROPERTIES[0]);
    }

    private String readTitle() {
        return (String) title.getValue(this, PROPERTIES[1]);
    }

    public PhotoDetailActivity() {
        super(R.layout.activity_photo_detail);
    }

    @Override
    protected void loadData() {
        // The model receives the paths before the fragment is shown, so the fragment's observer
        // finds them in the shared model.
        getModel().setPhotos(readPhotos());

        Navigation.findNavController(this, R.id.detailLayout)
                .navigate(R.id.action_global_to_photoDetailFragment);
    }

    @Override
    public String getPageTitle() {
        return readTitle();
    }

    private static final String EXTRA_PHOTOS = "EXTRA_PHOTOS";

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * Property metadata passed to the delegates' getValue; only its order and owner class are used
     * here.
     */
    private static final KProperty[] PROPERTIES = new KProperty[]{
        Reflection.property1(new PropertyReference1Impl(PhotoDetailActivity.class, "_initPhotos", "get_initPhotos()Ljava/util/List;", 0)),
        Reflection.property1(new PropertyReference1Impl(PhotoDetailActivity.class, "_title", "get_title()Ljava/lang/String;", 0))
    };

    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that forwards to Companion.start.
     */
    public static void start(Context context, List<String> photos, String title) {
        Companion.start(context, photos, title);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, List<String> photos, String title) {
            Intent intent = new Intent(context, PhotoDetailActivity.class);
            // Copied into an ArrayList because putExtra needs a Serializable list; later changes
            // to the caller's list do not reach the intent.
            intent.putExtra(EXTRA_PHOTOS, new ArrayList<>(photos));
            intent.putExtra(EXTRA_TITLE, title);
            context.startActivity(intent);
        }
    }
}
