/*
 * Collects a new shipping address and sends it to the server. The region is picked elsewhere and
 * comes back over EventBus. Tapping the region row starts AddressInitTask with the names chosen so
 * far. A MessageEvent carrying a province, city and county then fills both the ids and the label.
 * Saving checks the fields in a fixed order and sends ACTION_NEWADDRESS through MineController.
 * Its reply arrives in onModelChanged and is passed to mHandler on the main thread: a ret of 100
 * counts as saved, and anything else shows the server's msg.
 */
package com.solviria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.MineController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.addressxuanze.AddressInitTask;
import com.solviria.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增收货地址: the form for a new address (EditAddressActivity edits an existing one). Saving
 * or going back opens the address list again.
 */
public class AddressXuanZeActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    private EditText mShouhuo_name, mShouhuo_phone, mMenpai_et;
    private TextView mXuanze_address_et;
    private Switch mMoren_address_iv;
    /**
     * Created in onCreate with this screen as its listener, so the reply to save() comes back
     * through onModelChanged.
     */
    private MineController mMineController;
    // Chosen region: ids for the request, names for the picker's starting point.
    private String mRegion_id = "", mRegion_id1 = "", mRegion_id2 = "";
    /**
     * Empty means no region chosen yet. save() tests only mRegion_id, and the first picker launch
     * gets three empty names.
     */
    private String mRegion_name = "", mRegion_name1 = "", mRegion_name2 = "";

    /**
     * Created on the main thread with the activity, so handleMessage runs on the UI thread
     * whichever thread the controller answers from.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RResult result = (RResult) msg.obj;
            // Only the new-address reply is handled, and only when it carries a result. A null obj
            // or any other what is dropped silently.
            if (msg.what == IDiyMessage.ACTION_NEWADDRESS_RESULT && result != null) {
                if (result.getRet() == 100) {
                    Toast.makeText(AddressXuanZeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    ActivityUtils.startActivity(AddressXuanZeActivity.this, DiZhiguanliActivity.class, true);
                } else {
                    Toast.makeText(AddressXuanZeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_activity_address_xuanze);
        mMineController = new MineController(this);
        mMineController.setIModelChangeListener(this);
        mShouhuo_name = (EditText) findViewById(R.id.shouhuo_name);
        mShouhuo_phone = (EditText) findViewById(R.id.shouhuo_phone);
        mMenpai_et = (EditText) findViewById(R.id.menpai_et);
        mXuanze_address_et = (TextView) findViewById(R.id.xuanze_address_et);
        mMoren_address_iv = (Switch) findViewById(R.id.moren_address_iv);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(this);
        findViewById(R.id.xuanze_address_rl).setOnClickListener(this);
        findViewById(R.id.edit_moren_rl).setOnClickListener(this);
        findViewById(R.id.baocun_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_title_tv);
        title.setText("新增收货地址");
        // Colours come from the main screen's topColor(). When there is no main screen, or it
        // returns null, the layout's own colours stay.
        RTopColor rTopColor = MainActivityFactory.main == null ? null : MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            findViewById(R.id.top_back_rl).setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            title.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // Only the exact, case-sensitive string "#FFF" picks btn_fanhui_selector. Any other
            // value, "#FFFFFF" included, gets the white variant.
            fanhui_iv.setBackgroundDrawable(getResources().getDrawable(rTopColor.getIco_chose().equals("#FFF")
                    ? R.drawable.btn_fanhui_selector : R.drawable.btn_fanhui_selector_white));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription exists only between onStart and onStop, so a region choice posted while
        // this screen is stopped never reaches it. Register and unregister must stay paired,
        // because EventBus throws when an object registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                ActivityUtils.startActivity(this, DiZhiguanliActivity.class, true);
                break;
            case R.id.xuanze_address_rl:
                // Passes the current names so the picker can start at the last choice; on the
                // first tap all three are empty.
                new AddressInitTask(this).execute(mRegion_name, mRegion_name1, mRegion_name2);
                break;
            case R.id.edit_moren_rl:
                // The whole row flips the switch, so tapping the row does the same as tapping the
                // switch itself.
                mMoren_address_iv.setChecked(!mMoren_address_iv.isChecked());
                break;
            case R.id.baocun_btn:
                save();
                break;
        }
    }

    private void save() {
        String name = mShouhuo_name.getText().toString().trim();
        String phone = mShouhuo_phone.getText().toString().trim();
        String menpai = mMenpai_et.getText().toString().trim();
        // The first failing check wins. For example, a filled name with an empty phone and no
        // region shows only "请输入收货人联系方式". The region check runs before the house-number check.
        String message = name.equals("") ? "请输入收货人姓名"
                : phone.equals("") ? "请输入收货人联系方式"
                : mRegion_id.equals("") ? "请选择地区"
                : menpai.equals("") ? "请输入详细地址" : null;
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            // 1 marks the address as default, 2 as not default
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_NEWADDRESS, name, phone, menpai, mRegion_id, mRegion_id1, mRegion_id2,
                    mMoren_address_iv.isChecked() ? 1 : 2);
        }
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // The action becomes the message's what and only values[0] travels as obj; any further
        // values are dropped.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // The same event type also carries other news (cart, avatar); only a region choice counts.
        if (messageEvent.province == null || messageEvent.city == null || messageEvent.county == null) {
            return;
        }
        // The ids go into the save request. The names feed both the label and the starting point
        // of the next picker launch.
        mRegion_id = messageEvent.province.getRegion_id();
        mRegion_name = messageEvent.province.getRegion_name();
        mRegion_id1 = messageEvent.city.getRegion_id();
        mRegion_name1 = messageEvent.city.getRegion_name();
        mRegion_id2 = messageEvent.county.getRegion_id();
        mRegion_name2 = messageEvent.county.getRegion_name();
        // The label shows the three names joined by hyphens, e.g. "Province-City-County".
        mXuanze_address_et.setText(mRegion_name + "-" + mRegion_name1 + "-" + mRegion_name2);
    }
}
