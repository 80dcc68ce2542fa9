/*
 * Backs a Kotlin Long property with one SharedPreferences key. Reads query the preferences on each
 * access and fall back to the default when the key is absent. setValue unboxes the value and
 * passes it to storeLong, which writes through apply(). thisRef and property are unused.
 */
package app.core.ads;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LongPrefDelegate implements ReadWriteProperty<Object, Long> {
    final SharedPreferences preferences;
    final String key;
    final long defaultValue;

    LongPrefDelegate(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
    @Override
    public Long getValue(Object thisRef, KProperty<?> property) {
        return preferences.getLong(key, defaultValue);
    }

    public void storeLong(Object thisRef, KProperty<?> property, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Long value) {
        storeLong(thisRef, property, value.longValue());
    }
}
