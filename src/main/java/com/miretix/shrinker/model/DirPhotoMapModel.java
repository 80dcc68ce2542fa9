/*
 * Builds a map from each directory path to the image files in it and publishes it through a
 * LiveData held by a lazy delegate. loadMap runs on a background task and passes each directory's
 * children through filterAndSort. filterAndSort keeps files that exist and have image names,
 * orders them with NewestFirstFileComparator and turns them into absolute paths. When the path set
 * contains the DIR_ID_ALL_PHOTO marker, the children of every real directory are also pooled and
 * filtered the same way into one extra entry under that marker. The path set is fixed in the
 * constructor, and the static factory builds instances through MapModelFactory.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DirPhotoMapModel extends ViewModel {
  static final g[] propertyDelegates = new g[] {(g)s.a(new c.d.b.r(s.a(DirPhotoMapModel.class), "_images", "get_images()Landroid/arch/lifecycle/MutableLiveData;"))};

  public static final DirPhotoMapModel.Companion Companion = new DirPhotoMapModel.Companion(null);

  private final c.b_2 _images$delegate;

  private final Set<String> dirPaths;

  private static final b_2<Set<String>, android.arch.lifecycle.s.c_2> factory;

  public static final MutableLiveData getMapLive(DirPhotoMapModel instance) {
    return instance.getMapMutable();
  }

  /**
   * Static bridge that lets the background task in loadMap reach the private filterAndSort.
   */
  public static final List filterAndSortOf(DirPhotoMapModel model, Collection files) {
    return model.filterAndSort(files);
  }

  /**
   * Runs three passes: it drops files that no longer exist, drops names ImageUtils rejects, then
   * sorts the rest and maps them to absolute paths. For example, a deleted file and a non-image
   * file are both removed, so the result can be shorter than the input.
   */
  private final List<String> filterAndSort(Collection<? extends File> files) {
    Collection destination;
    Object element;
    Iterable receiver = (Iterable)files;
    destination = (Collection)(new ArrayList());
    Iterator iterator = receiver.iterator();

    while(iterator.hasNext()) {
      element = iterator.next();
      File file = (File)element;
      if(file.exists()) {
        destination.add(element);
      }
    }

    files = (List)destination;
    receiver = (Iterable)((List)files);
    destination = (Collection)(new ArrayList());
    iterator = receiver.iterator();

    while(iterator.hasNext()) {
      element = iterator.next();
      File it = (File)element;
      ImageUtils imageUtils = ImageUtils.INSTANCE;
      String name = it.getName();
      k.a(name, "it.name");
      if(imageUtils.isImageFile(name)) {
        destination.add(element);
      }
    }

    files = (List)destination;
    receiver = (Iterable)h.a((Iterable)((List)files), (Comparator)(new NewestFirstFileComparator()));
    destination = (Collection)(new ArrayList(h.a(receiver, 10)));
    iterator = receiver.iterator();

    while(iterator.hasNext()) {
      element = iterator.next();
      destination.add(((File)element).getAbsolutePath());
    }

    return (List)destination;
  }

  public static final b_2 getFactory() {
    return factory;
  }

  private final MutableLiveData<Map<String, List<String>>> getMapMutable() {
    c.b_2 delegate = this._images$delegate;
    g property = propertyDelegates[0];
    return (MutableLiveData)delegate.a();
  }

  public final LiveData<Map<String, List<String>>> getMap() {
    return getMapMutable();
  }

  public final void loadMap() {
    TaskRunner.INSTANCE.runAsync(new a_2() {@Override public Object a() {
      // A LinkedHashMap keeps the entries in the iteration order of dirPaths, and the marker entry
      // is added last.
      Map result = (Map)(new LinkedHashMap());
      // Pooled children stay in insertion order, and a File equal to one already pooled is kept
      // only once.
      Collection allFiles = (Collection)(new LinkedHashSet());
      // The marker is not a directory; the loop skips it, and its only effect is to switch on the
      // pooled entry.
      boolean isAllPhotoChecked = getDirPaths().contains("DIR_ID_ALL_PHOTO");

      for (String dirPath : getDirPaths()) {
        if (k.a((Object)dirPath, (Object)"DIR_ID_ALL_PHOTO")) {
          continue;
        }

        File dirFile = new File(dirPath);
        File[] children = dirFile.listFiles();
        // A missing or unreadable directory gives null from listFiles and is treated as empty, so
        // it still gets an entry.
        if (children == null) {
          children = new File[0];
        }

        List files = filterAndSortOf(DirPhotoMapModel.this, (Collection)c.a.b_2.b(children));
        result.put(dirPath, files);
        if(isAllPhotoChecked) {
          // Raw children are pooled here and filtered once more at the end, so with the marker
          // present each file is checked twice.
          h.a(allFiles, children);
        }
      }

      if(isAllPhotoChecked) {
        result.put("DIR_ID_ALL_PHOTO", filterAndSortOf(DirPhotoMapModel.this, allFiles));
      }

      // Observers receive the whole map in one update; a set holding only the marker yields one
      // entry built from no files.
      getMapLive(DirPhotoMapModel.this).a(result);
      return p.a;
    }});
  }

  public final Set<String> getDirPaths() {
    return this.dirPaths;
  }

  public DirPhotoMapModel(Set<String> dirPaths) {
    super();
    k.b(dirPaths, "dirPaths");
    this.dirPaths = dirPaths;
    this._images$delegate = ModelTools.lazy((a_2)MapLiveDataFactory.INSTANCE);
  }

  static {
    factory = ModelTools.factoryOf((b_2)MapModelFactory.INSTANCE);
  }

  static public final class Companion {

    public final b_2<Set<String>, android.arch.lifecycle.s.c_2> getFactory() {
      return DirPhotoMapModel.getFactory();
    }

    private Companion() {
    }

    public Companion(c.d.b.g marker) {
      this();
    }
  }
}
