/*
 * Joins the injected f_2 entries into one space-separated string of a()/b() pairs once, at
 * construction, and on each a() call adds the entries that the d_2 registry holds at that moment.
 * b() declares a component that depends on the whole set of f_2 and takes its factory from b_2.
 */
package com.google.firebase.q;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final String a;
    private final d_2 b;

    c_2(Set<f_2> set, d_2 libRegistry) {
        this.a = a(set);
        this.b = libRegistry;
    }

    // factory body: builds the provider from the registered library entries
    static i access$000(com.google.firebase.components.e_2 container) {
        return new c_2(container.b(f_2.class), d_2.b());
    }

    /**
     * Example: entries with a() x, b() 1 and a() y, b() 2 give x/1 y/2; an empty set gives an
     * empty string; the order follows the set's iterator.
     */
    private static String a(Set<f_2> set) {
        StringBuilder s = new StringBuilder();
        Iterator<f_2> iterator = set.iterator();
        while (iterator.hasNext()) {
            f_2 info = iterator.next();
            s.append(info.a()).append('/').append(info.b());
            if (iterator.hasNext()) {
                s.append(' ');
            }
        }
        return s.toString();
    }

    public static com.google.firebase.components.d_2<i> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(i.class);
        builder.a(q.d(f_2.class));
        builder.a(b_2.a());
        return builder.a();
    }

    @Override
    public String a() {
        // The registry is read on every call, so entries it holds at call time are included.
        if (this.b.a().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(this.b.a());
    }
}
