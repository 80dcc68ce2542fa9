/*
 * Backs a Kotlin Boolean property with one SharedPreferences key. Each read queries the
 * preferences again and returns the default when the key is absent. Writes go through storeBoolean
 * and apply(), which updates memory at once and writes to disk asynchronously. The key is fixed at
 * construction, and thisRef and property are ignored.
 */
package app.core.ads;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BooleanPrefDelegate implements ReadWriteProperty<Object, Boolean> {
    final SharedPreferences preferences;
    final String key;
    final boolean defaultValue;

    /**
     * Package-private, so code outside this package obtains instances through PrefsDelegates.
     */
    BooleanPrefDelegate(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
    @Override
    public Boolean getValue(Object thisRef, KProperty<?> property) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Boolean value) {
        storeBoolean(thisRef, property, value.booleanValue());
    }

    public void storeBoolean(Object thisRef, KProperty<?> property, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
