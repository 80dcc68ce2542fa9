/*
 * Lazy initializer for the crash reporting thread: a HandlerThread named "crash", started here so
 * its looper exists when HandlerProvider asks for it.
 */
package app.crash;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThreadProvider
  extends Lambda<HandlerThread>
  implements Function0<HandlerThread>
{
  public static final ThreadProvider INSTANCE = new ThreadProvider();
  
  ThreadProvider()
  {
    super(0);
  }
  
  @Override
  public final HandlerThread invoke()
  {
    HandlerThread localHandlerThread = new HandlerThread("crash");
    localHandlerThread.start();
    return localHandlerThread;
  }
}
