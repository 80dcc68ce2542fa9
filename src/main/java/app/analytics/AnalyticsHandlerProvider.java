/*
 * Supplies the lazy initializer for AnalyticsReporter's Handler: each call builds a new Handler
 * bound to the looper of the "report" thread, which starts that thread first if needed.
 */
package app.analytics;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsHandlerProvider
  extends Lambda<Handler>
  implements Function0<Handler>
{
  public static final AnalyticsHandlerProvider INSTANCE = new AnalyticsHandlerProvider();
  
  AnalyticsHandlerProvider()
  {
    super(0);
  }
  
  @Override
  public final Handler invoke()
  {
    return new Handler(AnalyticsReporter.threadOf(AnalyticsReporter.INSTANCE).getLooper());
  }
}
