/*
 * Converts dp to pixels with the screen density; adding 0.5 rounds, so 20 dp at density 1.5 gives
 * 30.
 */
package com.zaldanor.umrge01.View.handygridview.utils;

import android.content.Context;

public class DensityUtil {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
