package com.solviria;

import android.app.Application;
import android.content.Context;

import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.utils.GetWeiyibiaoshi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 应用入口：保存全局的上下文、服务器下发的应用信息与导航配色。
 */
public class MyApplication extends Application {

    public static Context context;
    /** App info (contact phone, newest version), loaded by HomeController. */
    public static CgpPhoneNumberBean mCgpPhoneNumberBean;
    /** This build's version name, set by BaseActivity. */
    public static String NowVersion;
    /** "yes" once the update prompt has been shown in this run. */
    public static String isTishiUp = "";
    /** The device's session piece for request URLs: "AndroidSession=<device id>". */
    public static String weiYiBiaoShi = "AndroidSession=";
    /** Navigation colours and icon style from the server (LoginActivity, MainActivity). */
    public static String Nav_bgcolor;
    public static String Nav_colors;
    public static String Ico_chose;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        weiYiBiaoShi = "AndroidSession=" + deviceId();
    }

    /** The device id, or "" when the phone-state permission or the id is missing. */
    private String deviceId() {
        try {
            String id = GetWeiyibiaoshi.getWeiYiBiaoShi(this);
            return id == null ? "" : URLEncoder.encode(id, "UTF-8");
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
