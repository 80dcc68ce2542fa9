/*
 * Feeds a RecyclerView a flat list of photo cells, which can be led by one camera cell, for two
 * nested concrete adapters that differ only in the photo holder they build. Callers set the camera
 * flag and then pass photos to setPhotos, which rebuilds the PathItem list. The base class maps
 * each row to view type 2 (camera) or 1 (photo) and builds camera holders itself, while
 * PlainAdapter and SelectAdapter build and bind the photo holders. Every holder an adapter creates
 * shares one Glide request manager, one PhotoDetail cache map and one forwarding click listener.
 * Neither setPhotos nor updateSelection notifies the RecyclerView, so the caller must do that
 * after each.
 */
package com.miretix.app.photo.grid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.photo.grid.PhotoActionListener;
import com.miretix.app.photo.grid.PhotoClickListener;
import com.miretix.app.photo.grid.model.UiPhoto;
import com.miretix.app.photo.grid.holder.CameraViewHolder;
import com.miretix.app.photo.grid.holder.GroupTitleViewHolder;
import com.miretix.app.photo.grid.holder.NormalItemViewHolder;
import com.miretix.app.photo.grid.holder.SelectItemViewHolder;
import com.miretix.app.photo.model.PhotoDetail;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扁平样式的列表的适配器
 */
public abstract class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  static {
    new Companion();
  }

  /**
   * One immutable row, either a photo path with its selection state or the camera cell when camera
   * is true. A change of selection is made by replacing the row with a new instance.
   */
  public static final class PathItem {

    private final String path;

    private final boolean selected;

    private final boolean camera;

    public PathItem(String path, boolean selected, boolean camera) {
      this.path = path;
      this.selected = selected;
      this.camera = camera;
    }

    public final String getPath() {
      return path;
    }

    public final boolean getCamera() {
      return camera;
    }

    public final boolean getSelected() {
      return selected;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o instanceof PathItem) {
        PathItem that = (PathItem) o;
        return Intrinsics.areEqual(this.path, that.path)
            && this.selected == that.selected
            && this.camera == that.camera;
      }
      return false;
    }

    /**
     * Combines the same three fields that equals compares, using the multiply-by-31 scheme, so
     * equal rows hash alike.
     */
    @Override
    public int hashCode() {
      int result = path.hashCode();
      result = 31 * result + (selected ? 1 : 0);
      result = 31 * result + (camera ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      return "GroupItem(path=" + path + ", isSelect=" + selected + ", isCamera=" + camera + ")";
    }
  }

  private final Context context;

  private final List<PathItem> items;

  private final com.bumptech.glide.RequestManager glide;

  private final PhotoClickListener innerListener;

  private final Map<String, PhotoDetail> cache;

  private View.OnClickListener clickListener;

  private PhotoClickListener photoListener;

  private boolean hasCamera;

  /**
   * Private, so only the nested adapters can extend this class. Glide.with ties the image requests
   * of every holder to this context.
   */
  private GridAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();
    this.glide = com.bumptech.glide.Glide
        .with(this.context);
    this.cache = new LinkedHashMap<>();
    // Holders get this fixed listener when they are created, and it reads photoListener on each
    // click. A listener set or replaced later therefore still reaches holders that already exist,
    // and a click with no listener set is dropped.
    this.innerListener = new PhotoClickListener() {
      @Override
      public void onPhotoClick(UiPhoto uiPhoto) {
        if (photoListener != null) {
          photoListener.onPhotoClick(uiPhoto);
        }
      }
    };
  }

  /**
   * Finds the first non-camera row with the given path and, only when its state differs, swaps in
   * a copy with the new selection. It returns that row's index whether or not it changed, or -1
   * when no row matches, so the caller can refresh just that row. Example: rows [camera, a, b]
   * with path b give 2.
   */
  public final int updateSelection(String path, boolean isSelect) {
    PathItem item;
    for (int i = 0; i < items.size(); i++) {
      item = items.get(i);
      // The camera row is skipped, so an empty path can never match the camera row.
      if (!item.getCamera() && Intrinsics.areEqual(item.getPath(), path)) {
        if (item.getSelected() != isSelect) {
          items.set(i, new PathItem(item.getPath(), isSelect, item.getCamera()));
        }
        return i;
      }
    }
    return -1;
  }

  public final void setClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  public final void setPhotoListener(PhotoClickListener listener) {
    this.photoListener = listener;
  }

  /**
   * 设置显示的照片
   */
  public final void setPhotos(List<UiPhoto> photos) {
    if (Intrinsics.areEqual(photos, items) && !hasCamera) {
      return;
    }
    items.clear();
    // The camera row always goes first, so with a camera every photo index is shifted by one.
    // hasCamera is read only here, so setHasCamera must be called before setPhotos to take effect.
    if (hasCamera) {
      items.add(new PathItem("", false, true));
    }
    for (UiPhoto photo : photos) {
      items.add(new PathItem(photo.getPath(), photo.isSelect(), false));
    }
  }

  /**
   * 设置添加照相的按钮
   */
  public final void setHasCamera(boolean hasCamera) {
    this.hasCamera = hasCamera;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    PathItem item = items.get(position);
    // 2: 拍照按钮, 1: 照片
    return item.getCamera() ? 2 : 1;
  }

  /**
   * Builds only the camera holder, and its click lambda reads clickListener at click time, as
   * innerListener does. Type 1 must be built by a subclass, and any other type is rejected.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewType == 2) {
      return CameraViewHolder.Companion.create(context, viewGroup, (v) -> {
        if (clickListener != null) {
          clickListener.onClick(v);
        }
      });
    }
    if (viewType == 1) {
      throw new IllegalArgumentException("must be override on create view holder");
    }
    throw new IllegalArgumentException("View type is not supported");
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PathItem item = items.get(position);
    if (holder instanceof GroupTitleViewHolder) {
      File file = new File(item.getPath());
      ((GroupTitleViewHolder) holder).bindDate(file.lastModified(), item.getCamera());
    }
    if (holder instanceof CameraViewHolder) {
      ((CameraViewHolder) holder).bindClickListener();
    }
  }

  public final View.OnClickListener getClickListener() {
    return clickListener;
  }

  public final Context getContext() {
    return context;
  }

  public final PhotoClickListener getPhotoListener() {
    return photoListener;
  }

  /**
   * Returns the live list rather than a copy, so subclasses read the same rows that setPhotos and
   * updateSelection write.
   */
  protected final List<PathItem> getItems() {
    return items;
  }

  protected final com.bumptech.glide.RequestManager getGlide() {
    return glide;
  }

  protected final PhotoClickListener getInnerListener() {
    return innerListener;
  }

  protected final Map<String, PhotoDetail> getCache() {
    return cache;
  }

  /**
   * Builds a SelectItemViewHolder for each photo cell and binds it with a new UiPhoto made from
   * the row's path and selection. Camera rows fall through to the base class.
   */
  public static final class PlainAdapter extends GridAdapter {

    public PlainAdapter(Context context) {
      super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
        return SelectItemViewHolder.Companion.create(getContext(), parent, getGlide(), getCache(), getInnerListener());
      }
      return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PathItem item = getItems().get(position);
      if (holder instanceof SelectItemViewHolder) {
        UiPhoto photo = new UiPhoto(item.getPath(), item.getSelected());
        ((SelectItemViewHolder) holder).bind(photo);
        return;
      }
      super.onBindViewHolder(holder, position);
    }
  }

  /**
   * Builds a NormalItemViewHolder for each photo cell and hands it both the shared click listener
   * and its own select listener. Each cell is bound with the current selectable flag.
   */
  public static final class SelectAdapter extends GridAdapter {

    /**
     * Forwards selection actions to selectListener, read at action time, so holders created
     * earlier still see a later setSelectListener.
     */
    private final PhotoActionListener innerSelectListener = new PhotoActionListener() {
      @Override
      public void onPhotoAction(UiPhoto uiPhoto) {
        if (selectListener != null) {
          selectListener.onPhotoAction(uiPhoto);
        }
      }
    };

    private PhotoActionListener selectListener;

    private boolean selectable;

    public SelectAdapter(Context context) {
      super(context);
    }

    public final void setSelectListener(PhotoActionListener listener) {
      this.selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
        return NormalItemViewHolder.Companion.create(getContext(), parent, getGlide(), getCache(), getInnerListener(), innerSelectListener);
      }
      return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PathItem item = getItems().get(position);
      if (holder instanceof NormalItemViewHolder) {
        UiPhoto photo = new UiPhoto(item.getPath(), item.getSelected());
        ((NormalItemViewHolder) holder).bind(photo, selectable);
        return;
      }
      super.onBindViewHolder(holder, position);
    }

    public final PhotoActionListener getSelectListener() {
      return selectListener;
    }

    public final boolean getSelectable() {
      return selectable;
    }

    /**
     * selectable is read only at bind time, so a change shows only on rows that are bound again.
     */
    public final void setSelectable(boolean selectable) {
      this.selectable = selectable;
    }
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
