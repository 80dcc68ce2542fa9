/*
 * Lazy initializer that returns the default FirebaseCrashlytics instance; CrashLogger's lazy
 * holder runs it once, the first time its Crashlytics getter is called.
 */
package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrashlyticsProvider
  extends Lambda<FirebaseCrashlytics>
  implements Function0<FirebaseCrashlytics>
{
  public static final CrashlyticsProvider INSTANCE = new CrashlyticsProvider();
  
  CrashlyticsProvider()
  {
    super(0);
  }
  
  @Override
  public final FirebaseCrashlytics invoke()
  {
    return FirebaseCrashlytics.getInstance();
  }
}
