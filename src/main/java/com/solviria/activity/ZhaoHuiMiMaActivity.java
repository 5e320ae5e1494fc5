/*
 * Password-reset screen that collects a phone number, a verification code and the new password
 * typed twice, requests the code and then submits the change through LoginController. Each click
 * re-reads all four inputs before acting, and goZhuCe must approve them before any change request
 * is sent. The controller reports asynchronously through onModelChanged, which posts each result
 * to mHandler, so handleYanZhengResult and handleChangePwdResult run on the main thread. A
 * successful code request starts TimeCount, which keeps the code button disabled for 60 seconds,
 * and a successful change opens LoginActivity.
 */
package com.solviria.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RResult;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.LoginController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;

/**
 * 找回密码
 */
public class ZhaoHuiMiMaActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    /**
     * Sends requests asynchronously and reports back through this activity's onModelChanged,
     * registered in initController.
     */
    private LoginController mController;
    //是否同意协议
    private int agreement;

    private ImageView mFanhui_iv;
    //手机号
    private String mPhone;
    //密码
    private String mMima;
    //确认密码
    private String mSureMiMa;
    //验证码
    private String mYanZhengMa;

    private RelativeLayout mTopbackrl;
    private TextView mToptiteltv;
    private EditText mPhone_et;
    private EditText mYanzheng_et;
    private Button mYanzheng_btn;
    private LinearLayout mYanzhengtishi_ll;
    private EditText mPwd_et;
    private EditText mPwd_again_et;
    private RelativeLayout mTongyixianyi_ll;
    private ImageView mTongyixianyi_cb;
    private Button mQueren_btn;
    private LinearLayout mMimayizhi_ll;
    private TextView mGologin;
    //验证码计时器
    private TimeCount mTimer;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanhuimima);
        initController();
        initView();
    }

    private void initController() {
        mController = new LoginController(this);
        mController.setIModelChangeListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mTopbackrl = (RelativeLayout) findViewById(R.id.top_back_rl);
        mToptiteltv = (TextView) findViewById(R.id.top_title_tv);
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);
        mPhone_et = (EditText) findViewById(R.id.phone_et);
        mYanzheng_et = (EditText) findViewById(R.id.yanzheng_et);
        mYanzheng_btn = (Button) findViewById(R.id.yanzheng_btn);
        mYanzheng_btn.setOnClickListener(this);
        mYanzhengtishi_ll = (LinearLayout) findViewById(R.id.yanzhengtishi_ll);
        mPwd_et = (EditText) findViewById(R.id.pwd_et);
        mPwd_again_et = (EditText) findViewById(R.id.pwd_again_et);
        mTongyixianyi_ll = (RelativeLayout) findViewById(R.id.tongyixianyi_ll);
        mTongyixianyi_ll.setOnClickListener(this);
        mTongyixianyi_cb = (ImageView) findViewById(R.id.tongyixianyi_cb);
        mQueren_btn = (Button) findViewById(R.id.quanren_btn);
        mQueren_btn.setOnClickListener(this);
        mMimayizhi_ll = (LinearLayout) findViewById(R.id.mimayizhi_ll);
        //去登陆
        mGologin = (TextView) findViewById(R.id.gologin_tv);
        mGologin.setOnClickListener(this);
        //创建验证码计时器
        mTimer = new TimeCount(60000, 1000);
        // Header theming applies only when both the background and text colors are set;
        // Color.parseColor throws IllegalArgumentException on a malformed color string. An
        // Ico_chose of "#FFF" selects btn_fanhui_selector, and any other value selects the white
        // variant.
        if (MyApplication.Nav_bgcolor!=null){
            if(MyApplication.Nav_colors!=null){
                mTopbackrl.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
                mToptiteltv.setTextColor(Color.parseColor(MyApplication.Nav_colors));
                if (MyApplication.Ico_chose.equals("#FFF")){
                    mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                }else {
                    mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four inputs are re-read and trimmed on every click, so goZhuCe and the change
        // request see the current text, and whitespace-only input counts as empty.
        mPhone = mPhone_et.getText().toString().trim();
        mYanZhengMa = mYanzheng_et.getText().toString().trim();
        mMima = mPwd_et.getText().toString().trim();
        mSureMiMa = mPwd_again_et.getText().toString().trim();
        switch (v.getId()) {
            case R.id.fanhui_iv:
            //完成活动后跳转到登录页面
                ActivityUtils.startActivity(this, LoginActivity.class, true);
                break;
            case R.id.quanren_btn:
                //确认,判断填入信息是否合格
                mQueren_btn.setSelected(true);
                // The change request goes out only when validation passes and the agreement image
                // is selected; otherwise a toast asks for agreement and nothing is sent.
                if (goZhuCe()) {
                    //信息填写后符合要求,判断是否同意协议
                    if (mTongyixianyi_cb.isSelected()) {
                        //同意注册协议
                        agreement = 1;
                        mController.sendAsyncMessage(IDiyMessage.ACTION_CHANGE_PWD, mPhone, mMima, mSureMiMa, mYanZhengMa, agreement);
                    } else {
                        Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.yanzheng_btn:
                //验证码
                String phone = mPhone_et.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    //手机号码不为空 向服务器请求验证码
                    mLodingDailog.show();
                    mController.sendAsyncMessage(IDiyMessage.ACTION_ZHAOMI_YANZHENG, phone);
                }
                break;
            case R.id.tongyixianyi_ll:
                //同意协议
                if (mTongyixianyi_cb.isSelected()) {
                    mTongyixianyi_cb.setSelected(false);
                } else {
                    mTongyixianyi_cb.setSelected(true);
                }
                break;
            case R.id.gologin_tv:
                //登陆
                ActivityUtils.startActivity(this, LoginActivity.class, true);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first empty one, e.g. with both phone
     * and code empty only the phone prompt appears. Returns true only when all four are non-empty
     * and the two passwords match.
     */
    private boolean goZhuCe() {
        boolean valid = false;
        if (mPhone.equals("")) {
            //手机号码不能为空
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (mYanZhengMa.equals("")) {
            //验证码不能为空
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (mMima.equals("")) {
            //密码不能为空
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (mSureMiMa.equals("")) {
            //确认密码不能为空
            Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
        } else {
            if (!mMima.equals(mSureMiMa)) {
                // Shows the mismatch hint and attaches a watcher to the confirm field; the watcher
                // hides the hint only once that field becomes empty.
                mMimayizhi_ll.setVisibility(View.VISIBLE);
                mPwd_again_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (mPwd_again_et.getText().toString().trim().equals("")) {
                            mMimayizhi_ll.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /***
     * 处理改变密码回调信息
     * @param result
     */
    private void handleChangePwdResult(RResult result) {
        // Any result code other than 102 or 100 falls through to a toast of the server's message.
        if (result.getRet() == 102) {
            //验证码不正确
            mYanzhengtishi_ll.setVisibility(View.VISIBLE);
        } else if (result.getRet() == 100) {
            //密码修改成功 返回登陆界面
            ActivityUtils.startActivity(this, LoginActivity.class, true);
            Toast.makeText(this, "修改成功,返回登录", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //完成活动后跳转到登录页面
        ActivityUtils.startActivity(this, LoginActivity.class, true);

    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is forwarded, as msg.obj with the action as msg.what; the handler casts
        // it to RResult. Posting through mHandler moves handling onto the main thread, because the
        // controller calls back asynchronously.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /***
     * 验证码返回信息处理
     * @param result
     */
    private void handleYanZhengResult(RResult result) {
        if (result.getRet() == 100) {
            //验证码请求成功 启动计时器
            mTimer.start();
        } else {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs on both the success and failure paths, closing the dialog that was shown when the
        // code was requested.
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread constructing the
     * activity, the main thread. Null results are ignored, and actions not listed here are
     * dropped.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //验证码信息
                case IDiyMessage.ACTION_ZHAOMI_YANZHENG_RESULT:
                    RResult result = (RResult) msg.obj;
                    if (result != null) {
                        handleYanZhengResult(result);
                    }
                    break;
                //改变密码信息
                case IDiyMessage.ACTION_CHANGE_PWD_RESULT:
                    result = (RResult) msg.obj;
                    if (result != null) {
                        handleChangePwdResult(result);
                    }
                    break;
            }
        }
    };

    /***
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and re-enables the button once the countdown ends.
            mYanzheng_btn.setText("获取验证码");
            mYanzheng_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button unclickable on every tick, so no second code request can be made
            // during the countdown.
            mYanzheng_btn.setClickable(false);
            mYanzheng_btn.setText(millisUntilFinished / 1000 + "  s");
        }
    }

}
