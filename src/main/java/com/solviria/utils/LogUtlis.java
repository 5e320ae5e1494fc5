/*
 * Debug helpers. showLog writes info-level messages under one tag, and only while the public
 * isShowLog switch is on. showToast keeps one shared Toast, so repeated calls replace its text
 * instead of queuing new toasts.
 */
package com.solviria.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志与吐司工具
 */
public class LogUtlis {

    private static final String TAG = "CGP";
    private static Toast toast = null;
    public static boolean isShowLog = false;

    public static void showLog(String msg) {
        if (isShowLog) {
            Log.i(TAG, "测试" + msg);
        }
    }

    public static void showToast(Context application, String mesg) {
        if (toast == null) {
            toast = Toast.makeText(application, mesg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(mesg);
            toast.show();
        }
    }
}
