/*
 * Forwards log lines and exceptions to Firebase Crashlytics on a dedicated background thread. log
 * and reportException each wrap their input in a task and post it to a Handler whose looper
 * belongs to a started HandlerThread named "crash". Each task fetches the Crashlytics instance
 * when it runs. Kotlin lazy holders create all three objects, so nothing is built before the first
 * call, and building the handler forces the thread to be built first.
 */
package app.crash;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CrashLogger
implements app.core.ExceptionReporter
{
  private static final Lazy crashlyticsLazy = LazyKt.lazy(CrashlyticsProvider.INSTANCE);
  private static final Lazy handlerLazy = LazyKt.lazy(HandlerProvider.INSTANCE);
  public static final app.crash.CrashLogger INSTANCE = new app.crash.CrashLogger();
  private static final Lazy threadLazy = LazyKt.lazy(ThreadProvider.INSTANCE);
  
  private CrashLogger() {}
  
  private final FirebaseCrashlytics getCrashlytics()
  {
    return (FirebaseCrashlytics)crashlyticsLazy.getValue();
  }
  
  // Lets the provider and task classes of this package reach the private getter.
  public static final FirebaseCrashlytics crashlyticsOf(CrashLogger logger)
  {
    return logger.getCrashlytics();
  }
  
  private final Handler getHandler()
  {
    return (Handler)handlerLazy.getValue();
  }
  
  // Lets the provider and task classes of this package reach the private getter.
  public static final HandlerThread threadOf(CrashLogger logger)
  {
    return logger.getThread();
  }
  
  private final HandlerThread getThread()
  {
    return (HandlerThread)threadLazy.getValue();
  }
  
  public void log(String text)
  {
    // Posts and returns; text lines and exceptions share one queue, so they reach Crashlytics in
    // the order they were posted.
    getHandler().post(new TextLogTask(text));
  }
  
  @Override
  public void reportException(Throwable throwable)
  {
    getHandler().post(new ThrowableLogTask(throwable));
  }
}
