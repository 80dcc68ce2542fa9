/*
 * Binds one photo cell of the selection grid, where each photo shows a selected overlay or a
 * dimming mask. bind resets the size and resolution labels and switches layoutSelect and the mask
 * color from data.isSelect(). It also sets a tap listener that reports the UiPhoto to itemClick
 * and loads the image with Glide. Size and resolution come from photoInfoCache on a hit. On a miss
 * they are read through Threads.instance.execute, then cached on the main thread and shown if
 * boundPath still matches. Views found by id stay in viewCache across binds.
 */
package com.miretix.app.photo.grid.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.id.ResourceIds;
import app.thread.Threads;

import com.bumptech.glide.RequestManager;
import com.miretix.app.photo.model.PhotoDetail;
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

public final class SelectItemViewHolder extends RecyclerView.ViewHolder implements kotlinx.android.extensions.LayoutContainer {
    public static final Factory Companion = new Factory(null);

    private final View containerView;

    private final RequestManager glide;

    /**
     * Keyed by file path and supplied by the caller; entries written by ApplyDetail serve every
     * later bind that is given the same map.
     */
    private final Map<String, PhotoDetail> photoInfoCache;

    private final PhotoClickListener itemClick;

    /**
     * Created on first use by findViewCached; keys are view ids.
     */
    private HashMap viewCache;
    // The path last bound; a late info read for another path only fills the cache.
    private String boundPath;

    public SelectItemViewHolder(View containerView, RequestManager glide, Map<String, PhotoDetail> photoInfoCache, PhotoClickListener itemClick) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(glide, "_glide");
        Intrinsics.checkNotNullParameter(photoInfoCache, "_photoInfoCache");
        Intrinsics.checkNotNullParameter(itemClick, "_itemClick");
        this.containerView = containerView;
        this.glide = glide;
        this.photoInfoCache = photoInfoCache;
        this.itemClick = itemClick;
    }

    /**
     * Static accessors that the click listener and nested tasks created in bind use to reach the
     * fields.
     */
    public static final PhotoClickListener getItemClick(SelectItemViewHolder holder) {
        return holder.itemClick;
    }

    public static final Map getPhotoInfoCache(SelectItemViewHolder holder) {
        return holder.photoInfoCache;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * Unlike NormalItemViewHolder there is no select-mode flag and no long-press listener; the
     * look depends only on data.isSelect(). boundPath is set first so a pending info read from an
     * earlier bind compares against this path.
     */
    public final void bind(final UiPhoto data) {
        Intrinsics.checkNotNullParameter(data, "data");
        boundPath = data.getPath();
        // The labels are hidden first so a recycled cell never keeps the previous photo's values
        // while this one's are pending.
        TextView imageSize = (TextView)findViewCached(ResourceIds.imageSize);
        Intrinsics.checkNotNullExpressionValue(imageSize, "imageSize");
        imageSize.setVisibility(View.GONE);
        TextView imageResolution = (TextView)findViewCached(ResourceIds.imageResolution);
        Intrinsics.checkNotNullExpressionValue(imageResolution, "imageResolution");
        imageResolution.setVisibility(View.GONE);
        // A selected photo shows layoutSelect over a transparent mask. An unselected one hides it
        // and gets 0x33000000, which is black at alpha 0x33 of 0xFF (about 20%), so the photo
        // looks dimmed.
        if (data.isSelect()) {
            FrameLayout layoutSelect1 = (FrameLayout)findViewCached(ResourceIds.layoutSelect);
            Intrinsics.checkNotNullExpressionValue(layoutSelect1, "layoutSelect");
            layoutSelect1.setVisibility(View.VISIBLE);
            LinearLayout maskLayout1 = (LinearLayout)findViewCached(ResourceIds.maskLayout);
            maskLayout1.setBackgroundColor(Color.TRANSPARENT);
        } else {
            FrameLayout layoutSelect2 = (FrameLayout)findViewCached(ResourceIds.layoutSelect);
            Intrinsics.checkNotNullExpressionValue(layoutSelect2, "layoutSelect");
            layoutSelect2.setVisibility(View.GONE);
            LinearLayout maskLayout2 = (LinearLayout)findViewCached(ResourceIds.maskLayout);
            maskLayout2.setBackgroundColor(0x33000000);
        }
        ((ImageView)findViewCached(ResourceIds.imageItem)).setOnClickListener(new View.OnClickListener() {
            @Override // android/view/View$OnClickListener
            public final void onClick(View v) {
                getItemClick(SelectItemViewHolder.this).onPhotoClick(data);
            }
        });
        // Glide's into cancels an earlier request on the same ImageView, so a slower thumbnail
        // from a previous bind cannot replace this one.
        glide.load(new File(data.getPath())).into((ImageView)findViewCached(ResourceIds.imageItem));
        // A cache hit fills the labels immediately and starts no background work.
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
                    // Captured before the read so apply can compare it with boundPath later. If
                    // the cell was rebound to b.jpg while a.jpg was read, boundPath is b.jpg, so
                    // a.jpg's info is cached but not drawn over b.jpg.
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
                         * Runs on the main thread. The cache is updated for the captured path; the
                         * views are written only while the cell still shows that photo.
                         */
                        public final void apply() {
                            TextView imageSize = (TextView)findViewCached(ResourceIds.imageSize);
                            Intrinsics.checkNotNullExpressionValue(imageSize, "imageSize");
                            TextView imageResolution = (TextView)findViewCached(ResourceIds.imageResolution);
                            Intrinsics.checkNotNullExpressionValue(imageResolution, "imageResolution");
                            if (path.equals(boundPath)) {
                                FileInfoFormatter.INSTANCE.bindSizeAndResolution(imageSize, imageResolution, fetched);
                            }
                            // Runs whether or not the views were updated, so the next bind of this
                            // path, in any holder sharing the map, is a cache hit.
                            getPhotoInfoCache(SelectItemViewHolder.this).put(path, fetched);
                        }
                    }

                    Threads.instance.postToMain(new ApplyDetail());
                }
            }

            // Every miss starts a new task. Rebinding the same uncached path twice before the
            // first result arrives reads the file twice, and the later put replaces the earlier
            // entry.
            Threads.instance.execute(new LoadDetail());
        }
    }

    // Looks up views by id once and keeps them for later binds.
    public View findViewCached(int i) {
        // A stored null cannot be told from an absent entry, so an id missing from the layout is
        // searched again on each call.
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

        public final SelectItemViewHolder create(Context context, ViewGroup parent, RequestManager glide, Map<String, PhotoDetail> photoInfoCache, PhotoClickListener itemClick) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(glide, "glide");
            Intrinsics.checkNotNullParameter(photoInfoCache, "photoInfoCache");
            Intrinsics.checkNotNullParameter(itemClick, "itemClick");
            // attachToRoot is false, so the RecyclerView adds the cell later while parent still
            // supplies its layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.__picker_photo_grid_item_select, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…em_select, parent, false)");
            return new SelectItemViewHolder(view, glide, photoInfoCache, itemClick);
        }
    }
}
