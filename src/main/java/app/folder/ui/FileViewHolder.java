/*
 * Holds one file row of a RecyclerView list and fills it from a FileDetail. The companion's create
 * inflates the file item layout and wraps it. bind writes the name, size text, date text and type
 * label into four text views, then tints the type badge with the colour for the file's format.
 * Every view is found through findCachedView, which remembers lookups by id in a map for the life
 * of the holder.
 */
package app.folder.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;

import app.resource.id.ResourceIds;
import app.book.format.FileDetail;
import app.book.format.FileTypeColorsKt;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FileViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

    public static final FileViewHolderFactory companion = new FileViewHolderFactory(null);
    private final View containerView;
    private HashMap cache;

    public FileViewHolder(View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;
    }

    /**
     * Called again each time a row is reused; each call overwrites all four texts, so no text from
     * a previous file is left behind.
     */
    public final void bind(FileDetail file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        TextView textView = (TextView) findCachedView(ResourceIds.nameText);
        Intrinsics.checkExpressionValueIsNotNull(textView, "nameText");
        textView.setText(file.getName());
        TextView textView2 = (TextView) findCachedView(ResourceIds.sizeText);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "sizeText");
        textView2.setText(file.getSizeText());
        TextView textView3 = (TextView) findCachedView(ResourceIds.dateText);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "dateText");
        textView3.setText(file.getDateText());
        TextView textView4 = (TextView) findCachedView(ResourceIds.textType);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "textType");
        textView4.setText(file.getType().getLabel());
        View view = findCachedView(ResourceIds.imgTypeBg);
        Intrinsics.checkExpressionValueIsNotNull(view, "imgTypeBg");
        Drawable bg = view.getBackground();
        // Only a GradientDrawable background is recoloured, and with no background or another
        // drawable type the badge is left unchanged; getTypeColor gives a colour resource id that
        // ContextCompat.getColor resolves with the badge view's context.
        if (bg != null && (bg instanceof GradientDrawable)) {
            ((GradientDrawable) bg).setColor(ContextCompat.getColor(view.getContext(), FileTypeColorsKt.getTypeColor(file.getType())));
        }
    }

    public static final class FileViewHolderFactory {
        private FileViewHolderFactory() {
        }

        public FileViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final FileViewHolder create(Context context, ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View view = LayoutInflater.from(context).inflate(R.layout.layout_folder_file_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new FileViewHolder(view);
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
        // Both an unseen id and a stored null count as a miss here, so an id absent from the
        // layout is looked up in the view tree each time.
        if (view == null) {
            View container = getContainerView();
            if (container == null) {
                return null;
            }
            view = container.findViewById(id);
            this.cache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
