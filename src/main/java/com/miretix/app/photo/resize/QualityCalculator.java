package com.miretix.app.photo.resize;

import f.k;
import f.x.c.p;
import f.x.d.l;

final class QualityCalculator extends l implements p<Integer, Integer, k<? extends Integer, ?
        extends Integer>> {
    final int quality;

    QualityCalculator(int quality) {
        super(2);
        this.quality = quality;
    }

    public final k<Integer, Integer> calculate(int originWidth,
                                               int originHeight) {
        // The percentage is applied to each side with integer math: 50% of 4001 by 3001 gives 2000
        // by 1500. Small images can round down to 0, which resizeFile rejects.
        return new k((originWidth * quality) / 100, (originHeight * quality) / 100);
    }

    @Override
    public k<? extends Integer, ? extends Integer> a(Integer originWidth, Integer originHeight) {
        return calculate(originWidth.intValue(), originHeight.intValue());
    }
}
