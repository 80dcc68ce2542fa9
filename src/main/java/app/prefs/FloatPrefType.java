/*
 * Reads and writes float preference values for the PrefType abstraction through one shared
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

final class FloatPrefType
  implements PrefType<Float>
{
  public static FloatPrefType INSTANCE;
  
  static
  {
    // The constructor assigns itself to INSTANCE, so this bare new publishes the singleton.
    new FloatPrefType();
  }
  
  private FloatPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Float read(SharedPreferences preferences, String key)
  {
    // An absent key reads as 0.0.
    return Float.valueOf(preferences.getFloat(key, 0.0F));
  }
  
  @Override
  public void write(Editor editor, String key, Float value)
  {
    editor.putFloat(key, value.floatValue());
  }
}
