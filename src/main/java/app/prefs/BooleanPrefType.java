/*
 * Reads and writes boolean preference values for the PrefType abstraction through one shared
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

final class BooleanPrefType
  implements PrefType<Boolean>
{
  public static BooleanPrefType INSTANCE;
  
  static
  {
    // The constructor assigns itself to INSTANCE, so this unassigned new still publishes the
    // singleton.
    new BooleanPrefType();
  }
  
  private BooleanPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Boolean read(SharedPreferences preferences, String key)
  {
    // An absent key reads as false.
    return Boolean.valueOf(preferences.getBoolean(key, false));
  }
  
  @Override
  public void write(Editor editor, String key, Boolean value)
  {
    // The value must be non-null, since unboxing a null Boolean throws.
    editor.putBoolean(key, value.booleanValue());
  }
}
