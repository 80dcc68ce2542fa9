/*
 * Shows the title row above each group of photos in the grid, either a fixed camera label or a
 * formatted date. bindDate first tries the caller's dateTextCache. On a miss it shows an empty
 * title, formats the date through Threads.instance.execute, and posts the result back with
 * Threads.instance.postToMain. There the result is cached, and it is shown only if the holder
 * still holds that date. boundDate ties each late result to the bind that is current when it
 * arrives, and findViewCached keeps looked-up views in viewCache for reuse across binds.
 */
package com.miretix.app.photo.grid.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.id.ResourceIds;
import app.thread.Threads;

import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.Map;

public final class GroupTitleViewHolder extends RecyclerView.ViewHolder implements kotlinx.android.extensions.LayoutContainer {
    public static final Factory Companion = new Factory(null);

    private final Context context;

    private final View containerView;

    /**
     * Created lazily by findViewCached; keys are view ids and values are the views found for them.
     */
    private HashMap viewCache;

    // The date last bound (-1 for the camera header); a late title for another date only fills
    // the cache.
    private long boundDate;

    /**
     * Supplied by the caller and written from the main-thread callback, so any holder given the
     * same map reuses titles formatted here.
     */
    private final Map<Long, String> dateTextCache;

    public GroupTitleViewHolder(Context context, View containerView, Map<Long, String> dateTextCache) {
        super(containerView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(dateTextCache, "_dateTextCache");
        this.context = context;
        this.containerView = containerView;
        this.dateTextCache = dateTextCache;
    }

    /**
     * Static accessor that lets the nested ApplyTitle task reach the cache.
     */
    public static final Map getDateTextCache(GroupTitleViewHolder holder) {
        return holder.dateTextCache;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * boundDate is recorded before any view work so that a title still loading for an earlier date
     * sees the change. For example, if the holder is bound to date A and then rebound to date B
     * before A's title arrives, ApplyTitle finds boundDate B and only caches A's text. When
     * isCamera is true, the date argument is ignored.
     */
    public final void bindDate(final long date, boolean isCamera) {
        String text;
        boundDate = isCamera ? -1L : date;
        if (isCamera) {
            TextView textGroupTitle = (TextView)findViewCached(ResourceIds.textGroupTitle);
            Intrinsics.checkNotNullExpressionValue(textGroupTitle, "textGroupTitle");
            textGroupTitle.setText(context.getString(R.string.__picker_camera));
        } else {
            // An empty cached string counts as a miss, so a date whose formatting earlier failed
            // and cached "" is formatted again on every bind.
            text = dateTextCache.get(date);
            if (text == null) {
                text = "";
            }
            // The empty title is set at once so a recycled row never keeps the previous date's
            // text while the new one loads.
            TextView textGroupTitle = (TextView)findViewCached(ResourceIds.textGroupTitle);
            Intrinsics.checkNotNullExpressionValue(textGroupTitle, "textGroupTitle");
            textGroupTitle.setText(text);
            if (text.length() == 0) {
                // Format the date in the background, then show and cache it on the main thread.
                final class LoadTitle extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                    LoadTitle() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        load();
                        return Unit.INSTANCE;
                    }

                    public final void load() {
                        String text;
                        // Any failure while formatting ends as an empty title, which ApplyTitle
                        // still posts and caches.
                        try {
                            text = FileInfoFormatter.INSTANCE.formatDate(date);
                        } catch (Throwable t) {
                            text = "";
                        }
                        final String resolved = text;
                        final class ApplyTitle extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                            ApplyTitle() {
                                super(0);
                            }

                            @Override
                            public Unit invoke() {
                                apply();
                                return Unit.INSTANCE;
                            }

                            /**
                             * Runs on the main thread, so the view update and the cache write
                             * never race with other binds. The title is written only while the
                             * holder still shows this date.
                             */
                            public final void apply() {
                                TextView textGroupTitle = (TextView)findViewCached(ResourceIds.textGroupTitle);
                                Intrinsics.checkNotNullExpressionValue(textGroupTitle, "textGroupTitle");
                                if (boundDate == date) {
                                    textGroupTitle.setText(resolved);
                                }
                                // The cache is written even when the view update was skipped, so
                                // the next bind of that date finds the text without a new load.
                                getDateTextCache(GroupTitleViewHolder.this).put(date, resolved);
                            }
                        }

                        Threads.instance.postToMain(new ApplyTitle());
                    }
                }

                Threads.instance.execute(new LoadTitle());
            }
        }
    }

    // Looks up views by id once and keeps them for later binds.
    public View findViewCached(int i) {
        // A stored null reads the same as an absent entry, so an id not found in containerView is
        // searched again on every call.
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

        public final GroupTitleViewHolder create(Context context, ViewGroup parent, Map<Long, String> cache) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(cache, "cache");
            // Inflated with attachToRoot false; the RecyclerView attaches the row later, while
            // parent still supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.__picker_photo_group_title, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…oup_title, parent, false)");
            return new GroupTitleViewHolder(context, view, cache);
        }
    }
}
