/*
 * Scales both sides by a whole-number percentage with integer truncation, once per photo through
 * invoke. At 50, 4000 x 3000 becomes 2000 x 1500; at 33, 1001 x 333 becomes 330 x 109.
 */
package com.miretix.app.photo.resize;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class QualityCalculator extends Lambda<Pair<? extends Integer, ? extends Integer>> implements Function2<Integer, Integer, Pair<? extends Integer, ?
        extends Integer>> {
    final int quality;

    QualityCalculator(int quality) {
        super(2);
        this.quality = quality;
    }

    public final Pair<Integer, Integer> calculate(int originWidth,
                                               int originHeight) {
        return new Pair((originWidth * quality) / 100, (originHeight * quality) / 100);
    }

    @Override
    public Pair<? extends Integer, ? extends Integer> invoke(Integer originWidth, Integer originHeight) {
        return calculate(originWidth.intValue(), originHeight.intValue());
    }
}
