package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Reads and writes Long values; a missing key reads as 0.
 */
final class LongPrefType
  implements PrefType<Long>
{
  public static LongPrefType INSTANCE;
  
  static
  {
    // The constructor sets INSTANCE, so the singleton exists once the class loads.
    new LongPrefType();
  }
  
  private LongPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Long read(SharedPreferences paramSharedPreferences, String paramString)
  {
    return Long.valueOf(paramSharedPreferences.getLong(paramString, 0L));
  }
  
  @Override
  public void write(Editor paramEditor, String paramString, Long paramLong)
  {
    // A null value throws when it is unboxed.
    paramEditor.putLong(paramString, paramLong.longValue());
  }
}
