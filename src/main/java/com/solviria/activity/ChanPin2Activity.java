/*
 * Lists the products for a category id and name passed in the intent, in a pull-to-refresh grid,
 * and loads pages through ShangPinController. Each result comes back through onModelChanged, is
 * posted to mHandler and is appended to allData, which backs both the adapter and item clicks. An
 * empty result switches to the empty view or shows a toast. Scrolling to the bottom asks for the
 * next page, pulling down clears the list and reloads page 1, and the filter button opens a popup
 * built from the last page received. An EventBus MessageEvent with isFinish closes the screen, and
 * the subscription is dropped in onDestroy.
 */
package com.solviria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.adapter.ShangPinAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RShangPin;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ShangPinController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.pop.ProductsShaiXuanPopWindow;
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;
import com.solviria.utils.LoginAgainPrompt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChanPin2Activity extends BaseActivity implements IModelChangeListener, View.OnClickListener{
	private PullToRefreshGridView mMPullToRefreshGridView;
	private ViewGroup mContentContainer;
	private GridView mShangpin_gv;
	private ShangPinController mShangPinController;
	private ShangPinAdapter mShangPinAdapter;
	private ArrayList<RShangPin> mData;
	private String mId;
	private String mName;
	private TextView mMShangpin_tv;
	/**
	 * Position and screen-y values that the idle scroll handler compares against; both are set
	 * back to 0 after every idle event.
	 */
	private int lastVisiblePosition;
	private int lastVisiblePositionY;
	private ProgressDialog dialog;
	boolean	isToEnd= false;
	/**
	 * True until the first getDate call, which sends index unchanged; every later call increments
	 * index first.
	 */
	boolean isGetHttp = true;
	/**
	 * Page number last requested, starting at 1.
	 */
	private int index = 1;
	private int page_size = 20;
	private ProductsShaiXuanPopWindow mPopWindow;
	/**
	 * Created on the UI thread while the activity is constructed, so results posted from
	 * onModelChanged are handled there. A null result is dropped and the loading dialog stays up.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case IDiyMessage.ACTION_SHANGPIN_RESULT:
				// mData holds only the latest page; the accumulated list is allData.
				mData = (ArrayList<RShangPin>) msg.obj;
				if (mData != null) {
						handleShangPin(mData);
					
				}
				break;
			case IDiyMessage.DENGLU_YICHANG:
				loginAgain();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Every page received since the last pull-to-refresh, in arrival order; the adapter and item
	 * clicks both index into it.
	 */
	private ArrayList<RShangPin> allData;
	private LinearLayout mKong_ll;
	private LinearLayout mNull_ll;
	/**
	 * Rewrites the stored user with blank last two values on a worker thread, then shows the
	 * re-login prompt without waiting for that write.
	 */
	private void loginAgain() {
		new Thread(new Runnable() {	
			@Override
			public void run() {
				mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
			}
		}).start();
		LoginAgainPrompt.loginAgain(this);
	}

	private void handleShangPin(ArrayList<RShangPin> datas) {
		// The batch is appended before its size is checked, so for an empty batch allData.size()
		// counts only earlier pages. A count of 0 shows the empty view; a count above 0 only shows
		// a toast that no more data is available.
		allData.addAll(datas);
		if(datas.size()==0){
			if (allData.size()==0) {
				mKong_ll.setVisibility(View.VISIBLE);
				mContentContainer.setVisibility(View.GONE);
				mShangPinAdapter.setData(allData);
				mShangPinAdapter.notifyDataSetChanged();	
			} else {
				Toast.makeText(ChanPin2Activity.this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
			}	
		}else{
			mKong_ll.setVisibility(View.GONE);
			mContentContainer.setVisibility(View.VISIBLE);
			mShangPinAdapter.setData(allData);
			mShangPinAdapter.notifyDataSetChanged();
		}
		// The loading dialog is dismissed on every non-null result, including empty ones.
		if (mLodingDailog.isShowing()) {
			mLodingDailog.dismiss();
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chanpin2);
		// Registered here and unregistered in onDestroy, so that onMessageEvent can close this
		// screen.
		EventBus.getDefault().register(this);
		ActivityManeger.activityList.add(this);
		// allData must exist before the first request, because handleShangPin appends to it.
		allData=new ArrayList<RShangPin>();
		Bundle bundle = getIntent().getExtras();
		// The caller must put "id" and "name" in the intent's extras; getExtras() returns null for
		// an intent without extras.
		mId = bundle.getString("id");
		mName = bundle.getString("name");
		initController();
		iniView();
		mLodingDailog.show();
		getDate();
	}
	private void iniView() {
		ImageView  suosou_iv = (ImageView) findViewById(R.id.sousuo_iv);
		ImageView  fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
		suosou_iv.setOnClickListener(this);
		fanhui_iv.setOnClickListener(this);
		mKong_ll=(LinearLayout) findViewById(R.id.kong_data);
		TextView textView = (TextView) findViewById(R.id.shangpin_tv);
		textView.setText(mName);
		
		RelativeLayout back = (RelativeLayout) findViewById(R.id.title);
		RTopColor rTopColor = MainActivityFactory.main.topColor();
		if (rTopColor != null) {
			back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));		
			textView.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
			if(rTopColor.getIco_chose().equals("#FFF")){
				fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
				suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select));	
			}else{
				fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
				suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select_white));	
			}
		}
		
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}

		 mMShangpin_tv = (TextView) findViewById(R.id.shangpin_tv);
		mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
		LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview, mContentContainer);
		
		mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mShangpin_gv =mMPullToRefreshGridView.getRefreshableView();
		
		mShangPinAdapter = new ShangPinAdapter(this);
		mShangpin_gv.setAdapter(mShangPinAdapter);
		
		mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The reload runs 2000 ms after the pull: the list is emptied, page 1 is requested
				// directly and index is reset to 1. isGetHttp stays false, so the next scroll load
				// increments index to 2 before sending.
				mMShangpin_tv.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						allData.clear();
						mShangPinAdapter.notifyDataSetChanged();
						mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHANGPIN,mId,1);
						if(index!=1){
							index=1;
						}
						mMPullToRefreshGridView.onRefreshComplete();
					}
				}, 2000);
			}
		});
		mShangPinAdapter = new ShangPinAdapter(this);
		mShangpin_gv.setAdapter(mShangPinAdapter);
		mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes allData, the list the adapter was last given.
				if (allData != null) {
					Intent intent = new Intent(ChanPin2Activity.this,
							CgpGoodsDetailsActivity.class);
					intent.putExtra("name", allData.get(position)
							.getGoods_name());
					intent.putExtra("goods_id", allData.get(position).getGoods_id());
					intent.putExtra("type", allData.get(position).getGoods_type());
					ChanPin2Activity.this.startActivity(intent);
				}

			}
		});
		mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
	
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:


					// A load is considered only when scrolling stops with the final item visible.
					// Because the tracking fields are reset to 0 below, the load fires when the
					// last visible position and the last child's screen y are both non-zero.
					if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
						View v = view
								.getChildAt( view.getChildCount()-1);
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						int y = location[1];
						if (view.getLastVisiblePosition() != lastVisiblePosition
								&& lastVisiblePositionY != y) {
							// While the progress dialog is showing, a toast is shown instead of a
							// request.
							if (dialog != null && dialog.isShowing()) {
								Toast.makeText(view.getContext(), "有情况，稍安勿躁", Toast.LENGTH_SHORT).show();
							} else {
								getDate();
								
								
							}

						}

					}
					lastVisiblePosition = 0;
					lastVisiblePositionY = 0;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}});
		}

	/**
	 * For example, the first call sends page 1 and clears isGetHttp, and the next two send pages 2
	 * and 3. Each call sends a request even if the previous one has not returned.
	 */
	private void getDate() {
		if(isGetHttp){
			mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHANGPIN,mId,index);
			isGetHttp=false;
		}else{
			index++;
			mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHANGPIN,mId,index);
		}
		
	}

	private void initController() {
		mShangPinController = new ShangPinController(this);
		mShangPinController.setIModelChangeListener(this);
	}
	
	@Override
	public void onModelChanged(int action, Object... values) {
		// values must hold at least one element. Only the first is forwarded, as msg.obj, with
		// action as msg.what.
		mHandler.obtainMessage(action,values[0]).sendToTarget();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui_iv:
			finish();
			break;
		case R.id.sousuo_iv:
				// The popup receives mData, the most recent page (null before any result arrives),
				// and sendIndex is called with 3 and the category id.
				mPopWindow = new ProductsShaiXuanPopWindow(this,mData);
				mPopWindow.sendIndex(3,mId);
				mPopWindow.onShow(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		// Only events with isFinish set close this screen; all others are ignored.
		if (event.isFinish) {
			finish();
		}
	}

}
