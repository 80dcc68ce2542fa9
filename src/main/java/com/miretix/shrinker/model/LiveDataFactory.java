/*
 * Singleton no-argument function object whose call returns a new, empty MutableLiveData for a list
 * of paths. DirImageModel passes it to ModelTools.lazy to create its images LiveData.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.MutableLiveData;

import c.d.a.a_2;
import c.d.b.l;

import java.util.List;

final class LiveDataFactory extends l implements a_2 {
  public static final LiveDataFactory INSTANCE;

  @Override
  public Object a() {
    return this.createLiveData();
  }

  public final MutableLiveData<List<String>> createLiveData() {
    return new MutableLiveData<>();
  }

  static {
    LiveDataFactory instance = new LiveDataFactory();
    INSTANCE = instance;
  }

  LiveDataFactory() {
    super(0);
  }
}
