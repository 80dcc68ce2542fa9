/*
 * Takes a fixed list of file paths and, on a background task, publishes the ones that still exist,
 * optionally ordered by ModifiedTimeComparator. filterFiles reads checkFiles, keeps each path for
 * which File.exists is true, and passes the result to resultLive, which getResults exposes
 * read-only. The path list is set once in the constructor, and instances come from the static
 * factory built on FilesModelFactory.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.s;

import c.a.h;
import c.d.a.a_2;
import c.d.a.b_2;
import c.d.b.g;
import c.d.b.k;
import c.p;

import com.miretix.android.thread.TaskRunner;
import com.miretix.android.tools.ModelTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FilesAccessModel extends ViewModel {

  public static final class Companion {
    private Companion() {
    }

    public Companion(g marker) {
      this();
    }

    public final b_2<List<String>, s.c_2> getFactory() {
      return FilesAccessModel.getFactory();
    }
  }

  public static final FilesAccessModel.Companion Companion = new FilesAccessModel.Companion(null);

  private final MutableLiveData<List<String>> resultLive;

  private final List<String> checkFiles;

  private static final b_2<List<String>, s.c_2> factory;

  public static final List getCheckFiles(FilesAccessModel model) {
    return model.checkFiles;
  }

  // Default-argument variant: bit 0 of mask means "sort" was not given.
  public static void filterFiles(FilesAccessModel model, boolean sort, int mask, Object marker) {
    // For example, filterFiles(model, true, 1, null) still runs without sorting, because the mask
    // bit overrides the passed value.
    if((mask & 1) != 0) {
      sort = false;
    }

    model.filterFiles(sort);
  }

  public static final MutableLiveData getResultLive(FilesAccessModel instance) {
    return instance.resultLive;
  }

  public static final b_2 getFactory() {
    return factory;
  }

  public final void filterFiles(final boolean sort) {
    TaskRunner.INSTANCE.runAsync(new a_2() {@Override public Object a() {
          Iterable receiver = (Iterable)(checkFiles);
          Collection destination = (Collection)(new ArrayList());
          Iterator iterator = receiver.iterator();

          // Paths are tested in list order and keep that order when sort is false; e.g. [x,
          // missing, y] becomes [x, y].
          while(iterator.hasNext()) {
            Object element = iterator.next();
            String it = (String)element;
            File file = new File(it);
            if(file.exists()) {
              destination.add(element);
            }
          }

          List filtered = (List)destination;
          if(sort) {
            // ModifiedTimeComparator casts its arguments to String, so it is applied to the
            // filtered path strings rather than to File objects.
            filtered = h.a((Iterable)filtered, (Comparator)(new ModifiedTimeComparator()));
          }

          resultLive.a(filtered);
              return p.a;
            }});
  }

  public final LiveData<List<String>> getResults() {
    return resultLive;
  }

  static {
    factory = ModelTools.factoryOf((b_2)FilesModelFactory.INSTANCE);
  }

  public FilesAccessModel(List<String> checkFiles) {
    super();
    k.b(checkFiles, "checkFiles");
    this.checkFiles = checkFiles;
    // resultLive is created eagerly here, unlike the delegate-held LiveData in the directory
    // models.
    this.resultLive = new MutableLiveData();
  }
}
