/*
 * Runnable that adds one text line to the Crashlytics log on the crash thread, ignoring anything
 * the call throws.
 */
package app.crash;

final class TextLogTask
  implements Runnable
{
  final String text;
  
  TextLogTask(String text)
  {
    this.text = text;
  }
  
  @Override
  public final void run()
  {
    try
    {
      CrashLogger.crashlyticsOf(CrashLogger.INSTANCE).log(this.text);
      return;
    }
    catch (Throwable e) {}
  }
}
