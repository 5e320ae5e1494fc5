/*
 * Loads the store list through YuYueController and shows it in a ListView through YuYueAdapter.
 * The controller's reply reaches onModelChanged and is posted to mHandler. On the main thread it
 * either replaces mData and refreshes the list, or, for DENGLU_YICHANG, drops the stored session
 * and asks the user to log in again. A touch listener remembers the pressed row, so that once
 * CALL_PHONE (request code 1) is granted, that row's store is called. The booking button passes
 * the current list on to LiJiYuYueActivity.
 */
package com.solviria.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.adapter.YuYueAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.bean.RYuYue;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.YuYueController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.LoginAgainPrompt;

import java.util.ArrayList;

/**
 * 门店预约: the list of stores (each row can call its store) and the button to the booking form.
 */
public class MenDianYuYueActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    private YuYueController mYuYueController;
    private YuYueAdapter mYuYueAdapter;
    private ListView mMendian_lv;
    /**
     * Starts empty, so opening the booking form before the reply arrives passes an empty list.
     */
    private ArrayList<RYuYue> mData = new ArrayList<>();
    /**
     * Row last touched: the row whose call button asked for CALL_PHONE (request code 1).
     */
    private int mTouchedPosition = ListView.INVALID_POSITION;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is closed for every reply, the login error included.
            mLodingDailog.dismiss();
            switch (msg.what) {
                case IDiyMessage.ACTION_YUYUE_RESULT:
                    // A null obj keeps the previous list on screen.
                    if (msg.obj != null) {
                        // Unchecked cast: the controller's reply for this action must be an
                        // ArrayList of RYuYue.
                        mData = (ArrayList<RYuYue>) msg.obj;
                        mYuYueAdapter.setData(mData);
                        mYuYueAdapter.notifyDataSetChanged();
                    }
                    break;
                case IDiyMessage.DENGLU_YICHANG://298 账号在别处登录
                    loginAgain();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_activity_mendian_yuyue);
        mYuYueController = new YuYueController(this);
        mYuYueController.setIModelChangeListener(this);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(this);
        findViewById(R.id.g_yuyue_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_title_tv);
        title.setText("门店预约");
        RTopColor rTopColor = MainActivityFactory.main == null ? null : MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            findViewById(R.id.top_back_rl).setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            title.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            fanhui_iv.setBackgroundDrawable(getResources().getDrawable(rTopColor.getIco_chose().equals("#FFF")
                    ? R.drawable.btn_fanhui_selector : R.drawable.btn_fanhui_selector_white));
        }
        mMendian_lv = (ListView) findViewById(R.id.g_mendian_lv);
        mYuYueAdapter = new YuYueAdapter(this);
        mMendian_lv.setAdapter(mYuYueAdapter);
        // YuYueAdapter keeps the number it wants to call to itself; the touched row tells it.
        mMendian_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // pointToPosition returns INVALID_POSITION (-1) when the touch is not on a
                    // row. Touching the third row stores 2.
                    mTouchedPosition = mMendian_lv.pointToPosition((int) event.getX(), (int) event.getY());
                }
                // Returning false leaves the event to the list, so scrolling and row clicks still
                // work.
                return false;
            }
        });
        // Shown before the request and closed by mHandler when any reply arrives.
        mLodingDailog.show();
        mYuYueController.sendAsyncMessage(IDiyMessage.ACTION_YUYUE, 1, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.g_yuyue_btn:
                Intent intent = new Intent(this, LiJiYuYueActivity.class);
                // The list goes through the Serializable overload, so each RYuYue must be
                // serializable for the extra to be delivered.
                intent.putExtra("list", mData);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass call above.
        if (requestCode != 1) {
            return;
        }
        // An empty result array, as when the request is cancelled, counts as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请授权！", Toast.LENGTH_SHORT).show();
        } else if (mTouchedPosition >= 0 && mTouchedPosition < mData.size()) {
            // ACTION_CALL dials at once, without the dialer asking first; this is why the
            // permission is needed. For example, row 2 calls mData.get(2).getPhone().
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mData.get(mTouchedPosition).getPhone()));
            startActivity(intent);
        } else {
            // Permission was granted, but no valid row was remembered, so the user has to tap call
            // again.
            Toast.makeText(this, "已授权，请再次拨打", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginAgain() {
        // As HomeFragment does: keep the stored name and password, drop uid and token.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fields are inherited. With no saved user nothing is written, but the prompt
                // still appears.
                if (mBean != null) {
                    mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
                }
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Posts to the main-thread Handler, because the controller may answer from a worker
        // thread; only values[0] is passed on.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }
}
