/*
 * Books a store appointment. The user picks a region, then a store from a drop-down list, then a
 * date and contact details, and submits. The store list starts from the intent extras and is
 * refreshed through YuYueController, whose results come back through onModelChanged and are posted
 * to the main-thread Handler. A region-picker result arrives as an EventBus MessageEvent and
 * writes the district text. That text change queries stores only while isFromRegionPicker is set.
 * Choosing a store overwrites the region ids and names with that store's own, and submitting sends
 * those ids with the store id, date, name and phone.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.adapter.MenDianAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.bean.RYuYue;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.YuYueController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.pop.SpinerPopWindow;
import com.solviria.ui.addressxuanze.AddressInitTask;
import com.solviria.ui.addressxuanze.City;
import com.solviria.ui.addressxuanze.County;
import com.solviria.ui.addressxuanze.Province;
import com.solviria.ui.riqixuanze.DatePicker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiJiYuYueActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener, MenDianAdapter.IOnItemSelectListener {

    private EditText mName;
    private EditText mPhone;
    private EditText mRiqi;
    private ImageView mFanhui;
    private TextView mProvince;
    private TextView mCity;
    private TextView mDistrict;
    private LinearLayout mDizhi_ll;
    private LinearLayout mTiyandian_ll;
    private ArrayList<RYuYue> mAllData;
    private TextView tiyandian_tv;
    private String mRegion_id;
    private String mRegion_name;
    private String mRegion_id1;
    private String mRegion_name1;
    private String mRegion_id2;
    private String mRegion_name2;
    private SpinerPopWindow mSpinerPopWindow;
    private YuYueController mYuYueController;
    private Button mQuanren_btn;
    private EditText mRiqi_et;
    private EditText mName_et;
    private EditText mPhone_et;
    private String mId;
    private boolean isFromRegionPicker = true;

    /**
     * The Handler is created with the activity on the main thread, so controller results can touch
     * views here. Null results are dropped without any feedback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IDiyMessage.ACTION_YUYUE_INFO_RESULLT:
                    ArrayList<RYuYue> rYuYues = (ArrayList<RYuYue>) msg.obj;
                    if (rYuYues != null) {
                        loadMenDianInfo(rYuYues);
                    }
                    break;
                case IDiyMessage.ACTION_QUERENYUYUE_RESULT:
                    RResult rResult = (RResult) msg.obj;
                    if (rResult != null) {
                        loadQueRenResult(rResult);
                    }
                    break;
            }
        }
    };

    /**
     * A ret of 100 counts as success: a short toast appears and the screen closes. Any other code
     * shows the server's message and keeps the form open.
     */
    private void loadQueRenResult(RResult data) {
        if (data.getRet() == 100) {
            Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refills mAllData in place, so the list shown from the store row reflects the latest query.
     * The list is cleared even on the early return. An empty result turns the store label red with
     * a no-stores notice. A non-empty result with an empty province text shows nothing.
     */
    private void loadMenDianInfo(ArrayList<RYuYue> data) {
        if (mAllData != null) {
            mAllData.clear();
        }
        if (data.size() == 0 || mProvince.getText().toString().equals("")) {
            if (data.size() == 0) {
                tiyandian_tv.setText("该地区没有可预约店铺");
                tiyandian_tv.setTextColor(Color.RED);
            }
            return;
        }

        tiyandian_tv.setText("");
        tiyandian_tv.setTextColor(Color.BLACK);

        mAllData.addAll(data);
        mSpinerPopWindow.refreshData(mAllData, 0);
        mSpinerPopWindow.setItemListener(this);
        showSpinWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lijiyuyue);

        //获取门店信息
        Intent intent = getIntent();
        // The intent must carry extras. The "list" value may be null, and the store-row click
        // checks for that before using it.
        mAllData = (ArrayList<RYuYue>) intent.getExtras().getSerializable("list");

        initController();
        initView();
    }

    private void initController() {
        mYuYueController = new YuYueController(this);
        mYuYueController.setIModelChangeListener(this);
    }

    private void initView() {
        mFanhui = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui.setOnClickListener(this);

        mDizhi_ll = (LinearLayout) findViewById(R.id.dizhi_ll);
        mProvince = (TextView) findViewById(R.id.province_tv);
        mDizhi_ll.setOnClickListener(this);
        mCity = (TextView) findViewById(R.id.city_tv);
        mDistrict = (TextView) findViewById(R.id.district_tv);
        mDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only a district change that follows opening the region picker runs a store
                // query. The flag is cleared right away, so when setStore later writes a chosen
                // store's district, no second query is sent.
                if (isFromRegionPicker) {
                    mYuYueController.sendAsyncMessage(IDiyMessage.ACTION_YUYUE_INFO, mRegion_id, mRegion_id1, mRegion_id2);
                    isFromRegionPicker = false;
                }
            }
        });
        mTiyandian_ll = (LinearLayout) findViewById(R.id.tiyandian_ll);
        tiyandian_tv = (TextView) findViewById(R.id.tiyandian_tv);
        mTiyandian_ll.setOnClickListener(this);
        mRiqi_et = (EditText) findViewById(R.id.riqi_et);
        mName_et = (EditText) findViewById(R.id.name_et);
        mPhone_et = (EditText) findViewById(R.id.phone_et);
        mQuanren_btn = (Button) findViewById(R.id.quanren_btn);
        mQuanren_btn.setOnClickListener(this);
        // mRiqi, mName and mPhone are the same views as mRiqi_et, mName_et and mPhone_et.
        // Submission reads from the first three.
        mRiqi = (EditText) findViewById(R.id.riqi_et);
        mRiqi.setOnClickListener(this);
        mName = (EditText) findViewById(R.id.name_et);
        mName.setOnClickListener(this);
        mPhone = (EditText) findViewById(R.id.phone_et);
        mPhone.setOnClickListener(this);

        mSpinerPopWindow = new SpinerPopWindow(this);

        TextView textBack = (TextView) findViewById(R.id.top_title_tv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            textBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));

            // "#FFF" selects the default back selector, and any other value selects the white
            // variant.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.dizhi_ll:
                // The flag is set before the picker opens, so the district text written later by
                // onMessageEvent starts a store query.
                isFromRegionPicker = true;
                AddressInitTask task = new AddressInitTask(this);
                task.execute("广东", "深圳", "南山");
                break;
            case R.id.tiyandian_ll:
                // The flag is cleared so that writing a picked store's district does not query
                // again. The drop-down is shown even when the list is null, and then it keeps
                // whatever data it last held.
                isFromRegionPicker = false;
                if (mAllData != null) {
                    mSpinerPopWindow.refreshData(mAllData, 0);
                    mSpinerPopWindow.setItemListener(this);
                }
                showSpinWindow();
                break;
            case R.id.riqi_et:
                pickDate();
                break;
            case R.id.quanren_btn: {
                String riqi = mRiqi.getText().toString().trim();
                String name = mName.getText().toString();
                String phone = mPhone.getText().toString();

                // Sends the region ids last set by either the region picker or setStore, along
                // with the chosen store id, the trimmed date, and the name and phone as typed. The
                // reply returns as ACTION_QUERENYUYUE_RESULT.
                mYuYueController.sendAsyncMessage(IDiyMessage.ACTION_QUERENYUYUE, mRegion_id, mRegion_id1, mRegion_id2, mId, riqi, name, phone);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only the first value becomes msg.obj, and the action becomes msg.what. The controller's
        // action codes must therefore match the Handler's cases.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onItemClick(int pos) {
        setStore(pos);
    }

    /**
     * Positions outside the list are ignored. A valid choice replaces the region fields from the
     * region picker with the store's own province, city and district.
     */
    private void setStore(int pos) {
        if (pos >= 0 && pos < mAllData.size()) {
            String value = mAllData.get(pos).getName();
            String province = mAllData.get(pos).getProvince_name();
            mId = mAllData.get(pos).getId();
            mRegion_id = mAllData.get(pos).getProvince_id();
            String city = mAllData.get(pos).getCity_name();
            mRegion_id1 = mAllData.get(pos).getCity_id();
            mRegion_id2 = mAllData.get(pos).getDistrict_id();
            String district = mAllData.get(pos).getDistrict_name();
            mProvince.setText(province);
            mCity.setText(city);
            mDistrict.setText(district);
            tiyandian_tv.setText(value);
        }
    }

    private void showSpinWindow() {
        mSpinerPopWindow.showAsDropDown(mTiyandian_ll);
    }

    //日期选择
    private void pickDate() {
        // Reads today's date in GMT+8. Time.month is 0-based, so adding 1 gives the calendar
        // month; for example, 0 becomes 1 for January. Selectable dates run from today to the same
        // day next year.
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        DatePicker picker = new DatePicker(this);
        picker.setRangeStart(year, month + 1, day);//开始范围
        picker.setRangeEnd(year + 1, month + 1, day);//结束范围
        picker.setSelectedItem(year, month + 1, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the date as "year-month-day", joining the picker's strings exactly as
                // they arrive.
                mRiqi.setText(new StringBuilder().append(year).append("-").append(month).append("-").append(day));
            }
        });
        picker.show();
    }

    /**
     * Delivered on the main thread. Writing the district text triggers the TextWatcher, which
     * queries stores for these ids if the flag is still set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Province province = messageEvent.province;
        City city = messageEvent.city;
        County county = messageEvent.county;

        mRegion_id = province.getRegion_id();
        mRegion_name = province.getRegion_name();
        mRegion_id1 = city.getRegion_id();
        mRegion_name1 = city.getRegion_name();
        mRegion_id2 = county.getRegion_id();
        mRegion_name2 = county.getRegion_name();
        mProvince.setText(mRegion_name);
        mCity.setText(mRegion_name1);
        mDistrict.setText(mRegion_name2);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so events posted while it is
        // stopped are not delivered to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
