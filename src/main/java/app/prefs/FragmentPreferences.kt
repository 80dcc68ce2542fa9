/*
 * Reads default SharedPreferences through an androidx Fragment's context; preferencesOf throws
 * ClassCastException unless isApplicable holds.
 */
package app.prefs

import android.preference.PreferenceManager
import androidx.fragment.app.Fragment

internal object FragmentPreferences {

    fun preferencesOf(target: Any) =
        PreferenceManager.getDefaultSharedPreferences((target as Fragment).context)

    fun isApplicable(target: Any) = target is Fragment
}
