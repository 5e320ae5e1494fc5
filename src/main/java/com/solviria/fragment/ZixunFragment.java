/*
 * Shows a paged, pull-to-refresh grid of news items for the category given in the "mid" argument,
 * and builds it only when the view exists and the fragment is visible. lazyLoad wires
 * ConsultController, the adapter and the listeners, then asks for the first page through getDate.
 * Each page that arrives through onModelChanged and mHandler is appended to mAllData, which the
 * grid shows. Scrolling to the bottom asks for the next page, and pulling down reloads page 1.
 * Tapping an item opens ZiXunActivity.
 */
package com.solviria.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.activity.ZiXunActivity;
import com.solviria.adapter.ZiXUnNewsAdapter;
import com.solviria.bean.RZiXun;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ConsultController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;

import java.util.ArrayList;

public class ZixunFragment extends BaseBazyFragment implements IModelChangeListener, AdapterView.OnItemClickListener {
    private View mView;

    private TextView mText;
    private LinearLayout mNull_ll;
    //懒加载
    private ViewGroup mContentContainer;
    /**
     * True from onCreateView until onDestroyView. lazyLoad needs it together with isVisible.
     */
    private boolean isPrepared;

    private ArrayList<RZiXun> mZiXuns;
    private ConsultController zixunController;

    private String mId;
    private GridView mZixun_lv;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private ZiXUnNewsAdapter mAdapter;
    //多页展示
    private ArrayList<RZiXun> mAllData;
    /**
     * Paging state: while isGetHttp is true, the next getDate asks for page 1. index is the last
     * page number requested, with pageSize items per page.
     */
    private boolean isGetHttp = true;
    private int index = 1;
    private int pageSize = 20;
    /**
     * Both are reset to 0 at every idle scroll state.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    private ProgressDialog dialog;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_ZIXUNNEWS_RESULT:
                    mZiXuns = (ArrayList<RZiXun>) msg.obj;
                    if (mZiXuns != null) {
                        loadZiXun((ArrayList<RZiXun>) msg.obj);
                    }


                    break;
            }
        }
    };

    /**
     * A non-empty page is appended. An empty page shows null_ll only if nothing has loaded yet, so
     * an empty later page leaves the list unchanged.
     */
    private void loadZiXun(ArrayList<RZiXun> obj) {
        if (obj.size() != 0) {
            mAllData.addAll(obj);
            mAdapter.setData(mAllData);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mAllData.size() == 0) {
                mNull_ll.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        // A fresh list on each lazyLoad. After onInvisible has reset the paging state, the first
        // request is for page 1 again.
        mAllData = new ArrayList<RZiXun>();

        // getArguments must not be null. "mid" is sent with every page request.
        mId = getArguments().getString("mid");

        initController();
        getDate();
        //懒加载
        mContentContainer = (ViewGroup) mView.findViewById(R.id.contentContainer);
        mContentContainer.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_zixun, mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
        mZixun_lv = mMPullToRefreshGridView.getRefreshableView();
        mAdapter = new ZiXUnNewsAdapter(getActivity());
        mZixun_lv.setAdapter(mAdapter);
        mZixun_lv.setOnItemClickListener(this);
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The reload runs 2000 ms later on mText's message queue. The refresh indicator
                // stays until onRefreshComplete.
                mText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts from page 1 and sets index to 1. isGetHttp stays
                        // false, so the next getDate asks for index 2. The grid, which shows
                        // mAllData, is told it is empty until page 1 arrives.
                        mAllData.clear();
                        mAdapter.notifyDataSetChanged();
                        zixunController.sendAsyncMessage(IDiyMessage.ACTION_ZIXUNNEWS, mId, 1, pageSize);
                        index = 1;
                        mMPullToRefreshGridView.onRefreshComplete();
                    }
                }, 2000);

            }
        });

        //滑动监听
        mZixun_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            View v = view.getChildAt(view.getChildCount() - 1);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            int y = location[1];
                            // Both trackers were reset to 0 at the previous idle state, so this
                            // compares against 0. For example, last position 19 at y 1500 passes
                            // and loads the next page.
                            if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y)
                            //第一次拖至底部
                            {
                                // While a progress dialog is showing, a toast replaces a new
                                // request.
                                if (dialog != null && dialog.isShowing()) {//当前正在进行加载更多的操作
                                    Toast.makeText(view.getContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                                } else {//不在加载更多
                                    getDate();

                                }
                            }
                        }
                        /* 重置位置 */
                        lastVisiblePosition = 0;
                        lastVisiblePositionY = 0;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        Log.i("tag", "------------------------------------------------" + mId);
    }

    /**
     * Worked example: the first call requests page 1 and keeps index at 1, the second raises index
     * to 2 and requests page 2, and the third requests page 3.
     */
    private void getDate() {
        if (isGetHttp) {
            zixunController.sendAsyncMessage(IDiyMessage.ACTION_ZIXUNNEWS, mId, 1, pageSize);
            isGetHttp = isGetHttp ? false : true;
        } else {
            index++;
            zixunController.sendAsyncMessage(IDiyMessage.ACTION_ZIXUNNEWS, mId, index, pageSize);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_zixun, container, false);
        mText = (TextView) mView.findViewById(R.id.text);
        mNull_ll = (LinearLayout) mView.findViewById(R.id.null_ll);
        // Marks the view ready and tries lazyLoad. If the fragment is already visible it loads
        // now; otherwise lazyLoad returns and loading waits for a later call.
        isPrepared = true;
        lazyLoad();
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager adds this same instance again later: lazyLoad then waits for the new view.
        isPrepared = false;
    }

    private void initController() {
        zixunController = new ConsultController(getActivity());
        zixunController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Callers must pass at least one value: only values[0] is posted to mHandler.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ZiXunActivity.class);
        // position indexes mAllData, the same list the adapter shows.
        intent.putExtra("aid", mAllData.get(position).getAid());
        intent.putExtra("title", mAllData.get(position).getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The next lazyLoad starts paging from page 1 again.
        isGetHttp = true;
        index = 1;
    }
}
