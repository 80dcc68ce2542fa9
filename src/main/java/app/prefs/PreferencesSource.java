/*
 * Contract for anything that can hand out a SharedPreferences instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract interface PreferencesSource
{
  // Creates the companion instance when the interface is initialized.
  boolean initialized = initialize();
  
  /**
   * Builds an Init object, drops it, and returns true, which becomes the value of initialized.
   */
  static boolean initialize()
  {
    new PreferencesSource.Init(null);
    return true;
  }
  
  public abstract SharedPreferences getPreferences();
  
  static final class Init
  {
    private Init() {}
    
    public Init(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
