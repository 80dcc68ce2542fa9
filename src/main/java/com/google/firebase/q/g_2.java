/*
 * Component factory that keeps a library name and an extractor, and hands both, together with the
 * container, to h.access$000 when the container asks for the instance.
 */
package com.google.firebase.q;

final class g_2 implements com.google.firebase.components.h {
    private final String a;
    private final h.a_2 b;

    private g_2(String libraryName, h.a_2 extractor) {
        this.a = libraryName;
        this.b = extractor;
    }

    public static com.google.firebase.components.h a(String libraryName, h.a_2 extractor) {
        return new g_2(libraryName, extractor);
    }

    @Override
    public Object a(com.google.firebase.components.e_2 container) {
        return h.access$000(this.a, this.b, container);
    }
}
