package app.util;

import android.content.Context;
import android.content.res.Resources;

public final class DensityHelper {
    public static final DensityHelper instance = new DensityHelper();

    private DensityHelper() {
    }

    /**
     * Converts DP unit to Pixel in the given context.
     * [context] - context defining the screen density
     * [dp] - DP units to be converted to pixel
     * @return pixel value
     */
    public final int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();

        // Truncates, so a fractional result rounds down: 1 dp at density 2.625 gives 2 px.
        return (int) ((float) dp * resources.getDisplayMetrics().density);
    }
}
