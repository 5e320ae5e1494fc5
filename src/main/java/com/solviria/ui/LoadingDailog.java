/*
 * Builds its content in code: a centred vertical box holding a ProgressBar and a fixed text line,
 * padded by 16dp on each side.
 */
package com.solviria.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a small spinner with a "loading" line under it, in the given style.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int style) {
        super(context, style);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels using the screen density; a density of 2.0 gives 32 pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        box.addView(text);
        setContentView(box);
    }
}
