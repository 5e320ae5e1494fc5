/*
 * Shows a drop-down filter panel whose options come from ShaiXuanController, with the request
 * chosen by sendIndex. Results come back through onModelChanged and mHandler into whichever
 * adapter is current. On sure, the adapter's selections are joined into a filter string and either
 * passed to the listener or sent to ShaiXuanActivity, depending on mIndex; cancel only closes the
 * panel. initView requests nothing, so sendIndex is what loads the options.
 */
package com.solviria.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.activity.ShaiXuanActivity;
import com.solviria.adapter.ShaiXuanAdapter;
import com.solviria.bean.RShaixuan1;
import com.solviria.bean.RShangPin;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ShaiXuanController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.listener.IProductsXuanZeListener;
import com.solviria.ui.FlexiListView;
import com.solviria.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProductsShaiXuanPopWindow implements IPopWindow,
		View.OnClickListener, IModelChangeListener {
	private View mContentView;
	private PopupWindow mPw;
	private Button mSure_btn;
	private Button cancel_btn;
	private final Context context;
	private String category_id;
	private int mIndex;
	private final ArrayList<RShangPin> mData;

	private FlexiListView mShaixuan_lv;
	private MyGridView mShaixuan_gv;

	private ShaiXuanController mController;
	private ShaiXuanAdapter mShaiXuanAdapter;

	private IProductsXuanZeListener mListener;

	/**
	 * Only ACTION_SHAIXUAN_RESULT is handled; any other code is ignored, as is a null result.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case IDiyMessage.ACTION_SHAIXUAN_RESULT:
				@SuppressWarnings("unchecked")
				ArrayList<RShaixuan1> rShaixuans = (ArrayList<RShaixuan1>) msg.obj;
				if (rShaixuans != null) {
					handleShaiXuanResult(rShaixuans);
				}
				break;
			}

		}
	};

	/**
	 * category_id stays null and mIndex stays 0 until sendIndex is called.
	 */
	public ProductsShaiXuanPopWindow(Context ctx,
			ArrayList<RShangPin> data) {
		context = ctx;
		initView(ctx);
		mData = data;
	}

	private void handleShaiXuanResult(ArrayList<RShaixuan1> rShaixuans) {			
			// Fills the adapter held in the field when the message runs, so after sendIndex it is
			// the newest adapter.
			mShaiXuanAdapter.setData(context,rShaixuans);
			mShaiXuanAdapter.notifyDataSetChanged();
	}

	public void setListener(IProductsXuanZeListener ls) {
		mListener = ls;
	}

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
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.product_shaixuan,
				null);
		mShaixuan_lv = (FlexiListView) mContentView
				.findViewById(R.id.shaixuan_lv);
		mSure_btn = (Button) mContentView.findViewById(R.id.sure_btn);
		mSure_btn.setOnClickListener(this);
		cancel_btn = (Button) mContentView.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
		mController = new ShaiXuanController(context, false);
		mController.setIModelChangeListener(this);
		mPw = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPw.setFocusable(true);
		mPw.setOutsideTouchable(true);
		// ARGB 0x90000000 is black at alpha 0x90, about 56% opaque, so the panel's background is a
		// translucent dark shade.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		mPw.setBackgroundDrawable(dw);
		mPw.update();
		mShaiXuanAdapter = new ShaiXuanAdapter();
		mShaixuan_lv.setAdapter(mShaiXuanAdapter);
	}

	@Override
	public void onClick(View v) {

		String filter = "";
		switch (v.getId()) {
		case R.id.sure_btn:
			mSure_btn.setSelected(true);
			HashMap<String, String> shaiXuanID = mShaiXuanAdapter
					.getShaiXuanInfo();
			if (shaiXuanID != null) {
				if (shaiXuanID.size() != 0) {

					// Each entry becomes ";key:value" and the leading ";" is then cut: {a=1, b=2}
					// gives ";a:1;b:2", then "a:1;b:2". HashMap iteration order is not fixed, so
					// the order of the pairs may vary.
					Iterator<Map.Entry<String, String>> iter = shaiXuanID.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();
						String value = entry.getValue();
						filter += ";" + key + ":" + value;
					}
					filter = filter.substring(1);
					// An mIndex of 1 notifies the listener in place. Any other value, including the
					// default 0, starts ShaiXuanActivity with the filter, id and mIndex.
					if (mIndex == 1) {
						// mListener must have been set through setListener before this path is
						// taken.
						mListener.onLuoZuanChange(filter, category_id);
					}else {
						Intent intent=new Intent();
						intent.setClass(context, ShaiXuanActivity.class);
						intent.putExtra("str", filter);
						intent.putExtra("id",category_id!="" ? category_id:"");
						intent.putExtra("mInt",mIndex);
						context.startActivity(intent);
					}
					dismiss();
				} else {
					// An empty or null selection shows a short toast and keeps the popup open.
					Toast.makeText(context, "亲:你还没有选择哦...", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "亲:你还没有选择哦...", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.cancel_btn:
			cancel_btn.setSelected(true);
			// Cancel closes the popup but leaves the selections inside the adapter.
			dismiss();
			break;
		}
	}

	@Override
	public void onModelChanged(int action, Object... values) {
		// values must hold at least one element; values[0] is posted to mHandler, which delivers
		// it on the thread that created this object.
		mHandler.obtainMessage(action, values[0]).sendToTarget();
	}


	/**
	 * Index 1, 2 and 3 each request a different option set, and only 3 passes mId along; any other
	 * index requests nothing. A fresh adapter then replaces the old one, dropping earlier options
	 * and selections; the result arrives later through mHandler and fills this new adapter.
	 */
	public void sendIndex(int index,String mId) {
		mIndex=index;
		category_id=mId;
		if (index==1) {
			mController.sendAsyncMessage(IDiyMessage.ACTION_DINGZHI_SHAIXUAN);
		}else if (index==2) {
			mController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOU_SHAIXUAN);
		}else if (index==3) {
			mController.sendAsyncMessage(IDiyMessage.ACTION_CHANPIN_SHAIXUAN, mId);
		}
		mShaiXuanAdapter = new ShaiXuanAdapter();
		mShaixuan_lv.setAdapter(mShaiXuanAdapter);
	}
}
