package app.crash;

final class TextLogTask
  implements Runnable
{
  final String text;
  
  TextLogTask(String paramString)
  {
    this.text = paramString;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Any failure from Crashlytics is dropped so logging never crashes the app.
      CrashLogger.crashlyticsOf(CrashLogger.INSTANCE).log(this.text);
      return;
    }
    catch (Throwable e) {}
  }
}
