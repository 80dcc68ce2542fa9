/*
 * Reads and writes int preference values for the PrefType abstraction through one shared instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

final class IntPrefType
  implements PrefType<Integer>
{
  public static IntPrefType INSTANCE;
  
  static
  {
    // The constructor assigns itself to INSTANCE, so this bare new publishes the singleton.
    new IntPrefType();
  }
  
  private IntPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Integer read(SharedPreferences preferences, String key)
  {
    // An absent key reads as 0.
    return Integer.valueOf(preferences.getInt(key, 0));
  }
  
  @Override
  public void write(Editor editor, String key, Integer value)
  {
    editor.putInt(key, value.intValue());
  }
}
