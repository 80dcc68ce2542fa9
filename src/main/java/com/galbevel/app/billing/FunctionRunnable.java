package com.galbevel.app.billing;

/**
 * Adapts a no-argument function to Runnable, so it can be posted to the handler.
 */
final class FunctionRunnable implements Runnable {
    private final f.x.c.a_2 function;

    FunctionRunnable(f.x.c.a_2 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        f.x.d.k.a((Object) this.function.a(), "invoke(...)");
    }
}
