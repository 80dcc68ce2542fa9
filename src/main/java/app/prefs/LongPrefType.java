/*
 * Reads and writes long preference values for the PrefType abstraction through one shared
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

final class LongPrefType
  implements PrefType<Long>
{
  public static LongPrefType INSTANCE;
  
  static
  {
    // The constructor assigns itself to INSTANCE, so this bare new publishes the singleton.
    new LongPrefType();
  }
  
  private LongPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Long read(SharedPreferences preferences, String key)
  {
    // An absent key reads as 0L.
    return Long.valueOf(preferences.getLong(key, 0L));
  }
  
  @Override
  public void write(Editor editor, String key, Long value)
  {
    editor.putLong(key, value.longValue());
  }
}
