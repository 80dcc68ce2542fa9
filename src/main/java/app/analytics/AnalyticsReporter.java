/*
 * Sends named analytics events to Firebase Analytics off the caller's thread. reportEvent wraps
 * each event and its extras in an EventLogTask and posts it to a Handler on a dedicated started
 * HandlerThread. The task fetches the FirebaseAnalytics instance when it runs. The analytics
 * object, the handler and the thread are each built once, on first use, by Kotlin lazy holders,
 * and asking for the handler creates the thread it needs.
 */
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Map;

public final class AnalyticsReporter
implements app.core.EventReporter
{
  private static final Lazy analyticsLazy = LazyKt.lazy(FirebaseAnalyticsProvider.INSTANCE);
  private static final Lazy handlerLazy = LazyKt.lazy(AnalyticsHandlerProvider.INSTANCE);
  public static final app.analytics.AnalyticsReporter INSTANCE = new app.analytics.AnalyticsReporter();
  private static final Lazy reportThreadLazy = LazyKt.lazy(ReportThreadProvider.INSTANCE);
  
  private AnalyticsReporter() {}
  
  private final FirebaseAnalytics getAnalytics()
  {
    return (FirebaseAnalytics)analyticsLazy.getValue();
  }
  
  // Lets the provider and task classes of this package reach the private getter.
  public static final FirebaseAnalytics analyticsOf(AnalyticsReporter reporter)
  {
    return reporter.getAnalytics();
  }
  
  private final Handler getHandler()
  {
    return (Handler)handlerLazy.getValue();
  }
  
  // Lets the provider and task classes of this package reach the private getter.
  public static final HandlerThread threadOf(AnalyticsReporter reporter)
  {
    return reporter.getThread();
  }
  
  private final HandlerThread getThread()
  {
    return (HandlerThread)reportThreadLazy.getValue();
  }
  
  @Override
  public void reportEvent(String event, Map<String, String> extras)
  {
    // Returns at once; all events share one looper queue, so they are logged in the order they
    // were posted.
    getHandler().post(new EventLogTask(event, extras));
  }
}
