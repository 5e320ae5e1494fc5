/*
 * Shows a paged, pull-to-refreshable product grid for the id passed in the launching intent,
 * optionally next to a second item whose name, price, picture and ids also arrive in the intent,
 * and lets the user pair a chosen product with it. Requests go through
 * ShangPinController.sendAsyncMessage; results come back through onModelChanged, are queued on
 * mHandler and are dispatched by action code on the main thread. Pages accumulate in allData,
 * which feeds the adapter; index and isGetHttp track the next page, and mFilter selects plain or
 * filtered paging. A product picked on the details screen supplies the cart id used by the preview
 * and confirm requests.
 */
package com.solviria.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.adapter.ShangPinAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RLuoZuanPPSure;
import com.solviria.bean.RLuoZuanSP;
import com.solviria.bean.RShangPin;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ShangPinController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.listener.IProductsXuanZeListener;
import com.solviria.pop.ProductsShaiXuanPopWindow;
import com.solviria.ui.lib.PullToRefreshBase;
import com.solviria.ui.lib.PullToRefreshGridView;
import com.solviria.utils.GetWeiyibiaoshi;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.PiPeiShaiXuanUtil;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, the controller's model listener and the filter popup's selection
 * listener, so all three callback paths end up in this class.
 */
public class GeXingDingZhiActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener, IProductsXuanZeListener {

    private ImageView mSuosou_iv;
    private GridView mShangpin_gv;
    private ShangPinController mShangPinController;
    private String mId;
    private ShangPinAdapter mShangPinAdapter;
    private String mCartId;
    private String mName;
    private TextView mMShangpin_tv;
    private String mFilter;
    private LinearLayout mNull_data;
    private ProductsShaiXuanPopWindow mPopWindow;
    private TextView mSPName, mSPPrice;
    private ImageView mSPTuPian,mLZTuPian;
    private TextView mLZName, mLZPrice;
    private String mLuoZuanName, mLuoZuanBianHao, mLuoZuanPrice,mLuoZuanTuPian;
    private LinearLayout mPipei_ll, mJietuo_ll,mJieTuo_null_ll;
    private ViewGroup mContentContainer;
    private String mPrice;
    private ProgressDialog dialog;
    private String mGoodId;
    private PullToRefreshGridView mMPullToRefreshGridView;
    /**
     * Most recent page from the controller, replaced on each list result, while allData keeps
     * every page appended since the last clear.
     */
    private ArrayList<RShangPin> mData;
    /**
     * Reset to 0 after every idle scroll event, so the end-of-list check compares against 0 rather
     * than a remembered position.
     */
    private int lastVisiblePosition;
    private int lastVisiblePositionY;
    private ArrayList<RShangPin> allData;
    private Button mSure_btn;
    /**
     * True only until the first getDate call, which sends the current index without advancing it.
     */
    boolean isGetHttp = true;
    /**
     * Next page number to request; plain paging advances it before sending, filtered paging sends
     * it and then advances it.
     */
    private int index = 1;
    String mLuoZuanShape_name = "";
    String mLuoZuanWeight = "";
    private String mToHex;

    /**
     * Created on the main thread, so the no-argument constructor binds it to the main looper and
     * every case runs on the UI thread; each message first dismisses the loading dialog, whatever
     * its action.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLodingDailog.isShowing()) {
                mLodingDailog.dismiss();
            }
            switch (msg.what) {
                // Plain and filtered list results are handled alike: a null obj is ignored,
                // otherwise the page is appended by handleShangPin.
                case IDiyMessage.ACTION_GEXINGDINGZHI_RESULT:
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handleShangPin(mData);
                    }
                    break;

                case IDiyMessage.ACTION_SHAIXUAN_DOING_RESULT:
                    mData = (ArrayList<RShangPin>) msg.obj;
                    if (mData != null) {
                        handleShangPin(mData);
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
                case IDiyMessage.DENGLU_YICHANG:
                    loginAgain();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rewrites the stored user with the current name, password and two empty strings on a worker
     * thread, keeping the write off the UI thread, and shows the re-login prompt at once without
     * waiting for it.
     */
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();

        LoginAgainPrompt.loginAgain(GeXingDingZhiActivity.this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin2);
        // Paired with the unregister in onDestroy; onMessageEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
        ActivityManeger.activityList.add(this);
        allData = new  ArrayList<RShangPin>();
        
        // These calls must keep their order: initIntent fills fields that initPiPieView and
        // getDate read, the controller must exist before getDate sends, and iniView assigns
        // mSuosou_iv, which initPiPieView hides.
        initIntent();
        initController();
        iniView();
        initPiPieView();
        mLodingDailog.show();
        getDate();

    }

    /**
     * Needs non-null extras; any missing string extra stays null, and a null mLuoZuanName later
     * means there is no item to pair, so the pairing panel stays hidden.
     */
    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        mId = bundle.getString("id");
        mName = bundle.getString("name");
        mLuoZuanName = bundle.getString("luoZuanName");
        mLuoZuanBianHao = bundle.getString("luoZuanBianHao");
        mLuoZuanPrice = bundle.getString("luoZuanPrice");
        mLuoZuanTuPian = bundle.getString("luoZuanTuPian");
        mGoodId = bundle.getString("luoZuanGoodId");

        mLuoZuanShape_name = bundle.getString("luoZuanShape_name");
        // Shape and weight become empty strings when absent because both are sent with every list
        // request; a present shape is first mapped through PiPeiShaiXuanUtil.getShapeName.
        if (mLuoZuanShape_name == null) {
            mLuoZuanShape_name = "";
        } else {
            mLuoZuanShape_name = PiPeiShaiXuanUtil.getShapeName(mLuoZuanShape_name);
        }

        mLuoZuanWeight = bundle.getString("luoZuanWeight");
        if (mLuoZuanWeight == null) {
            mLuoZuanWeight = "";
        }
    }

    /**
     * Ignores the response content: any non-null confirm result shows the success toast, switches
     * the main activity to fragment index 3 and passes this activity to
     * ActivityManeger.exitClient.
     */
    private void LuoZuanPPSure(RLuoZuanPPSure result) {
        Toast.makeText(GeXingDingZhiActivity.this, "加入购物车成功！", Toast.LENGTH_SHORT).show();
        MainActivityFactory.main.showFragmentIndex(3);
        ActivityManeger.exitClient(GeXingDingZhiActivity.this);
    }

    /**
     * Only status "100" updates the panel: the placeholder is hidden, thumbnail and name come from
     * the response, and the price comes from mPrice, saved earlier in onActivityResult. Any other
     * status leaves the panel unchanged.
     */
    private void handlerLuoZuanSP(RLuoZuanSP data) {
        if (data.getStatus().equals("100")) {
            mJieTuo_null_ll.setVisibility(View.GONE);
            mJietuo_ll.setVisibility(View.VISIBLE);
            Picasso.with(this).load(data.getThumb()).into(mSPTuPian);
            mSPName.setText(data.getGoods_name());
            mSPPrice.setText("¥" + mPrice);

            mPipei_ll.setFocusable(true);
            mPipei_ll.setClickable(true);
        }
    }

    /**
     * Appends before checking sizes, so allData.size() already includes the new page. Example: a
     * first page of 10 items gives 10 and shows the grid; a following empty page keeps 10 and
     * shows the no-more-data toast; an empty first page shows the empty view instead. The adapter
     * always gets the whole accumulated list.
     */
    private void handleShangPin(ArrayList<RShangPin> data) {
        allData.addAll(data);
        if (data.size() == 0) {
            if (allData.size() == 0) {
                mNull_data.setVisibility(View.VISIBLE);
                mContentContainer.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
            }
        } else {
            mNull_data.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }
        mShangPinAdapter.setData(allData);
        mShangPinAdapter.notifyDataSetChanged();

        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }


    /**
     * When a pairing item was passed in, its panel is shown with name, price and optional picture,
     * and the filter icon is hidden, so filtering is not offered in that mode.
     */
    private void initPiPieView() {

        mSPTuPian = (ImageView) findViewById(R.id.sptupian_iv);
        mLZTuPian = (ImageView) findViewById(R.id.luozuan_iv);
        mSPName = (TextView) findViewById(R.id.spname_tv);
        mSPPrice = (TextView) findViewById(R.id.spprice_tv);
        mLZName = (TextView) findViewById(R.id.lzname_tv);
        mLZPrice = (TextView) findViewById(R.id.lzprice_tv);

        mPipei_ll = (LinearLayout) findViewById(R.id.pipei_ll);
        mJietuo_ll = (LinearLayout) findViewById(R.id.jietuo_ll);
        mJieTuo_null_ll = (LinearLayout) findViewById(R.id.jietuo_null_ll);


        mSure_btn = (Button) findViewById(R.id.sure_btn);
        mSure_btn.setOnClickListener(this);
        if (mLuoZuanName != null) {
            mPipei_ll.setVisibility(View.VISIBLE);
            mSuosou_iv.setVisibility(View.GONE);
            mPipei_ll.setClickable(true);
            mPipei_ll.setFocusable(true);
            mLZName.setText(mLuoZuanName);
            mLZPrice.setText(mLuoZuanPrice);
            if(mLuoZuanTuPian!=null){
                Picasso.with(this).load(mLuoZuanTuPian).into(mLZTuPian);
            }
        }
    }

    /**
     * Inflates the pull-to-refresh layout into contentContainer, which is why pull_refresh_grid
     * can be found right after; JELLY_BEAN is required by View.setBackground used for the title
     * icons.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void iniView() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        mContentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview, mContentContainer);

        mMPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShangpin_gv = mMPullToRefreshGridView.getRefreshableView();
        mShangPinAdapter = new ShangPinAdapter(this);
        mShangpin_gv.setAdapter(mShangPinAdapter);
        mMPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener(){

            public void onRefresh() {
                // After 2000 ms, posted on the title view, the list is cleared and page 1 is
                // requested unfiltered; index returns to 1 while isGetHttp stays false, so the
                // next getDate asks for page 2.
                mMShangpin_tv.postDelayed(new Runnable() {

                    public void run() {

                        // 清空界面显示的数据
                        allData.clear();
                        mShangPinAdapter.notifyDataSetChanged();
                        // 查询最新数据

                        mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_GEXINGDINGZHI, mId, 1, mLuoZuanShape_name, mLuoZuanWeight);
                        // Clearing the filter sends later scroll paging back through getDate.
                        mFilter = null;
                        index = 1;
                        //更新UI
                        mMPullToRefreshGridView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
        mSuosou_iv = (ImageView) findViewById(R.id.sousuo_iv);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mSuosou_iv.setOnClickListener(this);
        fanhui_iv.setOnClickListener(this);
        mMShangpin_tv = (TextView) findViewById(R.id.shangpin_tv);
        mMShangpin_tv.setText("珠宝定制");
        mNull_data = (LinearLayout) findViewById(R.id.kong_data);
        //设置top颜色
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title);
        // When topColor() is null the layout's own colours stay; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMShangpin_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // An exact "#FFF" value picks the plain selectors; any other value picks the white
            // variants.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                mSuosou_iv.setBackground(getResources().getDrawable(R.drawable.btn_shaixuan_select));
            } else {
                fanhui_iv.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                mSuosou_iv.setBackground(getResources().getDrawable(R.drawable.btn_shaixuan_select_white));
            }
        }

        mShangpin_gv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The pairing panel is hidden while scrolling and shown again on idle only in
                // pairing mode.
                mPipei_ll.setVisibility(View.GONE);
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mLuoZuanName != null) {
                        mPipei_ll.setVisibility(View.VISIBLE);
                    }
                    // A page is requested only when scrolling stops with the adapter's last item
                    // visible; the last child's screen y feeds the check below.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        // Since both remembered fields are zeroed after every idle event, this
                        // only tests against 0: with the last visible item at position 0, or the
                        // child at screen y 0, no page is requested.
                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            // A null mFilter means no filter is active, so paging goes through
                            // getDate (action 22); otherwise the filter's own paging (action 801)
                            // is used with index.
                            if (mFilter == null) {
                                if (dialog != null && dialog.isShowing()) {
                                    Toast.makeText(view.getContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                                } else {
                                    getDate();
                                }
                            } else {
                                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING, mFilter, index);
                                index++;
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
        // Opens the details screen for the tapped product from allData, which backs the adapter,
        // with request code 1 for onActivityResult; pipei is added only in pairing mode, while
        // weight is always sent, possibly empty.
        mShangpin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (allData != null) {
                    Intent intent = new Intent(GeXingDingZhiActivity.this, CgpGoodsDetailsActivity.class);
                    intent.putExtra("name", allData.get(position).getGoods_name());
                    intent.putExtra("goods_id", allData.get(position).getGoods_id());
                    intent.putExtra("type", allData.get(position).getGoods_type());
                    intent.putExtra("weight", mLuoZuanWeight);
                    if (mLuoZuanName !=null){
                        intent.putExtra("pipei","pipei");
                    }
                    startActivityForResult(intent, 1);

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 is handled, and data must then carry extras.
        // mCartId is overwritten even with null, in which case no preview request is sent and the
        // confirm button shows the warning dialog.
        if (1 == requestCode && 1 == resultCode) {
            mCartId = data.getExtras().getString("cart_id");
            String materialId = data.getExtras().getString("material_id");
            String tid = data.getExtras().getString("tid");
            String deputystoneId = data.getExtras().getString("deputystoneId");
            // Kept for the price shown when the preview result arrives.
            mPrice = data.getStringExtra("money");
            if (mCartId != null) {
                mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_PIPEISHANGPIN, mCartId, materialId, tid, deputystoneId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: the first call sends index 1 and clears isGetHttp; the second advances to 2 and
     * sends page 2, the third page 3.
     */
    private void getDate() {

        if (isGetHttp) {
            mLodingDailog.show();
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_GEXINGDINGZHI, mId, index, mLuoZuanShape_name, mLuoZuanWeight);
            isGetHttp = isGetHttp == true ? false : true;
        } else {
            index++;
            mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_GEXINGDINGZHI, mId, index, mLuoZuanShape_name, mLuoZuanWeight);
        }
    }

    private void initController() {
        mShangPinController = new ShangPinController(this);
        mShangPinController.setIModelChangeListener(this);
    }

    /**
     * Passes only values[0] as msg.obj and the action as msg.what, so the handler switches on the
     * same constants; at least one value is required. Queuing moves the result onto the main
     * thread after the current main-thread work finishes.
     */
    @Override
    public void onModelChanged(int action, Object... values) {
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.sousuo_iv:
                // The popup receives mData, the latest page, not the accumulated list.
                mPopWindow = new ProductsShaiXuanPopWindow(this, mData);
                mPopWindow.sendIndex(1, mName);
                mPopWindow.setListener(this);
                mPopWindow.onShow(view);
                break;
            case R.id.sure_btn:
                // Confirming needs a cart id from the details screen; without one a dismiss-only
                // warning dialog appears and nothing is sent.
                String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(this);
                if (mCartId != null) {
                    mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_QUERENPIPEI, mGoodId, mCartId, weiYiBiaoShi);
                } else {
                    final CgpDialog.Builder builder = new CgpDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("您还没有选择戒托！");
                    builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
                break;
        }
    }

    @Override
    public void onLuoZuanChange(String... type) {
        mLodingDailog.show();
        mFilter = type[0];
        mShangPinController.sendAsyncMessage(IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING, mFilter, 1);
        allData.clear();
        mShangPinAdapter.notifyDataSetChanged();
        index = 2;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; an event with isFinish set closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + this.getClass().getName());
        if (event.isFinish) {
            finish();
        }
    }


}
