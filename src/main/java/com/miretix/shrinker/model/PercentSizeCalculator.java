/*
 * Scales a width and height by a whole-number percent; the boxed overload unboxes and delegates to
 * the int one.
 */
package com.miretix.shrinker.model;

import c.d.a.c_2;
import c.d.b.l;
import c.i;

final class PercentSizeCalculator extends l implements c_2<Integer, Integer, i<Integer, Integer>> {

    final int percent;

    PercentSizeCalculator(int percent) {
        super(2);
        this.percent = percent;
    }

    /**
     * Multiplies before dividing, so 333 at 50 gives 16650 / 100 = 166, with the remainder
     * truncated.
     */
    public final i<Integer, Integer> a(int oWidth, int oHeight) {
        return new i<Integer, Integer>(
                oWidth * percent / 100,
                oHeight * percent / 100);
    }

    @Override
    public i<Integer, Integer> a(Integer oWidth, Integer oHeight) {
        return a(oWidth.intValue(), oHeight.intValue());
    }

}
