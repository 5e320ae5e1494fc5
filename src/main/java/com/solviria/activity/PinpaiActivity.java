/*
 * Shows the product grid for the id passed in the launching intent, loading it page by page
 * through ShangPinController. getDate sends the requests. Results come back through
 * onModelChanged, are posted to mHandler and are appended to allData, which both the adapter and
 * the item click handler read. Scrolling to the last cell loads the next page, and pulling down
 * clears allData and reloads page 1 after a two-second delay. A MessageEvent with isFinish set,
 * delivered on the main thread, closes the screen.
 */
package com.solviria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinpaiActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {

    private TextView mPinpai_tv;
    private String mName;
    private String mId;
    private ImageView mFanhui_iv;
    private GridView mShangpin_gv;
    private ArrayList<RShangPin> mData;
    private ArrayList<RShangPin> allData;
    private ShangPinController mShangPinController;
    private ShangPinAdapter mShangPinAdapter;
    private ViewGroup mContentContainer;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private SwipeRefreshLayout refresh;
    private ProgressDialog dialog;
    /**
     * Starts true, so the first getDate call requests the current index without advancing it; that
     * call leaves it false, so each later call moves to the next page first.
     */
    boolean isGetHttp = true;
    /**
     * Compared in the scroll listener with the bottom item's position and its screen y.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    /**
     * One-based page number sent with each request; pull-down refresh sets it back to 1.
     */
    private int index = 1;
    private ProductsShaiXuanPopWindow mPopWindow;
    private ImageView sousuo_iv;

    /**
     * Created as a field while the activity is constructed, so it is bound to that thread's looper
     * and handles results where views may be changed. msg.what carries the action code from
     * onModelChanged and msg.obj its first value.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_PINPAI2_RESULT:
                    // mData keeps only the newest page, even when it is null; the accumulated list
                    // is allData.
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handlePinPai((ArrayList<RShangPin>) msg.obj);
                    }
                    break;
                case IDiyMessage.DENGLU_YICHANG:
                    // 重新登录
                    loginAgain();
                    break;
            }
        }
    };

    /**
     * Stores the current user's name and password with two empty strings off the main thread, then
     * shows the login prompt at once without waiting for the save.
     */
    private void loginAgain() {
        // 重新登录
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(),
                        mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }

    /**
     * An empty page leaves the grid unchanged but still dismisses the loading dialog, so the
     * dialog also closes when a page comes back empty. The adapter is handed allData itself after
     * each append.
     */
    private void handlePinPai(final ArrayList<RShangPin> data) {
        if (data.size() != 0) {
            allData.addAll(data);
            mShangPinAdapter.setData(allData);
            mShangPinAdapter.notifyDataSetChanged();
        }
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    /**
     * Order matters: allData must exist before any result arrives, the controller before iniView
     * and getDate, and iniView builds the grid and adapter that results are written into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinpai);
        EventBus.getDefault().register(this);
        //activity回收的时候需要结束的
        ActivityManeger.activityList.add(this);
        allData = new ArrayList<RShangPin>();
        final Intent intent = getIntent();
        // The launching intent must carry extras: "id" selects what is loaded and "name" becomes
        // the title.
        final Bundle bundle = intent.getExtras();
        mId = bundle.getString("id");
        mName = bundle.getString("name");
        initController();
        iniView();
        mLodingDailog.show();
        getDate();
    }

    private void iniView() {
        mPinpai_tv = (TextView) findViewById(R.id.pinpai_tv);
        mPinpai_tv.setText(mName);
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // When a top color template is available, it sets the header background and the title
        // color; Color.parseColor throws on a string it cannot parse. An icon color of exactly
        // "#FFF" picks the plain back selector, and any other value picks the white one.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mPinpai_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
        // pullDownRefresh must run first because it inflates the grid layout and assigns
        // mShangpin_gv and the adapter, which pullUpLoadMore and the click listener below use.
        pullDownRefresh();
        pullUpLoadMore();

        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes allData directly, which matches the grid because the adapter is
                // given allData after each append.
                if (null != allData) {
                    Intent intent = new Intent(PinpaiActivity.this,
                            CgpGoodsDetailsActivity.class);
                    intent.putExtra("name", allData.get(position)
                            .getGoods_name());
                    intent.putExtra("goods_id", allData.get(position).getGoods_id());
                    intent.putExtra("type", allData.get(position).getGoods_type());
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initController() {
        mShangPinController = new ShangPinController(this);
        mShangPinController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only the first value is forwarded, so each callback must pass at least one; posting
        // keeps result handling on mHandler's thread.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Example: onCreate calls this with index 1, which requests page 1 and clears isGetHttp; the
     * next call raises index to 2 and requests page 2, and so on. Only that first call shows the
     * loading dialog here.
     */
    private void getDate() {
        if (isGetHttp) {
            mLodingDailog.show();
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_PINPAI2, mId, index);
            if (isGetHttp) {
                isGetHttp = false;
            } else {
                isGetHttp = true;
            }
        } else {
            index++;
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_PINPAI2, mId, index);
        }
    }

    private void pullUpLoadMore() {
        mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Acts only once scrolling has stopped with the final adapter item on screen;
                    // an empty grid is skipped.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        //listView已经到了最后一条
                        View v = view.getChildAt(view.getChildCount() - 1);// 获取最后一个View
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
                        int y = location[1];
                        if (view.getLastVisiblePosition() != lastVisiblePosition
                                && lastVisiblePositionY != y) {
                            // While the ProgressDialog is showing, the user gets a toast instead
                            // of another request.
                            if (dialog!=null&&dialog.isShowing()) {
                                Toast.makeText(view.getContext(),
                                        "没有更多数据了...", Toast.LENGTH_SHORT).show();
                            } else {
                                getDate();
                            }

                        }
                    }
                    // Because both are zeroed after every idle state, the check above always
                    // compares against position 0 and y 0.
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void pullDownRefresh() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);

        LayoutInflater
                .from(this)
                .inflate(R.layout.pull_to_refresh_gridview, mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShangpin_gv = mMPullToRefreshGridView.getRefreshableView();
        mShangPinAdapter = new ShangPinAdapter(this);
        mShangpin_gv.setAdapter(mShangPinAdapter);

        mMPullToRefreshGridView
                .setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // After two seconds, allData is emptied and the grid redrawn, page 1 is
                        // requested and index is set to 1, so the next scroll load asks for page
                        // 2. The pull indicator closes without waiting for the response.
                        mPinpai_tv.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                allData.clear();
                                mShangPinAdapter.notifyDataSetChanged();

                                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_PINPAI2, mId, 1);
                                index=1;
                                mMPullToRefreshGridView.onRefreshComplete();

                            }
                        }, 2000);
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        LogUtlis.showLog("测试我拿到了event的数据" +getClass().getName());
        if (event.isFinish){
            finish();
        }
    }
}
