/*
 * Base screen for the app's activities. onCreate removes the title bar, builds a loading dialog
 * and loads the most recent logged-in user from UserDao into mBean, mUid and mToken. isLogin
 * re-reads those fields from the database each time. Shared dialogs prompt for login, offer a
 * customer-service call for unreviewed accounts (including the CALL_PHONE permission flow) and
 * suggest updates. isUpDateApp compares the installed versionName with the version held in
 * MyApplication.mCgpPhoneNumberBean, shows the update dialog at most once while
 * MyApplication.isTishiUp stays non-empty, and then tells MainActivityFactory.main to refresh.
 */
package com.solviria.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.YYBUpDataAppActivity;
import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.ui.LoadingDailog;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpDialog;

public class BaseActivity extends FragmentActivity {
    protected UserBean mBean;
    protected String mUid;
    protected String mToken;
    protected UserDao mUserDao;
    public LoadingDailog mLodingDailog;

    protected String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is set, so subclasses must call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLodingDailog = new LoadingDailog(this, R.style.CustomDialog);//自定义的style
        // Tapping outside the loading dialog does not close it.
        mLodingDailog.setCanceledOnTouchOutside(false);

        mUserDao = new UserDao(BaseActivity.this);

        getBean();
    }

    /**
     * 拿到user_bean
     */
    public void getBean() {
        if (mUserDao == null)
            mUserDao = new UserDao(BaseActivity.this);
        mBean = mUserDao.getRecentLoginUser();
        // When no user is stored, uid and token become empty strings rather than null, so isLogin
        // can call isEmpty on them.
        if (mBean == null) {
            mUid = "";
            mToken = "";
        } else {
            mUid = mBean.getUid();
            mToken = mBean.getToken();
        }
    }
    /**
     * 判断当前是否已登录
     */
    public boolean isLogin(){
        // Re-reading here makes a login or logout done on another screen visible to this one.
        getBean();
        if(mUid.isEmpty()||(mToken.isEmpty()))
            return false;
        else
            return true;
    }

    /**
     * 打开dialog,游客可以选择登陆
     */
    public void openLogin(final Context context) {
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您未登录，请先登录！");
        // The negative button ("现在去") opens LoginActivity. The positive button only closes the
        // dialog.
        builder.setNegativeButton("现在去", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("qitadenglu" , true);
                // The login screen is started for a result with request code 10, so subclasses can
                // recognize the return in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        builder.setPositiveButton("一会去", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    /**
     * 提示待审核，可以联系客服
     */
    public void showCallDialog(final Context context){
        String msg = "该账号未审核，不能提交订单！";
        // The phone number is only filled in when the shared bean has been loaded. Otherwise the
        // message has no number and phoneNumber keeps whatever value it had before.
        if(MyApplication.mCgpPhoneNumberBean != null){
            phoneNumber = MyApplication.mCgpPhoneNumberBean.data.site_contac;
            msg = msg + "是否立即拨打电话" + MyApplication.mCgpPhoneNumberBean.data.site_contac+"咨询客服？";
        }
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //判断是否有权限，没有权限先到设置界面去设置权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //判断是否是第一次申请
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                        // A rationale is shown only after the user has already refused the
                        // permission, so they are sent to this app's system settings page to grant
                        // it by hand.
                        Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                        // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                        // 跳转到系统设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } else {
                        // 申请授权，弹框
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    //有权限，拨打电话
                    CallPhone(phoneNumber);
                }
                // The dialog is closed on every branch, whether or not a call was placed.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * ACTION_CALL dials at once, without the dialer screen, and needs the CALL_PHONE permission.
     */
    private void CallPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * 设置收藏状态
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setShouCangState(ImageView shouCangView ,boolean isShou){
        if(isShou){
            shouCangView.setBackground(getResources().getDrawable(R.mipmap.shoucang_yes));
        }else{
            shouCangView.setBackground(getResources().getDrawable(R.mipmap.shoucang));
        }
    }


    /**
     * 获取appInfo
     */
    public String getAppInfo() {
        // Returns the installed versionName, or null if any exception occurs while reading it.
        try {

            String pkName = this.getPackageName();
            return this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
        }
        return null;
    }

    private String mVersion;
    public void isUpDateApp(final Context context) {

        String appVersion = getAppInfo();
        MyApplication.NowVersion = appVersion;
        final CgpPhoneNumberBean phoneNumberBean = MyApplication.mCgpPhoneNumberBean;
        // Requires MyApplication.mCgpPhoneNumberBean and its data to be set already; otherwise
        // this line throws before any version check.
        mVersion = phoneNumberBean.data.version;
        if(appVersion!=null && mVersion!=null ){
            LogUtlis.showLog("当前版本号"+appVersion+"测试新版本号"+mVersion.trim());
            // A substring match decides whether to prompt: with an installed "1.2", a server value
            // of "1.2.3" contains it and shows no dialog, while "1.3" shows the dialog if no
            // prompt has been flagged yet.
            if(!phoneNumberBean.data.version.trim().contains(appVersion) && MyApplication.isTishiUp.length() <= 0 ){
                //弹窗
                showUpDataAppDialog(context);
            }
        }
        // Runs whether or not the dialog was shown, and needs MainActivityFactory.main to be set.
        MainActivityFactory.main.noticeMineUpUi();

    }


    /**
     * 是否下载更新Dialog
     */
    public void showUpDataAppDialog(final Context context) {
        // The flag is set before the dialog is shown, so later isUpDateApp calls skip the prompt
        // even if the user picks "稍后".
        MyApplication.isTishiUp = "yes";
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，立即去更新？");
        builder.setPositiveButton("稍后", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(context,YYBUpDataAppActivity.class));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
