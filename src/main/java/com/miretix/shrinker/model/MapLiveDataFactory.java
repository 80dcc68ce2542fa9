/*
 * Singleton no-argument function object whose call returns a new, empty MutableLiveData for a map
 * from path to path list. DirPhotoMapModel passes it to ModelTools.lazy to create its map
 * LiveData.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.MutableLiveData;

import c.d.a.a_2;
import c.d.b.l;

import java.util.List;
import java.util.Map;

final class MapLiveDataFactory extends l implements a_2 {
  public static final MapLiveDataFactory INSTANCE;

  @Override
  public Object a() {
    return this.createLiveData();
  }

  public final MutableLiveData<Map<String, List<String>>> createLiveData() {
    return new MutableLiveData<>();
  }

  static {
    MapLiveDataFactory instance = new MapLiveDataFactory();
    INSTANCE = instance;
  }

  MapLiveDataFactory() {
    super(0);
  }
}
