/*
 * Maps any object to the SharedPreferences it should use, and a Java class to the PrefType that
 * PreferenceProperty reads and writes that value type with.
 */
package app.prefs

import android.app.Dialog
import android.app.Fragment
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View

internal fun preferencesOf(source: Any) = findPreferences(source)

internal fun adapterOf(c: Class<*>) = findAdapter(c)

private val Any.isFragment get() = ReflectionChecks.INSTANCE.isFragment(this)

private val Any.isViewHolder get() = ReflectionChecks.INSTANCE.isViewHolder(this)

// helpers:

private fun findPreferences(source: Any): SharedPreferences = when (source) {
    is SharedPreferences -> source
    is PreferencesSource -> source.preferences
    is Fragment -> PreferenceManager.getDefaultSharedPreferences(source.activity)
    is Context -> PreferenceManager.getDefaultSharedPreferences(source)
    else -> when {
        // Branches are tried in order, so types matched above never reach these checks. For
        // example, an Activity is a Context and gets default preferences earlier. Anything
        // unmatched ends in IllegalArgumentException naming its class.
        source.isFragment -> FragmentPreferences.preferencesOf(source)
        source.isViewHolder -> ViewHolderPreferences.preferencesOf(source)
        source is View -> PreferenceManager.getDefaultSharedPreferences(source.context)
        source is Dialog -> PreferenceManager.getDefaultSharedPreferences(source.context)
        else -> throw IllegalArgumentException("Unable to find \"SharedPreferences\" instance on type \"${source::class.java.simpleName}\"")
    }
}

@Suppress("UNCHECKED_CAST")
private fun findAdapter(c: Class<*>) = when (c) {
    // Primitive and boxed classes map to one instance, so int and java.lang.Integer both get
    // IntPrefType.
    Int::class.java, Int::class.javaObjectType -> IntPrefType.INSTANCE
    Long::class.java, Long::class.javaObjectType -> LongPrefType.INSTANCE
    Boolean::class.java, Boolean::class.javaObjectType -> BooleanPrefType.INSTANCE
    // String has no primitive form, so one class suffices; any other type, such as Double, throws
    // UnsupportedOperationException.
    String::class.java -> StringPrefType.INSTANCE
    Float::class.java, Float::class.javaObjectType -> FloatPrefType.INSTANCE
    else -> throw UnsupportedOperationException("Unsupported preference type \"${c.canonicalName}\"")
} as PrefType<Any>
