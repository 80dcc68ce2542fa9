/*
 * Builds pool objects that hand out a stored instance when the wrapped pool object yields one, and
 * otherwise create a new one through a factory. Releasing runs the instance through a resetter and
 * then hands it back to the wrapped pool object. Instances that implement f_2 have their c_2 flag
 * cleared when taken and set when released, so a check on that flag throws while an instance sits
 * in the pool. The list variant makes ArrayLists and clears them on release, while the f_2 variant
 * uses one shared resetter that does nothing.
 */
package com.bumptech.glide.r.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * Ignores its argument, so this single instance can serve every element type through the
     * unchecked cast in a().
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {
        }
    };

    /**
     * A list taken from this pool is either new or was cleared when it was released, so it always
     * starts empty.
     */
    public static <T> b.e.k.d_2<List<T>> a(int size) {
        return a(new b.e.k.f_2<>(size), new d_2<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<>();
            }
        }, new g_2<List<T>>() {
            @Override
            public void a(List<T> list) {
                list.clear();
            }
        });
    }

    private static <T> b.e.k.d_2<T> a(b.e.k.d_2<T> pool, d_2<T> factory, g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    /**
     * Only the f_2 flag changes on release, because the resetter used here does nothing.
     */
    private static <T extends f_2> b.e.k.d_2<T> a(b.e.k.d_2<T> pool, d_2<T> factory) {
        return a(pool, factory, a_2.<T>a());
    }

    private static <T> g_2<T> a() {
        return (g_2) a;
    }

    public static <T extends f_2> b.e.k.d_2<T> a(int size, d_2<T> factory) {
        return a(new b.e.k.f_2<T>(size), factory);
    }

    /**
     * Same as a(20): a list pool whose wrapped b.e.k.f_2 is built with size 20.
     */
    public static <T> b.e.k.d_2<List<T>> b() {
        b.e.k.d_2<List<T>> pool = a(20);
        return pool;
    }

    public interface d_2<T> {
        T a();
    }

    public interface f_2 {
        c_2 e();
    }

    public interface g_2<T> {
        void a(T object);
    }

    // Creates instances through the factory when the backing pool is empty and resets them on release.
    private static final class e_2<T> implements b.e.k.d_2<T> {
        private final d_2<T> a;
        private final b.e.k.d_2<T> c;
        private final g_2<T> b;

        e_2(b.e.k.d_2<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T a() {
            // A null here means nothing is stored, so the factory below supplies the instance.
            Object instance = c.a();
            if (instance == null) {
                instance = a.a();
                // Level 2 is Log.VERBOSE, so the message is only built when verbose logging is on
                // for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder message = new StringBuilder();
                    message.append("Created new ");
                    message.append(instance.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }

            // Clearing the flag on every hand-out, new or reused, lets c_2.a() pass while the
            // caller holds the instance.
            if (instance instanceof f_2) {
                ((f_2) instance).e().a(false);
            }

            return (T) instance;
        }

        @Override
        public boolean a(T instance) {
            // The flag is set before the reset and before the hand-back, so a c_2.a() check made
            // after release throws IllegalStateException.
            if (instance instanceof f_2) {
                ((f_2) instance).e().a(true);
            }

            b.a(instance);
            // Returns the wrapped pool's answer for whether it kept the instance.
            return c.a(instance);
        }
    }
}
