/*
 * Single-photo picker that hosts a PhotoPickFragment in pickLayout and hands one chosen path back
 * to its caller. Factory.start, or launch, puts the filter paths in the intent and starts the
 * activity for a result; getFilterPathList reads them back. When the group model's photo path
 * changes, showPhotoView opens a PhotoViewFragment over viewLayout and shows the Done button. Done
 * returns the CurrentPhotoViewModel's photo as DATA_PICK_PHOTO with RESULT_OK. Back closes an open
 * viewer first, and leaves the activity only when no viewer is showing.
 */
package com.miretix.app.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.photo.grid.group.PhotoSelectionViewModel;
import com.miretix.app.picker.viewmodel.CurrentPhotoViewModel;
import com.miretix.shrinker.R;

import app.resource.id.ResourceIds;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SinglePickActivity extends PremiumPromptActivity implements PickConfig {
	
	static final KProperty[] propertyDelegates;
	
	static {
		// getFilterPaths reads propertyDelegates[0], so this reference must stay first.
		PropertyReference1Impl filterPathsProperty = new PropertyReference1Impl(SinglePickActivity.class, "_filterPaths", "get_filterPaths()Ljava/util/List;", 0);
		Reflection.property1(filterPathsProperty);
		propertyDelegates = new KProperty[] { filterPathsProperty };
	}
	
	public static final SinglePickActivity.Factory factory = new SinglePickActivity.Factory(null);
	
	/**
	 * The key matches the extra name that Factory.start writes.
	 */
	private final kotlin.properties.ReadOnlyProperty filterPaths = this.stringListPref("EXTRA_FILTER_PATHS");
	/**
	 * Created on first access in loadData, through PhotoPickProvider's shared function.
	 */
	private final Lazy photoPickFragment = this.lazyValue(PhotoPickProvider.instance);
	private final Lazy groupModel = this.viewModel("TAG_GROUP_MODEL", PhotoSelectionViewModel.class);
	/**
	 * Uses the same tag as PhotoViewFragment, which writes the photo on screen into this model.
	 */
	private final Lazy photoModel = this.viewModel("TAG_PHOTO_MODEL", CurrentPhotoViewModel.class);
	private HashMap viewCache;
	
	public SinglePickActivity() {
		super(R.layout.__picker_activity_single_pick);
	}
	
	private final List<String> getFilterPaths() {
		return (List)this.filterPaths.getValue(this, propertyDelegates[0]);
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
		this.getGroupModel().getPhotoPath().observe(this, new androidx.lifecycle.Observer<String>() {
			@Override
			public final void onChanged(String path) {
				// A null path still opens the viewer; the empty string is not found in the paths,
				// so showPhotoView starts at index 0.
				if (path == null) {
					path = "";
				}
				
				SinglePickActivity.this.showPhotoView(path);
			}
		});
	}
	
	@Override
	protected void loadData() {
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.pickLayout, this.getPhotoPickFragment());
		transaction.commit();
		((FrameLayout)this.findViewCached(ResourceIds.btnDone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SinglePickActivity activity = SinglePickActivity.this;
				String photo = (String)activity.getPhotoModel().getPhoto().getValue();
				// When no photo has been set yet, the empty string is returned as the result.
				if (photo == null) {
					photo = "";
				}
				
				Intrinsics.checkNotNullExpressionValue(photo, "_photoModel.currentPhoto.value ?: \"\"");
				activity.returnResult(photo);
			}
		});
	}
	
	/**
	 * Looks up each id once in the activity's content; a null result is not kept, so the next call
	 * searches again.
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
		Intrinsics.checkNotNullExpressionValue(layout, "viewLayout");
		// When the viewer is open, back closes the viewer instead of leaving the activity.
		if (layout.getVisibility() == View.VISIBLE) {
			// Even when the tagged fragment is missing, the viewer layout is still hidden below.
			Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("TAG_VIEW_FRAGMENT");
			if (fragment != null) {
				this.log("onBackPressed view fragment not null -> remove");
				FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
			}
			
			layout = (FrameLayout)this.findViewCached(ResourceIds.viewLayout);
			Intrinsics.checkNotNullExpressionValue(layout, "viewLayout");
			layout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
		
		// Done is hidden in both branches, so it is shown only while the viewer is open.
		layout = (FrameLayout)this.findViewCached(ResourceIds.btnDone);
		Intrinsics.checkNotNullExpressionValue(layout, "btnDone");
		layout.setVisibility(View.GONE);
	}
	
	/**
	 * Sends the path back to the activity that called startActivityForResult and closes this
	 * screen.
	 */
	private final void returnResult(String photo) {
		Intent data = new Intent();
		data.putExtra("DATA_PICK_PHOTO", photo);
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}
	
	private final void showPhotoView(String photo) {
		List<String> paths = this.getGroupModel().getPhotoPaths();
		// indexOf gives -1 when the photo is absent, for example the empty string from a null
		// path, and the viewer then opens at 0.
		int index = paths.indexOf(photo);
		
		// A paths list above TagStore's maximum size reaches the viewer through the shared store,
		// not the bundle.
		PhotoViewFragment fragment = PhotoViewFragment.factory.create(paths, index == -1 ? 0 : index);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// The tag is what onBackPressed uses to find and remove this fragment.
		transaction.add(R.id.viewLayout, fragment, "TAG_VIEW_FRAGMENT");
		transaction.commit();
		FrameLayout layout = (FrameLayout)this.findViewCached(ResourceIds.viewLayout);
		Intrinsics.checkNotNullExpressionValue(layout, "viewLayout");
		layout.setVisibility(View.VISIBLE);
		layout = (FrameLayout)this.findViewCached(ResourceIds.btnDone);
		Intrinsics.checkNotNullExpressionValue(layout, "btnDone");
		layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Factory.start for Kotlin callers.
	 */
	public static void launch(Activity activity, List<String> filterPaths, int requestCode) {
		factory.start(activity, filterPaths, requestCode);
	}
	
	public static final class Factory {
		
		private Factory() {
		}
		
		public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
		
		/**
		 * Copies the paths because putStringArrayListExtra needs an ArrayList; the result comes
		 * back under requestCode.
		 */
		public final void start(Activity activity, List<String> filterPaths, int requestCode) {
			Intrinsics.checkNotNullParameter(activity, "activity");
			Intrinsics.checkNotNullParameter(filterPaths, "filterPaths");
			Intent data = new Intent(activity, SinglePickActivity.class);
			data.putStringArrayListExtra("EXTRA_FILTER_PATHS", new ArrayList<>(filterPaths));
			activity.startActivityForResult(data, requestCode);
		}
		
	}
	
}
