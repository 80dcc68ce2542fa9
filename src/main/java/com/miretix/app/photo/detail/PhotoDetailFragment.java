/*
 * Shows the photos from the shared detail view model in a horizontal pager. The activity fills the
 * model, and onLoadData observes both the path list and the current index. Path changes go to the
 * pager adapter, and index changes jump the pager. Views are looked up by id through a per-view
 * cache, which is cleared when the view is destroyed. The title comes from the host when the host
 * implements NamedItem, and it is captured in onAttach before views are bound.
 */
package com.miretix.app.photo.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.base.BaseFragment;
import com.miretix.app.photo.detail.adapter.PhotoPagerAdapter;
import com.miretix.app.photo.detail.model.PhotoDetailViewModel;
import com.miretix.shrinker.R;

import app.file.NamedItem;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoDetailFragment extends BaseFragment {

    private final Lazy adapter;
    private final Lazy model = sharedViewModel("PhotoDetailModel", PhotoDetailViewModel.class);

    private PhotoPagerAdapter getAdapter() {
        return (PhotoPagerAdapter) adapter.getValue();
    }

    private PhotoDetailViewModel getModel() {
        return (PhotoDetailViewModel) model.getValue();
    }

    public PhotoDetailFragment() {
        super(R.layout.fragment_photo_detail);

        // Deferred because the factory needs getActivity() and a Glide manager bound to this
        // fragment, and neither is ready during construction.
        adapter = lazyValue(new AdapterFactory());
    }

    private final class AdapterFactory extends Lambda<PhotoPagerAdapter> implements Function0<PhotoPagerAdapter> {
        AdapterFactory() {
            super(0);
        }

        @Override
        public final PhotoPagerAdapter invoke() {
            FragmentActivity activity = getActivity();

            RequestManager glide = Glide.with(PhotoDetailFragment.this);

            return new PhotoPagerAdapter(activity, glide);
        }
    }

    @Override
    protected void onBindViews() {
        LinearLayout mainLayout = (LinearLayout) getViewById(R.id.mainLayout);
        // Setting any click listener makes the layout clickable, so taps on it are consumed here
        // and do nothing else.
        mainLayout.setOnClickListener(NoOpClickListener.INSTANCE);

        ViewPager2 viewPager = (ViewPager2) getViewById(R.id.viewPager);
        viewPager.setAdapter(getAdapter());

        // namedHost is only set in onAttach, which runs before the views are bound.
        if (namedHost != null) {
            Topbar topbar = (Topbar) getViewById(R.id.topbar);
            topbar.setTitle(namedHost.getPageTitle());
        }
    }

    private NamedItem namedHost;

    @Override
    public void onAttach(Context context) {
        // A host that isn't a NamedItem leaves namedHost null, and onBindViews then skips the
        // title.
        if (context instanceof NamedItem) {
            namedHost = (NamedItem) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; without clearing, a recreated view
        // would get stale references.
        clearViewCache();
    }

    private HashMap viewCache;

    /**
     * Returns null while the fragment has no view. A cache miss, including a stored null, repeats
     * the findViewById lookup.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    protected void onLoadData() {
        // Observers are tied to this fragment's lifecycle and receive the latest value once it is
        // active.
        getModel().getPhotos().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                updatePhotos((List) t);
            }

            // A null list is ignored. Otherwise the adapter is refreshed even when setPaths
            // skipped an identical list.
            public final void updatePhotos(List<String> photos) {
                if (photos != null) {
                    getAdapter().setPaths(photos);
                    getAdapter().notifyDataSetChanged();
                }

            }
        });
        getModel().getCurrentIndex().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer t) {
                if (t != null) {
                    int index = t;

                    ViewPager2 viewPager = (ViewPager2) getViewById(R.id.viewPager);
                    // The false argument jumps straight to the page without the smooth-scroll
                    // animation.
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
    }
}
