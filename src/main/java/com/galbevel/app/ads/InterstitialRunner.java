package com.galbevel.app.ads;

import f.x.d.k;

/**
 * Runs a posted action; the unit result only passes a null check.
 */
final class InterstitialRunner implements Runnable {
    private final f.x.c.a_2 callback;

    InterstitialRunner(f.x.c.a_2 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        k.b(this.callback.a(), "invoke(...)");
    }
}
