/*
 * Lists the image files found directly inside a list of directories and publishes their absolute
 * paths through a LiveData held by a lazy delegate. loadImages runs on a TaskRunner background
 * task. It gathers each directory's children, keeps those whose names ImageUtils accepts, sorts
 * them with NewestFirstComparator and hands the path list to the images LiveData. The directory
 * list is fixed in the constructor, and the static factory builds instances through ModelFactory.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import c.a.h;
import c.d.a.a_2;
import c.d.a.b_2;
import c.d.b.k;
import c.d.b.s;
import c.g.g;
import c.p;

import com.miretix.android.thread.TaskRunner;
import com.miretix.android.tools.ModelTools;
import com.miretix.shrinker.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class DirImageModel extends ViewModel {
  static final g[] propertyDelegates = new g[] {(g)s.a(new c.d.b.r(s.a(DirImageModel.class), "_images", "get_images()Landroid/arch/lifecycle/MutableLiveData;"))};

  public static final DirImageModel.Companion Companion = new DirImageModel.Companion(null);

  /**
   * Built by ModelTools.lazy from LiveDataFactory; getImagesMutable reads the LiveData from it on
   * every access.
   */
  private final c.b_2 _images$delegate;

  private final List<String> dirPaths;

  private static final b_2<List<String>, android.arch.lifecycle.s.c_2> factory;

  public static final MutableLiveData getImagesLive(DirImageModel instance) {
    return instance.getImagesMutable();
  }

  public static final b_2 getFactory() {
    return factory;
  }

  private final MutableLiveData<List<String>> getImagesMutable() {
    c.b_2 delegate = this._images$delegate;
    g property = propertyDelegates[0];
    return (MutableLiveData)delegate.a();
  }

  public final LiveData<List<String>> getImages() {
    return getImagesMutable();
  }

  public final void loadImages() {
    TaskRunner.INSTANCE.runAsync(new a_2() {@Override public Object a() {
      List files = (List)(new ArrayList());
      for (String dirPath : getDirPaths()) {
        File dirFile = new File(dirPath);
        File[] children = dirFile.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path adds nothing instead of throwing.
        if (children == null) {
          children = new File[0];
        }

        h.a((Collection)files, (Object[])children);
      }

      Iterable receiver = (Iterable)((List)files);
      Collection destination = (Collection)(new ArrayList());
      Iterator iterator = receiver.iterator();

      while(iterator.hasNext()) {
        Object element = iterator.next();
        File it = (File)element;
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        String name = it.getName();
        k.a(name, "it.name");
        // Only the name goes to isImageFile, so the file's content is never read here.
        if(imageUtils.isImageFile(name)) {
          destination.add(element);
        }
      }

      files = (List)destination;
      // Sorting happens while the items are still File objects, because NewestFirstComparator
      // casts its arguments to File; the mapping to absolute paths comes afterwards.
      receiver = (Iterable)h.a((Iterable)((List)files), (Comparator)(new NewestFirstComparator()));
      destination = (Collection)(new ArrayList(h.a(receiver, 10)));
      iterator = receiver.iterator();

      while(iterator.hasNext()) {
        Object item = iterator.next();
        destination.add(((File)item).getAbsolutePath());
      }

      files = (List)destination;
      // Observers get a single update, sent after every directory has been scanned.
      getImagesLive(DirImageModel.this).a(files);
          return p.a;
        }});
  }

  public final List<String> getDirPaths() {
    return this.dirPaths;
  }

  public DirImageModel(List<String> dirPaths) {
    super();
    k.b(dirPaths, "dirPaths");
    this.dirPaths = dirPaths;
    this._images$delegate = ModelTools.lazy((a_2)LiveDataFactory.INSTANCE);
  }

  static {
    // The factory builds a DirImageModel from a List of directory paths through ModelFactory.
    factory = ModelTools.factoryOf((b_2)ModelFactory.INSTANCE);
  }

  static public final class Companion {

    public final b_2<List<String>, android.arch.lifecycle.s.c_2> getFactory() {
      return DirImageModel.getFactory();
    }

    private Companion() {
    }

    public Companion(c.d.b.g marker) {
      this();
    }
  }
}
