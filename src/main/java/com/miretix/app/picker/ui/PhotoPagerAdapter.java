package com.miretix.app.picker.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.p.f_2;
import com.miretix.app.photo.model.PhotoDetail;
import com.miretix.app.photo.util.FileInfoFormatter;
import com.miretix.shrinker.R;

import app.image.ImagePlaceholders;
import app.thread.Threads;

import f.c0.d_2;
import f.r;
import f.x.d.k;
import f.x.d.l;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per path. Glide loads the image, and each path's file details are cached after the
 * first load.
 */
public final class PhotoPagerAdapter extends androidx.viewpager.widget.a_2 {
	
	private final j glide;
	private final ArrayList<String> paths;
	private final Map<String,PhotoDetail>	cache;
	
	/**
	 * Gives the nested loader tasks access to the cache.
	 */
	public static final Map cacheOf(PhotoPagerAdapter adapter) {
		return adapter.cache;
	}
	
	public final List<String> getPaths() {
		return this.paths;
	}
	
	public PhotoPagerAdapter(j glide) {
		super();
		k.c(glide, "glide");
		this.glide = glide;
		paths = new ArrayList();
		cache = new LinkedHashMap();
	}
	
	@Override
	public Object a(ViewGroup parent, int pos) {
		k.c(parent, "container");
		Context context = parent.getContext();
		View itemView = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, parent, false);
		
		ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_pager);
		final TextView txDate = (TextView)itemView.findViewById(R.id.imageDate);
		final TextView txResolution = (TextView)itemView.findViewById(R.id.imageResolution);
		final TextView txSize = (TextView)itemView.findViewById(R.id.imageSize);
		final TextView txLocation = (TextView)itemView.findViewById(R.id.imageLocation);
		final View loadingLayout = itemView.findViewById(R.id.maskLayout);
		k.b(loadingLayout, "maskLayout");
		// Hidden at first and made visible only after the details are bound, whether from the
		// cache or from the background load.
		loadingLayout.setVisibility(8);
		// pos must be below paths.size().
		Object item = this.paths.get(pos);
		k.b(item, "paths[position]");
		final String path = (String) item;
		
		// When the check against "http" passes, the path is parsed as a URI; otherwise it is
		// treated as a local file path.
		Uri load = d_2.a(path, "http", false, 2, null) ? Uri.parse(path) : Uri.fromFile(new File(path));
		com.bumptech.glide.p.a_2 baseOptions = (f_2) new f_2().c().e().a(800, 800);
		ImagePlaceholders placeholders = ImagePlaceholders.instance;
		k.b(context, "context");
		com.bumptech.glide.p.a_2 glideRequestOptions = ((f_2) baseOptions.b(placeholders.getPlaceholderDrawable(context)))
			.a(ImagePlaceholders.instance.getErrorDrawable(context));
		k.b(glideRequestOptions, "RequestOptions()\n       …e.errorDrawable(context))");
		f_2 options = (f_2) glideRequestOptions;
		j requestManager = this.glide;
		requestManager.a(options);
		i<Drawable> request = requestManager.a(load);
		request.b(0.1F);
		request.a(imageView);
		parent.addView(itemView);
		
		// A cache hit binds the details at once. A miss starts a background load.
		PhotoDetail detail = this.cache.get(path);
		if (detail != null) {
			FileInfoFormatter formatter = FileInfoFormatter.INSTANCE;
			k.b(txLocation, "imageLocation");
			k.b(txSize, "imageSize");
			k.b(txResolution, "imageResolution");
			k.b(txDate, "imageDate");
			formatter.bindInfo(txLocation, txSize, txResolution, txDate, detail);
			loadingLayout.setVisibility(0);
		} else {
			
			// Reads the details in the background, then shows and caches them on the main thread
			final class LoadDetailTask extends l implements f.x.c.a_2<r> {
					
					LoadDetailTask() {
						super(0);
					}
					
					@Override
					public r a() {
						this.load();
						return r.a;
					}
					
					public final void load() {
						final String photoPath = path;
						final PhotoDetail info = FileInfoFormatter.INSTANCE.getImageInfo(photoPath);
						
						final class ApplyDetailTask extends l implements f.x.c.a_2<r> {
							
							ApplyDetailTask() {
								super(0);
							}
							
							@Override
							public r a() {
								this.apply();
								return r.a;
							}
							
							public final void apply() {
								FileInfoFormatter formatter = FileInfoFormatter.INSTANCE;
								TextView location = txLocation;
								k.b(location, "imageLocation");
								TextView size = txSize;
								k.b(size, "imageSize");
								TextView resolution = txResolution;
								k.b(resolution, "imageResolution");
								TextView date = txDate;
								k.b(date, "imageDate");
								formatter.bindInfo(location, size, resolution, date, info);
								View mask = loadingLayout;
								k.b(mask, "maskLayout");
								mask.setVisibility(0);
								// The cache is filled only after binding, so a page rebuilt before
								// this runs starts another load for the same path.
								PhotoPagerAdapter.cacheOf(PhotoPagerAdapter.this).put(photoPath, info);
								
							}
						}
						
						Threads.instance.postToMain(new ApplyDetailTask());
						
					}
			}
			
			Threads.instance.execute(new LoadDetailTask());
		}
		
		k.b(itemView, "itemView");
		return itemView;
	}
	
	@Override
	public boolean a(View view, Object obj) {
		k.c(view, "view");
		k.c(obj, "obj");
		// The page object is the item view itself, so identity is the match.
		return view == obj;
	}
	
	@Override
	public void a(ViewGroup container, int position, Object obj) {
		k.c(container, "container");
		k.c(obj, "obj");
		View view = (View)obj;
		container.removeView(view);
		this.glide.a(view);
	}
	
	@Override
	public int a() {
		// The count comes from paths, so setPaths must run before the pager receives this adapter.
		return this.paths.size();
	}
	
	/**
	 * Copies the entries so the adapter does not share the caller's list.
	 */
	public final void setPaths(List<String> paths) {
		k.c(paths, "paths");
		if (!k.a(paths, this.paths)) {
			this.paths.clear();
			this.paths.addAll(paths);
		}
	}
	
	// Always reports the item as changed so pages are rebuilt on refresh
	@Override
	public int a(Object obj) {
		k.c(obj, "obj");
		return -2;
	}
	
}
