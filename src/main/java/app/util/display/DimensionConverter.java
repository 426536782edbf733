package app.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class DimensionConverter {

    public static int toPixels(Context context, int dp) {
        return Math.round(dp * getDensityScale(context));
    }

    /**
     * The scale is densityDpi over 160, so at densityDpi 320, 10 dp becomes 20 px.
     */
    private static float getDensityScale(Context context) {
        return (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
