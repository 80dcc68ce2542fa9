/*
 * Binds one photo cell of the grid in normal mode: a Glide thumbnail, an optional select mark, and
 * size and resolution labels. bind resets the labels and sets tap and long-press listeners that
 * report the UiPhoto to itemClick and longClick. It then loads the image from the file path and
 * fills the labels from photoInfoCache when the path is already cached. On a miss it reads the
 * info through Threads.instance.execute and posts the result to the main thread, where it is
 * cached and shown only if boundPath still matches. findViewCached keeps views found by id in
 * viewCache across binds.
 */
package com.miretix.app.photo.grid.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.id.ResourceIds;
import app.thread.Threads;

import com.bumptech.glide.RequestManager;
import com.miretix.app.photo.model.PhotoDetail;
import com.miretix.app.photo.grid.PhotoActionListener;
import com.miretix.app.photo.grid.PhotoClickListener;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class NormalItemViewHolder extends RecyclerView.ViewHolder implements kotlinx.android.extensions.LayoutContainer {
    public static final Factory Companion = new Factory(null);

    private final View containerView;

    private final RequestManager glide;

    /**
     * Keyed by file path. The caller supplies the map and ApplyDetail adds entries, so holders
     * sharing it read each file's info only until it has been cached.
     */
    private final Map<String, PhotoDetail> photoInfoCache;

    private final PhotoClickListener itemClick;

    private final PhotoActionListener longClick;

    /**
     * Created lazily by findViewCached; keys are view ids.
     */
    private HashMap viewCache;
    // The path last bound; a late info read for another path only fills the cache.
    private String boundPath;

    public NormalItemViewHolder(View containerView, RequestManager glide, Map<String, PhotoDetail> photoInfoCache, PhotoClickListener itemClick, PhotoActionListener longClick) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(glide, "_glide");
        Intrinsics.checkNotNullParameter(photoInfoCache, "_photoInfoCache");
        Intrinsics.checkNotNullParameter(itemClick, "_itemClick");
        Intrinsics.checkNotNullParameter(longClick, "_longClick");
        this.containerView = containerView;
        this.glide = glide;
        this.photoInfoCache = photoInfoCache;
        this.itemClick = itemClick;
        this.longClick = longClick;
    }

    /**
     * Static accessors through which the anonymous listeners and nested tasks created in bind
     * reach the fields.
     */
    public static final PhotoClickListener getItemClick(NormalItemViewHolder holder) {
        return holder.itemClick;
    }

    public static final PhotoActionListener getLongClick(NormalItemViewHolder holder) {
        return holder.longClick;
    }

    public static final Map getPhotoInfoCache(NormalItemViewHolder holder) {
        return holder.photoInfoCache;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * boundPath is set first so that an info read still pending from an earlier bind of this
     * holder compares against the new path.
     */
    public final void bind(final UiPhoto data, boolean selectMode) {
        Intrinsics.checkNotNullParameter(data, "data");
        boundPath = data.getPath();
        // Both labels are hidden on each bind so a recycled cell never shows the previous photo's
        // size or resolution; bindSizeAndResolution fills them once the info is known.
        TextView imageSize = (TextView)findViewCached(ResourceIds.imageSize);
        Intrinsics.checkNotNullExpressionValue(imageSize, "imageSize");
        imageSize.setVisibility(View.GONE);
        TextView imageResolution = (TextView)findViewCached(ResourceIds.imageResolution);
        Intrinsics.checkNotNullExpressionValue(imageResolution, "imageResolution");
        imageResolution.setVisibility(View.GONE);
        // In select mode the mark is shown and its selected state follows data.isSelect().
        // Otherwise the mark is hidden and the selection flag is not applied at all.
        if (selectMode) {
            ImageView imageSelect1 = (ImageView)findViewCached(ResourceIds.imageSelect);
            Intrinsics.checkNotNullExpressionValue(imageSelect1, "imageSelect");
            imageSelect1.setVisibility(View.VISIBLE);
            ImageView imageSelect2 = (ImageView)findViewCached(ResourceIds.imageSelect);
            Intrinsics.checkNotNullExpressionValue(imageSelect2, "imageSelect");
            imageSelect2.setSelected(data.isSelect());
        } else {
            ImageView imageSelect = (ImageView)findViewCached(ResourceIds.imageSelect);
            Intrinsics.checkNotNullExpressionValue(imageSelect, "imageSelect");
            imageSelect.setVisibility(View.GONE);
        }
        ((ImageView)findViewCached(ResourceIds.imageItem)).setOnClickListener(new View.OnClickListener() {
            @Override // android/view/View$OnClickListener
            public final void onClick(View v) {
                getItemClick(NormalItemViewHolder.this).onPhotoClick(data);
            }
        });
        ((ImageView)findViewCached(ResourceIds.imageItem)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android/view/View$OnLongClickListener
            public final boolean onLongClick(View v) {
                getLongClick(NormalItemViewHolder.this).onPhotoAction(data);
                // Returning true consumes the long press, so Android does not also deliver a click
                // for the same touch.
                return true;
            }
        });
        // Glide's into cancels any earlier request on the same ImageView, so a slow thumbnail from
        // a previous bind does not overwrite this one.
        glide.load(new File(data.getPath())).into((ImageView)findViewCached(ResourceIds.imageItem));
        // A cache hit fills the labels at once and starts no background work.
        PhotoDetail obj = photoInfoCache.get(data.getPath());
        if (obj != null) {
            TextView imageSize2 = (TextView)findViewCached(ResourceIds.imageSize);
            Intrinsics.checkNotNullExpressionValue(imageSize2, "imageSize");
            TextView imageResolution2 = (TextView)findViewCached(ResourceIds.imageResolution);
            Intrinsics.checkNotNullExpressionValue(imageResolution2, "imageResolution");
            FileInfoFormatter.INSTANCE.bindSizeAndResolution(imageSize2, imageResolution2, obj);
        } else {
            // Read the image info in the background, then show and cache it on the main thread.
            final class LoadDetail extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                LoadDetail() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    load();
                    return Unit.INSTANCE;
                }

                public final void load() {
                    // The path is captured here so apply can compare it with boundPath, which may
                    // have changed by the time the result arrives. For example, if the cell is
                    // bound to a.jpg and rebound to b.jpg before a.jpg's info is read, nothing
                    // from a.jpg is drawn, but it is still cached.
                    final String path = data.getPath();
                    final PhotoDetail fetched = FileInfoFormatter.INSTANCE.getImageInfo(path);
                    final class ApplyDetail extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                        ApplyDetail() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            apply();
                            return Unit.INSTANCE;
                        }

                        /**
                         * Runs on the main thread. The cache write keeps the next bind of this
                         * path from reading the file again; the views are updated only while the
                         * cell still shows this photo.
                         */
                        public final void apply() {
                            TextView imageSize = (TextView)findViewCached(ResourceIds.imageSize);
                            Intrinsics.checkNotNullExpressionValue(imageSize, "imageSize");
                            TextView imageResolution = (TextView)findViewCached(ResourceIds.imageResolution);
                            Intrinsics.checkNotNullExpressionValue(imageResolution, "imageResolution");
                            if (path.equals(boundPath)) {
                                FileInfoFormatter.INSTANCE.bindSizeAndResolution(imageSize, imageResolution, fetched);
                            }
                            // This write happens regardless of the boundPath check, so even a
                            // stale read spares later binds of that path.
                            getPhotoInfoCache(NormalItemViewHolder.this).put(path, fetched);
                        }
                    }

                    Threads.instance.postToMain(new ApplyDetail());
                }
            }

            // Each cache miss starts its own task. Two binds of the same uncached path before the
            // first result arrives read the file twice, and the later put replaces the earlier
            // entry.
            Threads.instance.execute(new LoadDetail());
        }
    }

    // Looks up views by id once and keeps them for later binds.
    public View findViewCached(int i) {
        // A stored null reads the same as an absent entry, so an id missing from the layout is
        // looked up again on each call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View)this.viewCache.get(i);
        if (view2 == null) {
            View containerView = getContainerView();
            if (containerView != null) {
                view2 = containerView.findViewById(i);
                this.viewCache.put(i, view2);
            } else {
                view2 = null;
            }
        }
        return view2;
    }

    public static final class Factory {
        private Factory() {

        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final NormalItemViewHolder create(Context context, ViewGroup parent, RequestManager glide, Map<String, PhotoDetail> photoInfoCache, PhotoClickListener itemClick, PhotoActionListener longClick) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(glide, "glide");
            Intrinsics.checkNotNullParameter(photoInfoCache, "photoInfoCache");
            Intrinsics.checkNotNullParameter(itemClick, "itemClick");
            Intrinsics.checkNotNullParameter(longClick, "longClick");
            // attachToRoot is false: the RecyclerView attaches the cell later, while parent
            // supplies its layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.__picker_photo_grid_item_normal, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…em_normal, parent, false)");
            return new NormalItemViewHolder(view, glide, photoInfoCache, itemClick, longClick);
        }
    }
}
