/*
 * Builds Kotlin property delegates that store values in SharedPreferences. getPrefs opens a named
 * preferences file, and intPref, longPref and boolPref wrap a given SharedPreferences in the
 * matching delegate for one key and default. A class that implements PrefsProvider can use
 * PrefsDelegateFactory, which asks the provider for its preferences and forwards to the shared
 * singleton. Several delegates can share one preferences file as long as their keys differ.
 */
package app.core.ads;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;

public final class PrefsDelegates {
    /**
     * The single instance that PrefsDelegateFactory forwards to.
     */
    public static final PrefsDelegates instance = new PrefsDelegates();

    private PrefsDelegates() {
    }

    public static SharedPreferences getPrefs (Context context, String name) {
        // MODE_PRIVATE limits the file to the calling app; the same name returns the same
        // preferences file.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final ReadWriteProperty<Object, Integer> intPref(
            SharedPreferences sharedPreferences, String key, int defaultValue)
    {
        return new IntPrefDelegate(sharedPreferences, key, defaultValue);
    }

    public final ReadWriteProperty<Object, Long> longPref(
            SharedPreferences sharedPreferences, String key, long defaultValue)
    {
        return new LongPrefDelegate(sharedPreferences, key, defaultValue);
    }

    public final ReadWriteProperty<Object, Boolean> boolPref(
            SharedPreferences sharedPreferences, String key, boolean defaultValue)
    {
        return new BooleanPrefDelegate(sharedPreferences, key, defaultValue);
    }

    /**
     * Interface for a class that provides shared preferences.
     */
    public interface PrefsProvider {
        /**
         * Supplies the preferences that the factory methods bind each new delegate to.
         */
        SharedPreferences getPreferences();

        /**
         * Builds preference delegates backed by a provider's preferences.
         */
        final class PrefsDelegateFactory {
            public static ReadWriteProperty<Object, Integer> intPrefDelegate(
                    PrefsProvider provider, String key, int defaultValue
            ) {
                // getPreferences is called once, here; the delegate keeps that object, so what the
                // provider returns later does not affect delegates already built.
                return instance.intPref(provider.getPreferences(), key, defaultValue);
            }

            public static ReadWriteProperty<Object, Long> longPrefDelegate(
                    PrefsProvider provider, String key, long defaultValue
            ) {
                return instance.longPref(provider.getPreferences(), key, defaultValue);
            }

            public static ReadWriteProperty<Object, Boolean> boolPrefDelegate(
                    PrefsProvider provider, String key, boolean defaultValue
            ) {
                return instance.boolPref(provider.getPreferences(), key, defaultValue);
            }

        }
    }
}
