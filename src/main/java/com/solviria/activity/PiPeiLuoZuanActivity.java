/*
 * Lists diamonds in a paged, pull-to-refresh ListView and lets the user pair one with a cart item,
 * then confirm the pair. onCreate reads the extras. With a cart_id it first asks the
 * PiPeiLuoZuanController for the product, whose weight and shape then narrow every diamond
 * request; without one it loads diamonds straight away. Every request goes out through
 * sendAsyncMessage, and results come back through onModelChanged into mHandler, which routes them
 * by action code to handlerLuoZuanSP, handlerLuoZuan or LuoZuanPPSure. page_id, filter, weights,
 * shape_name and isRefreshSorting are shared by refresh, sorting, filtering and scroll paging, and
 * decide which page is asked for and whether results replace or extend mLuoZuanList.
 */
package com.solviria.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.adapter.LuoZuanAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RLuoZuan;
import com.solviria.bean.RLuoZuanPPSure;
import com.solviria.bean.RLuoZuanSP;
import com.solviria.bean.RLuoZuanXQ;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.PiPeiLuoZuanController;
import com.solviria.listener.ILuoZuanXuanZeListener;
import com.solviria.listener.IModelChangeListener;
import com.solviria.pop.LuoZuanShaiXuanPopWindow;
import com.solviria.pop.ZuanShiXiangQingPOP;
import com.solviria.utils.GetWeiyibiaoshi;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.PiPeiShaiXuanUtil;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;

public class PiPeiLuoZuanActivity extends BaseActivity implements IModelChangeListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ILuoZuanXuanZeListener {


    private PiPeiLuoZuanController mLuoZuanController;
    private ListView mListView;
    /**
     * Backing list for the adapter; onItemClick indexes it by list position, so it must stay in
     * step with what the adapter shows.
     */
    private ArrayList<RLuoZuanXQ> mLuoZuanList;
    private LuoZuanAdapter mLuoZuanAdapter;
    private ImageView mFanhui_iv;
    private ImageView mSearch_iv;
    private TextView mShuliang_tv;
    /**
     * Number of diamonds asked for per request, passed as the first argument of every
     * ACTION_PIPEILUOZUAN message.
     */
    private int page_size = 20;
    /**
     * Next page to fetch when the list is scrolled to its end. Every request for page 1 leaves it
     * at 2, and each end-of-list load uses it and then increments it.
     */
    private int page_id = 1;
    /**
     * Stays null unless the extras carry id "44". A non-null value switches the screen into
     * pairing mode: the product is loaded first, and item taps open the detail popup in mode 1.
     */
    private String cart_id = null;
    private String mMaterial_id;
    private String mTid;
    private String mDeputystoneId;
    private String mPrice;
    private ImageView mSPTuPian, mLZTuPian;
    private TextView mSPName, mSPPrice, mLZName, mLZPrice, mLuozuanbianhao_tv;
    private LinearLayout mPipei_ll, mLuozuan_ll;
    private String mGid;
    private LinearLayout luozuan_null_ll;
    private LuoZuanShaiXuanPopWindow mMPopWindow;
    private ArrayList<String> mStrList;
    /**
     * Filter string last returned by the filter popup; sent with every list request, and empty
     * until the user filters.
     */
    private String filter = "";
    /**
     * Set to 1 once the product has loaded; only then does onScrollStateChanged bring the pairing
     * bar back after a scroll.
     */
    private int visible = 0;


    public ZuanShiXiangQingPOP getPop() {
        return mZuanShiXiangQingPOP;
    }

    public ZuanShiXiangQingPOP mZuanShiXiangQingPOP;

    /**
     * Final step of pairing: after the server answers the confirm request, shows a toast, switches
     * the main screen to index 3 and closes this activity through ActivityManeger.
     */
    public void LuoZuanPPSure(RLuoZuanPPSure result) {
        LogUtlis.showToast(this, "加入购物车成功！");
        MainActivityFactory.main.showFragmentIndex(3);
        ActivityManeger.exitClient(PiPeiLuoZuanActivity.this);
    }

    /**
     * Only a status of "100" is acted on; any other status leaves the bar hidden and loads no
     * diamonds. On success it fills the product half of the pairing bar and takes weight and shape
     * from the product. shape_name is passed through PiPeiShaiXuanUtil.getShapeName before
     * getLuoZuanData runs, so the first diamond request already carries both.
     */
    public void handlerLuoZuanSP(RLuoZuanSP data) {
        if (data.getStatus().equals("100")) {
            visible = 1;
            data.getThumb();
            Picasso.with(this).load(data.getThumb()).into(mSPTuPian);
            mSPName.setText(data.getGoods_name());
            mSPPrice.setText("¥" + mPrice);
            mPipei_ll.setFocusable(true);
            mPipei_ll.setClickable(true);
            mPipei_ll.setVisibility(View.VISIBLE);

            weights = data.getWeights();
            shape_name = data.getShape_name();
            shape_name = PiPeiShaiXuanUtil.getShapeName(shape_name);

            getLuoZuanData();

        }

    }

    /**
     * Handles a page of diamonds. isRefreshSorting picks the mode: true replaces the whole list
     * and scrolls back to the top (refresh and sort), false appends the page (first load and
     * scroll paging). In both modes the total count is shown, and an empty list string only
     * re-notifies the adapter.
     */
    public void handlerLuoZuan(RLuoZuan rLuoZuan) {
        mLodingDailog.dismiss();

        //清除缓存
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.clear();
        edit.commit();

        if (isRefreshSorting) {

            if (rLuoZuan != null) {
                mShuliang_tv.setText("共找到" + rLuoZuan.getTotal() + "颗钻石");
                if (!rLuoZuan.getList().equals("")) {
                    // getList holds a JSON array text that fastjson parses into RLuoZuanXQ rows.
                    ArrayList<RLuoZuanXQ> luoZuanXQs = (ArrayList<RLuoZuanXQ>) JSON.parseArray(rLuoZuan.getList(), RLuoZuanXQ.class);
                    mLuoZuanList.clear();
                    mLuoZuanList.addAll(luoZuanXQs);
                    mLuoZuanAdapter.setData(mLuoZuanList);
                    mLuoZuanAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                } else {
                    mLuoZuanAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                }
            }
            // Stops the pull-to-refresh spinner started by swipe refresh or by the first post in
            // getLuoZuanData.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        } else {
            if (rLuoZuan != null) {
                mShuliang_tv.setText("共找到" + rLuoZuan.getTotal() + "颗钻石");
                if (!rLuoZuan.getList().equals("")) {
                    LogUtlis.showLog("测试url " + mLuoZuanList.size());
                    ArrayList<RLuoZuanXQ> luoZuanXQs = (ArrayList<RLuoZuanXQ>) JSON.parseArray(rLuoZuan.getList(), RLuoZuanXQ.class);
                    LogUtlis.showLog("测试url " + luoZuanXQs.size());
                    mLuoZuanList.addAll(luoZuanXQs);
                    LogUtlis.showLog("测试url " + mLuoZuanList.size());
                    mLuoZuanAdapter.setData(mLuoZuanList);
                    mLuoZuanAdapter.notifyDataSetChanged();
                } else {
                    mLuoZuanAdapter.notifyDataSetChanged();
                }
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in ActivityManeger.activityList, the same registry that exitClient is later
        // called with when the pairing is confirmed.
        ActivityManeger.activityList.add(this);

        setContentView(R.layout.activity_pipeiluozuan);
        // Order matters: the extras must be read before the first request, and initView must run
        // before getLuoZuanData, which looks up views and uses the adapter created there.
        initIntent();
        initController();
        initView();
        // Pairing mode loads the product first; handlerLuoZuanSP then calls getLuoZuanData itself,
        // so the diamond list starts only after weight and shape are known.
        if (cart_id != null) {
            mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEISHANGPIN, cart_id, mMaterial_id, mTid, mDeputystoneId);
        } else {
            getLuoZuanData();
        }
    }

    /**
     * Ignores requestCode, resultCode and data. On any return it calls getBean on the detail
     * popup's controller and on this screen's controller, asks for ACTION_SHOPCAR_NUM, and
     * refreshes two fragments of the main screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mZuanShiXiangQingPOP.getLuoZuanController().getBean();
        mLuoZuanController.getBean();
        mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_SHOPCAR_NUM, "");
        MainActivityFactory.main.getMineFragment().fromServiceData();
        MainActivityFactory.main.getShopCarFragment().getmController().getBean();
    }

    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The other extras are stored whatever the id; only cart_id depends on id being "44".
            String type_id = bundle.getString("id");
            String cart_id = bundle.getString("cart_id");
            mMaterial_id = bundle.getString("material_id");
            mTid = bundle.getString("tid");
            mDeputystoneId = bundle.getString("deputystoneId");
            mPrice = bundle.getString("money");
            if (type_id.equals("44")) {
                this.cart_id = cart_id;
            }
        }
    }

    /**
     * setBackground, used for the themed buttons below, needs API 16, hence the JELLY_BEAN
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mIvPriceSorting = (ImageView) findViewById(R.id.iv_price_sorting);
        mIvWeightSorting = (ImageView) findViewById(R.id.iv_weight_sorting);

        // Both arrows start as sorting_up, matching isPriceUp and isWeightUp, which both start
        // true.
        mIvPriceSorting.setVisibility(View.VISIBLE);
        mIvPriceSorting.setImageResource(R.mipmap.sorting_up);
        mIvWeightSorting.setImageResource(R.mipmap.sorting_up);


        mLlWeightSorting = (LinearLayout) findViewById(R.id.ll_weight_sorting);
        mLlPriceSorting = (LinearLayout) findViewById(R.id.ll_price_sorting);

        mLlWeightSorting.setOnClickListener(this);
        mLlPriceSorting.setOnClickListener(this);

        mLuoZuanList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.luozuan_lv);
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(this);

        mSearch_iv = (ImageView) findViewById(R.id.search_iv);
        mSearch_iv.setOnClickListener(this);

        mShuliang_tv = (TextView) findViewById(R.id.shuliang_tv);
        mLuoZuanAdapter = new LuoZuanAdapter(this);
        mListView.setAdapter(mLuoZuanAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mSPTuPian = (ImageView) findViewById(R.id.sptupian_iv);
        mLZTuPian = (ImageView) findViewById(R.id.luozuan_iv);
        mSPName = (TextView) findViewById(R.id.spname_tv);
        mSPPrice = (TextView) findViewById(R.id.spprice_tv);
        mLZName = (TextView) findViewById(R.id.luozuanname_tv);
        mLZPrice = (TextView) findViewById(R.id.luozuanprice_tv);
        mLuozuanbianhao_tv = (TextView) findViewById(R.id.luozuanbianhao_tv);
        mPipei_ll = (LinearLayout) findViewById(R.id.pipei_ll);
        mLuozuan_ll = (LinearLayout) findViewById(R.id.luozuan_ll);
        luozuan_null_ll = (LinearLayout) findViewById(R.id.luozuan_null_ll);
        Button sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);

        TextView mingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);

        // The title bar is themed only when the main screen supplies a colour set.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            title.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // An icon setting of exactly "#FFF" selects the plain button drawables; any other
            // value selects the _white variants.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                mSearch_iv.setBackground(getResources().getDrawable(R.drawable.btn_shaixuan_select));
            } else {
                mFanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                mSearch_iv.setBackground(getResources().getDrawable(R.drawable.btn_shaixuan_select_white));
            }
        }

    }

    private void initController() {
        mLuoZuanController = new PiPeiLuoZuanController(this);
        mLuoZuanController.setIModelChangeListener(this);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each case ignores a null result, so a failed request changes nothing on screen
                // and, for list results, leaves the loading dialog and spinner as they were.
                case IDiyMessage.ACTION_PIPEILUOZUAN_RESULT:
                    RLuoZuan rLuoZuan = (RLuoZuan) msg.obj;
                    if (rLuoZuan != null) {
                        handlerLuoZuan(rLuoZuan);
                    }
                    break;
                case IDiyMessage.ACTION_PIPEISHANGPIN_RESULT:
                    RLuoZuanSP rLuoZuanSP = (RLuoZuanSP) msg.obj;
                    if (rLuoZuanSP != null) {
                        handlerLuoZuanSP(rLuoZuanSP);
                    }
                    break;
                case IDiyMessage.ACTION_QUERENPIPEI_RESULT:
                    RLuoZuanPPSure rLuoZuanPPSure = (RLuoZuanPPSure) msg.obj;
                    if (rLuoZuanPPSure != null) {
                        LuoZuanPPSure(rLuoZuanPPSure);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.sure_btn:
                surePiPei();
                break;
            case R.id.search_iv:
                searchLuoZuan(v);
                break;

            // A sort click flips the direction flag and the arrow, sets isRefreshSorting so the
            // answer replaces the list, and always asks for page 1. Example: isWeightUp starts
            // true, so the first weight click sets it false, shows sorting_down and requests page
            // 1 with page_id then set to 2.
            case R.id.ll_weight_sorting:
                mLodingDailog.show();
                isRefreshSorting = true;
                isPriceSorting = false;
                isWeightSorting = true;
                if (isWeightUp) {
                    isWeightUp = false;
                    mIvWeightSorting.setImageResource(R.mipmap.sorting_down);
                    mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
                } else {
                    isWeightUp = true;
                    mIvWeightSorting.setImageResource(R.mipmap.sorting_up);
                    mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);

                }
                // The next scroll-to-end must continue after the page just requested, so paging
                // restarts at 2.
                page_id = 2;
                break;
            case R.id.ll_price_sorting:
                mLodingDailog.show();
                isRefreshSorting = true;
                isPriceSorting = true;
                isWeightSorting = false;
                if (isPriceUp) {
                    isPriceUp = false;
                    mIvPriceSorting.setImageResource(R.mipmap.sorting_down);
                    mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
                } else {
                    isPriceUp = true;
                    mIvPriceSorting.setImageResource(R.mipmap.sorting_up);
                    mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
                }
                page_id = 2;
                break;

            default:
                break;
        }

    }

    /**
     * A new popup is built on each tap; the criteria chosen last time are handed back through
     * setShaiXuanJiLu so the popup can show them again.
     */
    private void searchLuoZuan(View v) {
        mMPopWindow = new LuoZuanShaiXuanPopWindow(this);
        if (mStrList != null) {
            mMPopWindow.setShaiXuanJiLu(mStrList);
        }

        mMPopWindow.setListener(this);
        mMPopWindow.onShow(v);
    }

    /**
     * Confirmation is sent only after a diamond was chosen through notifyUi, which sets LZvisible
     * to 1. The message carries that diamond's gid, the cart_id and the device identifier from
     * GetWeiyibiaoshi; otherwise a dialog tells the user no diamond is selected yet.
     */
    private void surePiPei() {

        String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(this);

        if (LZvisible == 1) {
            mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_QUERENPIPEI, mGid, cart_id, weiYiBiaoShi);
        } else {
            CgpDialog.Builder builder = new CgpDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您还没有选择钻石！");

            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The pairing bar is hidden on every scroll state change and may reappear only at idle.
        mPipei_ll.setVisibility(View.GONE);

        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                if (visible == 1) {
                    mPipei_ll.setVisibility(View.VISIBLE);
                    // At idle the bar stays hidden while the last row is visible, so it does not
                    // cover the end of the list.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        mPipei_ll.setVisibility(View.GONE);
                    } else {
                        mPipei_ll.setVisibility(View.VISIBLE);
                    }
                }
                // Reaching the last row at idle loads the next page in append mode. Example: after
                // the first load page_id is 2, so this requests page 2 and leaves page_id at 3.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    isRefreshSorting = false;
                    mLodingDailog.show();
                    mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, page_id, filter, weights, shape_name);
                    page_id++;
                }
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Mode 0 opens the diamond detail popup for browsing, mode 1 for pairing, following whether a
     * cart_id was supplied.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cart_id == null) {
            mZuanShiXiangQingPOP = new ZuanShiXiangQingPOP(this, mLuoZuanList.get(position), 0);
            mZuanShiXiangQingPOP.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mZuanShiXiangQingPOP = new ZuanShiXiangQingPOP(this, mLuoZuanList.get(position), 1);
            mZuanShiXiangQingPOP.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Becomes 1 once a diamond is chosen through notifyUi and is never reset here; surePiPei
     * checks it before confirming.
     */
    private int LZvisible = 0;

    /**
     * Fills the diamond half of the pairing bar and keeps the diamond's gid for the confirm
     * request. The bar is made visible even for null, but only a non-null diamond sets mGid and
     * LZvisible.
     */
    public void notifyUi(RLuoZuanXQ luoZuanXQ) {
        mPipei_ll.setVisibility(View.VISIBLE);
        if (luoZuanXQ != null) {
            LogUtlis.showToast(this, "匹配成功！");

            luozuan_null_ll.setVisibility(View.GONE);
            mLuozuan_ll.setVisibility(View.VISIBLE);
            mLZName.setText(luoZuanXQ.getCertificate_number());

            mLZPrice.setText("¥" + luoZuanXQ.getPrice());

            mLuozuanbianhao_tv.setText(luoZuanXQ.getGoods_number());

            // An empty image URL leaves the previous picture in place instead of loading nothing.
            if (!TextUtils.isEmpty(luoZuanXQ.getImageurl())) {
                Picasso.with(this).load(luoZuanXQ.getImageurl()).into(mLZTuPian);
            }
            mGid = luoZuanXQ.getGid();
            LZvisible = 1;
        }
    }

    /**
     * Weight and shape taken from the product in pairing mode; they stay empty otherwise and are
     * sent with every list request.
     */
    String weights = "";
    String shape_name = "";

    @Override
    public void onLuoZuanChange(ArrayList<String> guijis, String... guiji) {
        mStrList = new ArrayList<>();
        mStrList.addAll(guijis);
        filter = guiji[0];
        mLodingDailog.show();
        mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
        mLuoZuanList.clear();
        mLuoZuanAdapter.notifyDataSetChanged();
        page_id = 2;
    }

    /**
     * Wires the swipe-to-refresh layout and starts the first load. Pulling clears the list,
     * requests page 1 in replace mode and resets page_id to 2.
     */
    public void getLuoZuanData() {

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLuoZuanList != null) {
                    mLuoZuanList.clear();
                    mLuoZuanAdapter.notifyDataSetChanged();
                }
                isRefreshSorting = true;
                mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
                page_id = 2;
            }
        });

        // Posting defers the first request until the layout is attached, so the spinner can be
        // shown. isRefreshSorting is left as it is, so on first use the page is appended into the
        // empty list, and page_id moves from 1 to 2.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_PIPEILUOZUAN, page_size, 1, filter, weights, shape_name);
                page_id++;
            }
        });

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

    }

    private SwipeRefreshLayout swipeRefresh;

    private LinearLayout mLlWeightSorting;
    private LinearLayout mLlPriceSorting;
    private ImageView mIvWeightSorting;
    private ImageView mIvPriceSorting;

    /**
     * Arrow direction flags, flipped on each sort click to choose the next arrow icon.
     */
    public boolean isWeightUp = true;
    public boolean isPriceUp = true;
    public boolean isPriceSorting = true;
    public boolean isWeightSorting = false;
    /**
     * Shared switch read by handlerLuoZuan: true when the next result should replace the list
     * (refresh, sort), false when it should be appended (scroll paging).
     */
    public boolean isRefreshSorting = false;
}
