package com.solviria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转工具
 */
public class ActivityUtils {

    /**
     * Opens the screen without extras; finishes the caller when asked and it is an Activity.
     */
    public static void startActivity(Context context, Class<?> target, boolean finishCaller) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finishCaller && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * As {@link #startActivity(Context, Class, boolean)}; the label only names why the screen is
     * opened (for example "账号" when the session ran out) and is not passed on.
     */
    public static void startActivity(Context context, Class<?> target, boolean finishCaller, String label) {
        startActivity(context, target, finishCaller);
    }
}
