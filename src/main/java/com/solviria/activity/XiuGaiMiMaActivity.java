/*
 * Changes the user's password and then stores the new login token. The confirm button sends the
 * three trimmed fields to MineController. A reply with ret 100 carries a JSON array whose first
 * NewToken supplies the token, which goes back to the controller to be saved. A true save result
 * opens LoginActivity and finishes the main activity. Every controller reply passes through
 * onModelChanged into mHandler, which switches on the action code. The same handler also processes
 * the logout request and local logout results, chaining a successful logout request into
 * ACTION_TUICHU_APP.
 */
package com.solviria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.NewToken;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.MineController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;

import java.util.List;

public class XiuGaiMiMaActivity extends BaseActivity implements IModelChangeListener, View.OnClickListener {

    private EditText mOld_mima_et;
    private EditText mNew_nima_et;
    private EditText mNew_mima_et_again;
    private Button mSure_btn;
    private MineController mMineController;
    private String mOldMima;
    private String mNewMima;
    private String mNewMimaAgain;
    private ImageView mFanhui_iv;

    /**
     * Built on the main thread, so the result handlers below can show toasts and start activities.
     * msg.what is the action code and msg.obj is the controller's first value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //返回修改密码结果
                case IDiyMessage.ACTION_XIUGAIMIMA_RESULT:
                    RResult result = (RResult) msg.obj;
                    if (result != null) {
                        handleXiuGaiMiMaResult(result);
                    }
                    break;
                //返回保存token
                case IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT:
                    boolean saved = (boolean) msg.obj;
                    handleSaveToken(saved);
                    break;
                //退出结果
                case IDiyMessage.ACTION_TUICHU_APP_RESULT:
                    Boolean success = (Boolean) msg.obj;
                    if (success != null) {
                        handlerTuiChuResult(success);
                    }
                    break;
                //退出请求结果
                case IDiyMessage.ACTION_TUICHU_RESULT:
                    RResult data = (RResult) msg.obj;
                    if (data != null) {
                        handleTuiChu(data);
                    }
                    break;
            }

        }
    };

    /**
     * A server reply with ret 100 starts the local logout step. Its outcome returns as
     * ACTION_TUICHU_APP_RESULT and is handled by handlerTuiChuResult.
     */
    private void handleTuiChu(RResult data) {
        if (data.getRet() == 100) {
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_TUICHU_APP);
        } else {
            Toast.makeText(this, "退出应用失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens LoginActivity only when the local logout reports success; otherwise a toast is shown
     * and the user stays here.
     */
    private void handlerTuiChuResult(Boolean success) {
        if (success) {
            ActivityUtils.startActivity(this, LoginActivity.class, true);
        } else {
            Toast.makeText(this, "退出应用失败", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Only a true result leaves this screen. A false result shows nothing.
     */
    private void handleSaveToken(boolean saved) {
        if (saved) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            ActivityUtils.startActivity(this, LoginActivity.class, true);
            // The main activity kept in MainActivityFactory.main is closed as well, so it does not
            // remain underneath the login screen.
            MainActivityFactory.main.finish();
        }
    }

    /**
     * Any ret other than 100 shows the server's message, and no token is saved.
     */
    private void handleXiuGaiMiMaResult(RResult result) {
        if (result.getRet() == 100) {
            // getData() is parsed as an array, and only the first element's token is passed on to
            // be saved.
            List<NewToken> data = JSON.parseArray(result.getData(), NewToken.class);
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_SAVEUSERANDPWD, data.get(0).getToken());
        } else {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima);
        initController();
        initView();
    }

    private void initView() {
        mOld_mima_et = (EditText) findViewById(R.id.old_mima_et);
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);
        mNew_nima_et = (EditText) findViewById(R.id.new_nima_et);
        mNew_mima_et_again = (EditText) findViewById(R.id.new_mima_et_again);
        mSure_btn = (Button) findViewById(R.id.sure_btn);
        mSure_btn.setOnClickListener(this);

        TextView textBack = (TextView) findViewById(R.id.top_title_tv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // Colors come from the main activity's top color. If it is null, the layout defaults stay.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            textBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }

    }

    private void initController() {
        mMineController = new MineController(this);
        mMineController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {

        // Only values[0] reaches the handler, as msg.obj.
        mHandler.obtainMessage(action, values[0]).sendToTarget();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.fanhui_iv:
                finish();
                break;
            //确定
            case R.id.sure_btn:
                // All three fields are trimmed and sent as they are; nothing is compared or
                // checked on this screen.
                mOldMima = mOld_mima_et.getText().toString().trim();
                mNewMima = mNew_nima_et.getText().toString().trim();
                mNewMimaAgain = mNew_mima_et_again.getText().toString().trim();
                mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIUGAIMIMA, mOldMima, mNewMima, mNewMimaAgain);
                break;

        }
    }
}
