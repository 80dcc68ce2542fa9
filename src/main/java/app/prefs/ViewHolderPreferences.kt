/*
 * Reads default SharedPreferences through a RecyclerView.ViewHolder's item view context;
 * preferencesOf throws ClassCastException unless isApplicable holds.
 */
package app.prefs

import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

internal object ViewHolderPreferences {

    fun preferencesOf(target: Any) =
        PreferenceManager.getDefaultSharedPreferences((target as RecyclerView.ViewHolder).itemView.context)

    fun isApplicable(target: Any) = target is RecyclerView.ViewHolder
}
