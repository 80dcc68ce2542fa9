/*
 * Singleton function object that builds a DirImageModel from a List of directory paths, used by
 * DirImageModel to make its static factory through ModelTools.factoryOf. The generic one-argument
 * entry casts its argument to List and forwards it to create. The other overrides report the
 * target class and the constructor name and signature.
 */
package com.miretix.shrinker.model;

import c.d.a.b_2;
import c.d.b.j;
import c.d.b.k;
import c.d.b.s;
import c.g.c_2;

import java.util.List;

final class ModelFactory extends j implements b_2 {
  public static final com.miretix.shrinker.model.ModelFactory INSTANCE;

  @Override
  public final c_2 a() {
    return s.a(DirImageModel.class);
  }

  public final DirImageModel create(List<String> p1) {
    k.b(p1, "p1");
    return new DirImageModel(p1);
  }

  @Override
  public Object a(Object o) {
    return create((List) o);
  }

  @Override
  public final String b() {
    return "<init>";
  }

  @Override
  public final String c() {
    return "<init>(Ljava/util/List;)V";
  }

  static {
    ModelFactory instance = new ModelFactory();
    INSTANCE = instance;
  }

  ModelFactory() {
    super(1);
  }
}
