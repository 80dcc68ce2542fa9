/*
 * Pages photos by path, where each page loads its image through the Glide manager passed in and
 * shows the file details below it. The details come from FileInfoFormatter. The first bind of a
 * path reads them on a background thread, and a task posted back through runOnMain stores them in
 * a path-keyed map. Later binds of that path take the stored details directly. A holder remembers
 * its last bound path, so a late result for a recycled page only fills the map. The constructor
 * sets default request options on the given manager, so they apply to every request it makes,
 * including requests from other users of that manager.
 */
package com.miretix.app.photo.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.miretix.app.photo.model.PhotoDetail;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import app.image.ImagePlaceholders;
import app.thread.Threads;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This adapter owns the list; setPaths copies into it rather than keeping the caller's list.
     */
    private final ArrayList<String> paths;
    /**
     * Detail cache keyed by path, written only by StoreDetail and never evicted.
     */
    private final Map<String, PhotoDetail> infos;

    public final void setPaths(List<String> paths) {
        // An equal list leaves the contents untouched. The caller still decides whether to notify
        // the pager.
        if (paths.equals(this.paths)) return;

        this.paths.clear();
        this.paths.addAll(paths);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager,
                parent, false);
        return new PagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PagerViewHolder) {
            String path = this.paths.get(position);
            ((PagerViewHolder) holder).bind(glide, path);
        }
    }

    public final class PagerViewHolder extends RecyclerView.ViewHolder {

        private final TextView date;
        private final TextView location;
        private final TextView resolution;
        private final TextView size;
        private final View mask;

        private final ImageView image;
        // The path last bound; a detail load for another path only fills the cache.
        private String boundPath;

        public final void bind(RequestManager glide, String path) {
            boundPath = path;
            RequestBuilder<Drawable> request = glide.load(path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path)));

            // Asks for a preview at a tenth of the size while the full image loads.
            request.thumbnail(0.1f);
            request.into(image);

            // On a cache hit the details are bound immediately, with no background work.
            PhotoDetail info = infos.get(path);
            if (info != null) {
                FileInfoFormatter.INSTANCE.bindInfo(location, size, resolution, date, info);
                mask.setVisibility(View.VISIBLE);
            } else {
                // Read the details off the main thread, then show and cache them
                Threads.INSTANCE.runInBackground(new LoadDetail(path));
            }
        }

        private final class LoadDetail extends Lambda<Unit> implements Function0<Unit> {

            private final String path;

            LoadDetail(String path) {
                super(0);
                this.path = path;
            }

            @Override
            public final Unit invoke() {

                // Runs on the background thread that bind handed this task to.
                final PhotoDetail imageInfo = FileInfoFormatter.INSTANCE.getImageInfo(path);
                class StoreDetail extends Lambda<Unit> implements Function0<Unit> {
                    StoreDetail() {
                        super(0);
                    }

                    @Override
                    public final Unit invoke() {
                        // The holder may have been rebound to another page while the details
                        // loaded, so the views are filled only if the holder still shows this
                        // path.
                        if (path.equals(boundPath)) {
                            FileInfoFormatter.INSTANCE.bindInfo(location, size, resolution, date, imageInfo);

                            mask.setVisibility(View.VISIBLE);
                        }
                        // The details are cached even for a stale page, so the next bind of that
                        // path skips the load.
                        infos.put(path, imageInfo);
                        return Unit.INSTANCE;
                    }
                }

                Threads.INSTANCE.runOnMain(new StoreDetail());
                return Unit.INSTANCE;
            }
        }

        public PagerViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_pager);
            this.date = itemView.findViewById(R.id.imageDate);
            this.resolution = itemView.findViewById(R.id.imageResolution);
            this.size = itemView.findViewById(R.id.imageSize);
            this.location = itemView.findViewById(R.id.imageLocation);
            this.mask = itemView.findViewById(R.id.maskLayout);
        }

    }

    private final Context context;
    private final RequestManager glide;

    public PhotoPagerAdapter(Context context, RequestManager glide) {
        super();

        this.context = context;
        this.glide = glide;
        // The 800 x 800 override caps the decoded size. The placeholder and error drawables are
        // built once here from the context.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .override(800, 800)
                .placeholder(ImagePlaceholders.INSTANCE.placeholderDrawable(this.context))
                .error(ImagePlaceholders.INSTANCE.errorDrawable(this.context));

        // Applies these options as defaults on the manager itself.
        this.glide.applyDefaultRequestOptions(options);

        this.paths = new ArrayList<>();
        this.infos = new LinkedHashMap<>();
    }
}
