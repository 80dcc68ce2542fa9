/*
 * Loads the image files of a set of folders and publishes them through LiveData as one map from
 * folder path to image paths. loadImages hands the scan to Threads.instance and posts the finished
 * map, and observers read it through getLiveData. When DIR_ID_ALL_PHOTO is requested, that key
 * gets the images of every other requested folder combined.
 */
package com.miretix.app.photo.dirlist.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.thread.Threads;
import kotlin.LazyKt;

import com.miretix.app.photo.util.ImageInfoReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DirViewModel extends ViewModel {

  /**
   * Kotlin's lazy defaults to synchronized initialization, so the scan task and its observers get
   * the same LiveData instance whichever thread touches it first.
   */
  private final Lazy<MutableLiveData<Map<String, List<String>>>> lazyMapLiveData =
          LazyKt.lazy(LiveDataInitializer.INSTANCE);

  private MutableLiveData<Map<String, List<String>>> getMapLiveData() {
    return lazyMapLiveData.getValue();
  }

  /**
   * 筛选、排序图片文件
   *
   * @return 返回图片文件路径，并按照文件的修改时间排序
   */
  private List<String> toPathList(Collection<? extends File> files) {
    List<File> existingFiles = new ArrayList<>();
    for (File file : files) {
      if (file.exists()) {
        existingFiles.add(file);
      }
    }
    List<File> imageFiles = new ArrayList<>();
    for (File file : existingFiles) {
      if (ImageInfoReader.INSTANCE.isImageFileName(file.getName())) {
        imageFiles.add(file);
      }
    }
    Collections.sort(imageFiles, new ModifiedTimeComparator<File>());
    List<String> paths = new ArrayList<>(imageFiles.size());
    for (File file : imageFiles) {
      paths.add(file.getAbsolutePath());
    }
    return paths;
  }

  public final void loadImages(final Set<String> dirPaths) {
    Function0<Unit> task = new Function0<Unit>() {
      @Override
      public Unit invoke() {
        Map<String, List<String>> results = new LinkedHashMap<>();
        LinkedHashSet<File> allFileSet = new LinkedHashSet<>();
        boolean needAllFiles = dirPaths.contains("DIR_ID_ALL_PHOTO");
        for (String dirPath : dirPaths) {
          if ("DIR_ID_ALL_PHOTO".equals(dirPath)) {
            continue;
          }

          // listFiles returns null when the path is not a readable directory; the empty array
          // still gives that folder an entry with an empty list.
          File[] files = new File(dirPath).listFiles();
          if (files == null) {
            files = new File[0];
          }
          results.put(dirPath, toPathList(Arrays.asList(files)));

          if (needAllFiles) {
            // Raw entries are collected, non-images included; toPathList filters and re-sorts the
            // combined set, so the all-photo list is ordered by time across folders.
            Collections.addAll(allFileSet, files);
          }
        }
        if (needAllFiles) {
          results.put("DIR_ID_ALL_PHOTO", toPathList(allFileSet));
        }
        // postValue may be called from any thread, and LiveData delivers the map on the main
        // thread, replacing the whole previous map; for example, {"/a", DIR_ID_ALL_PHOTO} yields
        // "/a" first, then DIR_ID_ALL_PHOTO, both holding /a's images.
        getMapLiveData().postValue(results);
        return Unit.INSTANCE;
      }
    };
    Threads.instance.execute(task);
  }

  public final LiveData<Map<String, List<String>>> getLiveData() {
    return getMapLiveData();
  }

}
