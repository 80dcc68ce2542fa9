/*
 * Groups a list of photo paths into per-day buckets, newest first, and reports progress through
 * LiveData. loadGroups runs on the main thread: an empty list is published at once, while any
 * other list sets the state to Running and hands a GroupingTask to a background executor. The task
 * looks up each path's date in PhotoDateCache, sorts the dates, splits them at day boundaries and
 * posts the groups back to the main thread. The shared loadCount counter lets only the most recent
 * call publish, so results from earlier, slower tasks are dropped.
 */
package com.miretix.app.photo.grid.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.log.TaggedLogger;
import app.thread.Threads;
import app.util.TaskStatus;

import com.miretix.app.photo.grid.photodate.PhotoDateCache.PhotoDate;
import com.miretix.app.photo.grid.photodate.PhotoDateCache;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class GroupPhotoViewModel extends ViewModel implements TaggedLogger {

  private final MutableLiveData<TaskStatus> stateData = new MutableLiveData<>();
  private final MutableLiveData<List<String>> photoList = new MutableLiveData<>();
  private final MutableLiveData<List<List<String>>> groups = new MutableLiveData<>();
  // Counts the loadGroups calls on the main thread; only the latest one publishes its groups.
  private int loadCount;

  public final LiveData<List<List<String>>> getGroups() {
    return groups;
  }

  @Override public void logDebug(String tag, String text) {
    TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
  }

  public void log(String text) {
    TaggedLogger.TaggedLoggerDefaults.log(this, text);
  }

  /**
   * Tag handed to the TaggedLogger defaults, which every logging method in this class delegates
   * to.
   */
  @Override public String getLogTag() {
    return "group-photo";
  }

  @Override public boolean isEnabled() {
    return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
  }

  public final LiveData<TaskStatus> getState() {
    return stateData;
  }

  @Override public void logError(String tag, String text) {
    TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
  }

  @Override public void logInfo(String tag, String text) {
    TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
  }

  @Override
  public void logException(String tag, String text, Throwable throwable) {
    TaggedLogger.TaggedLoggerDefaults.logException(this, tag, text, throwable);
  }
  public final void loadGroups(final List<String> photos) {
    // The counter is taken before the empty check, so even an empty call invalidates a grouping
    // still running: that task's posted result sees load != loadCount and is discarded.
    final int load = ++loadCount;
    if (photos.isEmpty()) {
      // setValue is used directly, which LiveData allows only on the main thread, so loadGroups
      // must be called there.
      photoList.setValue(CollectionsKt.emptyList());
      groups.setValue(CollectionsKt.emptyList());
      stateData.setValue(TaskStatus.Success);
    } else {
      photoList.setValue(photos);
      stateData.setValue(TaskStatus.Running);

      // Runs off the main thread and reads photos there after loadGroups has returned, so the
      // caller must not change that list afterwards.
      final class GroupingTask extends Lambda<Unit> implements Function0<Unit> {
        GroupingTask() {
          super(0);
        }

        @Override public Unit invoke() {
          groupPhotos();
          return Unit.INSTANCE;
        }

        public final void groupPhotos() {
          // 按日期从新到旧排序
          final class GroupComparator implements Comparator {
            @Override public int compare(Object lhs, Object rhs) {
              // Swapping the arguments (rhs before lhs) gives descending order. Kotlin's
              // compareValues ranks null below any value, so a photo with a null date sorts to the
              // end.
              return ComparisonsKt.compareValues(((PhotoDate) rhs).getDate(), ((PhotoDate) lhs).getDate());
            }
          }

          log(" " + photos.size() + " start: " + System.currentTimeMillis());
          Collection<PhotoDate> dateList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
          for (String item : photos) {
            dateList.add(PhotoDateCache.instance.getDate(item));
          }
          List<PhotoDate> sortedDates = CollectionsKt.sortedWith(dateList, new GroupComparator());
          log("sort: " + System.currentTimeMillis());
          final List<List<String>> group = new ArrayList<>();
          List<String> subGroup = new ArrayList<>();
          // index follows the loop position so that the previous element can be read back from
          // sortedDates.
          int index = 0;
          for (PhotoDate date : sortedDates) {
            if (index != 0) {
              PhotoDate lastPhotoDate = sortedDates.get(index - 1);
              // Example: dates of 5 Mar 18:00, 5 Mar 09:00 and 4 Mar 23:00 give [[first, second],
              // [third]]. Only a change of day, month or year closes a group.
              if (!isSameGroup(date, lastPhotoDate)) {
                // A copy is stored because subGroup is cleared and reused for the next day.
                group.add(CollectionsKt.toList(subGroup));
                subGroup.clear();
              }
            }
            subGroup.add(date.getPhoto());
            index++;
          }
          log("end: " + System.currentTimeMillis());
          // The last day's group is never closed inside the loop, so it is added here without a
          // copy, since subGroup is not touched again. photos is non-empty on this path, so this
          // group always holds at least one path.
          group.add(subGroup);
          // Published on the main thread, and only when no later loadGroups call came in since.
          // Groups are set before Success so observers of the state see them ready.
          Threads.instance.postToMain(new Function0<Unit>() {
            @Override public Unit invoke() {
              if (load == loadCount) {
                GroupPhotoViewModel.this.groups.setValue(group);
                GroupPhotoViewModel.this.stateData.setValue(TaskStatus.Success);
              }
              return Unit.INSTANCE;
            }
          });
        }
      }

      Threads.background.execute(new GroupingTask());
    }
  }

  // 同一天的照片归为一组
  private boolean isSameGroup(PhotoDate d1, PhotoDate d2) {
    // The time of day plays no part: 00:01 and 23:59 on the same date match, while the same day
    // number in different months does not.
    return d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear()
        && d1.getDay() == d2.getDay();
  }
}
