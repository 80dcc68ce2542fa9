/*
 * Gives subclasses a private SharedPreferences file named prefName, opened on first access so that
 * construction needs no Context.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

abstract class PreferenceHolder(prefName: String) {
    
    private val preferencesLazy = lazy {
        AppContext.appContext().getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    protected val preferences: SharedPreferences
        get() = preferencesLazy.value
}
