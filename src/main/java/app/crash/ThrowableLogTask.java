/*
 * Runnable that records one exception as a non-fatal in Crashlytics on the crash thread; anything
 * thrown while recording is caught and ignored.
 */
package app.crash;

final class ThrowableLogTask
  implements Runnable
{
  final Throwable throwable;
  
  ThrowableLogTask(Throwable throwable)
  {
    this.throwable = throwable;
  }
  
  @Override
  public final void run()
  {
    try
    {
      CrashLogger.crashlyticsOf(CrashLogger.INSTANCE).recordException(this.throwable);
      return;
    }
    catch (Throwable e) {}
  }
}
