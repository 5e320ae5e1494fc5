/*
 * Lets the user edit or delete one saved delivery address, with the form prefilled from the extras
 * of the launching Intent. Every click goes through onClick, which first reads all the form
 * fields. It then goes back, asks to confirm a delete, starts region picking through
 * AddressInitTask, toggles the default switch, or checks the form and sends an update through
 * MineController. MineController reports back through onModelChanged, which posts the result to
 * mHandler so it is handled on the main thread. New region picks arrive as EventBus MessageEvents,
 * but only between onStart and onStop.
 */
package com.solviria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.solviria.ui.addressxuanze.City;
import com.solviria.ui.addressxuanze.County;
import com.solviria.ui.addressxuanze.Province;
import com.solviria.utils.ActivityUtils;
import com.solviria.view.CgpDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener,IModelChangeListener{
    private ImageView mFanhui_iv,mDelete_iv;
    private TextView mXuanze_address_et;
    private EditText mShouhuo_name,mShouhuo_phone,mMenpai_et;
    private Button mBaocun_btn;
    private MineController mMineController;
    private Switch mMoren_address_iv;
    private RelativeLayout xuanze_address_rl,mEdit_moren_rl;
    private String address,mMenpai;
    String name,phone;
    /**
     * mRegion_id, mRegion_id1 and mRegion_id2 hold the province, city and county ids. They start
     * from the extras and are replaced only by onMessageEvent, so saving without a new pick
     * resends the ids that were passed in.
     */
    private String mName,mPhone,mAddress,mRegion_id2,mRegion_id1,mRegion_id;
    private String  district_name,city_name,province_name,address1;
    private String mRegion_name2,mRegion_name1,mRegion_name,mAddress_id;
    private String is_default;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // The extras are used without a null check, so the launching Intent must carry a bundle.
        // "is_default" must be non-null because initView calls contains on it.
        Bundle bundle=intent.getExtras();
        name=bundle.getString("name");
        phone=bundle.getString("phone");
        address=bundle.getString("address");
        mAddress_id=bundle.getString("address_id");
        address1=bundle.getString("address1");
        province_name=bundle.getString("pri");
        city_name=bundle.getString("city");
        district_name=bundle.getString("coun");
        mRegion_id=bundle.getString("pri_id");
        mRegion_id1=bundle.getString("city_id");
        mRegion_id2=bundle.getString("coun_id");
        is_default=bundle.getString("is_default");
        // The extras are read before initView because initView copies them into the widgets.
        setContentView(R.layout.activity_edit_address);
        intController();
        initView();
    }

    private void intController() {
        mMineController=new MineController(this);
        mMineController.setIModelChangeListener(this);
    }
    /**
     * This Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. msg.what is the action code and msg.obj is the first value passed
     * to onModelChanged.
     */
    private Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // A null result is dropped without any toast, in both cases.
                case IDiyMessage.ACTION_XIUGAIADDRESS_RESULT:
                    RResult rResult=(RResult)msg.obj;
                    if(rResult!=null)
                    {
                        handleXiuGaiAddressResult(rResult);
                    }
                    break;
                case IDiyMessage.ACTION_DELETE_ADDRESS_RESULT:
                    RResult rResult1=(RResult)msg.obj;
                    if(rResult1!=null)
                    {
                        hanleDeleteAddressResult(rResult1);
                    }
                    break;
            }
        }
    };

    private void hanleDeleteAddressResult(RResult result) {
        // Both result handlers treat ret 100 as success and anything else as failure.
        if(result.getRet()==100)
            ActivityUtils.startActivity(this, DiZhiguanliActivity.class,true);
        else
            Toast.makeText(this,"删除失败",Toast.LENGTH_SHORT).show();
    }

    private void handleXiuGaiAddressResult(RResult data) {
        if(data.getRet()==100)
        {
            Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
            ActivityUtils.startActivity(this, DiZhiguanliActivity.class,true);
        }
        else
            Toast.makeText(this,data.getMsg(),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so a region pick posted while this
        // screen is stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView()
    {
        mShouhuo_name=(EditText)findViewById(R.id.shouhuo_name);
        mShouhuo_name.setText(name);
        mShouhuo_phone=(EditText)findViewById(R.id.shouhuo_phone);
        mShouhuo_phone.setText(phone);
        mXuanze_address_et=(TextView) findViewById(R.id.xuanze_address_et);
        // The names are joined with no separator, while onMessageEvent joins them with "-". For
        // example, names A, B and C show as "ABC" here but as "A-B-C" after a new pick.
        mXuanze_address_et.setText(province_name+city_name+district_name);
        mMenpai_et=(EditText)findViewById(R.id.menpai_et);
        mMenpai_et.setText(address);
        xuanze_address_rl=(RelativeLayout)findViewById(R.id.xuanze_address_rl);
        xuanze_address_rl.setOnClickListener(this);
        mBaocun_btn=(Button) findViewById(R.id.baocun_btn);
        mBaocun_btn.setOnClickListener(this);
        mDelete_iv=(ImageView)findViewById(R.id.delete_iv);
        mDelete_iv.setOnClickListener(this);
        mFanhui_iv=(ImageView)findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);
        TextView textBack=(TextView)findViewById(R.id.top_title_tv);
        RelativeLayout back=(RelativeLayout)findViewById(R.id.top_back_rl);
        // If topColor returns null, the layout's default colours and icons stay. Color.parseColor
        // throws IllegalArgumentException on a colour string it cannot parse.
        RTopColor rTopColor= MainActivityFactory.main.topColor();
        if(rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            textBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // Only the exact string "#FFF" selects the plain drawables. Any other value, including
            // "#FFFFFF", selects the _white variants.
            if(rTopColor.getIco_chose().equals("#FFF"))
            {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                mDelete_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_delete_select));
            }
            else
            {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                mDelete_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_delete_select_white));
            }
        }
        mEdit_moren_rl=(RelativeLayout)findViewById(R.id.edit_moren_rl);
        mEdit_moren_rl.setOnClickListener(this);
        mMoren_address_iv=(Switch) findViewById(R.id.moren_address_iv);
        // Any value containing "1", such as "1" or "10", checks the switch. Otherwise the switch
        // keeps the state set in the layout.
        if(is_default.contains("1"))
        {
            mMoren_address_iv.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, before the switch, so the save branch checks
        // the current text. mAddress is only tested for being empty and is never sent.
        mAddress=mXuanze_address_et.getText().toString().trim();
        mName=mShouhuo_name.getText().toString().trim();
        mPhone=mShouhuo_phone.getText().toString().trim();
        mMenpai=mMenpai_et.getText().toString().trim();
        switch (v.getId())
        {
            case R.id.fanhui_iv:
                ActivityUtils.startActivity(this, DiZhiguanliActivity.class,true);
                break;
            case R.id.delete_iv:
                showDeleterDig();
                break;
            case R.id.xuanze_address_rl:
                // The names passed here come from the extras and are never updated, so after a
                // pick the picker still starts from the original region.
                new AddressInitTask(EditAddressActivity.this).execute(province_name,city_name,district_name);
                break;
            // Tapping the whole row flips the switch, so the row acts like the switch itself.
            case R.id.edit_moren_rl:
                if(mMoren_address_iv.isChecked())
                {
                    mMoren_address_iv.setChecked(false);
                }
                else
                    mMoren_address_iv.setChecked(true);
                break;
            case R.id.baocun_btn:
                // Fields are checked in a fixed order, and only the first empty one gets a toast.
                if(mName.equals("")){
                    Toast.makeText(this,"请输入收货人姓名",Toast.LENGTH_SHORT).show();
                }else if(mPhone.equals("")){
                    Toast.makeText(this,"请输入收货人联系方式",Toast.LENGTH_SHORT).show();
                }else if(mAddress.equals("")){
                    Toast.makeText(this,"请选择地区",Toast.LENGTH_SHORT).show();
                }else if(mMenpai.equals("")){
                    Toast.makeText(this,"请输入详细地址",Toast.LENGTH_SHORT).show();
                }else
                {
                    // 1 marks the address as default, 2 as not default
                    if(mMoren_address_iv.isChecked()){
                        // The update arguments go in this order: name, phone, street detail,
                        // province id, city id, county id, default flag, address id.
                        mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIUGAIADDRESS,mName,mPhone,mMenpai,mRegion_id,mRegion_id1,mRegion_id2,1,mAddress_id);
                    }else {
                        mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIUGAIADDRESS,mName,mPhone,mMenpai,mRegion_id,mRegion_id1,mRegion_id2,2,mAddress_id);
                    }
                }
                break;

        }
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is forwarded. A call with no values throws
        // ArrayIndexOutOfBoundsException.
        mHandler.obtainMessage(action,values[0]).sendToTarget();
    }
    /**
     * ThreadMode.MAIN lets setText run safely on the UI thread. The province, city and county in
     * the event must all be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Province provinceBean=messageEvent.province;
        City cityBean=messageEvent.city;
        County countyBean=messageEvent.county;
        mRegion_id=provinceBean.getRegion_id();
        mRegion_name=provinceBean.getRegion_name();
        mRegion_id1=cityBean.getRegion_id();
        mRegion_name1=cityBean.getRegion_name();
        mRegion_id2=countyBean.getRegion_id();
        mRegion_name2=countyBean.getRegion_name();
        mXuanze_address_et.setText(mRegion_name+"-"+mRegion_name1+"-"+mRegion_name2);
    }
    /**
     * The confirm action is set on the negative button and cancel on the positive one. Each
     * listener closes the dialog itself.
     */
    public void showDeleterDig(){
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认删除该收货地址！");
        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the address id is sent. The answer comes back through mHandler to
                        // hanleDeleteAddressResult.
                        mMineController.sendAsyncMessage(IDiyMessage.ACTION_DELETE_ADDRESS,mAddress_id);
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
