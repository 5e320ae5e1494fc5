/*
 * Lists the products of one series in a pull-to-refresh grid, loaded page by page. onCreate reads
 * the series id and name from the extras, creates ShangPinController with this activity as its
 * listener, builds the views and requests the first page. The controller answers through
 * onModelChanged, which hands the first value to mHandler. A product result is appended to
 * allData, the list the adapter shows and item clicks index into. A bottom scroll fetches the next
 * page, pull-down clears the list and refetches page 1, and an EventBus event with isFinish set
 * closes the screen.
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作用：系列产品列表
 */
public class XiLieActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    private ViewGroup mContentContainer;
    private String mId;
    private String mName;
    private TextView mShangpin_tv;
    private ShangPinAdapter mShangPinAdapter;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private ProgressDialog dialog;
    private GridView mShangpin_gv;
    /**
     * Holds the last page from the controller; allData accumulates every page received and backs
     * the adapter.
     */
    private ArrayList<RShangPin> mData;
    private ArrayList<RShangPin> allData;
    private ProductsShaiXuanPopWindow mPopWindow;// 筛选
    /**
     * The first getDate call sends index unchanged and sets this to false; every later call
     * increments index before sending.
     */
    boolean isGetHttp = true;// 判断首次加载 默认第一次加载数据
    /**
     * Read by the scroll listener; both fields are reset to 0 at the end of each idle scroll
     * event.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    private int index = 1; // 加载第几页


    private ShangPinController mShangPinController;

    /**
     * Saves the stored user's name and password with empty last two fields on a worker thread, and
     * shows the re-login prompt without waiting for that write.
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

    /**
     * Built on the UI thread with the no-argument constructor, so messages posted from
     * onModelChanged are handled on that thread, where views may be updated.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_XILIEXQ_RESULT:// 商品列表
                    // 处理商品列表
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

        }
    };

    /**
     * Pages are appended rather than replacing the list, so the grid grows as pages arrive. An
     * empty page adds nothing but still dismisses the loading dialog that onCreate showed.
     */
    private void handleShangPin(ArrayList<RShangPin> data) {
        if (data.size() != 0) {
            allData.addAll(data);
            mShangPinAdapter.setData(allData);
            mShangPinAdapter.notifyDataSetChanged();
        }
        if(mLodingDailog.isShowing()){
            mLodingDailog.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManeger.activityList.add(this);
        setContentView(R.layout.activity_chanpin2);
        // allData must exist before any result arrives. initController has to precede getDate
        // because getDate sends through mShangPinController.
        allData = new ArrayList<>();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must pass extras: getExtras returns null for an intent without them, and
        // getString would then throw.
        mId = bundle.getString("id");
        mName = bundle.getString("name");
        initController();
        iniView();
        mLodingDailog.show();
        getDate();
    }

    private void iniView() {
        if (dialog == null)
            dialog = new ProgressDialog(this);
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        // Inflating into contentContainer is what makes pull_refresh_grid findable in the next
        // line.
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview, mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShangpin_gv = mMPullToRefreshGridView.getRefreshableView();
        mShangPinAdapter = new ShangPinAdapter(this);
        mShangpin_gv.setAdapter(mShangPinAdapter);

        // 设置下拉刷新的监听
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            // This runs after a 2000 ms delay. mShangpin_tv is assigned later in iniView, but it
            // is read only when a refresh fires, after iniView has finished.
            @Override
            public void onRefresh() {
                // 刷新数据
                mShangpin_tv.postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                // Clears every row, asks for page 1 and sets index back to 1 while
                                // isGetHttp stays false, so the next bottom scroll requests page
                                // 2.
                                allData.removeAll(allData);
                                mShangPinAdapter.notifyDataSetChanged();
                                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_XILIEXQ, mId, 1);
                                index = 1;
                                mMPullToRefreshGridView.onRefreshComplete();
                            }
                        }, 2000);
            }
        });

        mShangpin_tv = (TextView) findViewById(R.id.shangpin_tv);
        mShangpin_tv.setText(mName);
        ImageView suosou_iv = (ImageView) findViewById(R.id.sousuo_iv);
        suosou_iv.setVisibility(View.GONE);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        suosou_iv.setOnClickListener(this);
        fanhui_iv.setOnClickListener(this);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.title);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mShangpin_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select));
            } else {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                suosou_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shaixuan_select_white));
            }
        }
        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes allData because the adapter was handed that same list in
                // handleShangPin.
                if (allData != null) {
                    Intent intent = new Intent(XiLieActivity.this, CgpGoodsDetailsActivity.class);
                    intent.putExtra("type", allData.get(position).getGoods_type());
                    intent.putExtra("goods_id", allData.get(position).getGoods_id());
                    startActivity(intent);
                }
            }
        });

        mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int position1 = 0;
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Only when the scroll settles with the last item shown; with 20 items, the
                    // last visible position must be 19.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
                        int y = location[1];
                        // Both fields are set to 0 at every idle event, so this compares against
                        // 0: a page is requested when the last visible position and the last
                        // child's screen y are both non-zero. While the ProgressDialog is showing,
                        // a toast is shown instead.
                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            if (dialog != null && dialog.isShowing()) {
                                Toast.makeText(view.getContext(), "有情况，稍安勿躁", Toast.LENGTH_SHORT).show();
                            } else {
                                getDate();
                            }
                        }
                    }
                    lastVisiblePosition = position1;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Example: onCreate calls this with index 1 and sends page 1, turning isGetHttp false. The
     * first bottom scroll then sends page 2, and the next one page 3.
     */
    private void getDate() {
        if (isGetHttp) {
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_XILIEXQ, mId, index);
            isGetHttp = isGetHttp ? false : true;
        } else {
            index++;
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_XILIEXQ, mId, index);
        }
    }

    // 初始化 Controller
    private void initController() {
        mShangPinController = new ShangPinController(this);
        mShangPinController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] travels, as msg.obj; the action becomes msg.what, which mHandler switches
        // on.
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

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to the closing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus接收消息
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + this.getClass().getName());
        // Closes this screen only when the posted event has isFinish set; any other event is just
        // logged.
        if (event.isFinish) {// 释放整个进入APP所有的Activity
            XiLieActivity.this.finish();
        }
    }


}
