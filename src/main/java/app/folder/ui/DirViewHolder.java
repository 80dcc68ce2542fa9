/*
 * Holds one directory row of a RecyclerView list. The companion's create inflates the directory
 * item layout and wraps it, and bindName puts a name in the dirNameText view. That view is found
 * through findCachedView, which remembers each lookup by id for the life of the holder.
 */
package app.folder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;

import app.resource.id.ResourceIds;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DirViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

    public static final DirViewHolderFactory companion = new DirViewHolderFactory(null);
    private final View containerView;
    /**
     * Map from view id to found view; it is created on the first lookup, so it stays null until
     * bindName or findCachedView runs.
     */
    private HashMap cache;

    public DirViewHolder(View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;
    }

    public final void bindName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        TextView textView = (TextView) findCachedView(ResourceIds.dirNameText);
        Intrinsics.checkExpressionValueIsNotNull(textView, "dirNameText");
        textView.setText(name);
    }

    public static final class DirViewHolderFactory {
        private DirViewHolderFactory() {
        }

        public DirViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final DirViewHolder create(Context context, ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // attachToRoot is false because RecyclerView adds row views itself; the parent is
            // still passed so the root's layout parameters are resolved against it.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_folder_dir_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new DirViewHolder(view);
        }
    }

    @Override
    public View getContainerView() {
        return this.containerView;
    }

    public View findCachedView(int id) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View view = (View) this.cache.get(Integer.valueOf(id));
        if (view == null) {
            View container = getContainerView();
            if (container == null) {
                return null;
            }
            view = container.findViewById(id);
            // A null from findViewById is stored as well, but the get above treats a stored null
            // as a miss, so an absent id is searched again on every call.
            this.cache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
