/*
 * Turns UI action codes into HTTP calls for login, registration, verification codes, password
 * change, profile, avatar, theme colour and logout, plus local saving and clearing of the account.
 * handleMessage overrides the BaseController hook. It reads each action's arguments from objs by
 * position and picks either a network method or a local step. Network methods post through OkGo
 * with a 5-second connect timeout, parse the reply with fastjson and hand it to the inherited
 * mModelChangeListener under a matching result code. Local steps work on the inherited mBean and
 * UserDao and notify the listener before handleMessage returns.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.solviria.activity.UserNameActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RResult;
import com.solviria.bean.RUserInfo;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.db.UserDao;
import com.solviria.utils.AESUtils;
import com.solviria.utils.LogUtlis;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录控制器
 */

public class LoginController extends BaseController {

    /**
     * Hands the context to BaseController; the toasts, the UserDao and the activity cast in
     * okUploadBitmap all use the inherited mContext.
     */
    public LoginController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int what, Object[] objs) {
        // Every case casts objs entries by position, so callers must pass them in exactly this
        // order and type. A wrong order throws ClassCastException and a short array throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        switch (what) {
            // objs[0] is the account name and objs[1] the password; the outcome arrives later as
            // ACTION_LOGIN_RESULT, not from this call.
            case IDiyMessage.ACTION_LOGIN:// 用户账号登录接口
                String name = (String) objs[0];
                String pwd = (String) objs[1];
                String url = "https://api.example/User/login/?agent_id=139";
                okLogin(url, name, pwd);
                break;

            case IDiyMessage.ACTION_YANZHENG://注册-获取验证码
                String ph = (String) objs[0];
                String yanZhengUrl = "https://api.example/User/getCode/?agent_id=139";
                okLoadYanZheng(yanZhengUrl, ph);
                break;

            case IDiyMessage.ACTION_ZHUCE://注册
                String username = (String) objs[0];
                String password = (String) objs[1];
                String confirmPassword = (String) objs[2];
                String zhuCeCode = (String) objs[3];
                // The agreement flag is a boxed Integer; a null passes this cast but throws
                // NullPointerException when okLoadZhuCe calls toString on it.
                Integer zhuCeAgreement = (Integer) objs[4];
                String zhuCeUrl = "https://api.example/User/regist/?agent_id=139";
                okLoadZhuCe(zhuCeUrl, username, password, confirmPassword, zhuCeCode, zhuCeAgreement);
                break;

            // This case and the next two do not wait on the network: the result goes to the
            // listener synchronously, before handleMessage returns.
            case IDiyMessage.ACTION_SAVEUSERANDPWD:// 保存账户密码到本地数据库
                String s_name = (String) objs[0];
                String s_pwd = (String) objs[1];
                String s_uid = (String) objs[2];
                String s_token = (String) objs[3];
                Boolean isSuccess = saveNameAndPwd2DB(s_name, s_pwd, s_uid, s_token);
                mModelChangeListener.onModelChanged(
                        IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT, isSuccess);
                break;
            case IDiyMessage.QUERY_USER_ACTION:
                // 获取登录账号
                UserBean userBean = queryUserFromDB();
                mModelChangeListener.onModelChanged(
                        IDiyMessage.QUERY_USER_ACTION_RESULT, userBean);
                break;
            case IDiyMessage.ACTION_CHANGE_PWD://修改密码
                String phone = (String) objs[0];
                String newpwd = (String) objs[1];
                String confirmpwd = (String) objs[2];
                String code = (String) objs[3];
                Integer agreement = (Integer) objs[4];
                String change_url = "https://api.example/User/passwordSave/?agent_id=139";
                okChangePwd(change_url, phone, newpwd, confirmpwd, code, agreement);
                break;


            // Clears only the local session; the server-side logout is the separate ACTION_TUICHU
            // case below.
            case IDiyMessage.ACTION_TUICHU_APP://退出APP操作
                boolean isJiKeLong = tuiChuAPP();
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_APP_RESULT, isJiKeLong);
                break;
            case IDiyMessage.ACTION_ZHAOMI_YANZHENG:// 账密找回--获取验证码
                String sz_ph = (String) objs[0];
                String sz_url = "https://api.example/User/getPassWordCode/?agent_id=139";
                okLoadZhanMiYanZheng(sz_url, sz_ph);
                break;

            case IDiyMessage.ACTION_BAOCUNXINXI:// 保存用户信息
                String realname = (String) objs[0];
                // Unboxed into okSaveUserInfo's int parameter, so a null sex throws
                // NullPointerException at the call.
                Integer sex = (Integer) objs[1];
                String birthday = (String) objs[2];
                String infoPhone = (String) objs[3];
                String email = (String) objs[4];

                // This and the later cases append the inherited mUid and mToken to the query
                // string when the action is handled. Both must already hold the current session
                // values, or the request goes out with whatever they contain then.
                String saveInfoUrl = "https://api.example/User/userInfoSave/?agent_id=139&uid="
                        + mUid + "&token=" + mToken;
                okSaveUserInfo(saveInfoUrl, realname, sex, birthday, infoPhone, email);
                break;
            case IDiyMessage.ACTION_HUOQUUSERINFO:// 获取用户信息
                String userInfoUrl = "https://api.example/User/userInfo/?agent_id=139&uid="
                        + mUid + "&token=" + mToken;
                okHuoquUserInfo(userInfoUrl);
                break;


            case IDiyMessage.SHANGCHUAN_TOUXIANG:// 保存头像
                String userimage = (String) objs[0];
                String touXiangUrl = "https://api.example/User/userImageUplode/?agent_id=139&uid="
                        + mUid + "&token=" + mToken;
                okSavaTouXiang(touXiangUrl, userimage);
                break;

            case IDiyMessage.ACTION_TOPCOLOR:// 获取顶部主题颜色
                String topColorUrl = "https://api.example/Public/appSysStyle?agent_id=139&uid="
                        + mUid + "&token=" + mToken;
                okLoadTopColor(topColorUrl);
                break;

            case IDiyMessage.ACTION_TUICHU:// 用户退出接口
                String tuiChuUrl = "https://api.example/user/loginout/?agent_id=139&uid="
                        + mUid + "&token=" + mToken;
                okTuichu(tuiChuUrl);
                break;


        }

    }

    /**
     * 日志中去掉token
     */
    private static String stripToken(String url) {
        // Cuts at the first "&token=", which also drops every parameter after it. For example,
        // "...?agent_id=1&uid=7&token=abc" becomes "...?agent_id=1&uid=7". A URL without that text
        // comes back unchanged.
        int index = url.indexOf("&token=");
        return index < 0 ? url : url.substring(0, index);
    }

    private void okLogin(String url, String username, String password) {
        LogUtlis.showLog("测试登录Post参数username、password。。。url " + url);
        // Pattern shared by the request methods: the body is parsed into RResult and passed to the
        // listener whatever its status field says. A parse exception or transport error only shows
        // the network toast, and the listener hears nothing.
        OkGo.<String>post(url)
                .connTimeOut(5 * 1000)
                .params("username", username)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_LOGIN_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 加载验证码
     */
    private void okLoadYanZheng(String url, String phone) {
        LogUtlis.showLog("获取验证码接口Post参数phone...url " + url);
        // Asks the server to send a registration code to phone; unlike most requests here it
        // carries no tag.
        OkGo.<String>post(url).connTimeOut(5 * 1000)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_YANZHENG_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }

    /**
     * 注册
     */
    private void okLoadZhuCe(String url, String username, String password, String confirm_password, String code, Integer agreement) {
        // Sends the registration form with the confirmation copy of the password as its own field,
        // so any matching of the two happens on the server.
        LogUtlis.showLog("注册Post参数username、password、confirm_password、code、agreement。。。url " + url);
        // Tagging with the controller lets OkGo cancel every request carrying this tag at once;
        // login and the registration-code request have no tag and are not cancelled that way.
        OkGo.<String>post(url).tag(this) // 需要指定tag
                .connTimeOut(5 * 1000)
                .params("username", username)
                .params("password", password)
                .params("confirm_password", confirm_password)
                .params("code", code)
                .params("agreement", agreement.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_ZHUCE_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }


    /**
     * 保存账号密码
     */
    private Boolean saveNameAndPwd2DB(String name, String pwd, String uid, String token) {
        // Does the work for ACTION_SAVEUSERANDPWD and returns the DAO's save result, which the
        // case forwards as ACTION_SAVEUSERANDPWD_RESULT.
        String encryptedPwd = null;
        UserDao userDao = new UserDao(mContext);
        // 因为保存到本地时，需要加密
        try {
            // Wipes the table before saving, so it holds only the account written below.
            userDao.deleteUsers();// 清除表
            // The password is stored AES-encrypted via AESUtils; queryUserFromDB turns it back
            // into plain text with AESUtils.decrypt.
            encryptedPwd = AESUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDao.saveUser(name, encryptedPwd, uid, token);
    }


    /**
     * 从本地数据库查询账户密码
     */
    public UserBean queryUserFromDB() {
        // Reads the inherited mBean rather than querying UserDao here. It returns null when mBean
        // is null or decryption throws. Otherwise it returns a new UserBean with the plain-text
        // password and leaves mBean unchanged.
        UserBean userBean = null;
        if (null != mBean) {
            try {
                String decryptPwd = AESUtils.decrypt(mBean.getPwd());
                userBean = new UserBean(mBean.getName(), decryptPwd, mBean.getUid(), mBean.getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userBean;
    }

    /**
     * Rewrites the account through the inherited mUserDao with blank uid and token, so a later
     * read still finds the name but no session. The password is taken from mBean as stored, in the
     * encrypted form queryUserFromDB decrypts, so it is not encrypted again. mBean must be
     * non-null here.
     */
    private boolean tuiChuAPP() {
        // 然后我们就保存一个空数据对，把UID和token都置成空白
        return mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
    }

    /**
     * 修改密码
     */
    private void okChangePwd(String url, String phone, String newpwd, String confirmpwd, String code, Integer agreement) {
        // Works like registration, but the account is named by phone and the password field is
        // new_password; the result comes back as ACTION_CHANGE_PWD_RESULT.
        LogUtlis.showLog("修改密码Post参数phone、new_password、confirm_password、code、agreement。。。url " + url);
        OkGo.<String>post(url).tag(this) // 需要指定tag
                .connTimeOut(5 * 1000)
                .params("phone", phone)
                .params("new_password", newpwd)
                .params("confirm_password", confirmpwd)
                .params("code", code)
                .params("agreement", agreement.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_CHANGE_PWD_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });


    }

    private void okTuichu(String url) {
        // Logged through stripToken so the session token never reaches the log; uid stays visible.
        LogUtlis.showLog("退出Get。。。url " + stripToken(url));
        // Server-side logout as a GET with no body; the parsed reply is forwarded as
        // ACTION_TUICHU_RESULT, and any local clearing is left to the listener or to
        // ACTION_TUICHU_APP.
        OkGo.<String>get(url).connTimeOut(5 * 1000).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 找回密码 加载验证码
     */
    private void okLoadZhanMiYanZheng(String url, String phone) {
        LogUtlis.showLog("找回密码获取验证码Post参数phone。。。url " + url);
        // Same shape as the registration-code request but for password recovery, tagged, and
        // answered as ACTION_ZHAOMI_YANZHENG_RESULT.
        OkGo.<String>post(url).tag(this) // 需要指定tag
                .connTimeOut(5 * 1000)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_ZHAOMI_YANZHENG_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }

    /**
     * 保存个人信息
     */
    private void okSaveUserInfo(String url, String realname, int sex, String birthday, String phone, String email) {
        LogUtlis.showLog("保存用户信息Post参数realname、sex、birthday、phone、email。。。url " + stripToken(url));
        LogUtlis.showLog("保存用户信息Post参数realname、sex、birthday、phone、email。。。url " + realname +
                String.valueOf(sex) + birthday + phone + email);
        // sex goes as decimal text, e.g. 0 becomes "0"; the other fields go as given.
        OkGo.<String>post(url).tag(this) // 需要指定tag
                .connTimeOut(5 * 1000)
                .params("realname", realname)
                .params("sex", String.valueOf(sex))
                .params("birthday", birthday)
                .params("phone", phone)
                .params("email", email)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_BAOCUNXINXI_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void okHuoquUserInfo(String url) {
        LogUtlis.showLog("测试获取用户个人信息Geturl " + stripToken(url));
        // Authenticates by the uid and token already in the URL, so only the query string
        // identifies the user.
        OkGo.<String>get(url).tag(this).connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // Only ret 100 reaches the listener. Any other ret, or a null parse,
                            // ends silently with no toast and no callback.
                            if (null != resultBean && resultBean.getRet() == 100) {

                                ArrayList<RUserInfo> list;
                                // The data field is parsed as JSON array text into RUserInfo
                                // items. The listener gets this list instead of an RResult, and a
                                // parse or cast failure falls into the catch and shows the network
                                // toast.
                                list = (ArrayList<RUserInfo>) JSON.
                                        parseArray(resultBean.getData(), RUserInfo.class);
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_HUOQUUSERINFO_RESULT, list);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }

    /**
     * 保存头像
     */
    private void okSavaTouXiang(String url, String userimage) {
        LogUtlis.showLog("保存头像Post参数userimage。。。url " + stripToken(url));
        // The avatar goes as a plain text parameter; okUploadBitmap sends the same field name as a
        // file.
        OkGo.<String>post(url).tag(this).connTimeOut(5 * 1000)
                .params("userimage", userimage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.SHANGCHUAN_TOUXIANG_RESULT, results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 获取顶部主题颜色
     */
    private void okLoadTopColor(String url) {
        LogUtlis.showLog("测试获取颜色Geturl " + stripToken(url));
        // The reply is forwarded as RResult whatever its ret, so the listener must check the
        // status before reading a colour from it.
        OkGo.<String>get(url).tag(this).connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(s, RResult.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TOPCOLOR_RESULR, rResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 开始上传
     */
    public void okUploadBitmap(String url, File file) {
        // Public and called directly, not through handleMessage; the caller supplies the full URL,
        // including any uid and token it needs.
        LogUtlis.showLog("测试用户资料上传头像" + "url " + url);
        OkGo.<String>post(url).tag(this).connTimeOut(5 * 1000)
                .params("userimage", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtlis.showToast(mContext, "图片上传成功！");
                        // The success toast is shown before parsing, so it appears even if the
                        // body then fails to parse.
                        RResult rResult = JSON.parseObject(s, RResult.class);
                        mModelChangeListener.onModelChanged(
                                IDiyMessage.ACTION_SHANGCHUAN_TOUXIANG, rResult);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is only logged; nothing is sent to the listener until the
                        // upload finishes.
                        LogUtlis.showLog(currentSize + ":总的:当前" + totalSize + "测试我是图片上传进度 " + progress);

                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // mContext must be a UserNameActivity here; any other context throws
                        // ClassCastException on the cast below.
                        LogUtlis.showToast(mContext, "保存失败！");
                        ((UserNameActivity) mContext).dismissLD();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        if (e != null) {
                            LogUtlis.showToast(mContext, "保存失败！");
                        }
                        LogUtlis.showLog(e + "测试onAfter " + s);
                        ((UserNameActivity) mContext).dismissLD();
                    }
                });

    }
}
