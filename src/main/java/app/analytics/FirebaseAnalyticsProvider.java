/*
 * Lazy initializer that gets the FirebaseAnalytics instance for the application context held by
 * AppCore; AnalyticsReporter's lazy holder runs it once, the first time its analytics getter is
 * called.
 */
package app.analytics;

import app.core.AppCore;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseAnalyticsProvider
  extends Lambda<FirebaseAnalytics>
  implements Function0<FirebaseAnalytics>
{
  public static final FirebaseAnalyticsProvider INSTANCE = new FirebaseAnalyticsProvider();
  
  FirebaseAnalyticsProvider()
  {
    super(0);
  }
  
  @Override
  public final FirebaseAnalytics invoke()
  {
    return FirebaseAnalytics.getInstance(AppCore.INSTANCE.getContext());
  }
}
