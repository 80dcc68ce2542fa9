/*
 * Deletes one file or a batch of files on a background task and reports the outcome through
 * LiveData held by the model. Each delete method first puts Running into status and records the
 * requested files, then hands the work to TaskRunner. The background block ends by writing Success
 * or Failure to status. For a batch, each file also yields a ProcessData record in results, so
 * observers can follow progress item by item. The logging methods only forward their arguments to
 * the Loggable default implementations.
 */
package com.miretix.shrinker.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import c.d.a.a_2;
import c.d.b.g;
import c.d.b.k;
import c.p;

import com.miretix.android.AppContext;
import com.miretix.android.log.Loggable;
import com.miretix.android.thread.TaskRunner;
import com.miretix.android.tools.TaskStatus;
import com.miretix.shrinker.utils.MediaUtils;

import java.io.File;
import java.util.List;

public final class DeleteFileModel extends ViewModel implements Loggable {

  /**
   * One per-file outcome of deleteFiles. index is the file's position in the list passed in, file
   * is its path, and result is 0 when deleting threw nothing and 1 when it threw; equals and
   * hashCode use all three fields.
   */
  public static final class ProcessData {
    private final int index;
    private final String file;
    private final int result;

    @Override public String toString() {
      return "ProcessData(index=" + index + ", file=" + file + ", result=" + result + ")";
    }

    @Override public int hashCode() {
      // Combines the fields with multiplier 31, with a null path counting as 0; e.g. index 2, path
      // hash h and result 1 give (2*31 + h)*31 + 1.
      int result1 = ((index * 31) + (file != null ? file.hashCode() : 0)) * 31 + result;
      return result1;
    }

    @Override public boolean equals(Object other) {
      return  this == other ||  (other instanceof ProcessData
          &&  ((index ==  ((ProcessData) other).index)
          && k.a((Object) file, (Object) ((ProcessData) other).file)
          && (result ==  ((ProcessData) other).result)));
    }

    public ProcessData(int index, String file, int result) {
      k.b(file, "file");
      this.index = index;
      this.file = file;
      this.result = result;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(g marker) {
      this();
    }
  }

  public static final Companion Companion = new Companion(null);

  private final MutableLiveData<TaskStatus> status = new MutableLiveData();

  /**
   * Gets one ProcessData per file handled by deleteFiles; deleteFile never writes here.
   */
  private final MutableLiveData<ProcessData> results = new MutableLiveData();

  /**
   * Holds the files named by the latest delete request.
   */
  private final MutableLiveData<List<String>> fileList = new MutableLiveData();

  /**
   * Returns the same object as getStatus, but typed as MutableLiveData.
   */
  public static final MutableLiveData getStatusLive(DeleteFileModel instance) {
    return instance.status;
  }

  public static final MutableLiveData getResultsLive(DeleteFileModel instance) {
    return instance.results;
  }

  public final void deleteFile(final String file) {
    k.b(file, "file");

    status.b(TaskStatus.Running);
    fileList.b(c.a.h.a(file));
    TaskRunner.INSTANCE.runAsync(new a_2() {@Override public Object a() {
        try {
          // The boolean from File.delete is not checked, so only a thrown exception leads to
          // Failure; the media notification runs only after the delete call returns.
          new File(file).delete();
          MediaUtils.INSTANCE.notifyDeleted(AppContext.INSTANCE.getContext(), file);
          status.a(TaskStatus.Success);
        }catch (Throwable e) {
          logError("delete error: " + e.getMessage());
          logException("can not delete file: " + file, e);
          status.a(TaskStatus.Failure);
        }
            return p.a;
      }});
  }

  @Override
  public void log(String tag, String text) {
    k.b(tag, "tag");
    k.b(text, "text");
    Loggable.DefaultImpls.log(this, tag, text);
  }

  @Override
  public void logException(String tag, String text, Throwable e) {
    k.b(tag, "tag");
    k.b(text, "text");
    k.b(e, "e");
    Loggable.DefaultImpls.logException(this, tag, text, e);
  }

  public void logException(String text, Throwable exception) {
    k.b(text, "text");
    k.b(exception, "exception");
    Loggable.DefaultImpls.logException(this, text, exception);
  }

  public final void deleteFiles(final List<String> files) {
    k.b(files, "files");

    // Status becomes Running before the task is queued; with an empty list the loop does nothing
    // and the task goes straight to the notification and Success.
    status.b(TaskStatus.Running);
    fileList.b(files);
    logInfo("delete size: " + files.size());

    TaskRunner.INSTANCE.runAsync(new a_2() {@Override public Object a() {
      int idx = 0;
      for (String file : files) {
        // 0 means no exception was thrown; a false return from File.delete still leaves it at 0.
        int deleted = 0;
        try {
          new File(file).delete();
        }catch (Throwable e) {
          logError("delete error: " + e.getMessage());
          logException("can not delete file: " + idx + " " + file, e);
          deleted = 1;
        }
        // idx advances for every file, failed or not, so index always matches the position in
        // files; e.g. the third path yields index 2.
        ProcessData data = new ProcessData(idx, file, deleted);
        results.a(data);
        idx++;
      }

      // The notification is sent once for the whole list, including files whose delete threw, and
      // the batch still ends in Success when some records carry result 1.
      MediaUtils.INSTANCE.notifyDeleted(AppContext.INSTANCE.getContext(), files);
      status.a(TaskStatus.Success);
          return p.a;
        }});
  }

  public final LiveData<TaskStatus> getStatus() {
    return status;
  }

  public void logError(String text) {
    k.b(text, "text");
    Loggable.DefaultImpls.logError(this, text);
  }

  @Override
  public void logError(String tag, String text) {
    k.b(tag, "tag");
    k.b(text, "text");
    Loggable.DefaultImpls.logError(this, tag, text);
  }

  public void logInfo(String text) {
    k.b(text, "text");
    Loggable.DefaultImpls.logInfo(this, text);
  }

  @Override
  public void logInfo(String tag, String text) {
    k.b(tag, "tag");
    k.b(text, "text");
    Loggable.DefaultImpls.logInfo(this, tag, text);
  }

  @Override
  public String getLogTag() {
    return "delete-file";
  }
}
