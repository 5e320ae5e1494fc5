/*
 * Shows a product grid for the ACTION_QIANGGOUXQ action, loading it page by page through
 * ShangPinController, and offers a filter popup. getDate sends paged requests, and onModelChanged
 * posts the results to mHandler. handleShangPin then appends them to allData, which backs both the
 * adapter and item clicks. Reaching the last cell while idle loads the next page, and pulling down
 * empties allData and reloads page 1 after two seconds. Requests carry only the page number, and
 * the intent supplies only the title.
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

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QiangGouActivity extends BaseActivity implements View.OnClickListener,
        IModelChangeListener {

    private TextView mShangpin_tv;
    private String mName;
    private GridView mShangpin_gv;
    private ArrayList<RShangPin> mData;
    private ArrayList<RShangPin> allData;
    private ShangPinController mShangPinController;
    private ShangPinAdapter mShangPinAdapter;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private ViewGroup mContentContainer;
    private PtrFrameLayout mRefresh;
    private ProgressDialog dialog;

    /**
     * True only until the first getDate call, which requests the current index as is; after that,
     * each call advances index before sending.
     */
    boolean isGetHttp = true;
    /**
     * Bottom-item position and screen y that gate loading in the scroll listener.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    /**
     * One-based page number; refresh sets it back to 1.
     */
    private int index = 1;
    private ProductsShaiXuanPopWindow mPopWindow;


    /**
     * Bound to the thread that constructs the activity, so result handling runs where views can be
     * changed. msg.what is the action code and msg.obj the first callback value.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_QIANGGOUXQ_RESULT:
                    // Holds only the newest page, null included; the filter popup is built from
                    // it.
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handleShangPin((ArrayList<RShangPin>) msg.obj);
                    }
                    break;
                // After loginAgain this case falls into default, which only breaks.
                case IDiyMessage.DENGLU_YICHANG:
                    // 重新登录
                    loginAgain();
                default:
                    break;

            }
        }
    };

    /**
     * Saves the current user's name and password with two empty strings on a background thread,
     * then shows the login prompt without waiting for the save.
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
     * Empty pages leave the grid as it is, but the loading dialog is still dismissed, so it also
     * closes when nothing more comes back.
     */
    private void handleShangPin(final ArrayList<RShangPin> data) {
        if (data.size() != 0) {
            allData.addAll(data);
            mShangPinAdapter.setData(allData);
            mShangPinAdapter.notifyDataSetChanged();
        }
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManeger.activityList.add(this);  //activity回收的时候需要结束的,添加到activity集合中
        setContentView(R.layout.activity_chanpin2);
        EventBus.getDefault().register(this);
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // The intent must carry extras holding "name", used as the title. The controller is
        // created before iniView and getDate because both send requests through it.
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        mName = bundle.getString("name");
        initController();
        iniView();
        mLodingDailog.show();
        getDate();

    }

    private void iniView() {
        // Created here, before onCreate sends the first request, so results have a list to append
        // to.
        allData = new ArrayList<RShangPin>();
        final ImageView suosou_iv = (ImageView) findViewById(R.id.sousuo_iv);  //筛选按钮（两种颜色）
        final ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);   //返回按钮(两种颜色）
        suosou_iv.setOnClickListener(this);
        fanhui_iv.setOnClickListener(this);
        mShangpin_tv = (TextView) findViewById(R.id.shangpin_tv);   //商品名称
        mShangpin_tv.setText(mName);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title);  //top头部
        RTopColor rTopColor = MainActivityFactory.main.topColor();   //颜色模板
        // When a color template exists, it sets the header background and title color, and
        // parseColor throws on an unparsable string. An icon color of exactly "#FFF" picks the
        // plain back and filter selectors, and any other value picks the white ones.
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));  //头部背景颜色
            mShangpin_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors())); //字体颜色
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select));
            } else {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select_white));
            }
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // The grid view and adapter exist only after this inflation, and every listener that
        // follows depends on them.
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
                        // Waits two seconds before reloading, and closes the pull indicator
                        // without waiting for the response.
                        mShangpin_tv.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                allData.clear();
                                // The grid, which shows allData, is told it is empty until page 1
                                // arrives.
                                mShangPinAdapter.notifyDataSetChanged();
                                // The page is passed as 1 directly, so setting index afterwards
                                // does not affect this request; the next scroll load asks for page
                                // 2.
                                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOUXQ, 1);
                                index = 1;
                                mMPullToRefreshGridView.onRefreshComplete();
                            }
                        }, 2000);

                    }
                });


        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes allData, which matches the grid because the adapter is given
                // allData after each append.
                if (allData != null) {
                    Intent intent = new Intent(QiangGouActivity.this, CgpGoodsDetailsActivity.class);
                    intent.putExtra("name", allData.get(position).getGoods_name());
                    intent.putExtra("goods_id", allData.get(position).getGoods_id());
                    intent.putExtra("type", allData.get(position).getGoods_type());
                    startActivity(intent);
                }
            }
        });

        mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Acts only when scrolling has stopped with the final adapter item on screen;
                    // an empty grid is skipped.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        //listView已经到了最后一条
                        View v = view.getChildAt(view.getChildCount() - 1);// 获取最后一个View
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
                        int y = location[1];
                        if (view.getLastVisiblePosition() != lastVisiblePosition
                                && lastVisiblePositionY != y) {
                            // While the ProgressDialog is showing, a toast replaces the next-page
                            // request.
                            if (dialog != null && dialog.isShowing()) {
                                Toast.makeText(view.getContext(),
                                        "有情况，稍安勿躁", Toast.LENGTH_SHORT).show();
                            } else {
                                getDate();
                            }

                        }
                    }
                    // Zeroed after every idle state, so the check above always compares against
                    // position 0 and y 0.
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Example: onCreate makes the first call with index 1, so page 1 is requested; later calls
     * raise index to 2, 3 and so on before sending. The loading dialog is shown by onCreate, not
     * here.
     */
    private void getDate() {
        if (isGetHttp) {
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOUXQ, index);
            if (isGetHttp) {
                isGetHttp = false;
            } else {
                isGetHttp = true;
            }
        } else {
            index++;
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOUXQ, index);
        }
    }

    @SuppressWarnings("deprecation")
    private void initController() {
        mShangPinController = new ShangPinController(this);
        mShangPinController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only the first value is forwarded, so each callback must pass at least one.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.sousuo_iv:
                // 筛选弹窗
                mPopWindow = new ProductsShaiXuanPopWindow(QiangGouActivity.this, mData);
                mPopWindow.sendIndex(2, mName);
                mPopWindow.onShow(v);
                break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event" + getClass().getName());
        if (event.isFinish) {
            finish();
        }
    }
}
