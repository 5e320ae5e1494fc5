package com.solviria.zhubaoshidai;

import android.content.Context;

/**
 * Screen size and unit conversion.
 */
public class DisplayUtil {

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
