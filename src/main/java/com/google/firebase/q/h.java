/*
 * Registers f_2 components, either with a fixed version or with one computed from the container's
 * Context.
 */
package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.q;

public class h {
    /**
     * Declaring Context as a dependency lets the container supply it to the g_2 factory when the
     * entry is built.
     */
    public static com.google.firebase.components.d_2<?> a(String libraryName, a_2<Context> extractor) {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.b(f_2.class);
        builder.a(q.c(Context.class));
        builder.a(g_2.a(libraryName, extractor));
        return builder.a();
    }

    /**
     * Registers a ready-made value, so no dependency or factory is involved.
     */
    public static com.google.firebase.components.d_2<?> a(String libraryName, String version) {
        return com.google.firebase.components.d_2.a(f_2.a(libraryName, version), f_2.class);
    }

    // factory body: the version string is taken from the container's Context
    static f_2 access$000(String libraryName, a_2 extractor, com.google.firebase.components.e_2 container) {
        return f_2.a(libraryName, extractor.a((Context) container.a(Context.class)));
    }

    public interface a_2<T> {
        String a(T t);
    }
}
