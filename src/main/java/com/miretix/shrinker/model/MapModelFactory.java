/*
 * Singleton function object that builds a DirPhotoMapModel from a Set of directory paths, used by
 * DirPhotoMapModel to make its static factory through ModelTools.factoryOf. The generic
 * one-argument entry casts its argument to Set and forwards it to create. The other overrides
 * report the target class and the constructor name and signature.
 */
package com.miretix.shrinker.model;

import c.d.a.b_2;
import c.d.b.j;
import c.d.b.k;
import c.d.b.s;
import c.g.c_2;

import java.util.Set;

final class MapModelFactory extends j implements b_2 {
  public static final com.miretix.shrinker.model.MapModelFactory INSTANCE;

  @Override
  public final c_2 a() {
    return s.a(DirPhotoMapModel.class);
  }

  public final DirPhotoMapModel create(Set<String> p1) {
    k.b(p1, "p1");
    return new DirPhotoMapModel(p1);
  }

  @Override
  public Object a(Object o) {
    return create((Set) o);
  }

  @Override
  public final String b() {
    return "<init>";
  }

  @Override
  public final String c() {
    return "<init>(Ljava/util/Set;)V";
  }

  static {
    MapModelFactory instance = new MapModelFactory();
    INSTANCE = instance;
  }

  MapModelFactory() {
    super(1);
  }
}
