/*
 * Builds read-only property delegates that pull string, int, boolean, string-list and
 * Parcelable-list arguments out of the Bundle of whichever BundleProvider owns the property. Each
 * delegate reads the bundle anew on every access, so later bundle changes show up. It falls back
 * to a default value or an empty list when the bundle is null or lacks the key. String delegates
 * route through extraString, whose $default form fills an omitted default with an empty string.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcelable;

import app.provider.BundleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public interface ArgumentDelegates extends BundleProvider {
    /**
     * A String argument delegate, receiving String argument from a bundle.
     * [name] the name of the bundle argument
     * [defaultValue] the default value for the String argument
     * @return a String argument instance
     */
    ReadOnlyProperty<BundleProvider, String> stringArgument(String name, String defaultValue);

    /**
     * The same delegate under its other name.
     */
    default ReadOnlyProperty<BundleProvider, String> extraString(String name, String defaultValue) {
        // Interface default that calls stringArgument, while the helper's stringArgument calls the
        // helper's extraString, so both names give the same delegate.
        return stringArgument(name, defaultValue);
    }

    /**
     * Default implementations of the [ArgumentDelegates] functions.
     */
    final class ArgumentDelegatesDefaults {
        /**
         * Captures name and defaultValue; the thisRef passed at read time supplies the bundle, not
         * $this.
         */
        public static ReadOnlyProperty<BundleProvider, String> extraString(ArgumentDelegates $this, String name, String defaultValue) {
            return new ReadOnlyProperty<BundleProvider, String>() {
                @Override
                public String getValue(BundleProvider thisRef, KProperty<?> property) {
                    Bundle bundle = thisRef.getBundle();
                    if (bundle != null) {
                        // A missing key and a key mapped to null both yield defaultValue, so the
                        // delegate returns null only if defaultValue itself is null.
                        String bundleString = bundle.getString(name);
                        if (bundleString != null) {
                            return bundleString;
                        }
                        return defaultValue;
                    }
                    return defaultValue;
                }
            };
        }

        /**
         * Default-argument bridge: bit 2 of mask marks defaultValue as omitted, so mask 2 with
         * name "id" builds extraString("id", ""); bit 1 is not checked, so name is always taken as
         * passed.
         */
        public static ReadOnlyProperty<BundleProvider, String> extraString$default(ArgumentDelegates $this, String name, String defaultValue, int mask, Object thisObject) {
            // A non-null thisObject marks a super call, which this bridge rejects.
            if (thisObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: extraString");
            }

            if ((mask & 2) != 0) {
                defaultValue = "";
            }
            // Dispatches through $this so an implementer's override of extraString is used.
            return $this.extraString(name, defaultValue);
        }

        public static ReadOnlyProperty<BundleProvider, String> stringArgument(ArgumentDelegates $this, String name, String defaultValue) {
            return extraString($this, name, defaultValue);
        }

        /**
         * stringArgument with default arguments, the same as extraString$default.
         */
        public static ReadOnlyProperty<BundleProvider, String> stringArgument(ArgumentDelegates $this, String name, String defaultValue, int mask, Object thisObject) {
            // Follows the same mask rules as extraString$default.
            return extraString$default($this, name, defaultValue, mask, thisObject);
        }

        /**
         * Unlike the string delegate, a missing key is handled by Bundle.getInt itself, which
         * returns defaultValue; the result is boxed on each read.
         */
        public static ReadOnlyProperty<BundleProvider, Integer> intArgument(ArgumentDelegates $this, String name, int defaultValue) {
            return new ReadOnlyProperty<BundleProvider, Integer>() {
                @Override
                public Integer getValue(BundleProvider thisRef, KProperty<?> property) {
                    Bundle bundle = thisRef.getBundle();
                    if (bundle != null) {
                        return bundle.getInt(name, defaultValue);
                    }
                    return defaultValue;
                }
            };
        }

        public static ReadOnlyProperty<BundleProvider, Boolean> booleanArgument(ArgumentDelegates $this, String name, boolean defaultValue) {
            return new ReadOnlyProperty<BundleProvider, Boolean>() {
                @Override
                public Boolean getValue(BundleProvider thisRef, KProperty<?> property) {
                    Bundle bundle = thisRef.getBundle();
                    if (bundle != null) {
                        // As in intArgument, getBoolean returns defaultValue when the key is
                        // absent.
                        return bundle.getBoolean(name, defaultValue);
                    }
                    return defaultValue;
                }
            };
        }

        /**
         * Takes no caller-supplied default; a missing bundle or key gives Kotlin's read-only empty
         * list, so callers should not try to add to the result.
         */
        public static ReadOnlyProperty<BundleProvider, List<String>> stringListArgument(ArgumentDelegates $this, String name) {
            return new ReadOnlyProperty<BundleProvider, List<String>>() {
                @Override
                public List<String> getValue(BundleProvider thisRef, KProperty<?> property) {
                    Bundle bundle = thisRef.getBundle();
                    if (bundle != null) {
                        List<String> bundleList = bundle.getStringArrayList(name);
                        if (bundleList != null) {
                            return bundleList;
                        }
                        return CollectionsKt.emptyList();
                    }
                    return CollectionsKt.emptyList();
                }
            };
        }

        public static <T extends Parcelable> ReadOnlyProperty<BundleProvider, List<T>> parcelableListArgument(ArgumentDelegates $this, String name) {
            return new ReadOnlyProperty<BundleProvider, List<T>>() {
                @Override
                public List<T> getValue(BundleProvider thisRef, KProperty<?> property) {
                    Bundle bundle = thisRef.getBundle();
                    if (bundle != null) {
                        // Returns the list stored under name, or Kotlin's read-only empty list
                        // when the bundle or key is missing.
                        List<T> bundleList = bundle.getParcelableArrayList(name);
                        if (bundleList != null) {
                            return bundleList;
                        }
                        return CollectionsKt.emptyList();
                    }
                    return CollectionsKt.emptyList();
                }
            };
        }
    }
}
