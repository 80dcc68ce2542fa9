/*
 * Holds a released flag for a pooled object: b() creates the only subclass, whose a() throws
 * IllegalStateException while the flag is set, and a(boolean) sets or clears the flag.
 */
package com.bumptech.glide.r.l;

public abstract class c_2 {
    private c_2() {
    }

    public static c_2 b() {
        return new c_2.b_2();
    }

    public abstract void a();

    abstract void a(boolean released);

    private static class b_2 extends c_2 {
        /**
         * volatile, so a flag set by one thread is seen by a check on another.
         */
        private volatile boolean a;

        b_2() {
        }

        @Override
        public void a() {
            if (a) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void a(boolean released) {
            a = released;
        }
    }
}
