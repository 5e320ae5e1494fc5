/*
 * Shows a paged grid of goods found for the keyword passed in the "name" extra, loading further
 * pages as the user scrolls to the end. onCreate registers the activity as the SouSuoController
 * listener, and getDate asks that controller for a page. Results come back through onModelChanged
 * into mHandler, and handleShangPin appends them to allData, the list the adapter displays. The
 * page counter index and the first-call flag isGetHttp are shared by scroll loading and
 * pull-to-refresh. An EventBus MessageEvent whose isFinish is set closes the screen.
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
import com.solviria.controller.SouSuoController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuanJuActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener {
    private String mId;
    private PullToRefreshGridView mMPullToRefreshGridView;
    private ShangPinAdapter mShangPinAdapter;
    private GridView mShangpin_gv;
    private TextView mMShangpin_tv;
    private ProgressDialog dialog;
    private ViewGroup mContentContainer;
    private String mName;
    private ArrayList<RShangPin> mData;
    private SouSuoController mSouSuoController;
    private ArrayList<RShangPin> allData;
    private int lastVisiblePosition;
    private int lastVisiblePositionY;

    boolean isGetHttp = true;

    private int index = 1;
    /**
     * Created with no Looper argument, so it delivers on the thread that constructs the activity;
     * controller results are routed through it before any view is touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // goods list result
                case IDiyMessage.ACTION_QUJUSOUSUO_RESULT:
                    // A null result is ignored, which leaves the loading dialog shown by onCreate
                    // open.
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handleShangPin(mData);
                    }
                    break;
            }
        }
    };

    /**
     * An empty page only shows a "no more data" toast, and allData keeps its items. A non-empty
     * page is appended, so pages 1 and 2 of 10 items each give 20 grid cells.
     */
    private void handleShangPin(ArrayList<RShangPin> data) {
        if (data.size() == 0) {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            allData.addAll(data);
            mShangPinAdapter.setData(allData);
            mShangPinAdapter.notifyDataSetChanged();
        }
        // The dialog is dismissed on either branch, so a result ends the initial loading state
        // even when it is empty.
        if (mLodingDailog.isShowing())
            mLodingDailog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity adds itself to the shared ActivityManeger list before anything else in
        // setup.
        ActivityManeger.activityList.add(this);
        setContentView(R.layout.activity_quanju);
        EventBus.getDefault().register(this);
        allData = new ArrayList<RShangPin>();
        Intent intent = getIntent();
        // getExtras() must not be null here; SearchActivity always starts this screen with the
        // "name" extra.
        mName = intent.getExtras().getString("name");
        // The controller must exist before iniView, whose refresh and scroll listeners call it,
        // and before getDate.
        initController();
        iniView();
        mLodingDailog.show();
        getDate();
    }

    private void iniView() {
        final ImageView fanhui_iv = (ImageView) this.findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(this);
        mMShangpin_tv = (TextView) this.findViewById(R.id.shangpin_tv);
        mMShangpin_tv.setText(mName + "列表");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.search_ll);
        // Header colors come from the main activity's top-color bean; when it is null the layout's
        // default colors and back icon stay.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMShangpin_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // An icon choice of exactly "#FFF" selects btn_fanhui_selector, and any other value
            // selects the _white variant.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else{
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
        if (null == dialog) {
            dialog = new ProgressDialog(this);
        }
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview,
                mContentContainer);
        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShangpin_gv = mMPullToRefreshGridView.getRefreshableView();
        mShangPinAdapter = new ShangPinAdapter(this);
        mShangpin_gv.setAdapter(mShangPinAdapter);
        // Pull-down refresh waits 2000 ms, then restarts from page 1: it empties allData, requests
        // page 1 directly and resets index.
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMShangpin_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allData.clear();
                        mShangPinAdapter.notifyDataSetChanged();
                        mSouSuoController.sendAsyncMessage(IDiyMessage.ACTION_QUJUSOUSUO, mName, 1);
                        // isGetHttp is left false, so the next scroll load in getDate increments
                        // index to 2 and fetches the second page.
                        index = 1;
                        mMPullToRefreshGridView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allData, the list the adapter was last given, so the tapped
                // cell's name, id and type go to the details screen.
                if (allData != null) {
                    Intent intent = new Intent(QuanJuActivity.this, CgpGoodsDetailsActivity.class);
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
                // Only an idle grid whose last visible position is its last item can trigger a
                // load. The screen y of the last child view is then compared with the saved
                // position and y; with 20 items, position 19 and y 1500 against the zero values
                // pass, and getDate runs.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // reached the last item: load the next page
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int y = location[1];

                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            if (dialog != null && dialog.isShowing()) {
                                Toast.makeText(view.getContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                            } else {
                                getDate();
                            }
                        }
                    }
                    // The saved position and y are reset to 0 after every idle state, so each
                    // comparison above is made against 0.
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    // first call loads the current page, later calls load the next one
    private void getDate() {
        // The first call sends the current index (1) and clears the flag; every later call
        // increments first. The sequence of requested pages is therefore 1, 2, 3 and so on.
        if (isGetHttp) {
            mSouSuoController.sendAsyncMessage(IDiyMessage.ACTION_QUJUSOUSUO, mName, index);
            isGetHttp = !isGetHttp;
        } else {
            index += 1;
            mSouSuoController.sendAsyncMessage(IDiyMessage.ACTION_QUJUSOUSUO, mName, index);
        }
    }

    private void initController() {
        mSouSuoController = new SouSuoController(this);
        mSouSuoController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // action becomes msg.what and only values[0] is sent as msg.obj, so the controller must
        // pass at least one value.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so this activity receives
        // no events after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + getClass().getName());
        // Any MessageEvent with isFinish set closes this screen; other events are only logged.
        if (event.isFinish) {
            finish();
        }
    }
}
