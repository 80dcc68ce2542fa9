/*
 * Shows a list of FileDetail entries as rows in a RecyclerView, with a directory row for entries
 * whose isDirectory is true and a file row for all others. setItems copies the given list into the
 * adapter's own list, and getItemViewType, onCreateViewHolder and onBindViewHolder read that list
 * by position. Each bound row keeps its FileDetail as the view tag. One shared click listener
 * reads the tag back and passes it to the callback set through setCallback.
 */
package com.miretix.app.path.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.folder.ui.DirViewHolder;
import app.folder.ui.FileViewHolder;
import app.book.format.FileDetail;
import app.book.format.FileDetailCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PathPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        new Companion(null);
    }

    private final Context context;
    /**
     * The adapter's own copy of the rows, refilled by setItems, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<FileDetail> items = new ArrayList();
    // 路径选择适配器条目点击回调
    private FileDetailCallback callback;

    /**
     * Every row uses this one listener, which works only because onBindViewHolder stores the row's
     * FileDetail in the view tag. It does nothing when the tag is not a FileDetail or no callback
     * is set.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof FileDetail) {
                    FileDetailCallback callback = PathPickerAdapter.this.getCallback();
                    if (callback != null) {
                        callback.onDetail((FileDetail) tag);
                    }
                }
            }
        }
    };

    public PathPickerAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void setCallback(FileDetailCallback callback) {
        this.callback = callback;
    }

    // 更新路径选择
    public final void setItems(List<FileDetail> datas) {
        Intrinsics.checkNotNullParameter(datas, "datas");
        // Lists compare element by element with equals, so a list with the same entries in the
        // same order leaves the contents untouched.
        if (!Intrinsics.areEqual(datas, items)) {
            items.clear();
            items.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a directory and 1 for anything else; onCreateViewHolder treats 0 as the
        // directory layout and any other value as a file.
        return !items.get(position).isDirectory() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return viewType == 0 ? DirViewHolder.companion.create(this.context, parent) : (RecyclerView.ViewHolder) FileViewHolder.companion.create(this.context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FileDetail item = items.get(position);
        if (holder instanceof DirViewHolder) {
            ((DirViewHolder) holder).bindName(item.getName());
        }
        if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).bind(item);
        }
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        itemView.setTag(item);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    public final FileDetailCallback getCallback() {
        return this.callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
