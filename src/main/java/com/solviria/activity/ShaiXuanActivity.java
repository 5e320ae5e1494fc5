/*
 * Shows a two-column grid of goods that match a filter string passed in by the caller, loaded page
 * by page from ShangPinController. The Intent extras choose one of three request actions, and the
 * page index grows each time the user scrolls to the bottom. The controller reports back through
 * onModelChanged, which posts the result to mHandler on the UI thread. handleShangPin then appends
 * each page to allData, which the adapter and the item click handler both read. Pull-to-refresh
 * clears the list and asks for page 1 again. An EventBus event with isFinish set closes the
 * screen.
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
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShaiXuanActivity extends BaseActivity implements View.OnClickListener,IModelChangeListener{

    private PullToRefreshGridView mMPullToRefreshGridView;
    private GridView mShangpin_gv;
    private ShangPinAdapter mShangPinAdapter;
    private ShangPinController mShangPinController;
    private TextView mMShangpin_tv;
    /**
     * Filter string from the "str" extra; every request sends it unchanged.
     */
    private String mAttrFilter;
    /**
     * True only until the first getDate call; after that, each getDate moves to the next page.
     */
    boolean isGetHttp = true;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int index=1;
    private Boolean isToAnd=true;
    /**
     * Every page received so far, in arrival order; the adapter shows this list and item clicks
     * index into it.
     */
    private ArrayList<RShangPin> allData;
    private ArrayList<RShangPin> mData;
    /**
     * Both fields are zeroed at the end of every idle scroll event, so the bottom check compares
     * against 0.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    private ProgressDialog dialog;
    private ViewGroup mContentContainer;
    private LinearLayout mNull_ll;
    private String category_id;
    /**
     * From the "mInt" extra: 1, 2 or 3 picks the request action, and any other value sends
     * nothing.
     */
    private int mListType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaixuan);
        allData = new ArrayList<RShangPin>();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mAttrFilter = bundle.getString("str");
        category_id = bundle.getString("id");
        // The cast unboxes the extra, so a missing "mInt" extra throws here.
        mListType = (int) bundle.get("mInt");
        // The controller must exist before iniView and getDate, since both send requests through
        // it.
        initController();
        iniView();
        mLodingDailog.show();
        getDate();

    }

    private void iniView() {
        mNull_ll = (LinearLayout) findViewById(R.id.null_ll);

        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        // The grid layout is inflated into contentContainer first, so findViewById can then find
        // pull_refresh_grid inside it.
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview,mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShangpin_gv = mMPullToRefreshGridView.getRefreshableView();
        mShangPinAdapter = new ShangPinAdapter(this);
        mShangpin_gv.setAdapter(mShangPinAdapter);
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses mMShangpin_tv's handler for the 2000 ms delay; that view is assigned later
                // in iniView, which works because this callback only runs on a user refresh.
                mMShangpin_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the request makes the page-1 result replace the list
                        // rather than append to it.
                        allData.clear();
                        mShangPinAdapter.notifyDataSetChanged();
                        if(mListType==1){
                            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING,mAttrFilter,1);
                        }else if(mListType==2){
                            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_QIANGGOU_DOING,mAttrFilter,1);
                        }else if(mListType==3){
                            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_CHANPIN_DOING,mAttrFilter,1,category_id);
                        }

                        // isGetHttp stays false, so the next bottom scroll increments index to 2
                        // before sending.
                        index=1;
                        // The refresh header is closed at once; it does not wait for the response.
                        mMPullToRefreshGridView.onRefreshComplete();
                    }
                }, 2000);

            }
        });

        ImageView sousuoIv = (ImageView) findViewById(R.id.sousuo_iv);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(this);
        mMShangpin_tv = (TextView) findViewById(R.id.shangpin_tv);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if(rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMShangpin_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // "#FFF" picks btn_fanhui_selector; any other icon value picks the white selector.
            if(rTopColor.getIco_chose().equals("#FFF")){
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else{
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }


        mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {// 停止滚动
                    // The grid is at its bottom when it has items and the last adapter position is
                    // visible.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // 判断滚动到底部
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        // The last position and the on-screen y of the last child must both be
                        // non-zero, because both fields were zeroed.
                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            if (dialog != null && dialog.isShowing()) {
                                // 如果前一个dialog还在，表示正在加载中
                                Toast.makeText(view.getContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();

                            } else {
                                getDate();
                            }
                        }
                    }
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into allData because the adapter was given that same
                // list.
                if(allData!=null){
                    Intent intent = new Intent(ShaiXuanActivity.this, CgpGoodsDetailsActivity.class);
                    intent.putExtra("type",allData.get(position).getGoods_type());
                    intent.putExtra("goods_id",allData.get(position).getGoods_id());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * The first call sends page index (1) and flips isGetHttp; later calls increment first, so the
     * pages go 1, 2, 3 and so on. An unmatched mListType still flips the flag or increments index.
     */
    private void getDate() {
        if(isGetHttp){
            mLodingDailog.show();
            if(mListType==1){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING,mAttrFilter,index);
            }else if(mListType==2){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_QIANGGOU_DOING,mAttrFilter,index);
            }else if(mListType==3){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_CHANPIN_DOING,mAttrFilter,index,category_id);
            }

            isGetHttp = !isGetHttp;
        }else{
            index++;
            if(mListType==1){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING,mAttrFilter,index);
            }else if(mListType==2){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_QIANGGOU_DOING,mAttrFilter,index);
            }else if(mListType==3){
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_CHANPIN_DOING,mAttrFilter,index,category_id);
            }
        }
    }

    private void initController() {
        mShangPinController = new ShangPinController(this);
        mShangPinController.setIModelChangeListener(this);
    }

    /**
     * The Handler is created on the UI thread with the activity, so the results below touch views
     * from the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case IDiyMessage.ACTION_SHAIXUAN_DOING_RESULT:
                    // msg.obj is values[0] from onModelChanged and is expected to be a list of
                    // RShangPin.
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handleShangPin(mData);
                    }
                    break;
                // A login error closes the loading dialog and sends the user to log in again.
                case IDiyMessage.DENGLU_YICHANG:
                    mLodingDailog.dismiss();
                    LoginAgainPrompt.loginAgain(ShaiXuanActivity.this);
                    break;
            }
        }
    };
    @Override
    public void onModelChanged(int action, Object... values) {
        // Only the first value is forwarded, so the controller must pass at least one value.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * An empty page shows null_ll when nothing has loaded yet, or a "no more data" toast when
     * earlier pages exist. A non-empty page shows the grid. For example, pages of 10 and 0 items
     * leave allData at 10 and trigger the toast.
     */
    private void handleShangPin(ArrayList<RShangPin> data) {
        allData.addAll(data);
        if(data.size()==0){
            if(allData.size()==0){
                mNull_ll.setVisibility(View.VISIBLE);
                mContentContainer.setVisibility(View.GONE);
            }else{
                Toast.makeText(ShaiXuanActivity.this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
            }
        }else{
            mNull_ll.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }

        // The adapter gets the whole accumulated list each time, not just the new page.
        mShangPinAdapter.setData(allData);
        mShangPinAdapter.notifyDataSetChanged();
        if (mLodingDailog.isShowing())
            mLodingDailog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_iv:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        //EventBus反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //EventBus接收event,整个应用程序公用
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Receives app-wide EventBus events while registered, from onCreate until onDestroy.
        LogUtlis.showLog("测试我拿到了event的数据" + ShaiXuanActivity.this.getClass().getName());
        if (event.isFinish)
            finish();
    }
}
