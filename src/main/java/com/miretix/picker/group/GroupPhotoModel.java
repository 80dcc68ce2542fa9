/*
 * Splits a list of photo paths into one list per calendar day and publishes the result for
 * observers. loadGroups first publishes the input and a Running status. A background task then
 * turns each path into photo info, sorts the results newest first with DateDescComparator, and
 * cuts the sorted run wherever the year, month or day changes. The groups and a Success status are
 * set through the static accessors. An empty input skips the task and publishes empty lists with
 * Success straight away.
 */
package com.miretix.picker.group;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.miretix.android.log.Loggable;
import com.miretix.android.thread.ThreadHelper;
import com.miretix.android.tools.TaskStatus;
import com.miretix.picker.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("unchecked")
public final class GroupPhotoModel extends ViewModel implements Loggable {

  @Override
  public String getLogTag() {
    return "group-photo";
  }

  private final MutableLiveData<TaskStatus> status = new MutableLiveData<>();
  private final MutableLiveData<List<String>> photos = new MutableLiveData<>();
  private final MutableLiveData<List<List<String>>> groups = new MutableLiveData<>();

  public final LiveData<TaskStatus> getStatusLiveData() {
    return status;
  }

  public final LiveData<List<List<String>>> getGroupsLiveData() {
    return groups;
  }

  public static final MutableLiveData getGroupsOf(GroupPhotoModel model) {
    return model.groups;
  }

  public static final MutableLiveData getStatusOf(GroupPhotoModel model) {
    return model.status;
  }

  public static final boolean isSameDayOf(GroupPhotoModel model, PhotoUtils.PhotoInfo a,
      PhotoUtils.PhotoInfo b) {
    return model.isSameDay(a, b);
  }

  /**
   * Compares the year, month and day fields one by one, so two photos from the same day match
   * whatever their hour.
   */
  private final boolean isSameDay(PhotoUtils.PhotoInfo a, PhotoUtils.PhotoInfo b) {
    return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
  }

  public final void loadGroups(final List<String> photos) {
    // With no paths there is nothing to sort, so no background task starts and observers see empty
    // results right away.
    if (photos.isEmpty()) {
      this.photos.b(CollectionsKt.emptyList());
      groups.b(CollectionsKt.emptyList());
      status.b(TaskStatus.Success);
      return;
    }

    this.photos.b(photos);
    status.b(TaskStatus.Running);
    final class GroupTask extends Lambda implements Function0 {
      GroupTask() {
        super(0);
      }

      @Override
      public Object invoke() {
        run();
        return Unit.INSTANCE;
      }

      public final void run() {
        log(" " + photos.size() + " start: " + System.currentTimeMillis());
        Iterable<String> iterable = photos;
        Collection<PhotoUtils.PhotoInfo> collection =
            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String path : iterable) {
          collection.add(PhotoUtils.INSTANCE.getPhotoInfo(path));
        }
        List<PhotoUtils.PhotoInfo> all =
            CollectionsKt.sortedWith(collection, new DateDescComparator<PhotoUtils.PhotoInfo>());
        log("sort: " + System.currentTimeMillis());
        ArrayList sortedGroups = new ArrayList();
        ArrayList current = new ArrayList();
        // i tracks the position in all, so the previous element can be fetched; it must advance
        // for every item, the first included.
        int i = 0;

        // photos are sorted newest first; a new group starts whenever the day changes
        for (PhotoUtils.PhotoInfo info : all) {
          if (i != 0) {
            PhotoUtils.PhotoInfo prev = all.get(i - 1);
            if (!GroupPhotoModel.isSameDayOf(GroupPhotoModel.this, info, prev)) {
              // A copy goes into the result because current is cleared and reused for the next
              // day.
              sortedGroups.add(CollectionsKt.toList(current));
              current.clear();
            }
          }
          current.add(info.getPath());
          i++;
        }
        log("end: " + System.currentTimeMillis());
        // The last day's group is never closed inside the loop, so it is added here. For example,
        // days 3, 3, 1 in newest-first order give [[p1, p2], [p3]].
        sortedGroups.add(current);
        GroupPhotoModel.getGroupsOf(GroupPhotoModel.this).a(sortedGroups);
        GroupPhotoModel.getStatusOf(GroupPhotoModel.this).a(TaskStatus.Success);
      }
    }
    ThreadHelper.INSTANCE.runInBackground(new GroupTask());
  }

  public void log(String text) {
    Loggable.DefaultImpls.log(this, text);
  }

  @Override
  public void logInfo(String tag, String text) {
    Loggable.DefaultImpls.logInfo(this, tag, text);
  }

  @Override
  public void logWarn(String tag, String text) {
    Loggable.DefaultImpls.logWarn(this, tag, text);
  }

  @Override
  public void logError(String tag, String text, Throwable e) {
    Loggable.DefaultImpls.logError(this, tag, text, e);
  }

  @Override
  public void logVerbose(String tag, String text) {
    Loggable.DefaultImpls.logVerbose(this, tag, text);
  }
}
