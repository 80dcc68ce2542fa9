/*
 * Deletes files off the main thread and reports the outcome through LiveData. deleteFiles and
 * deleteFile each set status to Running and record the requested paths in pendingFiles on the
 * calling thread, then hand a task to Threads.instance.execute. The batch task posts one
 * ProcessData per path to results and then Success; the single task posts only Success or Failure.
 * A file counts as deleted when it no longer exists afterwards, whatever delete returned or threw.
 */
package app.folder.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.log.TaggedLogger;
import app.thread.Threads;
import app.util.TaskStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;

public final class DeleteViewModel extends ViewModel implements TaggedLogger {

    static {
        new DeleteViewModelCompanion(null);
    }

    /**
     * Running is set on the calling thread; the final value comes from the worker task through
     * postValue.
     */
    private final MutableLiveData<TaskStatus> status = new MutableLiveData<>();
    /**
     * Receives one entry per path from deleteFiles; deleteFile never writes it.
     */
    private final MutableLiveData<ProcessData> results = new MutableLiveData<>();
    private final MutableLiveData<List<String>> pendingFiles = new MutableLiveData<>();

    public final LiveData<TaskStatus> getStatus() {
        return this.status;
    }

    public final void deleteFiles(List<String> files) {
        Intrinsics.checkParameterIsNotNull(files, "files");
        // setValue must run on the main thread, so both delete methods have to be called from it.
        this.status.setValue(TaskStatus.Running);
        this.pendingFiles.setValue(files);
        logDebug("delete size: " + files.size());

        // Runs on the worker thread, so it writes the shared LiveData only through postValue.
        final class DeleteAllTask extends Lambda<Unit> implements Function0<Unit> {
            DeleteAllTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                int index = 0;
                // Each file yields one ProcessData posted from the worker; index is the position
                // in the input list, and result is 0 on success or 1 if the file is still there.
                for (String file : files) {
                    int errorCode = 0;
                    try {
                        // File.delete reports failure by returning false, not by throwing.
                        new File(file).delete();
                        // The existence check alone sets the result: a path that was never there
                        // gives 0, and a file that delete could not remove gives 1.
                        if (new File(file).exists()) {
                            errorCode = 1;
                        }
                    } catch (Throwable ex) {
                        // Any throwable, such as a SecurityException from delete or exists, marks
                        // this path 1 and the loop moves on to the next one.
                        logInfo("delete error: " + ex.getMessage());
                        logError("can not delete file: " + index + " " + file, ex);
                        errorCode = 1;
                    }
                    // postValue keeps only the latest pending value until the main thread runs, so
                    // an observer can get fewer entries than there are files.
                    results.postValue(new ProcessData(index, file, errorCode));
                    // Counting after posting makes the first path index 0.
                    index++;
                }
                // Success is posted even when some entries have result 1; the per-file failures
                // are only in results.
                status.postValue(TaskStatus.Success);
            }
        }

        Threads.instance.execute(new DeleteAllTask());
    }

    public final void deleteFile(String file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        status.setValue(TaskStatus.Running);
        // pendingFiles gets a one-element list, the same form deleteFiles records.
        pendingFiles.setValue(CollectionsKt.listOf(file));

        final class DeleteOneTask extends Lambda<Unit> implements Function0<Unit> {
            DeleteOneTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                try {
                    new File(file).delete();
                    // A file still on disk, like a thrown error, gives Failure.
                    status.postValue(new File(file).exists() ? TaskStatus.Failure : TaskStatus.Success);
                } catch (Throwable ex) {
                    logInfo("delete error: " + ex.getMessage());
                    logError("can not delete file: " + file, ex);
                    // Only status is touched here; no ProcessData is posted for a single delete.
                    status.postValue(TaskStatus.Failure);
                }
            }
        }

        Threads.instance.execute(new DeleteOneTask());
    }

    public static final class DeleteViewModelCompanion {
        private DeleteViewModelCompanion() {
        }

        public DeleteViewModelCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Outcome for one path of a batch: its position in the input list, the path, and 0 for gone or
     * 1 for still present or failed.
     */
    public static final class ProcessData {
        private final int index;
        private final String file;
        private final int result;

        public ProcessData(int index, String file, int result) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            this.index = index;
            this.file = file;
            this.result = result;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            // The same object is equal at once; otherwise another ProcessData must match on index,
            // file and result.
            if (this != other) {
                if (other instanceof ProcessData) {
                    ProcessData processData = (ProcessData) other;
                    if ((this.index == processData.index) && Intrinsics.areEqual(this.file, processData.file)) {
                        if (this.result == processData.result) {
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Combines the fields as (index * 31 + file hash) * 31 + result; for index 2 and
            // result 1 that is (62 + file hash) * 31 + 1.
            int index2 = this.index * 31;
            String str = this.file;
            return ((index2 + (str != null ? str.hashCode() : 0)) * 31) + this.result;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ProcessData(index=" + this.index + ", file=" + this.file + ", result=" + this.result + ")";
        }
    }

    @Override
    public String getLogTag() {
        // Tag this model reports to TaggedLogger.
        return "delete-file";
    }

    @Override
    public void logVerbose(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, tag, text);
    }

    public void logDebug(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    public void logInfo(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, text);
    }

    @Override
    public void logInfo(String tag, String text) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text);
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(e, "e");
        TaggedLogger.TaggedLoggerDefaults.logError(this, tag, text, e);
    }

    public void logError(String text, Throwable e) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logError(this, text, e);
    }

    @Override
    public boolean isLogEnabled() {
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }
}
