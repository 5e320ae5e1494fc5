/*
 * Runs a sign-up form that collects a phone number, a code, a password and its repeat, checks them
 * locally and passes requests to a LoginController. The controller reports back through
 * onModelChanged, which posts the first value into mHandler as a Message. handleYanZhengResult and
 * handleZhuCeResult then act on the result and dismiss the loading dialog shown before each
 * request. A successful code request starts a 60-second TimeCount that disables the code button
 * and counts down on its label. A successful sign-up, the back key, the back icon and the login
 * link all open LoginActivity through ActivityUtils.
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

public class ZhuCeActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    private ImageView mFanhui_iv;
    private EditText mPhone_et;
    private EditText mYanzhengma_et;
    private Button mYanzheng_btn;
    private EditText mPwd_et;
    private EditText mPwd_again_et;
    private LinearLayout mMimayizhi_ll;
    private LinearLayout mYanzhengtishi_ll;
    private RelativeLayout mTongyixiayi_ll;
    private Button mQuanren_btn;
    private TextView mGologin;
    private String mYanZhengMa;
    private String mMima;
    private LoginController mController;
    private String mPhone;
    private String mSureMiMa;
    private TimeCount mTimer;
    private int agreement;
    private ImageView mTongyixiayi_cb;
    private TextView mYanzhengtishi_tv;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity.
     * Controller results reach the views only through this handler, and a message whose obj is
     * null is dropped without dismissing the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
//获取验证码
                case IDiyMessage.ACTION_YANZHENG_RESULT:
                    RResult result = (RResult) msg.obj;
                    if (result != null) {
                        handleYanZhengResult(result);
                    }
                    break;
//注册
                case IDiyMessage.ACTION_ZHUCE_RESULT:
                    result = (RResult) msg.obj;
                    if (result != null) {
                        handleZhuCeResult(result);
                    }
                    break;
            }
        }
    };

    //处理注册数据
    private void handleZhuCeResult(RResult result) {
        // A ret of 102 reveals the tip layout, 100 counts as success and returns to LoginActivity,
        // and any other code shows the server's message; the loading dialog is dismissed after
        // every branch.
        if (result.getRet() == 102) {
            mYanzhengtishi_ll.setVisibility(View.VISIBLE);
        } else if (result.getRet() == 100) {
            ActivityUtils.startActivity(ZhuCeActivity.this, LoginActivity.class, true);
            Toast.makeText(ZhuCeActivity.this, "注册成功,返回登录", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ZhuCeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    //处理获取验证码数据
    private void handleYanZhengResult(RResult result) {
        // The countdown starts only when ret is 100, so after a failure the code button stays
        // clickable and the user can ask again at once.
        if (result.getRet() == 100) {
            mTimer.start();
        } else {
            Toast.makeText(ZhuCeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is opened as well, so backing out of this
        // screen leads to the login screen.
        super.onBackPressed();
        ActivityUtils.startActivity(ZhuCeActivity.this, LoginActivity.class, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        // Views are bound before the controller is created; clicks cannot reach mController until
        // onCreate has returned.
        intView();
        initController();
    }

    private void initController() {
        // The activity registers itself as the listener, so every controller result comes back
        // through onModelChanged.
        mController = new LoginController(this);
        mController.setIModelChangeListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void intView() {
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);
        mPhone_et = (EditText) findViewById(R.id.phone_et);
        mYanzhengma_et = (EditText) findViewById(R.id.yanzheng_et);
        mYanzheng_btn = (Button) findViewById(R.id.yanzheng_btn);
        mYanzheng_btn.setOnClickListener(this);
        mPwd_et = (EditText) findViewById(R.id.pwd_et);
        mPwd_again_et = (EditText) findViewById(R.id.pwd_again_et);

        mYanzhengtishi_ll = (LinearLayout) findViewById(R.id.yanzhengtishi_ll);
        mYanzhengtishi_tv = (TextView) findViewById(R.id.yanzhengtishi_tv);

        mTongyixiayi_ll = (RelativeLayout) findViewById(R.id.tongyixianyi_ll);
        mTongyixiayi_cb = (ImageView) findViewById(R.id.tongyixianyi_cb);
        mTongyixiayi_ll.setOnClickListener(this);
        mQuanren_btn = (Button) findViewById(R.id.quanren_btn);
        mQuanren_btn.setOnClickListener(this);

        mMimayizhi_ll = (LinearLayout) findViewById(R.id.mimayizhi_ll);
        mGologin = (TextView) findViewById(R.id.gologin_tv);
        mGologin.setOnClickListener(this);
        // 60000 ms total with 1000 ms ticks; for example, 59999 ms remaining shows as "59  s"
        // because onTick uses integer division.
        mTimer = new TimeCount(60000, 1000);

      //头部颜色
        TextView textBack = (TextView) this.findViewById(R.id.top_title_tv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // The header is themed only when both Nav_bgcolor and Nav_colors are non-null; otherwise
        // the layout's own colors remain.
        if(!(MyApplication.Nav_bgcolor==null||MyApplication.Nav_colors==null)){
            back.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            textBack.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            // Only the exact value "#FFF" selects btn_fanhui_selector; any other value selects the
            // white variant.
            if(MyApplication.Ico_chose.equals("#FFF")){
                mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else {
                mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }

        }


    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, before the switch, so goZhuCe always validates
        // the text as it stands at the moment of the click.
        mPhone = mPhone_et.getText().toString().trim();
        mYanZhengMa = mYanzhengma_et.getText().toString().trim();
        mMima = mPwd_et.getText().toString().trim();
        mSureMiMa = mPwd_again_et.getText().toString().trim();
        switch (v.getId()) {
            case R.id.fanhui_iv:
                ActivityUtils.startActivity(ZhuCeActivity.this, LoginActivity.class, true);
                break;
            case R.id.quanren_btn:
                mQuanren_btn.setSelected(true);
                if (goZhuCe()) {
                    // The agreement image's selected state acts as the checkbox, and submission is
                    // blocked with a toast while it is unselected; when it is selected, agreement
                    // is sent as 1.
                    if(mTongyixiayi_cb.isSelected()){
                        agreement=1;
                        mLodingDailog.show();
                        mController.sendAsyncMessage(IDiyMessage.ACTION_ZHUCE, mPhone, mMima, mSureMiMa, mYanZhengMa,agreement);
                    }else {
                        Toast.makeText(this,"请同意用户协议",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.gologin_tv:
                ActivityUtils.startActivity(ZhuCeActivity.this, LoginActivity.class, true);
                break;
            case R.id.tongyixianyi_ll:
                // Tapping the agreement row flips the image's selected state, and that state is
                // the only record of consent.
                if(mTongyixiayi_cb.isSelected()){
                    mTongyixiayi_cb.setSelected(false);
                }else {
                    mTongyixiayi_cb.setSelected(true);
                }

                break;
            case R.id.yanzhengtishi_ll:
                if (mYanzhengtishi_tv.isSelected()) {
                    mYanzhengtishi_tv.setSelected(false);
                } else {
                    mYanzhengtishi_tv.setSelected(true);
                }
                break;
            case R.id.yanzheng_btn:

                // Only emptiness is checked here, so any non-empty trimmed text is sent as the
                // phone number.
                String phone = mPhone_et.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(ZhuCeActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    mLodingDailog.show();
                    mController.sendAsyncMessage(IDiyMessage.ACTION_YANZHENG, phone);
                }
                break;

        }

    }

    /**
     * Fields are checked in order, and only the first empty one is reported. When all are filled,
     * differing passwords such as "abc" and "abd" show mMimayizhi_ll and return false, while equal
     * ones return true.
     */
    private boolean goZhuCe() {
        boolean valid = false;
        if (mPhone.equals("")) {
            Toast.makeText(ZhuCeActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }  else if (mYanZhengMa.equals("")) {
            Toast.makeText(ZhuCeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (mMima.equals("")) {
            Toast.makeText(ZhuCeActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (mSureMiMa.equals("")) {
            Toast.makeText(ZhuCeActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
        } else {
            if (!mMima.equals(mSureMiMa)) {
                mMimayizhi_ll.setVisibility(View.VISIBLE);
                // Each mismatched attempt attaches another watcher. A watcher hides the mismatch
                // layout once the confirm field is empty after trimming, and it does not hide the
                // layout when the two fields become equal.
                mPwd_again_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String sure = mPwd_again_et.getText().toString().trim();
                        if (sure.equals("")) {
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


    @Override
    public void onModelChanged(int what, Object... values) {
        // Only the first value becomes msg.obj, with what choosing the handler case; sending
        // through mHandler moves the result onto the handler's thread before any view is touched.
        mHandler.obtainMessage(what, values[0]).sendToTarget();
    }

    /**
     * An inner, non-static class, so its callbacks can reach mYanzheng_btn directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mYanzheng_btn.setText("获取验证码");
            mYanzheng_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick, which keeps the button disabled for the
            // whole countdown.
            mYanzheng_btn.setClickable(false);
            mYanzheng_btn.setText(millisUntilFinished / 1000 + "  s");
        }
    }
}
