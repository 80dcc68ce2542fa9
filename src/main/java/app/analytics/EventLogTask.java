/*
 * Runnable that logs one analytics event on the report thread, copying the string map into a
 * Bundle of string extras.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import app.core.AppCore;

import java.util.Iterator;
import java.util.Map;

final class EventLogTask
  implements Runnable
{
  final String event;
  final Map extra;
  
  EventLogTask(String event, Map extra)
  {
    this.event = event;
    this.extra = extra;
  }
  
  @Override
  public final void run()
  {
    // Debug output shows the event and the raw map, e.g. "open, {src=menu}".
    if (AppCore.INSTANCE.isDebugEnabled()) {
      Log.d("app-report", this.event + ", " + this.extra);
    }
    Bundle localBundle;
    // An empty map sends a null Bundle, so the event is logged without parameters.
    if (this.extra.isEmpty())
    {
      localBundle = null;
    }
    else
    {
      localBundle = new Bundle();
      Iterator localIterator = this.extra.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        localBundle.putString((String)localEntry.getKey(), (String)localEntry.getValue());
      }
    }
    // Anything thrown by the analytics call is caught and ignored, so it never reaches the report
    // thread's looper.
    try
    {
      AnalyticsReporter.analyticsOf(AnalyticsReporter.INSTANCE).logEvent(this.event, localBundle);
      return;
    }
    catch (Throwable e) {}
  }
}
