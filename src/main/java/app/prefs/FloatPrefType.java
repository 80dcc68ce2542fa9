package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Reads and writes Float values; a missing key reads as 0.0.
 */
final class FloatPrefType
  implements PrefType<Float>
{
  public static FloatPrefType INSTANCE;
  
  static
  {
    // The constructor sets INSTANCE, so the singleton exists once the class loads.
    new FloatPrefType();
  }
  
  private FloatPrefType()
  {
    INSTANCE = this;
  }
  
  @Override
  public Float read(SharedPreferences paramSharedPreferences, String paramString)
  {
    return Float.valueOf(paramSharedPreferences.getFloat(paramString, 0.0F));
  }
  
  @Override
  public void write(Editor paramEditor, String paramString, Float paramFloat)
  {
    // A null value throws when it is unboxed.
    paramEditor.putFloat(paramString, paramFloat.floatValue());
  }
}
