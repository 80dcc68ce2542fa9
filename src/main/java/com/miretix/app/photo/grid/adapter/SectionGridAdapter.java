/*
 * Feeds a RecyclerView grid with photos split into sections, each led by a full-width title row,
 * plus an optional camera section at the top. setSections flattens the sections into SectionItem
 * rows. The base class maps rows to view types 0 (title), 2 (camera) and 1 (photo), builds title
 * and camera holders, and sets a span lookup so that titles fill a whole grid row.
 * PlainSectionAdapter and SelectSectionAdapter build and bind the photo holders. Every holder
 * shares one Glide request manager, one PhotoDetail cache, one titles map and one forwarding click
 * listener. The adapter never notifies the RecyclerView itself, so callers must do so after
 * setSections and updateSelection.
 */
package com.miretix.app.photo.grid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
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

public abstract class SectionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  static {
    new Companion();
  }

  private final Context context;

  private final List<SectionItem> items;

  private final com.bumptech.glide.RequestManager glide;

  private final PhotoClickListener innerListener;

  private final Map<String, PhotoDetail> cache;

  /**
   * Handed as one map to every title holder, so all title holders of this adapter share it.
   */
  private final Map<Long, String> titles;

  private View.OnClickListener clickListener;

  private PhotoClickListener photoListener;

  private boolean hasCamera;

  /**
   * Private, so only the nested adapters can extend this class.
   */
  private SectionGridAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();
    this.glide = com.bumptech.glide.Glide
        .with(this.context);
    this.cache = new LinkedHashMap<>();
    this.titles = new LinkedHashMap<>();
    // Reads photoListener on each click, so holders created before setPhotoListener still reach
    // the listener set later.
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
   * Skips title and camera rows so that only photo cells can match. Like the flat version, it
   * returns the row index whether or not the row changed, or -1 when nothing matches. Example:
   * rows [title a, a, b] with path a give 1, not the title at 0 that carries the same path.
   */
  public final int updateSelection(String path, boolean isSelect) {
    SectionItem item;
    for (int i = 0; i < items.size(); i++) {
      item = items.get(i);
      if (item.getTitle() || item.getCamera() || !Intrinsics.areEqual(item.getPath(), path)) {
        continue;
      }
      if (item.getSelected() != isSelect) {
        items.set(i, new SectionItem(item.getTitle(), item.getPath(), isSelect, item.getCamera()));
      }
      return i;
    }
    return -1;
  }

  public final void setClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  /**
   * Installs the span lookup only if a GridLayoutManager is already set when the adapter is
   * attached, so a layout manager set afterwards gets no lookup. Each title row takes every span
   * (for example 4 of 4), while photo and camera cells take 1.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
          // Reads the current rows on each call, so the lookup stays valid after setSections
          // replaces them.
          SectionItem item = items.get(i);
          return item.getTitle() ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        }
      });
    }
  }

  public final void setPhotoListener(PhotoClickListener listener) {
    this.photoListener = listener;
  }

  /**
   * 设置显示的照片
   */
  public final void setSections(List<? extends List<UiPhoto>> sections) {
    if (Intrinsics.areEqual(sections, items) && !hasCamera) {
      return;
    }
    items.clear();
    // The camera gets its own section: a title row flagged as camera, then the camera cell, both
    // with empty paths. hasCamera is read only here, so it must be set before setSections is
    // called.
    if (hasCamera) {
      items.add(new SectionItem(true, "", false, true));
      items.add(new SectionItem(false, "", false, true));
    }
    for (List<UiPhoto> section : sections) {
      // Empty sections are dropped entirely, so no title row appears without photos under it.
      if (section.isEmpty()) {
        continue;
      }
      // The title row reuses the first photo's path, and onBindViewHolder takes the date from that
      // file. Example: sections [[a, b], [], [c]] with a camera yield 7 rows: camera title,
      // camera, title a, a, b, title c, c, with view types 0, 2, 0, 1, 1, 0, 1.
      items.add(new SectionItem(true, section.get(0).getPath(), false, false));
      for (UiPhoto uiPhoto : section) {
        items.add(new SectionItem(false, uiPhoto.getPath(), uiPhoto.isSelect(), false));
      }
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
    SectionItem item = items.get(position);
    // 0: 分组标题, 2: 拍照按钮, 1: 照片
    return item.getTitle()
        ? 0
        : (item.getCamera()
            ? 2
            : 1);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Builds title and camera holders, and the camera lambda reads clickListener on each click.
    // Photo holders (type 1) must come from a subclass, and other types are rejected.
    switch (viewType) {
      case 0:
        return GroupTitleViewHolder.Companion.create(context, parent, titles);
      case 2:
        return CameraViewHolder.Companion.create(context, parent, (v) -> {
          if (clickListener != null) {
            clickListener.onClick(v);
          }
        });
      case 1:
        throw new IllegalArgumentException("must be override on create view holder");
      default:
        throw new IllegalArgumentException("View type is not supported");
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SectionItem item = items.get(position);
    // Title rows get the last-modified time of the file at their path, which java.io.File reports
    // as 0 for a missing file, together with the row's camera flag.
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
   * Returns the live list rather than a copy, so subclasses bind exactly the rows that setSections
   * and updateSelection write.
   */
  protected final List<SectionItem> getItems() {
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
   * One flattened row, either a title, the camera cell or a photo, told apart by the title and
   * camera flags. Rows are immutable, so updateSelection replaces them rather than editing them.
   */
  public static final class SectionItem {

    private final boolean title;

    private final String path;

    private final boolean selected;

    private final boolean camera;

    public SectionItem(boolean title, String path, boolean selected, boolean camera) {
      this.title = title;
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

    public final boolean getTitle() {
      return this.title;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o instanceof SectionItem) {
        SectionItem that = (SectionItem) o;
        return this.title == that.title
            && Intrinsics.areEqual(this.path, that.path)
            && this.selected == that.selected
            && this.camera == that.camera;
      }
      return false;
    }

    /**
     * Hashes the same four fields that equals compares, in the same order, so equal rows hash
     * alike.
     */
    @Override
    public int hashCode() {
      int result = title ? 1 : 0;
      result = 31 * result + path.hashCode();
      result = 31 * result + (selected ? 1 : 0);
      result = 31 * result + (camera ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      return "GroupItem(isTitle=" + this.title + ", path=" + path + ", isSelect=" + this.selected + ", isCamera=" + this.camera + ")";
    }
  }

  /**
   * Builds a SelectItemViewHolder for each photo cell and binds it with a new UiPhoto made from
   * the row. Title and camera rows fall through to the base class.
   */
  public static final class PlainSectionAdapter extends SectionGridAdapter {

    public PlainSectionAdapter(Context context) {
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
      SectionItem item = getItems().get(position);
      if (holder instanceof SelectItemViewHolder) {
        UiPhoto photo = new UiPhoto(item.getPath(), item.getSelected());
        ((SelectItemViewHolder) holder).bind(photo);
        return;
      }
      super.onBindViewHolder(holder, position);
    }
  }

  /**
   * Builds a NormalItemViewHolder for each photo cell with both the shared click listener and its
   * own select listener, and passes the current selectable flag at bind time.
   */
  public static final class SelectSectionAdapter extends SectionGridAdapter {

    /**
     * Reads selectListener on each action, so holders created before setSelectListener still reach
     * the listener set later, and actions with no listener are dropped.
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

    public SelectSectionAdapter(Context context) {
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
      SectionItem item = getItems().get(position);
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
     * selectable is read only in onBindViewHolder, so a change shows only on rows that are bound
     * again.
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
