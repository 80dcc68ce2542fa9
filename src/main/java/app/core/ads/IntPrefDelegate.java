/*
 * Backs a Kotlin Int property with one SharedPreferences key. Reads query the preferences on each
 * access and fall back to the default when the key is absent. setValue unboxes the value and
 * passes it to storeInt, which writes through apply(). thisRef and property are unused.
 */
package app.core.ads;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class IntPrefDelegate implements ReadWriteProperty<Object, Integer> {
    final SharedPreferences preferences;
    final String key;
    final int defaultValue;

    IntPrefDelegate(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
    @Override
    public Integer getValue(Object thisRef, KProperty<?> property) {
        return preferences.getInt(key, defaultValue);
    }

    public void storeInt(Object thisRef, KProperty<?> property, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Integer value) {
        storeInt(thisRef, property, value.intValue());
    }
}
