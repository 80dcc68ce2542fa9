/*
 * Per-type access strategy: read fetches a keyed value from SharedPreferences, and write only puts
 * it into an Editor, so committing is the caller's job.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

abstract interface PrefType<T>
{
  public abstract T read(SharedPreferences preferences, String key);
  
  public abstract void write(Editor editor, String key, T value);
}
