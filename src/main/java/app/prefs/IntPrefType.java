package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Reads and writes Integer values; a missing key reads as 0.
 */
final class IntPrefType
  implements PrefType<Integer>
{
  public static IntPrefType INSTANCE;
  
  static
  {
    // The constructor sets INSTANCE, so the singleton exists once the class loads.
    new IntPrefType();
  }
  
  private IntPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Integer read(SharedPreferences paramSharedPreferences, String paramString)
  {
    return Integer.valueOf(paramSharedPreferences.getInt(paramString, 0));
  }
  
  @Override
  public void write(Editor paramEditor, String paramString, Integer paramInteger)
  {
    // A null value throws when it is unboxed.
    paramEditor.putInt(paramString, paramInteger.intValue());
  }
}
