/*
 * Holds one shared no-argument function that builds a PhotoPickFragment through its companion's
 * newInstance, passing false and true.
 */
package com.miretix.app.picker;

import kotlin.jvm.internal.Lambda;

final class PhotoPickProvider extends Lambda<PhotoPickFragment> implements kotlin.jvm.functions.Function0<PhotoPickFragment> {
	
	public static final PhotoPickProvider instance = new PhotoPickProvider();
	
	PhotoPickProvider() {
		super(0);
	}
	
	@Override
	public final PhotoPickFragment invoke() {
		return PhotoPickFragment.companion.newInstance(false, true);
	}
	
}
