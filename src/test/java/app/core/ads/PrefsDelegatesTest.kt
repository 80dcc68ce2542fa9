/*
 * Checks that the int, long and boolean delegates from PrefsDelegates return their defaults before
 * anything is stored, and that assigned values persist so a fresh holder over the same preferences
 * file reads them back. The holder class gets its preferences once and binds each property to its
 * own key.
 */
package app.core.ads

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsDelegatesTest {

    private class Settings(context: Context) {
        private val prefs = PrefsDelegates.getPrefs(context, "test-pref")
        var count by PrefsDelegates.instance.intPref(prefs, "count", 3)
        var stamp by PrefsDelegates.instance.longPref(prefs, "stamp", -1L)
        var shown by PrefsDelegates.instance.boolPref(prefs, "shown", false)
    }

    @Test
    fun delegatesReadDefaultsThenStoredValues() {
        val context: Context = RuntimeEnvironment.getApplication()
        val settings = Settings(context)
        // Nothing is stored yet, so each property yields the default given to its delegate: 3, -1L
        // and false.
        assertEquals(3, settings.count)
        assertEquals(-1L, settings.stamp)
        assertEquals(false, settings.shown)

        settings.count = 7
        // This value is beyond the int range, so reading it back checks that the long delegate
        // keeps all 64 bits.
        settings.stamp = 1234567890123L
        settings.shown = true

        // A second holder over the same file sees the stored values.
        val again = Settings(context)
        assertEquals(7, again.count)
        assertEquals(1234567890123L, again.stamp)
        assertEquals(true, again.shown)
    }
}
