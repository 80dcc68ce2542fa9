/*
 * Checks PreferenceProperty, a delegate that maps a property to a preference through a converter
 * and takes a default supplier. One property has an explicit key and the other passes null. After
 * assignment, both a second holder and the raw default preferences show the stored values.
 */
package app.prefs

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencePropertyTest {

    private class Settings(context: Context) {
        var folder by PreferenceProperty<Settings, String, String>(IdentityConverter(String::class.java), context, "folder") { "/sdcard/out" }
        /**
         * With a null key the preference is stored under the property name, quality.
         * Int::class.javaObjectType gives the boxed Integer class for the converter.
         */
        var quality by PreferenceProperty<Settings, Int, Int>(IdentityConverter(Int::class.javaObjectType), context, null) { 80 }
    }

    @Test
    fun propertyWritesDefaultOnFirstReadAndReadsBackStoredValue() {
        val context: Context = RuntimeEnvironment.getApplication()
        val settings = Settings(context)
        // Nothing is stored yet, so each read comes from its default supplier.
        assertEquals("/sdcard/out", settings.folder)
        assertEquals(80, settings.quality)

        settings.folder = "/sdcard/small"
        settings.quality = 55

        val again = Settings(context)
        assertEquals("/sdcard/small", again.folder)
        // Without a key the property name is the key.
        assertEquals(55, android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("quality", 0))
        assertEquals(55, again.quality)
    }
}
