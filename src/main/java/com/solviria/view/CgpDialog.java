package com.solviria.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's prompt dialog: title, message and up to two buttons, each calling its listener with
 * (dialog, which) and closing the dialog.
 */
public class CgpDialog {

    /** Builds the dialog; the positive and negative texts go on the matching system buttons. */
    public static class Builder {
        private final AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            return mBuilder.create();
        }
    }
}
