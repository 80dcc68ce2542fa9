/*
 * No-argument function whose invoke builds a grid fragment with newInstance(true, false). A new
 * fragment is created on each call, and the shared INSTANCE can be handed to lazy holders.
 */
package com.miretix.shrinker;

import com.miretix.picker.grid.PhotoGridFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GridFragmentFactory extends Lambda implements Function0 {
  public static final GridFragmentFactory INSTANCE = new GridFragmentFactory();

  GridFragmentFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return createGridFragment();
  }

  public final PhotoGridFragment createGridFragment() {
    return PhotoGridFragment.Companion.newInstance(true, false);
  }
}
