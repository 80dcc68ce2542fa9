/*
 * An Android service that runs a batch of file paths through a shrink call one at a time in the
 * background, then reports each result and the end of the batch. onStartCommand reads the paths
 * and quality from the intent, and shrinkPhotos filters them and starts a background loop. The
 * loop turns each path into a ShrinkFile with createResult, hands it to the UI side through
 * dispatchResult, and ends with notifyFinish, which stops the service. The cancelled flag, the
 * shared ShrinkModel and the listener list are touched both by the background loop and by tasks
 * posted through AsyncRunner.runOnUi. Bound clients get a ServiceBinder that forwards cancel and
 * listener registration, and Launcher builds the start intent.
 */
package com.miretix.shrinker.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.miretix.core.config.ConfigHolder;
import com.miretix.android.async.AsyncRunner;
import com.miretix.android.report.ErrorReporter;
import com.miretix.android.log.Logger;
import com.miretix.android.log.LoggerHost;
import com.miretix.android.resultmodel.callback.ProcessListener;
import com.miretix.shrinker.util.FileFilter;
import com.miretix.shrinker.util.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShrinkService extends Service implements LoggerHost, com.miretix.shrinker.model.ShrinkBinder {
    /**
     * Static entry point for starting and stopping the service from any Context.
     */
    public static final ShrinkService.Launcher launcher;
    /**
     * Raised by cancel and onDestroy, and cleared only when a new batch starts. While it is true,
     * the loop skips the remaining files, dispatchResult posts nothing, and the finish step skips
     * its listeners and notifications.
     */
    private final AtomicBoolean cancelled;
    /**
     * Listeners registered through the binder, with duplicates refused by addCallback; they are
     * iterated by dispatch, finish and cancel.
     */
    private final List<ProcessListener<ShrinkFile, Unit>> callbacks;
    /**
     * The ShrinkModel singleton, shared by every instance of this service: its isRunning state
     * gates new batches, it records each result, and it supplies the shrunk count for the finished
     * notification.
     */
    private final ShrinkModel engine;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners and raising the flag stops a running loop from processing more
        // files and keeps any later dispatch from reaching a listener.
        this.callbacks.clear();
        this.cancelled.set(true);
        this.engine.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Each bind returns a new ServiceBinder around this service, so every client acts on the
        // same flag and listener list.
        return (IBinder) (new ServiceBinder((com.miretix.shrinker.model.ShrinkBinder) this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.logInfo("onStartCommand");
        List fileList;
        // A sticky service may be restarted with a null intent; that case and an empty list both
        // fall through to the default handling without starting a batch.
        if (intent != null) {
            fileList = intent.getStringArrayListExtra("EXTRA_FILES");
        } else {
            fileList = null;
        }

        if (fileList != null && !fileList.isEmpty()) {
            // Quality defaults to 80 when the extra is absent.
            int quality = intent.getIntExtra("EXTRA_QUALITY", 80);
            this.shrinkPhotos((List) fileList, quality);
            // START_STICKY
            return 1;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Builds the result for one path, where index is its position in the filtered list. A file
     * that needs shrinking gets the shrunk output, a missing file or one at or under the threshold
     * gets status 2, and any exception is reported and gives status 1.
     */
    private final ShrinkFile createResult(int index, String file, int quality) {
        try {
            if (this.needsShrink(file)) {
                File shrunk;
                shrunk = d.a.a.d_2.a((Context) this).a(file, quality);

                File original = new File(file);
                // Throws if the shrink call returned null; the catch below turns that into a
                // status-1 result.
                Intrinsics.checkExpressionValueIsNotNull(shrunk, "shrink");

                return new ShrinkFile(index, original, shrunk);
            }

            File original = new File(file);
            return new ShrinkFile(index, original, 2);
        } catch (Exception ex) {
            ErrorReporter.INSTANCE.report((Throwable) ex);

            File original = new File(file);
            return new ShrinkFile(index, original, 1);
        }
    }

    /**
     * The flag is checked on the calling thread before posting. The posted task records the result
     * in the engine and passes it to every listener with its index and status.
     */
    private final void dispatchResult(final ShrinkFile file) {
        if (!this.cancelled.get()) {
            final class DispatchTask extends Lambda implements Function0 {
                DispatchTask() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    engine.record(file);
                    for (ProcessListener<ShrinkFile, Unit> listener : callbacks) {
                        listener.onProgress(file.getIndex(), file, file.getStatus());
                    }
                }
            }
            AsyncRunner.runOnUi((Function0) (new DispatchTask()));
        }

    }

    /**
     * A batch starts only when the engine is idle; a call that arrives while a batch is running is
     * dropped together with its files.
     */
    private final void shrinkPhotos(final List<String> files, final int quality) {
        final List accepted = FileFilter.INSTANCE.filter(files);
        this.logDebug("shrinkPhotos: " + accepted.size() + ", " + quality);
        if (!this.engine.isRunning()) {
            // A batch cancelled before this one must not stop it.
            this.cancelled.set(false);
            this.engine.start(accepted);
            final int total = accepted.size();
            final NotificationCompat.Builder builder = ShrinkNotifier.INSTANCE.createProgress((Context) this, total);
            // The service runs in the foreground under notification id 12, and the same builder is
            // updated after each file.
            this.startForeground(12, builder.build());

            final class ShrinkTask extends Lambda implements Function0 {
                ShrinkTask() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    // i advances for every accepted path, including skipped ones, so the third
                    // path always gets index 2.
                    int i = 0;
                    for (Object o : accepted) {
                        int next = i + 1;
                        String file = (String) o;
                        // Once cancelled, the loop keeps iterating without doing work and still
                        // reaches notifyFinish, so the service stops.
                        if (!cancelled.get()) {
                            ShrinkFile result = createResult(i, file, quality);
                            logDebug("process: " + result);
                            // The original is deleted only when a shrunk copy exists and the
                            // preference asks for it; the result of delete is ignored and the
                            // debug line is logged either way.
                            if (result.isShrunk() && Prefs.INSTANCE.isDeleteOriginal()) {
                                try {
                                    (new File(file)).delete();
                                } catch (Exception ignored) {
                                }
                                logDebug("delete: " + file);
                            }
                            dispatchResult(result);
                            // Progress is given i, the zero-based index of the file just
                            // processed.
                            ShrinkNotifier.INSTANCE.updateProgress((Context) ShrinkService.this, builder, total, i);
                        }
                        i = next;
                    }
                    notifyFinish();
                }
            }
            AsyncRunner.runInBackground((Function0) (new ShrinkTask()));
        }

    }

    // The threshold is in kilobytes; zero or less shrinks every existing file.
    private final boolean needsShrink(String file) {
        // Example: with a threshold of 500, a 600,000-byte file gives 600 > 500 and is shrunk,
        // while a 500,999-byte file gives 500 and is not. A missing file is never shrunk.
        if ((new File(file)).exists()) {
            long threshold = Prefs.INSTANCE.getSizeThreshold();
            return threshold <= 0L ? true : (new File(file)).length() / (long) 1000 > threshold;
        } else {
            return false;
        }
    }

    /**
     * Posts the end-of-batch step. Listeners and notifications run only when the batch was not
     * cancelled, but stopSelf runs in both cases.
     */
    private final void notifyFinish() {
        this.logDebug("notifyFinish");
        final class FinishTask extends Lambda implements Function0 {
            FinishTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                if (!cancelled.get()) {
                    // The engine is cancelled on normal completion too, before its shrunk count is
                    // read for the finished notification.
                    engine.cancel();

                    for (ProcessListener<ShrinkFile, Unit> listener : callbacks) {
                        ProcessListener.DefaultImpls.finish(listener, false, null, null, 7, null);
                    }

                    ShrinkNotifier.INSTANCE.dismissProgress((Context) ShrinkService.this);
                    ShrinkNotifier.INSTANCE.showFinished((Context) ShrinkService.this, engine.getShrunkCount());
                }
                ShrinkService.this.stopSelf();
            }
        }
        AsyncRunner.runOnUi((Function0) (new FinishTask()));
    }

    public ShrinkService() {
        this.cancelled = new AtomicBoolean(false);
        this.engine = ShrinkModel.INSTANCE;
        this.callbacks = (List) (new ArrayList());
    }

    /**
     * Unlike onDestroy, this keeps the listeners and calls onCancel on each one. The service keeps
     * running until the background loop sees the flag and its finish step calls stopSelf.
     */
    @Override
    public void cancel() {
        this.logDebug("cancelShrink");
        this.cancelled.set(true);
        this.engine.cancel();

        for (ProcessListener<ShrinkFile, Unit> listener : callbacks) {
            listener.onCancel();
        }

        ShrinkNotifier.INSTANCE.dismissProgress((Context) this);
    }

    @Override
    public void addCallback(ProcessListener<ShrinkFile, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Adding the same listener twice has no effect, so each listener gets at most one
        // onProgress per processed file.
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }

    }

    @Override
    public void removeCallback(ProcessListener<ShrinkFile, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        if (this.callbacks.contains(callback)) {
            this.callbacks.remove(callback);
        }

    }

    public void logInfo(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        LoggerHost.DefaultImpls.info(this, text);
    }

    public void logDebug(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        LoggerHost.DefaultImpls.debug(this, text);
    }

    @Override
    public boolean isShrinking() {
        return LoggerHost.DefaultImpls.isShrinking(this);
    }

    public Logger getLogger() {
        return LoggerHost.DefaultImpls.getLogger(this);
    }

    @Override
    public ConfigHolder getConfig() {
        return (ConfigHolder) getLogger();
    }

    @Override
    public String getTag() {
        return LoggerHost.DefaultImpls.getTag(this);
    }

    static {
        ShrinkService.Launcher instance = new ShrinkService.Launcher((DefaultConstructorMarker) null);
        launcher = instance;
    }

    /**
     * Binder handed to bound clients; each call is forwarded to the wrapped ShrinkBinder, which is
     * the service itself.
     */
    private static final class ServiceBinder extends Binder implements com.miretix.shrinker.model.ShrinkBinder {
        private final com.miretix.shrinker.model.ShrinkBinder service;

        public ServiceBinder(com.miretix.shrinker.model.ShrinkBinder shrink) {
            Intrinsics.checkParameterIsNotNull(shrink, "shrink");
            this.service = shrink;
        }

        @Override
        public void cancel() {
            this.service.cancel();
        }

        @Override
        public void addCallback(ProcessListener<ShrinkFile, Unit> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            this.service.addCallback(callback);
        }

        @Override
        public void removeCallback(ProcessListener<ShrinkFile, Unit> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            this.service.removeCallback(callback);
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void stop(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            org.a.a.a_2.c(context, ShrinkService.class, new Pair[0]);
        }

        /**
         * The list is copied into an ArrayList because putStringArrayListExtra needs one. Quality
         * travels under EXTRA_QUALITY, and onStartCommand falls back to 80 without it.
         */
        public final void start(Context context, List<String> files, int quality) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(files, "files");
            Intent intent = new Intent(context, ShrinkService.class);
            intent.putStringArrayListExtra("EXTRA_FILES", new ArrayList<>((Collection) files));
            intent.putExtra("EXTRA_QUALITY", quality);
            context.startService(intent);
        }

    }
}
