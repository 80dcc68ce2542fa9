/*
 * ViewPager adapter that shows one page per photo path, loading the image with Glide and filling a
 * detail panel with location, size, resolution and date. Paths starting with "http" load as parsed
 * URIs and all others as local files. Details are kept in a map keyed by path: on a miss they are
 * read on a background thread, then bound and cached on the main thread, so a later visit binds
 * them at once. The mask layout stays hidden until the details are bound. The inflated view itself
 * serves as the page key and is removed and Glide-cleared in destroyItem.
 */
package com.miretix.app.picker.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.miretix.app.photo.model.PhotoDetail;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import app.image.ImagePlaceholders;
import app.thread.Threads;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	
	private final RequestManager glide;
	private final ArrayList<String> paths;
	/**
	 * A LinkedHashMap keeps its entries in insertion order; ApplyDetailTask fills it through
	 * cacheOf.
	 */
	private final Map<String,PhotoDetail>	cache;
	
	/**
	 * Gives ApplyDetailTask access to the private cache.
	 */
	public static final Map cacheOf(PhotoPagerAdapter adapter) {
		return adapter.cache;
	}
	
	/**
	 * Returns the live list, not a copy; PhotoViewFragment reads it on each page selection.
	 */
	public final List<String> getPaths() {
		return this.paths;
	}
	
	public PhotoPagerAdapter(RequestManager glide) {
		super();
		Intrinsics.checkNotNullParameter(glide, "glide");
		this.glide = glide;
		paths = new ArrayList();
		cache = new LinkedHashMap();
	}
	
	@Override
	public Object instantiateItem(ViewGroup parent, int pos) {
		Intrinsics.checkNotNullParameter(parent, "container");
		Context context = parent.getContext();
		View itemView = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, parent, false);
		
		ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_pager);
		final TextView txDate = (TextView)itemView.findViewById(R.id.imageDate);
		final TextView txResolution = (TextView)itemView.findViewById(R.id.imageResolution);
		final TextView txSize = (TextView)itemView.findViewById(R.id.imageSize);
		final TextView txLocation = (TextView)itemView.findViewById(R.id.imageLocation);
		final View loadingLayout = itemView.findViewById(R.id.maskLayout);
		Intrinsics.checkNotNullExpressionValue(loadingLayout, "maskLayout");
		// Stays hidden until details are bound, either from the cache below or by ApplyDetailTask.
		loadingLayout.setVisibility(View.GONE);
		Object item = this.paths.get(pos);
		Intrinsics.checkNotNullExpressionValue(item, "paths[position]");
		final String path = (String) item;
		
		// The prefix check is case-sensitive: "HTTP..." is treated as a file, and a path such as
		// /storage/a.jpg becomes a file URI.
		Uri load = StringsKt.startsWith(path, "http", false) ? Uri.parse(path) : Uri.fromFile(new File(path));
		// fitCenter with override(800, 800) scales the image to fit inside an 800 by 800 box.
		com.bumptech.glide.request.BaseRequestOptions baseOptions = (RequestOptions) new RequestOptions().dontAnimate().fitCenter().override(800, 800);
		ImagePlaceholders placeholders = ImagePlaceholders.instance;
		Intrinsics.checkNotNullExpressionValue(context, "context");
		com.bumptech.glide.request.BaseRequestOptions glideRequestOptions = ((RequestOptions) baseOptions.placeholder(placeholders.getPlaceholderDrawable(context)))
			.error(ImagePlaceholders.instance.getErrorDrawable(context));
		Intrinsics.checkNotNullExpressionValue(glideRequestOptions, "RequestOptions()\n       …e.errorDrawable(context))");
		RequestOptions options = (RequestOptions) glideRequestOptions;
		RequestManager requestManager = this.glide;
		// These become the default options of the shared RequestManager, so they apply to every
		// later load through it, not just this page.
		requestManager.applyDefaultRequestOptions(options);
		RequestBuilder<Drawable> request = requestManager.load(load);
		request.thumbnail(0.1F);
		request.into(imageView);
		// The page must be added to the container before it is returned, as PagerAdapter requires.
		parent.addView(itemView);
		
		PhotoDetail detail = this.cache.get(path);
		// A cache hit binds the details at once and skips the background read.
		if (detail != null) {
			FileInfoFormatter formatter = FileInfoFormatter.INSTANCE;
			Intrinsics.checkNotNullExpressionValue(txLocation, "imageLocation");
			Intrinsics.checkNotNullExpressionValue(txSize, "imageSize");
			Intrinsics.checkNotNullExpressionValue(txResolution, "imageResolution");
			Intrinsics.checkNotNullExpressionValue(txDate, "imageDate");
			formatter.bindInfo(txLocation, txSize, txResolution, txDate, detail);
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			
			// Reads the details in the background, then shows and caches them on the main thread
			final class LoadDetailTask extends Lambda<Unit> implements Function0<Unit> {
					
					LoadDetailTask() {
						super(0);
					}
					
					@Override
					public Unit invoke() {
						this.load();
						return Unit.INSTANCE;
					}
					
					public final void load() {
						final String photoPath = path;
						// Runs on the background thread, so getImageInfo's work stays off the main
						// thread.
						final PhotoDetail info = FileInfoFormatter.INSTANCE.getImageInfo(photoPath);
						
						final class ApplyDetailTask extends Lambda<Unit> implements Function0<Unit> {
							
							ApplyDetailTask() {
								super(0);
							}
							
							@Override
							public Unit invoke() {
								this.apply();
								return Unit.INSTANCE;
							}
							
							public final void apply() {
								FileInfoFormatter formatter = FileInfoFormatter.INSTANCE;
								TextView location = txLocation;
								Intrinsics.checkNotNullExpressionValue(location, "imageLocation");
								TextView size = txSize;
								Intrinsics.checkNotNullExpressionValue(size, "imageSize");
								TextView resolution = txResolution;
								Intrinsics.checkNotNullExpressionValue(resolution, "imageResolution");
								TextView date = txDate;
								Intrinsics.checkNotNullExpressionValue(date, "imageDate");
								formatter.bindInfo(location, size, resolution, date, info);
								View mask = loadingLayout;
								Intrinsics.checkNotNullExpressionValue(mask, "maskLayout");
								mask.setVisibility(View.VISIBLE);
								// Caching after binding lets the next instantiateItem for this
								// path take the cache-hit branch.
								PhotoPagerAdapter.cacheOf(PhotoPagerAdapter.this).put(photoPath, info);
								
							}
						}
						
						// The TextViews may only be changed on the main thread, so binding is
						// posted there.
						Threads.instance.postToMain(new ApplyDetailTask());
						
					}
			}
			
			Threads.instance.execute(new LoadDetailTask());
		}
		
		Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
		return itemView;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(obj, "obj");
		// instantiateItem returns the page view itself, so identity is the whole match.
		return view == obj;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		Intrinsics.checkNotNullParameter(container, "container");
		Intrinsics.checkNotNullParameter(obj, "obj");
		View view = (View)obj;
		container.removeView(view);
		// Clears Glide's request for the view, so a load still in progress does not land on a
		// removed page.
		this.glide.clear(view);
	}
	
	@Override
	public int getCount() {
		return this.paths.size();
	}
	
	public final void setPaths(List<String> paths) {
		Intrinsics.checkNotNullParameter(paths, "paths");
		// An equal list is not copied; this method does not notify the pager either way.
		if (!Intrinsics.areEqual(paths, this.paths)) {
			this.paths.clear();
			this.paths.addAll(paths);
		}
	}
	
	// Always reports the item as changed so pages are rebuilt on refresh
	@Override
	public int getItemPosition(Object obj) {
		Intrinsics.checkNotNullParameter(obj, "obj");
		return POSITION_NONE;
	}
	
}
