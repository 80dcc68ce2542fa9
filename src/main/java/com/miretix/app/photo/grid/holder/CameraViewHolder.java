/*
 * Holds the camera cell of the photo grid. Factory.create inflates the camera item layout into a
 * new holder, and bindClickListener attaches the listener given at construction to the whole cell.
 * The holder keeps no other state, so bindClickListener must be called after creation for taps to
 * reach that listener.
 */
package com.miretix.app.photo.grid.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraViewHolder extends RecyclerView.ViewHolder implements kotlinx.android.extensions.LayoutContainer {
    /**
     * Shared factory instance. The constructor taking a DefaultConstructorMarker only delegates to
     * the private no-argument one, so passing null here is enough.
     */
    public static final Factory Companion = new Factory(null);

    private final View containerView;

    private final View.OnClickListener onClickListener;

    public CameraViewHolder(View containerView, View.OnClickListener onClickListener) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(onClickListener, "_onClick");
        this.containerView = containerView;
        this.onClickListener = onClickListener;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * itemView is the same view as containerView, since both come from the constructor argument,
     * so the whole cell becomes clickable.
     */
    public final void bindClickListener() {
        this.itemView.setOnClickListener(onClickListener);
    }

    public static final class Factory {
        private Factory() {

        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final CameraViewHolder create(Context context, ViewGroup parent, View.OnClickListener onClick) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            // attachToRoot is false, so the RecyclerView adds the view itself while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.__picker_item_camera, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…em_camera, parent, false)");
            return new CameraViewHolder(view, onClick);
        }
    }
}
