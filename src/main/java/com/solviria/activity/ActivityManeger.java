package com.solviria.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表、详情等一串页面的集合：下单或匹配完成后一起关闭。
 */
public class ActivityManeger {

    /** Screens register themselves here in onCreate. */
    public static List<Activity> activityList = new ArrayList<>();

    /**
     * Finishes every listed screen that is still open and empties the list. The context is the
     * caller; it is finished only if it is listed.
     */
    public static void exitClient(Context context) {
        List<Activity> open = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : open) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
