/*
 * Shows the user's saved addresses in a grid and lets them open one for editing or add a new one.
 * onCreate requests page 1 of 20 items from MineController. The result comes back through
 * onModelChanged, is posted to mHandler and replaces the adapter's data. Tapping an address copies
 * its fields into extras for EditAddressActivity and closes this screen, and the new-address
 * button opens AddressXuanZeActivity.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.adapter.AddressAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RAddress;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.MineController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.MyGridView;
import com.solviria.utils.ActivityUtils;

import java.util.ArrayList;

public class DiZhiguanliActivity extends BaseActivity implements
		IModelChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private MineController mMineController;
	/**
	 * Latest address page received. Item clicks read from it by position, so it must hold the same
	 * list the adapter shows.
	 */
	private ArrayList<RAddress> mData;
	private Button mNewaddress_btn;
	private AddressAdapter mAddressAdapter;
	private MyGridView mAddress_lv;
	private ImageView mFanhui_iv;
	/**
	 * Paging state for getData: index is the page number and geshu the page size.
	 */
	boolean isGetHttp = true;
	int index = 1;
	int geshu = 20;
	private Boolean firstSelect = true;
	private String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		initController();
		initView();
		// Requests index 1 directly instead of through getData, so isGetHttp is still true
		// afterwards.
		mLodingDailog.show();
		mMineController.sendAsyncMessage(IDiyMessage.ACTION_ADDRESS, index,
				geshu);
	}

	private void initView() {
		mNewaddress_btn = (Button) findViewById(R.id.newaddress_btn);
		mNewaddress_btn.setOnClickListener(this);
		mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
		mFanhui_iv.setOnClickListener(this);
		mAddress_lv = (MyGridView) findViewById(R.id.address_lv);

		mAddressAdapter = new AddressAdapter(this);
		mAddress_lv.setAdapter(mAddressAdapter);
		mAddress_lv.setOnItemClickListener(this);
		TextView textView = (TextView) findViewById(R.id.top_title_tv);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
		// Header colours apply only when top-colour settings exist, and Color.parseColor throws on
		// an unparsable string. An icon choice of exactly "#FFF" selects the default back
		// selector; any other value selects the white one.
		RTopColor rTopColor = MainActivityFactory.main.topColor();
		if (rTopColor != null) {
			back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));		
			textView.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
			if(rTopColor.getIco_chose().equals("#FFF")){
				mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));		
			}else{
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
		// Only values[0] is forwarded, so the controller must pass at least one value.
		mHandler.obtainMessage(action, values[0]).sendToTarget();
	}

	/**
	 * Built on the UI thread with the activity, so address results are applied there. A null
	 * result is dropped and the loading dialog stays up.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IDiyMessage.ACTION_ADDRESS_RESULT:
				mData = (ArrayList<RAddress>) msg.obj;
				if (mData != null) {
					handleAddressResult(mData);
				}
				break;
			default:
				break;
			}
		};
	};

	private void handleAddressResult(ArrayList<RAddress> data) {
		if (mLodingDailog.isShowing()) {
			mLodingDailog.dismiss();
		}
			// Each result replaces the list instead of appending to it, so only the latest page is
			// shown.
			mAddressAdapter.setData(data);
		mAddressAdapter.notifyDataSetChanged();
		

	}

	public void getData() {
		// For example, the first call sends page 1 and clears isGetHttp, and the next sends page 2
		// with the same size of 20.
		if (isGetHttp) {
			mMineController.sendAsyncMessage(IDiyMessage.ACTION_ADDRESS,
					index, geshu);
			isGetHttp = false;
		} else {
			index++;
			mMineController.sendAsyncMessage(IDiyMessage.ACTION_ADDRESS,
					index,
					geshu);
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fanhui_iv:
			finish();
			break;
		case R.id.newaddress_btn:
			ActivityUtils.startActivity(this, AddressXuanZeActivity.class, true);

			break;
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this,EditAddressActivity.class);
		intent.putExtra("name", mData.get(position).getName());
		intent.putExtra("phone", mData.get(position).getPhone());
		intent.putExtra("address", mData.get(position).getAddress());
		intent.putExtra("address_id", mData.get(position).getAddress_id());
		String province_name = mData.get(position).getProvince_name();
		String city_name = mData.get(position).getCity_name();
		String district_name = mData.get(position).getDistrict_name();
		String privince_id = mData.get(position).getProvince_id();
		String city_id = mData.get(position).getCity_id();
		String district_id = mData.get(position).getDistrict_id();
		String is_default = mData.get(position).getIs_default();
		intent.putExtra("is_default", is_default);
		intent.putExtra("pri_id", privince_id);
		intent.putExtra("city_id", city_id);
		intent.putExtra("coun_id", district_id);
		// address1 joins the three region names with no separator, so "A", "B" and "C" give "ABC".
		// The matching ids go separately as pri_id, city_id and coun_id.
		intent.putExtra("address1", province_name + city_name + district_name);	
		intent.putExtra("pri", province_name);
		intent.putExtra("city", city_name);
		intent.putExtra("coun",district_name);
		address = mData.get(position).getAddress_id();
		startActivity(intent);	
		// The screen finishes right after starting the editor, so it does not stay in the back
		// stack beneath it.
		finish();
	}
}
