package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Reads and writes String values; a missing key reads as an empty string, not null.
 */
final class StringPrefType
  implements PrefType<String>
{
  public static StringPrefType INSTANCE;
  
  static
  {
    new StringPrefType();
  }
  
  private StringPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public String read(SharedPreferences paramSharedPreferences, String paramString)
  {
    return paramSharedPreferences.getString(paramString, "");
  }
  
  @Override
  public void write(Editor paramEditor, String paramString1, String paramString2)
  {
    // Passing null here is handed to putString unchanged.
    paramEditor.putString(paramString1, paramString2);
  }
}
