/*
 * Computes target dimensions from a mode and a requested width and height, keeping the source
 * aspect ratio when one side is fixed.
 */
package com.miretix.shrinker.model;

import c.d.a.c_2;
import c.d.b.l;
import c.i;

final class SizeCalculator extends l implements c_2<Integer, Integer, i<Integer, Integer>> {

    final int mode;
    final int width;
    final int height;

    SizeCalculator(int mode, int width, int height) {
        super(2);
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    public final i<Integer, Integer> a(int oWidth, int oHeight) {
        // Mode 1 fixes width: 4000 by 3000 with width 800 gives ratio 0.75 and height 600, and the
        // int cast drops any fraction.
        if (mode == 1) {
            // save aspect ratio

            float ratio = (float) oHeight / (float) oWidth;

            int nHeight = (int) (width * ratio);

            return new i<Integer, Integer>(width, nHeight);
        } else if (mode == 2) {

            // Mode 2 fixes height: 3000 by 2000 with height 400 gives ratio 1.5 and width 600.
            float ratio = (float) oWidth / (float) oHeight;

            int nWidth = (int) (height * ratio);

            return new i<Integer, Integer>(nWidth, height);
        }

        // Any other mode returns width and height unchanged.
        return new i<>(width, height);
    }

    @Override
    public i<Integer, Integer> a(Integer oWidth, Integer oHeight) {
        return a(oWidth.intValue(), oHeight.intValue());
    }

}
