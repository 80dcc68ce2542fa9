/*
 * Full-screen viewer that pages through a list of photo paths and publishes the path on screen to
 * a CurrentPhotoViewModel. Factory.create puts the start index and the paths into the arguments
 * bundle; a list above TagStore's maximum size goes into the static pathStore instead, with an
 * empty list in the bundle. onPrepareView rebuilds photoPaths from the bundle or the store and
 * seeds the view model with the start photo. onBindViews then gives the same list to a lazily
 * built Glide pager adapter, jumps to the start index and updates the view model on every page
 * selection.
 */
package com.miretix.app.picker;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.miretix.app.picker.media.TagStore;
import com.miretix.app.picker.ui.PhotoPagerAdapter;
import com.miretix.app.picker.viewmodel.CurrentPhotoViewModel;
import com.miretix.shrinker.R;

import app.resource.id.ResourceIds;

import kotlin.reflect.KProperty;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PhotoViewFragment extends com.miretix.app.base.BaseFragment {
	
	/**
	 * Property metadata passed to the currentIndex delegate on each read; slot 0 is the _initIndex
	 * reference.
	 */
	static final KProperty[] $$$propertyDelegates;
	
	static {
		PropertyReference1Impl indexProperty = new PropertyReference1Impl(PhotoViewFragment.class, "_initIndex", "get_initIndex()I", 0);
		Reflection.property1(indexProperty);
		$$$propertyDelegates = new KProperty[] { indexProperty };
	}
	
	public static final PhotoViewFragment.Factory factory = new PhotoViewFragment.Factory(null);
	/**
	 * Static, so every instance shares it: a later create with a large list replaces the items an
	 * earlier one stored.
	 */
	private static final TagStore pathStore = TagStore.Companion.forTag("TAG_PHOTO_VIEW");
	
	/**
	 * Built on the first getPagerAdapter call, which is in onBindViews, not in the constructor.
	 */
	private final kotlin.Lazy pagerAdapter;
	private final kotlin.properties.ReadOnlyProperty currentIndex;
	private final List<String>	photoPaths;
	private final kotlin.Lazy	photoModel;
	private HashMap viewCache;
	
	public PhotoViewFragment() {
		super(R.layout.__picker_fragment_image);
		final class GlideModelFactory extends Lambda<PhotoPagerAdapter> implements kotlin.jvm.functions.Function0<PhotoPagerAdapter> {
			
			GlideModelFactory() {
				super(0);
			}
			
			@Override
			public final PhotoPagerAdapter invoke() {
				RequestManager glide = com.bumptech.glide.Glide.with(PhotoViewFragment.this);
				Intrinsics.checkNotNullExpressionValue(glide, "Glide.with(this)");
				return new PhotoPagerAdapter(glide);
			}
		}
		pagerAdapter = lazyValue(new GlideModelFactory());
		// Reads as 0 when the argument is absent.
		currentIndex = intArgument("EXTRA_CURRENT_INDEX", 0);
		photoPaths = new ArrayList();
		// Uses the same tag that SinglePickActivity passes for its CurrentPhotoViewModel.
		photoModel = viewModel("TAG_PHOTO_MODEL", CurrentPhotoViewModel.class);
		
	}
	
	private final PhotoPagerAdapter getPagerAdapter() {
		return (PhotoPagerAdapter) pagerAdapter.getValue();
	}
	
	private final int getCurrentIndex() {
		return ((Number) currentIndex.getValue(this, $$$propertyDelegates[0])).intValue();
	}
	
	private final CurrentPhotoViewModel getPhotoModel() {
		return (CurrentPhotoViewModel) photoModel.getValue();
	}
	
	@Override
	protected void onPrepareView() {
		Bundle arguments = getArguments();
		// Without arguments photoPaths stays empty and the view model is not touched.
		if (arguments != null) {
			List photos = arguments.getStringArrayList("EXTRA_SHOW_PHOTOS");
			if (photos == null) {
				photos = CollectionsKt.emptyList();
			}
			
			this.photoPaths.clear();
			// An empty list means create sent the paths through pathStore; for example, a list one
			// longer than TagStore's maximum arrives here empty and is read back from the store.
			if (photos.isEmpty()) {
				this.photoPaths.addAll(pathStore.getItems());
			} else {
				this.photoPaths.addAll(photos);
			}
			
			// The start index must be below photoPaths.size(); get throws otherwise.
			if (!this.photoPaths.isEmpty()) {
				this.getPhotoModel().setPhoto(this.photoPaths.get(this.getCurrentIndex()));
			}
		}
		
	}
	
	@Override
	protected void onBindViews() {
		// Paths must be set before the adapter is attached, because the pager reads getCount while
		// attaching.
		this.getPagerAdapter().setPaths(this.photoPaths);
		ViewPager pager = (ViewPager)this.findViewCached(ResourceIds.viewpager);
		Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
		pager.setAdapter(this.getPagerAdapter());
		pager = (ViewPager)this.findViewCached(ResourceIds.viewpager);
		Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
		// Runs after setAdapter so the pager has pages to move to.
		pager.setCurrentItem(this.getCurrentIndex());
		pager = (ViewPager)this.findViewCached(ResourceIds.viewpager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// Position indexes the adapter's own copy of the paths, which setPaths filled from
				// photoPaths.
				PhotoViewFragment.this.getPhotoModel().setPhoto((String)PhotoViewFragment.this.getPagerAdapter().getPaths().get(position));
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed hierarchy; clearing them stops stale views from
		// coming back when the view is rebuilt.
		this.clearViewCache();
	}
	
	/**
	 * Looks each id up once per view hierarchy; it returns null, caching nothing, while the
	 * fragment has no root view.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		
		View view = (View)this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}
			
			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}
		
		return view;
	}
	
	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
		
	}
	
	public static final class Factory {
		
		private Factory() {
		}
		
		public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
		
		public final PhotoViewFragment newInstance(List<String> photos, int index) {
			return create(photos, index);
		}
		
		/**
		 * The index is stored in every case; only the paths change route depending on the list
		 * size.
		 */
		public final PhotoViewFragment create(List<String> photos, int index) {
			Intrinsics.checkNotNullParameter(photos, "photos");
			PhotoViewFragment fragment = new PhotoViewFragment();
			Bundle args = new Bundle();
			// With a maximum of N, N+1 paths go to pathStore and the bundle gets an empty list,
			// while N paths are copied into the bundle.
			args.putInt("EXTRA_CURRENT_INDEX", index);
			// Large lists go through the shared store instead of the arguments bundle
			if (photos.size() > TagStore.Companion.getMaxSize()) {
				pathStore.setItems(photos);
				args.putStringArrayList("EXTRA_SHOW_PHOTOS", new ArrayList<String>());
			} else {
				// A copy is needed because putStringArrayList accepts only an ArrayList.
				args.putStringArrayList("EXTRA_SHOW_PHOTOS", new ArrayList<String>(photos));
			}
			
			fragment.setArguments(args);
			return fragment;
		}
		
	}
	
	
}
