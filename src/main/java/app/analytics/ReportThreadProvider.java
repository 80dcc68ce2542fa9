/*
 * Lazy initializer for the analytics worker: it creates a HandlerThread named "report".
 */
package app.analytics;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReportThreadProvider
  extends Lambda<HandlerThread>
  implements Function0<HandlerThread>
{
  public static final ReportThreadProvider INSTANCE = new ReportThreadProvider();
  
  ReportThreadProvider()
  {
    super(0);
  }
  
  @Override
  public final HandlerThread invoke()
  {
    HandlerThread localHandlerThread = new HandlerThread("report");
    // Started here so the thread is running and its looper exists when AnalyticsHandlerProvider
    // asks for it.
    localHandlerThread.start();
    return localHandlerThread;
  }
}
