/*
 * Delegated property stored in SharedPreferences under prefKey, or the property name when that is
 * null. adapter converts between V and the stored type P, and converter does the raw read and
 * write.
 */
package app.prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class PreferenceProperty<in T : Any, V : Any, P : Any>(
    private val adapter: ValueConverter<V, P>,
    private val source: Any,
    private val prefKey: String?,
    private val default: () -> V
) : ReadWriteProperty<T, V>
{
    private val converter = adapterOf(adapter.targetClass)
    private val preferences by lazy(LazyThreadSafetyMode.NONE) { preferencesOf(source) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val key = prefKey ?: property.name
        // A missing key is first written with default(); apply() updates the in-memory map at
        // once, so the read below returns it.
        if (!preferences.contains(key)) {
            setValue(thisRef, property, default())
        }
        return adapter.encode(converter.read(preferences, key) as P)
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
        preferences.edit().apply {
            converter.write(this, prefKey ?: property.name, adapter.decode(value))
            apply()
        }
    }
}
