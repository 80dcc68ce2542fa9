package com.miretix.app.picker;

import f.x.d.l;

/**
 * Lazily builds the pick fragment for SinglePickActivity with fixed flags false and true.
 */
final class PhotoPickProvider extends l implements f.x.c.a_2<PhotoPickFragment> {
	
	public static final PhotoPickProvider instance = new PhotoPickProvider();
	
	PhotoPickProvider() {
		super(0);
	}
	
	@Override
	public final PhotoPickFragment a() {
		return PhotoPickFragment.companion.newInstance(false, true);
	}
	
}
