/*
 * Builds a plain Dialog in code: a vertical layout holding a title and a row of two buttons, shown
 * and sized in the constructor. Buttons stay hidden until setPositiveButton or setNegativeButton
 * gives them text and a listener. A click runs only that listener; the dialog closes only through
 * dismiss().
 */
package com.solviria.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt shown as soon as it is built, at the given width: a title and two buttons that appear
 * once their text and click listener are set.
 */
public class AlertDialog {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final Button mNegative;
    private final Button mPositive;

    public AlertDialog(Context context, int width) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp padding converted to pixels with the screen density.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        root.addView(mTitle);
        LinearLayout row = new LinearLayout(context);
        // Negative is added first, so it sits left of positive.
        mNegative = addButton(row);
        mPositive = addButton(row);
        root.addView(row);
        mDialog.setContentView(root);
        // The window size is set after show(), as the dialog window is sized when it is shown.
        mDialog.show();
        mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Button addButton(LinearLayout row) {
        Button button = new Button(row.getContext());
        button.setVisibility(View.GONE);
        // Width 0 with weight 1 makes the visible buttons share the row equally; GONE buttons take
        // no space.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegative, text, listener);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
