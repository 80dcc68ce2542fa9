/*
 * Maps source dimensions to output dimensions for a user-given target. Mode 1 fixes the width and
 * derives the height from the source aspect ratio, mode 2 fixes the height and derives the width,
 * and any other mode uses both targets as given, which can change the aspect ratio.
 */
package com.miretix.app.photo.resize;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ScaleCalculator extends Lambda<Pair<? extends Integer, ? extends Integer>> implements Function2<Integer, Integer, Pair<? extends Integer, ?
        extends Integer>> {
    final int sizeMode;
    final int targetWidth;
    final int targetHeight;

    ScaleCalculator(int sizeMode, int targetWidth, int targetHeight) {
        super(2);
        this.sizeMode = sizeMode;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public final Pair<Integer, Integer> calculate(int originWidth,
                                               int originHeight) {
        Pair<Integer, Integer> result;
        // Float math truncated by the cast: a 4000 x 3000 source with width 1000 gives 0.75 x 1000
        // = 750, and a 3000 x 4000 source with height 600 in mode 2 gives 0.75 x 600 = 450.
        if (sizeMode == 1) {
            // Scale and resize by user specified width
            result = new Pair
                    (
                            targetWidth, (int) (((float) originHeight / originWidth)
                            * targetWidth));
        } else if (sizeMode == 2) {
            // Scale and resize by user specified height
            result = new Pair
                    (
                            (int) (((float) originWidth / originHeight) * targetHeight),
                            targetHeight);
        } else {
            // Scale and resize by user specified resolution
            result = new Pair(targetWidth, targetHeight);
        }
        return result;
    }

    @Override
    public Pair<? extends Integer, ? extends Integer> invoke(Integer originWidth, Integer originHeight) {
        return calculate(originWidth.intValue(), originHeight.intValue());
    }
}
