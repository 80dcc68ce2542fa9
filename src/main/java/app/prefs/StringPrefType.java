/*
 * Reads and writes string preference values for the PrefType abstraction through one shared
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

final class StringPrefType
  implements PrefType<String>
{
  public static StringPrefType INSTANCE;
  
  static
  {
    // The constructor assigns itself to INSTANCE, so this bare new publishes the singleton.
    new StringPrefType();
  }
  
  private StringPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public String read(SharedPreferences preferences, String key)
  {
    // An absent key reads as an empty string instead of null.
    return preferences.getString(key, "");
  }
  
  @Override
  public void write(Editor editor, String key, String value)
  {
    editor.putString(key, value);
  }
}
