/*
 * Shows a drop-down filter panel whose options are fetched asynchronously through
 * ShaiXuanController and turned into a query string when the sure button is tapped. initView
 * starts the fetch; the controller answers through onModelChanged, which hands the first value to
 * mHandler, and the handler gives the result list to the adapter together with earlier selections.
 * The adapter reports ticks and unticks through onItemChange, which keeps mList in step. On sure,
 * mList and the typed weight and price bounds become the query, which goes to the listener with
 * mList before the popup closes.
 */
package com.solviria.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solviria.R;
import com.solviria.adapter.ShaiXuanLZAdapter;
import com.solviria.bean.RShaiXuanLuoZuan;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ShaiXuanController;
import com.solviria.listener.IClickChangeListenner;
import com.solviria.listener.ILuoZuanXuanZeListener;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.FlexiListView;
import com.solviria.ui.MyGridView;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

public class LuoZuanShaiXuanPopWindow implements IPopWindow,
		View.OnClickListener, IModelChangeListener, IClickChangeListenner  {
	private View mContentView;
	private PopupWindow mPw;
	private Button mSure_btn;
	private EditText mWeight_small,mPrice_small,mWeight_big,mPrice_big;
	private Button cancel_btn;
	private final Context mContext;
	

	private FlexiListView mShaixuan_lv;
	private MyGridView mShaixuan_gv;

	private ShaiXuanController mController;
	private ShaiXuanLZAdapter mShaiXuanAdapter;

	private ILuoZuanXuanZeListener mListener;
	/**
	 * mList holds the ticked "key:value" items. mShaiXuanJiLu holds earlier selections, which are
	 * passed to the adapter.
	 */
	private final ArrayList<String> mList;
	private final ArrayList<String> mShaiXuanJiLu;

	/**
	 * Only ACTION_LUOZUAN_SHAIXUAN_RESULT is handled; any other code is ignored, as is a null
	 * result.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case IDiyMessage.ACTION_LUOZUAN_SHAIXUAN_RESULT:
				@SuppressWarnings("unchecked")
				ArrayList<RShaiXuanLuoZuan> rShaiXuanLuoZuen = (ArrayList<RShaiXuanLuoZuan>) msg.obj;
				
				if (rShaiXuanLuoZuen != null) {
					handleShaiXuanResult(rShaiXuanLuoZuen);
				}
				break;
			}

		}
	};

	/**
	 * Both lists are created before initView, because the result handler reads mShaiXuanJiLu.
	 */
	public LuoZuanShaiXuanPopWindow(Context ctx) {
		mContext = ctx;
		mList = new ArrayList<String>();
		mShaiXuanJiLu = new ArrayList<String>();
		initView(ctx);
	}

	private void handleShaiXuanResult(ArrayList<RShaiXuanLuoZuan> rShaiXuanLuoZuen) {
			
			// mShaiXuanJiLu is handed over only here, so records added after the result arrives
			// are not passed on by this call.
			mShaiXuanAdapter.setData(mContext,rShaiXuanLuoZuen,mShaiXuanJiLu);
			mShaiXuanAdapter.notifyDataSetChanged();
	}

	/**
	 * Must be called before the sure button is tapped, since onClick calls mListener without a
	 * null check.
	 */
	public void setListener(ILuoZuanXuanZeListener ls) {
		mListener = ls;
	}

	/**
	 * Anchors the popup below v; a second call while it is showing does nothing.
	 */
	@Override
	public void onShow(View v) {
		if (!mPw.isShowing()) {
			mPw.showAsDropDown(v);
		}
	}

	@Override
	public void dismiss() {
		if (mPw.isShowing()) {
			mPw.dismiss();
		}
	}

	@Override
	public void initView(Context ctx) {
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.product_shaixuanlz, null);
		mShaixuan_lv = (FlexiListView) mContentView
				.findViewById(R.id.shaixuan_lv);
		mWeight_small=(EditText) mContentView.findViewById(R.id.weight_small);
		mPrice_small=(EditText) mContentView.findViewById(R.id.price_small);
		mWeight_big=(EditText) mContentView.findViewById(R.id.weight_big);
		mPrice_big=(EditText) mContentView.findViewById(R.id.price_big);
		mSure_btn = (Button) mContentView.findViewById(R.id.sure_btn);
		mSure_btn.setOnClickListener(this);
		cancel_btn = (Button) mContentView.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
		mController = new ShaiXuanController(mContext, false);
		mController.setIModelChangeListener(this);
		mPw = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPw.setFocusable(true);
		mPw.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, lets a tap outside the popup
		// close it.
		mPw.setBackgroundDrawable(new BitmapDrawable());
		mPw.update();
		// The request goes out before the adapter exists; its result reaches the adapter only
		// through mHandler, on the thread that created this object.
		mController.sendAsyncMessage(IDiyMessage.ACTION_LUOZUAN_SHAIXUAN);
		mShaiXuanAdapter = new ShaiXuanLZAdapter();
		mShaixuan_lv.setAdapter(mShaiXuanAdapter);
		mShaiXuanAdapter.setIClickChangeListenner(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:

			String query = "";
			ArrayList<String> keys=new ArrayList<String>();

			mSure_btn.setSelected(true);
			for (String item : mList) {
				LogUtlis.showLog("大佬 " + item);
			}
			if (mList.size() != 0) {
				// Each item must be "key:value". A new key appends "&key=value". A repeated key
				// splits the query at "key=" and puts the newer value first:
				// ["Color:D","Clarity:VS1","Color:E"] gives "&Color=D&Clarity=VS1", then
				// "&Color=E,D&Clarity=VS1".
				for (int j = 0; j < mList.size(); j++) {
						String[] arr=mList.get(j).split(":");
						if (!keys.contains(arr[0])) {
							query += "&" + arr[0] + "=" + arr[1];
							keys.add(arr[0]);
						}else {
							String[] split=query.split(arr[0]+"=");
							query=split[0]+arr[0]+"="+arr[1]+","+split[1];
						}
				}
				String weight_small =mWeight_small.getText().toString().trim();
				String price_small =mPrice_small.getText().toString().trim();
				String weight_big = mWeight_big.getText().toString().trim();
				String price_big =mPrice_big.getText().toString().trim();
				// A range is added only when both of its bounds are filled in, e.g. 0.3 and 0.5
				// give "&Weight=0.3-0.5"; one bound alone is dropped.
				if (!weight_small.isEmpty() && !weight_big.isEmpty() ) {
					query+="&Weight="+weight_small+"-"+weight_big;
				}
				if (!price_small.isEmpty() && !price_big.isEmpty()) {
					query+="&Price="+price_small+"-"+price_big;
				}
			}else {
				String weight_small =mWeight_small.getText().toString().trim();
				String price_small =mPrice_small.getText().toString().trim();
				String weight_big = mWeight_big.getText().toString().trim();
				String price_big =mPrice_big.getText().toString().trim();
				if (!weight_small.isEmpty() && !weight_big.isEmpty()) {
					query+="&Weight="+weight_small+"-"+weight_big;
				}
				if (!price_small.isEmpty() && !price_big.isEmpty()) {
					query+="&Price="+price_small+"-"+price_big;
				}
			}
			Log.i("haha", query);
			// The query is empty when nothing was ticked and no full range was typed; otherwise it
			// starts with "&".
			mListener.onLuoZuanChange(mList, query);
			dismiss();
			break;
		case R.id.cancel_btn:
			cancel_btn.setSelected(true);
			// Cancel clears both lists and redraws the list but leaves the popup open.
			mList.clear();
			mShaiXuanJiLu.clear();
			mShaiXuanAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onModelChanged(int action, Object... values) {
		// values must hold at least one element; values[0] is posted to mHandler so the adapter is
		// updated on the handler's thread.
		mHandler.obtainMessage(action, values[0]).sendToTarget();
	}

	@Override
	public void onItemChange(String action, String... values) {
		// mList never holds duplicates: "tiejia" adds only a missing value and "shanchu" removes a
		// present one; any other action is ignored.
		switch (action) {

		case "shanchu":
			if (mList.contains(values[0])) {
				mList.remove(values[0]);
			}
			break;
		case "tiejia":
			if (!mList.contains(values[0])) {
				mList.add(values[0]);
			}
			break;
		}
	}

	/**
	 * Appends to the existing records instead of replacing them.
	 */
	public void setShaiXuanJiLu(ArrayList<String> jiLu) {
		mShaiXuanJiLu.addAll(jiLu);
	
	}
}
