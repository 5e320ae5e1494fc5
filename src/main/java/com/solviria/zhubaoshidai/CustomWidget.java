package com.solviria.zhubaoshidai;

import android.content.Context;
import android.widget.Toast;

/**
 * Small UI helpers of the try-on screen.
 */
public class CustomWidget {

    /** Shows a long toast. */
    public static void cToastL(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
