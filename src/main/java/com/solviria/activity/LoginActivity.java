/*
 * Runs the sign-in screen. Taps read the phone and password fields and send asynchronous requests
 * through LoginController. Its replies come back through onModelChanged, which passes the first
 * value to mHandler so each result is handled on the main thread. A successful login stores the
 * returned uid and token in NetworkConst and then asks the controller to save the user; only a
 * true save result closes this screen or opens MainActivity. On creation it also requests the last
 * saved user to prefill the fields, and the top bar colors, which are kept in MyApplication and
 * served by topColor().
 */
package com.solviria.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RLogin;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.controller.LoginController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener, View.OnFocusChangeListener {

    private LinearLayout mContainer_ll;
    private EditText mLogin_input_phone_et;
    private EditText mLogin_input_mima_et;
    private LoginController mController;
    private String mPhone;
    private String mPwd;
    private EditText mPwd_et;
    private ImageView mRemember_pwd_cb;
    private LinearLayout mRemember_pwd_ll;
    private ImageView mClean_phone_iv;
    private ImageView mClean_pwd_iv;
    private Button mLogin;
    private RResult mData;
    private ImageView mLogin_user_iv;
    private ImageView mLogin_pwd;
    /**
     * Read from the "qitadenglu" intent extra; when true, a successful save finishes this screen
     * instead of starting MainActivity.
     */
    private boolean mQitadenglu = false;
    private ImageView mLogo_iv;
    /**
     * Set only by handlerTopColor after a reply with ret 100; topColor() reads its first element.
     */
    private List<RTopColor> mRTopColors;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity.
     * Controller replies posted by onModelChanged are handled here, and each case casts msg.obj to
     * the type that reply carries and ignores null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*登录的结果*/
                case IDiyMessage.ACTION_LOGIN_RESULT:
                    RResult rResult = (RResult) msg.obj;
                    if (rResult != null) {
                        handleLoginResult(rResult);
                    }
                    break;
                /*保存用户数据*/
                case IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT:
                    Boolean aBoolean = (Boolean) msg.obj;
                    if (aBoolean != null) {
                        handleSaveUserResult(aBoolean);
                    }
                    break;
                /*查询用户的信息*/
                case IDiyMessage.QUERY_USER_ACTION_RESULT:
                    UserBean userBean = (UserBean) msg.obj;
                    if (userBean != null) {
                        handleQueryUserInfo(userBean);
                    }
                    break;
                /*顶部颜色*/
                case IDiyMessage.ACTION_TOPCOLOR_RESULR:
                    RResult colorResult = (RResult) msg.obj;
                    if (colorResult != null) {
                        handlerTopColor(colorResult);
                    }
                    break;
            }
            ;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Defaults to false when the extra is absent, so a normal launch goes on to MainActivity
        // after login.
        mQitadenglu = getIntent().getBooleanExtra("qitadenglu", false);
        MainActivityFactory.login = this;
        // Views are bound before the controller requests go out, because the reply handlers write
        // into these views.
        initView();
        initController();
        // Both requests are sent without waiting, so their replies can reach mHandler in either
        // order.
        mController.sendAsyncMessage(IDiyMessage.QUERY_USER_ACTION);
        mController.sendAsyncMessage(IDiyMessage.ACTION_TOPCOLOR);
    }

    private void handleQueryUserInfo(UserBean bean) {
        // An empty saved password means only the name is prefilled and the remember mark stays
        // off. Otherwise the remember mark is set and both fields are filled, matching what
        // handleLoginResult saves.
        if (bean != null) {
            //设置密码
            if (bean.getPwd().equals("")) {
                mLogin_input_phone_et.setText(bean.getName());
            } else {
                mRemember_pwd_cb.setSelected(true);
                mLogin_input_phone_et.setText(bean.getName());
                mLogin_input_mima_et.setText(bean.getPwd());
            }
        }
    }

    private void handleSaveUserResult(Boolean ifsaved) {
        // Only a true save leads on; a false result shows an error and keeps the user on this
        // screen.
        if (ifsaved) {
            if (mQitadenglu) {
                finish();
            } else {
                ActivityUtils.startActivity(LoginActivity.this, MainActivity.class, true);
            }
        } else {
            Toast.makeText(this, "保存用户的信息异常", Toast.LENGTH_SHORT).show();
        }
        // Dismissed on both outcomes, since the dialog was shown before the login or guest request
        // started.
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    /**
     * 对用户名密码正确的情况下进行登录
     *
     * @param result
     */
    private void handleLoginResult(RResult result) {
        if (result != null) {
            //表示成功的结果
            if (result.getRet() == 100) {
                ArrayList<RLogin> rLogin = (ArrayList<RLogin>) JSON.parseArray(result.getData(), RLogin.class);
                String uid = rLogin.get(0).getUid();
                String token = rLogin.get(0).getToken();
                // Kept in static fields so later network calls can read the current session.
                NetworkConst.UID = uid;
                NetworkConst.TOKEN = token;
                //保存用户的数据
                if (mRemember_pwd_cb.isSelected()) {
                    mController.sendAsyncMessage(IDiyMessage.ACTION_SAVEUSERANDPWD, mPhone, mPwd, uid, token);
                } else {
                    mController.sendAsyncMessage(IDiyMessage.ACTION_SAVEUSERANDPWD, mPhone, "", uid, token);
                }
            } else {
                //走到这里说明失败
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
                if (mLodingDailog.isShowing()) {
                    mLodingDailog.dismiss();
                }
            }
        } else {
            Toast.makeText(LoginActivity.this, "网络异常,请检查网络连接", Toast.LENGTH_SHORT).show();
            if (mLodingDailog.isShowing()) {
                mLodingDailog.dismiss();
            }
        }
    }

    /**
     * 对调用的控制器进行初始化和接口的调用
     */
    private void initController() {
        // Registering this activity as listener routes every controller reply into onModelChanged.
        mController = new LoginController(this);
        mController.setIModelChangeListener(this);
    }

    /**
     * 对View的初始化和事件的触发
     */
    private void initView() {
        mContainer_ll = (LinearLayout) findViewById(R.id.container_ll);
        mContainer_ll.setOnClickListener(this);
        mLogo_iv = (ImageView) findViewById(R.id.logo_iv);
        mLogin_input_phone_et = (EditText) findViewById(R.id.login_input_phone_et);
        mLogin_input_phone_et.setOnClickListener(this);
        mLogin_input_phone_et.setOnFocusChangeListener(this);
        //对手机号进行监听
        litenerPhoneET();
        mLogin_input_mima_et = (EditText) findViewById(R.id.login_input_mima_et);
        mLogin_input_mima_et.setOnClickListener(this);
        //对密码进行监听
        litenerMimaET();
        mLogin_input_mima_et.setOnFocusChangeListener(this);
        //登录扩展变色的ImageView
        mLogin_user_iv = (ImageView) findViewById(R.id.login_user);
        mLogin_pwd = (ImageView) findViewById(R.id.login_pwd);
        //清除的ImageView
        mClean_phone_iv = (ImageView) findViewById(R.id.clean_phone_iv);
        mClean_pwd_iv = (ImageView) findViewById(R.id.clean_pwd_iv);
        mClean_phone_iv.setOnClickListener(this);
        mClean_pwd_iv.setOnClickListener(this);
        //记住密码控件
        mRemember_pwd_cb = (ImageView) findViewById(R.id.remember_pwd_cb);
        mRemember_pwd_ll = (LinearLayout) findViewById(R.id.remember_pwd_ll);
        mRemember_pwd_ll.setOnClickListener(this);
        //注册按钮
        View register = findViewById(R.id.register_tv);
        register.setOnClickListener(this);
        //游客登录
        View youke_ll = findViewById(R.id.youke_ll);
        youke_ll.setOnClickListener(this);
        //找回密码
        View find_pwd = findViewById(R.id.resetPwdClick_bt);
        find_pwd.setOnClickListener(this);
        //登录
        mLogin = (Button) findViewById(R.id.loginClick_bt);
        mLogin.setOnClickListener(this);
    }

    private void litenerMimaET() {
        mLogin_input_mima_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces (e.g. "  " becomes "") hides
                // the clear icon.
                String pwds = mLogin_input_mima_et.getText().toString().trim();
                if (pwds.equals("")) {
                    mClean_pwd_iv.setVisibility(View.GONE);
                } else {
                    mClean_pwd_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void litenerPhoneET() {
        mLogin_input_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String phones = mLogin_input_phone_et.getText().toString().trim();
                if (phones.equals("")) {
                    mClean_phone_iv.setVisibility(View.GONE);
                } else {
                    mClean_phone_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click before the switch, so mPhone and mPwd hold the
        // values from the latest tap; handleLoginResult later saves these.
        mPhone = mLogin_input_phone_et.getText().toString();
        mPwd = mLogin_input_mima_et.getText().toString();
        switch (v.getId()) {
            case R.id.container_ll:
                //软键盘的隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A tap on the background container closes the soft keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.clean_phone_iv:
                mLogin_input_phone_et.setText("");
                break;
            case R.id.clean_pwd_iv:
                mLogin_input_mima_et.setText("");
                break;
            case R.id.remember_pwd_ll:
                // Toggles the selected state that handleLoginResult reads to decide whether the
                // password is saved.
                if (mRemember_pwd_cb.isSelected()) {
                    mRemember_pwd_cb.setSelected(false);
                } else {
                    mRemember_pwd_cb.setSelected(true);
                }
                break;
            case R.id.resetPwdClick_bt: //找回密码
                ActivityUtils.startActivity(this, ZhaoHuiMiMaActivity.class, true);
                break;
            case R.id.loginClick_bt:
                mLogin.setSelected(true);
                // This check does not trim, so a password of a single space passes and is sent.
                if (mPhone.equals("") || mPwd.equals("")) {
                    Toast.makeText(this, "账号密码不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request and dismissed either in handleLoginResult on
                    // failure or in handleSaveUserResult.
                    mLodingDailog.show();
                    mController.sendAsyncMessage(IDiyMessage.ACTION_LOGIN, mPhone, mPwd);
                }
                break;
            case R.id.register_tv:
                ActivityUtils.startActivity(this, ZhuCeActivity.class, true);
                break;
            case R.id.youke_ll:
                //判断网络是否连接
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                // Guest entry skips login: it saves whatever the fields hold with empty uid and
                // token, and handleSaveUserResult then navigates. The web screens treat an empty
                // uid or token as a guest.
                if (cd.isConnectingToInternet()) {
                    mLodingDailog.show();
                    mController.sendAsyncMessage(IDiyMessage.ACTION_SAVEUSERANDPWD, mLogin_input_phone_et.getText().toString(), mLogin_input_mima_et.getText().toString(), "", "");
                } else {
                    //网络异常情况
                    Toast.makeText(this, "网络异常,请检查网络状态", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] reaches the handler, and action becomes msg.what, so it must match one of
        // the handler's case constants or the reply is dropped.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }


    /**
     * 输入框变色
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.login_input_phone_et:
                // Tests the field's own focus rather than the hasFocus parameter, which selects or
                // clears the matching icon.
                if (mLogin_input_phone_et.hasFocus()) {
                    mLogin_user_iv.setSelected(true);
                } else {
                    mLogin_user_iv.setSelected(false);
                }
                break;
            case R.id.login_input_mima_et:
                if (mLogin_input_mima_et.hasFocus()) {
                    mLogin_pwd.setSelected(true);
                } else {
                    mLogin_pwd.setSelected(false);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog does not outlive the activity.
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 顶部颜色存值
     *
     * @param result
     */

    private void handlerTopColor(RResult result) {
        // Any other ret leaves the MyApplication color fields unchanged.
        if(result.getRet()==100){
            mRTopColors = JSON.parseArray(result.getData(), RTopColor.class);
            // Only the first element is used, and it is copied into MyApplication only when it is
            // not null.
            if(mRTopColors.get(0)!=null){
                MyApplication.Nav_bgcolor = mRTopColors.get(0).getNav_bgcolor();
                MyApplication.Nav_colors = mRTopColors.get(0).getNav_colors();
                MyApplication.Ico_chose = mRTopColors.get(0).getIco_chose();
            }
        }
    }
    /**
     * 获取顶部颜色
     *
     * @return
     */
    public RTopColor topColor() {
     // Returns the first stored color entry, or null when that entry is null.
     if(mRTopColors.get(0)!=null){
        return mRTopColors.get(0);
     }
        return null;
    }
}
