/*
 * Shows a dialog telling the user to log in again. Its single button starts LoginActivity,
 * finishes the activity held in MainActivityFactory.main and then dismisses the dialog.
 */
package com.solviria.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.view.CgpDialog;

/**
 * 重新登陆dialog
 */
public class LoginAgainPrompt {
    public static void loginAgain(final Context context) {
        CgpDialog.Builder builder = new CgpDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您的账号在另一台设备登录或者登录异常，请重新登录！");
        builder.setNegativeButton("现在去", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        ActivityUtils.startActivity(context, LoginActivity.class, true);
                        // MainActivityFactory.main must be set when the button is pressed, or this
                        // line throws a NullPointerException.
                        MainActivityFactory.main.finish();
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }
}
