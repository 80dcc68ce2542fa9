/*
 * Shows a list of photo folders in a RecyclerView. setItems copies DirInfo rows into the adapter's
 * own list, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands the
 * row at each position to DirViewHolder.bind, which fills in the name, path and image count. Row
 * clicks go to the OnDirClickListener held by the adapter. A row whose path is DIR_ID_ALL_PHOTO is
 * shown without its path line.
 */
package com.miretix.app.photo.dirlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.shrinker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlinx.android.extensions.LayoutContainer;

public final class DirListAdapter extends RecyclerView.Adapter<DirListAdapter.DirViewHolder> {

  /**
   * May stay null; a click on a row is then dropped.
   */
  private OnDirClickListener listener;
  private final Context context;
  private final List<DirInfo> items;

  public DirListAdapter(Context context) {
    this.context = context;
    items = new ArrayList<>();
  }

  public final void setListener(OnDirClickListener listener) {
    this.listener = listener;
  }

  public final OnDirClickListener getListener() {
    return listener;
  }

  public final Context getContext() {
    return context;
  }

  @Override
  public DirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
    // parent is still passed so the row's layout params are resolved against it.
    return new DirViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.layout_dir_item, parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(DirViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  /**
   * Replaces the contents only when they differ element by element (List.equals using
   * DirInfo.equals), so an equal list leaves the adapter's list as it is; entries are copied, so
   * later changes to datas do not reach the adapter, and a null datas throws.
   */
  public final void setItems(List<DirInfo> datas) {
    if (!datas.equals(items)) {
      items.clear();
      items.addAll(datas);
    }
  }

  public interface OnDirClickListener {
    void onDirClick(DirInfo data);
  }

  /**
   * Immutable row value; equals and hashCode cover all four fields, so setItems can tell an
   * unchanged list from a new one.
   */
  public static final class DirInfo {
    private final String name;
    private final String path;
    private final int size;
    private final String dirId;

    public DirInfo(String name, String path, int size, String dirId) {
      this.name = name;
      this.path = path;
      this.size = size;
      this.dirId = dirId;
    }

    public final String getDirId() {
      return dirId;
    }

    public final String getName() {
      return name;
    }

    public final String getPath() {
      return path;
    }

    public final int getSize() {
      return size;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o instanceof DirInfo) {
        DirInfo other = (DirInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path)
                && size == other.size && Objects.equals(dirId, other.dirId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = name != null ? name.hashCode() : 0;
      result = result * 31 + (path != null ? path.hashCode() : 0);
      result = result * 31 + size;
      return result * 31 + (dirId != null ? dirId.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "DirInfo(name=" + name + ", path=" + path + ", size=" + size + ", dirId=" + dirId + ")";
    }
  }

  /**
   * Inner class, so bind can reach the enclosing adapter's context and listener.
   */
  public final class DirViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
    // Cache of views already looked up in the item layout, keyed by view id
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public DirViewHolder(View containerView) {
      super(containerView);
      this.containerView = containerView;
    }

    @Override
    public View getContainerView() {
      return containerView;
    }

    public final void bind(final DirInfo data) {
      TextView textName = (TextView) findCachedViewById(R.id.textName);
      textName.setText(data.getName());
      // Visibility is set in both branches because holders are recycled: a row hidden for the
      // all-photo entry would otherwise stay hidden when rebound to an ordinary folder.
      if ("DIR_ID_ALL_PHOTO".equals(data.getPath())) {
        TextView textPath = (TextView) findCachedViewById(R.id.textPath);
        textPath.setVisibility(View.GONE);
      } else {
        TextView textPath = (TextView) findCachedViewById(R.id.textPath);
        textPath.setVisibility(View.VISIBLE);
        textPath.setText(data.getPath());
      }
      TextView textCount = (TextView) findCachedViewById(R.id.textCount);
      // The count goes in as the one argument of the string resource; for example, a folder
      // holding 12 images passes 12.
      textCount.setText(DirListAdapter.this.getContext()
              .getString(R.string.__picker_image_count, Integer.valueOf(data.getSize())));

      ((FrameLayout) findCachedViewById(R.id.itemLayout)).setOnClickListener(new View.OnClickListener() {
        // A new click handler is attached on every bind, so a recycled holder reports the DirInfo
        // it shows now and not one from an earlier bind.
        @Override
        public void onClick(View view) {
          // The listener is read at click time, so one set after binding still receives clicks.
          OnDirClickListener clickListener = DirListAdapter.this.getListener();
          if (clickListener != null) {
            clickListener.onDirClick(data);
          }
        }
      });
    }

    /**
     * Looks each view up once per holder and keeps it in viewCache, so rebinding a recycled row
     * skips findViewById; the map is created on first use. A null lookup result is stored, but
     * because get then returns null it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
      if (viewCache == null) {
        viewCache = new HashMap<>();
      }
      View view = viewCache.get(id);
      if (view == null) {
        View container = getContainerView();
        if (container == null) {
          return null;
        }
        view = container.findViewById(id);
        viewCache.put(id, view);
      }
      return view;
    }
  }

}
