/*
 * RecyclerView adapter that lists directories, each row showing a name, an image count and a cover
 * image loaded from the directory's path. setDirs swaps the backing list only when the new list
 * differs by value and does not itself call any notify method, so refreshing the view is left to
 * the caller. Each DirViewHolder caches its child views and forwards row taps to whatever listener
 * the adapter holds at tap time. DirInfo compares field by field, and that comparison is what
 * setDirs relies on to detect an unchanged list.
 */
package com.miretix.app.picker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.com.utils.ImageLoader;
import com.miretix.shrinker.R;

import app.resource.id.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DirAdapter extends RecyclerView.Adapter<DirAdapter.DirViewHolder> {
	
	private final Context context;
	private final List<DirInfo> dirs;
	
	/**
	 * May be null; taps are then ignored.
	 */
	private OnDirClickListener listener;
	
	public DirAdapter(Context context) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		dirs = new ArrayList();
	}
	
	public final Context getContext() {
		return this.context;
	}
	
	public final OnDirClickListener getListener() {
		return this.listener;
	}
	
	public final void setListener(OnDirClickListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void onBindViewHolder(DirViewHolder holder, int pos) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// pos comes from the RecyclerView and stays below getItemCount, the size of dirs.
		holder.bind(this.dirs.get(pos));
	}
	
	@Override
	public DirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Passing the parent with attach set to false gives the row the parent's layout params and
		// leaves attaching to the RecyclerView.
		View view = LayoutInflater.from(this.context).inflate(R.layout.__picker_item_dir, parent, false);
		Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…_item_dir, parent, false)");
		return new DirViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return this.dirs.size();
	}
	
	public final void setDirs(List<DirInfo> datas) {
		Intrinsics.checkNotNullParameter(datas, "datas");
		// List equality compares elements in order through DirInfo.equals, so the same dirs in the
		// same order leave the list untouched.
		if (!Intrinsics.areEqual(datas, this.dirs)) {
			this.dirs.clear();
			this.dirs.addAll(datas);
		}
	}
	
	public static final class DirInfo {
		private final String name;
		private final String path;
		/**
		 * Exposed through getCount and shown as the row's image count.
		 */
		private final int size;
		private final String dirId;
		
		public final String getDirId() {
			return this.dirId;
		}
		
		public final String getName() {
			return this.name;
		}
		
		public final String getPath() {
			return this.path;
		}
		
		public final int getCount() {
			return this.size;
		}
		
		public DirInfo(String name, String path, int size, String dirId) {
			Intrinsics.checkNotNullParameter(name, "name");
			Intrinsics.checkNotNullParameter(path, "path");
			Intrinsics.checkNotNullParameter(dirId, "dirId");
			this.name = name;
			this.path = path;
			this.size = size;
			this.dirId = dirId;
		}
		
		@Override
		public String toString() {
			return "DirInfo(name=" + this.name + ", path=" + this.path + ", size=" + this.size + ", dirId=" + this.dirId + ")";
		}
		
		@Override
		public int hashCode() {
			String value = this.name;
			// Combines the fields as ((h(name) * 31 + h(path)) * 31 + size) * 31 + h(dirId), with
			// null counting as 0; for hashes 1, 2 and 4 and size 3 it gives (33 * 31 + 3) * 31 + 4
			// = 31810.
			int result = (value != null ? value.hashCode() : 0) * 31;
			value = this.path;
			return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.size) * 31 + (this.dirId != null ? this.dirId.hashCode() : 0);
		}
		
		@Override
		public boolean equals(Object other) {
			// The same reference returns true without comparing fields.
			if (this != other) {
				if (other instanceof DirInfo) {
					DirInfo info = (DirInfo)other;
					// All four fields must match, and equal objects then give equal hashCode
					// values.
					if (Intrinsics.areEqual(this.name, info.name) && Intrinsics.areEqual(this.path, info.path) && this.size == info.size && Intrinsics.areEqual(this.dirId, info.dirId)) {
						return true;
					}
				}
				
				return false;
			}
			
			return true;
		}
	}
	
	public interface OnDirClickListener {
		void onDirClick(DirInfo dir);
	}
	
	public final class DirViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
		
		private final View containerView;
		private HashMap viewCache;
		
		public View getContainerView() {
			return this.containerView;
		}
		
		public final void bind(final DirInfo dir) {
			Intrinsics.checkNotNullParameter(dir, "data");
			TextView textView = (TextView)this.findViewCached(ResourceIds.textName);
			Intrinsics.checkNotNullExpressionValue(textView, "textName");
			textView.setText(dir.getName());
			textView = (TextView)this.findViewCached(ResourceIds.textCount);
			Intrinsics.checkNotNullExpressionValue(textView, "textCount");
			// The count fills the argument of the __picker_image_count string resource.
			textView.setText(DirAdapter.this.getContext().getString(R.string.__picker_image_count, dir.getCount()));
			ImageView cover = (ImageView)this.findViewCached(ResourceIds.imageCover);
			Intrinsics.checkNotNullExpressionValue(cover, "imageCover");
			ImageLoader.loadImageWithDefaults(cover, DirAdapter.this.getContext(), dir.getPath(), false, 4, null);
			((LinearLayout)this.findViewCached(ResourceIds.itemLayout)).setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// The listener is read at tap time, so one set after binding still receives
					// taps.
					OnDirClickListener clickListener = DirAdapter.this.getListener();
					if (clickListener != null) {
						clickListener.onDirClick(dir);
					}
					
				}
			});
		}
		
		public DirViewHolder(View containerView) {
			super(containerView);
			Intrinsics.checkNotNullParameter(containerView, "containerView");
			this.containerView = containerView;
		}
		
		/**
		 * Searches the row view once per id; a null result is stored but still triggers a new
		 * search on the next call.
		 */
		public View findViewCached(int id) {
			if (this.viewCache == null) {
				this.viewCache = new HashMap();
			}
			
			View cached = (View)this.viewCache.get(id);
			if (cached == null) {
				View root = this.getContainerView();
				if (root == null) {
					return null;
				}
				
				View found = root.findViewById(id);
				this.viewCache.put(id, found);
				return found;
			}
			
			return cached;
		}
		
	}
	
}
