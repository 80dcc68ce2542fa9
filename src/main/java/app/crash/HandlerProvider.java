/*
 * Lazy initializer for CrashLogger's Handler: it binds a new Handler to the looper of the "crash"
 * thread, creating and starting that thread first if needed.
 */
package app.crash;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HandlerProvider
  extends Lambda<Handler>
  implements Function0<Handler>
{
  public static final HandlerProvider INSTANCE = new HandlerProvider();
  
  HandlerProvider()
  {
    super(0);
  }
  
  @Override
  public final Handler invoke()
  {
    return new Handler(CrashLogger.threadOf(CrashLogger.INSTANCE).getLooper());
  }
}
