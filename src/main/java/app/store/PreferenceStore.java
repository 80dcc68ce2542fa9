/*
 * Binds a preference file name to PreferenceHolder and adapts a store to PreferencesSource. The
 * adapter keeps only the store reference and calls store.getPreferences() on every request, so it
 * never caches a SharedPreferences of its own.
 */
package app.store;

import android.content.SharedPreferences;

import app.preferences.PreferenceHolder;
import app.prefs.PreferencesSource;

/**
 * A named preference file ({@link PreferenceHolder}) that preference properties read and write.
 */
public abstract class PreferenceStore extends PreferenceHolder {
    public PreferenceStore(String prefName) {
        super(prefName);
    }

    /**
     * The source hands out the store's file on the first read of a property, so the file opens
     * then and not when the property is built.
     */
    public static PreferencesSource getPreferences(final PreferenceStore store) {
        return new PreferencesSource() {
            @Override
            public SharedPreferences getPreferences() {
                return store.getPreferences();
            }
        };
    }
}
