package com.miretix.app.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.picker.viewmodel.CurrentPhotoViewModel;
import com.miretix.shrinker.R;

import app.resource.id.ResourceIds;

import f.a0.g_2;
import f.d_2;
import f.x.d.k;
import f.x.d.r;
import f.x.d.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-photo picker. It hosts the pick fragment, overlays a PhotoViewFragment when a path is
 * emitted, and returns the chosen path as "DATA_PICK_PHOTO".
 */
public final class SinglePickActivity extends PremiumPromptActivity implements PickConfig {
	
	static final g_2[] attrs;
	
	static {
		// getFilterPaths reads attrs[0], so this reference must stay first.
		r filterPathsProperty = new r(SinglePickActivity.class, "_filterPaths", "get_filterPaths()Ljava/util/List;", 0);
		t.a(filterPathsProperty);
		attrs = new g_2[] { filterPathsProperty };
	}
	
	public static final SinglePickActivity.Factory factory = new SinglePickActivity.Factory(null);
	
	/**
	 * Filled from the extra that Factory.start writes under the same key.
	 */
	private final f.y.a_2 filterPaths = this.intentExtra("EXTRA_FILTER_PATHS");
	private final d_2 photoPickFragment = this.lazyValue(PhotoPickProvider.instance);
	private final d_2 groupModel = this.viewModel("TAG_GROUP_MODEL", PhotoSelectionViewModel.class);
	/**
	 * Same tag and class as PhotoViewFragment, so the Done button reads the photo that the viewer
	 * last set.
	 */
	private final d_2 photoModel = this.viewModel("TAG_PHOTO_MODEL", CurrentPhotoViewModel.class);
	private HashMap viewCache;
	
	public SinglePickActivity() {
		super(R.layout.__picker_activity_single_pick);
	}
	
	private final List<String> getFilterPaths() {
		return (List)this.filterPaths.a(this, attrs[0]);
	}
	
	private final PhotoPickFragment getPhotoPickFragment() {
		return (PhotoPickFragment)this.photoPickFragment.getValue();
	}
	
	private final PhotoSelectionViewModel getGroupModel() {
		return (PhotoSelectionViewModel)this.groupModel.getValue();
	}
	
	private final CurrentPhotoViewModel getPhotoModel() {
		return (CurrentPhotoViewModel)this.photoModel.getValue();
	}
	
	@Override
	public int getPickMode() {
		return 1;
	}
	
	
	@Override
	protected void bindEvents() {
		this.getGroupModel().getPhotoPath().a(this, new androidx.lifecycle.r<String>() {
			@Override
			public final void a(String path) {
				// A null path becomes "". When the path is not in the list, the viewer opens at
				// index 0.
				if (path == null) {
					path = "";
				}
				
				SinglePickActivity.this.showPhotoView(path);
			}
		});
	}
	
	@Override
	protected void loadData() {
		s transaction = this.p().b();
		transaction.a(R.id.pickLayout, this.getPhotoPickFragment());
		transaction.a();
		((FrameLayout)this.findViewCached(ResourceIds.btnDone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SinglePickActivity activity = SinglePickActivity.this;
				String photo = (String)activity.getPhotoModel().getPhoto().a();
				// The caller receives "" rather than null when no photo is current.
				if (photo == null) {
					photo = "";
				}
				
				k.b(photo, "_photoModel.currentPhoto.value ?: \"\"");
				activity.returnResult(photo);
			}
		});
	}
	
	/**
	 * Searches the activity's views. A miss is cached as null and looked up again on the next
	 * call.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		
		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		
		return view;
	}
	
	@Override
	public List<String> getFilterPathList() {
		return this.getFilterPaths();
	}
	
	@Override
	public void onBackPressed() {
		FrameLayout layout = (FrameLayout)this.findViewCached(ResourceIds.viewLayout);
		k.b(layout, "viewLayout");
		// 0 is View.VISIBLE. When the viewer is open, back closes the viewer instead of leaving
		// the activity.
		if (layout.getVisibility() == 0) {
			Fragment fragment = this.p().b("TAG_VIEW_FRAGMENT");
			if (fragment != null) {
				this.log("onBackPressed view fragment not null -> remove");
				s transaction = this.p().b();
				transaction.a(fragment);
				transaction.a();
			}
			
			layout = (FrameLayout)this.findViewCached(ResourceIds.viewLayout);
			k.b(layout, "viewLayout");
			// 8 is View.GONE.
			layout.setVisibility(8);
		} else {
			super.onBackPressed();
		}
		
		// Runs on every back press, including the one that leaves the activity.
		layout = (FrameLayout)this.findViewCached(ResourceIds.btnDone);
		k.b(layout, "btnDone");
		layout.setVisibility(8);
	}
	
	private final void returnResult(String photo) {
		Intent data = new Intent();
		data.putExtra("DATA_PICK_PHOTO", photo);
		// -1 is Activity.RESULT_OK.
		this.setResult(-1, data);
		this.finish();
	}
	
	private final void showPhotoView(String photo) {
		List<String> paths = this.getGroupModel().getPhotoPaths();
		int index = paths.indexOf(photo);
		
		// indexOf returns -1 for a path that is absent, which is mapped to 0.
		PhotoViewFragment fragment = PhotoViewFragment.factory.create(paths, index == -1 ? 0 : index);
		s transaction = this.p().b();
		// This tag must match the lookup in onBackPressed, or back cannot find and remove the
		// viewer.
		transaction.a(R.id.viewLayout, fragment, "TAG_VIEW_FRAGMENT");
		transaction.a();
		FrameLayout layout = (FrameLayout)this.findViewCached(ResourceIds.viewLayout);
		k.b(layout, "viewLayout");
		layout.setVisibility(0);
		layout = (FrameLayout)this.findViewCached(ResourceIds.btnDone);
		k.b(layout, "btnDone");
		layout.setVisibility(0);
	}
	
	public static final class Factory {
		
		private Factory() {
		}
		
		public Factory(f.x.d.g_2 marker) {
			this();
		}
		
		public final void start(Activity activity, List<String> filterPaths, int requestCode) {
			k.c(activity, "activity");
			k.c(filterPaths, "filterPaths");
			Intent data = new Intent(activity, SinglePickActivity.class);
			// Copied into an ArrayList because the extra only accepts that type.
			data.putStringArrayListExtra("EXTRA_FILTER_PATHS", new ArrayList<>(filterPaths));
			activity.startActivityForResult(data, requestCode);
		}
		
	}
	
}
