/*
 * Shows a paged grid of messages fetched through MineController, with pull-down refresh, load-more
 * when scrolling stops at the bottom, and delete on long press. Requests go out through
 * sendAsyncMessage. Replies come back through onModelChanged, are posted to mHandler and handled
 * on the main thread. mAllData collects every loaded page and is the list the adapter shows, so
 * grid positions index it directly. index and isGetHttp together pick the page to ask for, and a
 * refresh or a successful delete resets index to 1.
 */
package com.solviria.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.adapter.XiaoXiAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.bean.RXiaoxi;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.MineController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;

public class XiaoXiActivity extends BaseActivity implements IModelChangeListener, AdapterView.OnItemLongClickListener {
    private GridView mXiaoxi_gv;
    private XiaoXiAdapter mXiaoXiAdapter;
    private MineController mMineController;
    private TextView mXiaoxi_tv;
    private ImageView mFanhui_id;
    private ScrollView mYouxiaoxi_sv;
    private LinearLayout mKongxiaoxi_ll;
    /**
     * index is the page number sent with each list request (66). pageSize stays 20 and is passed
     * unchanged as the second argument.
     */
    private int index = 1;
    private int pageSize = 20;
    /**
     * Last page received from the controller; its entries are appended to mAllData.
     */
    private ArrayList<RXiaoxi> mData ;
    /**
     * Every entry loaded so far. It is cleared before page 1 is fetched again, so pages are not
     * duplicated.
     */
    private ArrayList<RXiaoxi> mAllData;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private ViewGroup mContentContainer;
    /**
     * True only until the first list request. After that, each getDate call advances index before
     * asking.
     */
    private boolean isGetHttp = true;
    /**
     * Compared with the last item's position and screen y when scrolling stops; both are reset to
     * 0 after every idle event.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    private ProgressDialog dialog;


    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. msg.obj is the first value the controller reported.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //返回消息数据
                case IDiyMessage.ACTION_XIAOXI_RESULT:
                    mData = (ArrayList<RXiaoxi>) msg.obj;
                    if (mData != null) {
                        handleXiaoXiResult(mData);
                    }
                    break;
                //返回删除消息结果
                case IDiyMessage.ACTION_XIAOXI_DELETE_RESULT:
                    RResult rResult = (RResult) msg.obj;
                    if (rResult != null) {
                        handleXiaoXiDeleteResult(rResult);
                    }
                    break;
            }

        }
    };

    /**
     * Ret 100 counts as a successful delete. The list is cleared and page 1 is requested again so
     * the removed entry disappears. index goes back to 1 too, so the next load at the bottom asks
     * for page 2.
     */
    private void handleXiaoXiDeleteResult(RResult result) {
        if (result.getRet() == 100) {
            mAllData.clear();
            mLodingDailog.show();
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIAOXI, 1, pageSize);
            index = 1;
        } else {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty page adds nothing; with no messages at all the empty view shows. In every case the list is told and the loading dialog is closed, so an
     * empty reply does not leave it showing.
     */
    private void handleXiaoXiResult(ArrayList<RXiaoxi> data) {
        if (data.size()!=0){
            mAllData.addAll(data);
        }
        if (mAllData.size() == 0) {
            mKongxiaoxi_ll.setVisibility(View.VISIBLE);
        }
        mXiaoXiAdapter.setData(mAllData);
        mXiaoXiAdapter.notifyDataSetChanged();
        if (mLodingDailog.isShowing()){
            mLodingDailog.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        // The controller must exist before getDate sends the first request.
        initController();
        // initView creates mAllData and the adapter, which handleXiaoXiResult needs when the first
        // page arrives.
        initView();
        mLodingDailog.show();
        // isGetHttp is still true here, so this asks for page 1 without advancing index.
        getDate();

    }

    private void initView() {
        mAllData = new ArrayList<>();
        mXiaoxi_tv = (TextView) findViewById(R.id.shangpin_tv);
        mFanhui_id = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoXiActivity.this.finish();
            }
        });
        mKongxiaoxi_ll = (LinearLayout) findViewById(R.id.kongxiaoxi_ll);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // With no top color, the layout's default colors stay. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mXiaoxi_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_id.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_id.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        // The refresh layout is inflated into the container first; otherwise findViewById below
        // would not find pull_refresh_grid.
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_xiaoxi, mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mXiaoxi_gv = mMPullToRefreshGridView.getRefreshableView();
        mXiaoXiAdapter = new XiaoXiAdapter(this);
        mXiaoxi_gv.setAdapter(mXiaoXiAdapter);
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 2000 ms. onRefreshComplete is called right after the request is
                // sent, not when the reply arrives. isGetHttp stays false, so the next load-more
                // asks for page 2.
                mXiaoxi_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAllData.clear();
                        mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIAOXI, 1, pageSize);
                        index = 1;
                        mMPullToRefreshGridView.onRefreshComplete();
                    }
                }, 2000);

            }
        });
        mXiaoxi_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More data is requested only when scrolling stops with the last item on screen.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Needs at least one item so there is a last child whose screen position can
                    // be read.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        // A new page is requested only when the last item's position or its y on
                        // screen differs from the stored values.
                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            if (dialog != null && dialog.isShowing()) {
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
        // The activity handles long presses itself, in onItemLongClick.
        mXiaoxi_gv.setOnItemLongClickListener(this);
    }

    private void initController() {
        mMineController = new MineController(this);
        mMineController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is forwarded. It becomes msg.obj, and the action code becomes msg.what.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认删除该条数据！");
        // Confirming sends the delete request for the pressed entry. Its reply arrives as
        // ACTION_XIAOXI_DELETE_RESULT and triggers a reload from page 1.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position indexes mAllData because the adapter was given that same list.
                mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIAOXI_DELETE, mAllData.get(position).getMsg_id());
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    /**
     * Picks the page to request. The first call sends the current index (1) and flips isGetHttp.
     * Every later call increments first, so scrolling to the bottom twice asks for pages 2 and
     * then 3.
     */
    private void getDate() {
        if (isGetHttp) {
            mLodingDailog.show();
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIAOXI, index, pageSize);
            isGetHttp = !isGetHttp;
        } else {
            index ++ ;
            mMineController.sendAsyncMessage(IDiyMessage.ACTION_XIAOXI, index, pageSize);
        }

    }
}
