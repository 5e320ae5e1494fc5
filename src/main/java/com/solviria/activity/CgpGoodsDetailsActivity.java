/*
 * Shows one product's details, drives the purchase, favorite, share and try-on actions, and reads
 * its goods id, type and options from the launching intent. Every server reply reaches
 * onModelChanged, which posts its first value to a Handler keyed by the action code. Finished
 * goods (type containing "3") are drawn straight from the detail reply. Other goods run a chain:
 * setDefaultData picks the size fields, then a hand-size request, a material request and a price
 * request each start from the previous reply. Cart, buy-now and match clicks all go through
 * addShopCar, and the cart reply picks the next screen.
 */
package com.solviria.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.AddShopcarBean;
import com.solviria.bean.CgpGoodsDetailsBean;
import com.solviria.bean.CgpGoodsDetailsBean.DataBean;
import com.solviria.bean.CgpGoodsDetailsHandBean;
import com.solviria.bean.CgpGoodsDetailsMaterialidBean;
import com.solviria.bean.CgpGoodsDetailsPriceBean;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.bean.CgpShopCarNumberBean;
import com.solviria.bean.MessageEvent;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.GoodsDetailsController;
import com.solviria.fragment.CgpGoodsDetailsContent;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.LogUtlis;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情页面!
 */

public class CgpGoodsDetailsActivity extends BaseActivity implements IModelChangeListener {
    /**
     * Disabled and re-enabled together with the action buttons by setButtonState.
     */
    @BindView(R.id.back_shop)
    ImageView backShop;
    /**
     * Cart count badge; it is hidden when the server reports a count of "0" and shown with the
     * count otherwise.
     */
    @BindView(R.id.toolbar_cart_num)
    TextView toolbarCartNum;
    @BindView(R.id.goods_details_fl_openshopcar)
    RelativeLayout goodsDetailsFlOpenshopcar;
    @BindView(R.id.goods_details_iv_return)
    ImageView goodsDetailsIvReturn;
    @BindView(R.id.goods_details_tv_title)
    TextView goodsDetailsTvTitle;
    @BindView(R.id.goods_details_iv_share)
    ImageView goodsDetailsIvShare;
    @BindView(R.id.goods_details_rl_title)
    RelativeLayout goodsDetailsRlTitle;
    @BindView(R.id.goods_details_fl_content)
    FrameLayout goodsDetailsFlContent;
    @BindView(R.id.goods_details_addshopcar_btn)
    TextView goodsDetailsAddshopcarBtn;
    @BindView(R.id.goods_details_pipeilz_btn)
    TextView goodsDetailsPipeilzBtn;
    /**
     * Its background image mirrors isShouCang: one drawable when the goods are a favorite, another
     * when they are not.
     */
    @BindView(R.id.goods_details_iv_shoucang)
    public ImageView goodsDetailsIvShoucang;
    /**
     * Created in initData, so every request method needs initData to have run first.
     */
    private GoodsDetailsController mController;
    /**
     * goods_id and type come from the launching intent; mCar_id is copied from the cart reply's
     * msg.url and later forwarded as the "cart_id" extra.
     */
    private String goods_id, type, mCar_id;
    /**
     * Latest goods detail reply. Most handler cases, click handlers and URL builders read its
     * data, so they assume the first detail reply has arrived.
     */
    private CgpGoodsDetailsBean mCgpGoodsDetailsBean;
    private FragmentManager mSupportFragmentManager;
    private CgpGoodsDetailsContent mCgpGoodsDetailsContent;
    /**
     * Set by the buy-now click; read when the cart reply arrives to decide whether checkout opens.
     */
    private boolean isBuy = false;
    /**
     * Three page addresses for this goods id, built in initData and handed to the content view
     * with each detail reply.
     */
    private List<String> layoutUrls;
    /**
     * The three size flags are set by setDefaultData from the category and price model, and read
     * by setHandData, servicePrice and the URL builders.
     */
    public boolean isShowTowHand = false;
    public boolean isShowHand = false;
    public boolean isShowSize = false;
    /**
     * Set by the match-diamond click; on a successful cart reply it opens the diamond matching
     * screen instead of showing a toast.
     */
    private boolean isOpenPpZuoshi = false;
    /**
     * True when the intent carries a "pipei" extra of any value; it turns the cart reply into a
     * result for the calling screen and enables weight-based preselection.
     */
    private boolean isPiPei = false;
    /**
     * Last cart reply; its msg.url becomes the cart id passed to checkout or matching.
     */
    private AddShopcarBean mAddShopcarBean;
    /**
     * Lets engraving text and the main size id reach the cart URL even when no hand size is shown.
     */
    private boolean isShowLettering = false;
    /**
     * Last material reply, kept so the default price reply can rerun the match preselection on it.
     */
    private CgpGoodsDetailsMaterialidBean mMaterialidBean;
    /**
     * Target weight for match preselection, parsed from the "weight" extra; it stays 0 when the
     * extra is absent or empty.
     */
    private float mPipeiweight;
    /**
     * Flipped locally before the favorite request is sent, so the icon changes without waiting for
     * the server.
     */
    public boolean isShouCang;
    /**
     * From the "iscar" extra; when true, leaving this screen by back or return switches the main
     * screen to tab index 3.
     */
    private boolean isCar = false;
    /**
     * 适戴
     */
    @BindView(R.id.goods_ll_shidai)
    LinearLayout goodsLlShidai;
    /**
     * From the "isshidai" extra; when true, the try-on row returns result 1 to the caller and
     * closes instead of opening try-on.
     */
    private boolean isShiDai;

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity;
     * onModelChanged posts here so that all view updates below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @TargetApi(16)
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the action code given when the request was sent, so each request names
            // the case that will handle its reply.
            switch (msg.what) {
                case IDiyMessage.ACTION_GOODSDETAILS_DATA:
                    // Stored before ret is checked, so later cases read this reply even when it
                    // did not report success.
                    mCgpGoodsDetailsBean = (CgpGoodsDetailsBean) msg.obj;
                    // contains is a substring test, so any ret holding "100" counts as success
                    // here, unlike the exact equals used for the cart reply.
                    if (mCgpGoodsDetailsBean.ret.contains("100")) {
                        LogUtlis.showLog("测试我拿到了商品详情的数据" + mCgpGoodsDetailsBean.ret);
                        //首先判断是否是收藏的商品
                        if (mCgpGoodsDetailsBean.data.is_collection != null
                                && mCgpGoodsDetailsBean.data.is_collection.equals("1")) {
                            // 是收藏
                            isShouCang = true;
                            goodsDetailsIvShoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang_yes));
                        } else {
                            isShouCang = false;
                            goodsDetailsIvShoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang));
                        }
                        //接着展示数据
                        DataBean data = mCgpGoodsDetailsBean.data;
                        // When data or goods_type is null nothing is drawn and the buttons stay
                        // disabled.
                        if (data != null && data.goods_type != null) {
                            // Finished goods need no further requests, so their view is built and
                            // the buttons enabled right here.
                            if (data.goods_type.contains("3")) {
                                //成品类型的适戴
                                if (data.category_id.equals("60")) {
                                    //判断是否显示适戴
                                    goodsLlShidai.setVisibility(View.VISIBLE);
                                } else {
                                    goodsLlShidai.setVisibility(View.GONE);
                                }
                                // Only this branch enables the buttons at once; custom goods wait
                                // for the default price reply.
                                setButtonState(true);
                                // Data and page addresses are set before the view is built and
                                // refreshed, because both steps read them.
                                mCgpGoodsDetailsContent.setData(mCgpGoodsDetailsBean.data);
                                mCgpGoodsDetailsContent.setWebUrls(layoutUrls);
                                mCgpGoodsDetailsContent.initChengPingView();
                                mCgpGoodsDetailsContent.refreshChengPingView();
                            } else {
                                //定制类型的适戴
                                goodsLlShidai.setVisibility(View.GONE);
                                // Custom goods get their holder view refreshed now and their size,
                                // material and price filled by the chain that setDefaultData
                                // starts.
                                mCgpGoodsDetailsContent.setData(mCgpGoodsDetailsBean.data);
                                mCgpGoodsDetailsContent.setWebUrls(layoutUrls);
                                mCgpGoodsDetailsContent.refreshHolderView();
                                setDefaultData();
                            }
                        }

                    } else if (mCgpGoodsDetailsBean.ret.contains("201")) {
                        //商品不存在
                        goodsDetailsFlContent.setVisibility(View.INVISIBLE);
                        // The screen closes from a separate thread after a one-second sleep, so
                        // the toast appears before it goes; if that sleep is interrupted, finish
                        // is not called.
                        LogUtlis.showToast(CgpGoodsDetailsActivity.this, "该商品不存在！");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(1000);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                    break;
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_HAND:
                    // Server sizes need ret with "100" and a non-empty first list; after the sizes
                    // are set the price is recalculated for the current selection.
                    CgpGoodsDetailsHandBean handBean = (CgpGoodsDetailsHandBean) msg.obj;
                    // The server sizes are used when ret has "100" and the first list has entries
                    // (setHandData writes its first value); otherwise the sizes fall back to the
                    // lists from the goods detail response.
                    if (handBean.ret.contains("100") && handBean.data.data.size() > 0) {
                        LogUtlis.showLog("测试说明手寸接口有数据的");
                        List<Integer> data = handBean.data.data;
                        List<Integer> data1 = handBean.data.data1;
                        setHandData(data, data1);
                        mCgpGoodsDetailsContent.upPriceData(isShowTowHand);
                    } else {
                        LogUtlis.showLog("测试说明手寸接口没有数据显示默认数据");
                        List<Integer> hand = mCgpGoodsDetailsBean.data.hand;
                        List<Integer> hand1 = mCgpGoodsDetailsBean.data.hand1;
                        setHandData(hand, hand1);
                        mCgpGoodsDetailsContent.upPriceData(isShowTowHand);
                    }
                    break;
                // A material reply that does not report success changes nothing on screen.
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_MATERIAL:
                    mMaterialidBean = (CgpGoodsDetailsMaterialidBean) msg.obj;
                    if (mMaterialidBean.ret.contains("100")) {
                        // Loads the main stone choices for the chosen material; in match mode the
                        // entry nearest the target weight is preselected before the price is
                        // recalculated.
                        mCgpGoodsDetailsContent.setAssociate_luozuan(mMaterialidBean.data.data);
                        if (isPiPei) {
                            choosePipeiDefault(mMaterialidBean);
                        }
                        mCgpGoodsDetailsContent.upPriceData(isShowTowHand);
                    }
                    break;
                // A price reply that does not report success leaves the previous price on screen.
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_PRICE:
                    CgpGoodsDetailsPriceBean priceBean = (CgpGoodsDetailsPriceBean) msg.obj;
                    if (priceBean.ret.contains("100")) {
                        // mPrice is the string later used as the price for checkout and as the
                        // "money" extra for matching.
                        mCgpGoodsDetailsContent.mPrice = "" + priceBean.data.price;
                        mCgpGoodsDetailsContent.goodsDetailsTvPrice.setText("￥" + priceBean.data.price);
                        mCgpGoodsDetailsContent.goodsDetailsTvActivityPrice.setText("￥" + priceBean.data.marketPrice);
                    }
                    break;
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_HAND_DEFAULT:
                    CgpGoodsDetailsHandBean handBean1 = (CgpGoodsDetailsHandBean) msg.obj;
                    // Same test as the 125 case: the server sizes need a non-empty first list.
                    // Unlike 125, this branch does not refresh the price here, because the
                    // 129 and 130 steps that follow produce it.
                    if (handBean1.ret.contains("100") && handBean1.data.data.size() > 0) {
                        LogUtlis.showLog("测试说明手寸接口有数据的");
                        List<Integer> data = handBean1.data.data;
                        List<Integer> data1 = handBean1.data.data1;
                        setHandData(data, data1);
                    } else {
                        LogUtlis.showLog("测试说明手寸接口没有数据显示默认数据");
                        List<Integer> hand = mCgpGoodsDetailsBean.data.hand;
                        List<Integer> hand1 = mCgpGoodsDetailsBean.data.hand1;
                        setHandData(hand, hand1);
                    }
                    // The chain continues with the first associate_info entry whether or not the
                    // hand reply succeeded, so that list must be non-empty here.
                    String materialId = mCgpGoodsDetailsBean.data.associate_info.get(0).material_id;
                    serviceMaterialId(materialId, IDiyMessage.ACTION_GOODSDETAILS_DATA_MATERIAL_DEFAULT);
                    break;
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_MATERIAL_DEFAULT:
                    mMaterialidBean = (CgpGoodsDetailsMaterialidBean) msg.obj;
                    if (mMaterialidBean.ret.contains("100")) {
                        String material_id = mCgpGoodsDetailsBean.data.associate_info.get(0).material_id;
                        // gad_id stays an empty string when the goods have no deputy stones; the
                        // first main stone entry, however, must exist.
                        String gad_id = "";
                        if (mCgpGoodsDetailsBean.data.associate_deputystone.size() > 0) {
                            gad_id = mCgpGoodsDetailsBean.data.associate_deputystone.get(0).gad_id;
                        }
                        String gal_id = mCgpGoodsDetailsBean.data.associate_luozuan.get(0).gal_id;
                        /**
                         * 设置主石信息
                         */
                        mCgpGoodsDetailsContent.setAssociate_luozuan(mMaterialidBean.data.data);
                        // Reads the size text that setHandData just wrote, so the default price is
                        // for the first listed size.
                        String hand = mCgpGoodsDetailsContent.goodsDetailsEtHandsize.getText().toString();
                        String hand1 = null;
                        // hand1 stays null for single sizes; servicePrice only reads it in the
                        // two-size branch, so the "null" text made by the concatenation below is
                        // not sent.
                        if (isShowTowHand) {
                            hand1 = mCgpGoodsDetailsContent.womanTvHandsize.getText().toString();
                        }
                        //调用请求获取价格接口
                        servicePrice("" + hand, "" + hand1, material_id, gad_id, gal_id, IDiyMessage.ACTION_GOODSDETAILS_DATA_PRICE_DEFAULT);
                    }
                    break;
                case IDiyMessage.ACTION_GOODSDETAILS_DATA_PRICE_DEFAULT:
                    // Last step of the default chain: the buttons are enabled here even when the
                    // price reply fails.
                    setButtonState(true);
                    CgpGoodsDetailsPriceBean priceBean130 = (CgpGoodsDetailsPriceBean) msg.obj;
                    if (priceBean130.ret.contains("100")) {
                        mCgpGoodsDetailsContent.mPrice = "" + priceBean130.data.price;
                        mCgpGoodsDetailsContent.goodsDetailsTvPrice.setText("￥" + priceBean130.data.price);
                        mCgpGoodsDetailsContent.goodsDetailsTvActivityPrice.setText("￥" + priceBean130.data.marketPrice);
                        // In match mode the stone nearest the target weight is preselected and the
                        // price recalculated, now that the default price is known.
                        if (isPiPei && mMaterialidBean != null) {
                            choosePipeiDefault(mMaterialidBean);
                            mCgpGoodsDetailsContent.upPriceData(isShowTowHand);
                        }
                    }
                    break;
                case IDiyMessage.ACTION_ADDSHOPCAR:
                    mAddShopcarBean = (AddShopcarBean) msg.obj;
                    // Exact equals here, unlike the substring tests in the other cases; anything
                    // else leaves the screen unchanged with no message.
                    if (mAddShopcarBean.ret.equals("100")) {
                        // 加入购物车成功
                        if (!isBuy && !isOpenPpZuoshi) {
                            // No toast for buy-now or diamond matching, since both leave this
                            // screen; confirm-match shows its own success text instead of the
                            // server message.
                            Toast.makeText(CgpGoodsDetailsActivity.this, isPiPei ? "匹配成功！" : mAddShopcarBean.msg.info, Toast.LENGTH_SHORT).show();
                        }
                        // msg.url is treated as the new cart entry id for checkout and matching.
                        mCar_id = mAddShopcarBean.msg.url;
                        toolbarCartNum.setVisibility(View.VISIBLE);
                        toolbarCartNum.setText("" + mAddShopcarBean.msg.num);

                        // isBuy is assigned after addShopCar returns, which still precedes this
                        // case because sendToTarget queues the reply until the click handler has
                        // finished.
                        if (isBuy) {
                            // 立即购买
                            buyGoods();
                        }
                        if (isOpenPpZuoshi) {
                            //匹配钻石
                            openPpZuoshi();
                        }

                        if (isPiPei) {
                            //匹配定制
                            openDingZhi();
                        }
                    }
                    break;
                case IDiyMessage.ACTION_SHOPCARNUMBAER:
                    CgpShopCarNumberBean bean = (CgpShopCarNumberBean) msg.obj;
                    LogUtlis.showLog("测试拿到购物车数量");
                    String num = bean.msg.num;
                    // A count of "0" hides the badge; any other string is shown as is.
                    if (num.equals("0")) {
                        // 购物车数量为0
                        toolbarCartNum.setVisibility(View.GONE);
                    } else {
                        toolbarCartNum.setVisibility(View.VISIBLE);
                        toolbarCartNum.setText(num);
                    }
                    break;
            }
        }
    };

    /**
     * 默认选择匹配的钻石
     *
     * @param bean
     */
    private void choosePipeiDefault(CgpGoodsDetailsMaterialidBean bean) {
        // Picks the entry whose weight is closest to the requested match weight. For example,
        // weights 0.3, 0.5 and 0.7 with a match weight of 0.52 give 0.5, so index 1 is
        // preselected. On a tie the earlier entry wins, because only a strictly smaller distance
        // replaces closest. An empty list throws at get(0), and a weights_name that is not a number
        // throws NumberFormatException.
        List<CgpGoodsDetailsMaterialidBean.DataBeanX.DataBean> datas = bean.data.data;
        // Parallel list of parsed weights, used only to find the index of the chosen weight.
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            list.add(Float.parseFloat(datas.get(i).weights_name));
        }
        float closest = Float.parseFloat(datas.get(0).weights_name);
        // With a single entry nothing is preselected, since the search and the selection both sit
        // inside this block.
        if (datas.size() > 1) {
            // Each step compares the running best against the next entry, so one pass over the
            // list is enough.
            for (int i = 0; i < datas.size() - 1; i++) {
                float next = Float.parseFloat(datas.get(i + 1).weights_name);
                float abs1 = Math.abs(closest - mPipeiweight);
                float abs2 = Math.abs(next - mPipeiweight);
                if (abs1 > abs2) {
                    closest = next;
                }
            }
            int indexOf;
            if (closest == (int) closest) {
                //表示是整数
                indexOf = list.indexOf(closest);
            } else {
                //表示不是整数
                indexOf = list.indexOf(closest);
            }
            // indexOf uses Float.equals on the boxed values. Since closest was parsed from the same
            // strings as the list, the match is exact.
            if (indexOf != -1) {
                mCgpGoodsDetailsContent.pipeiDefaultLuoZuan(indexOf);
            }
            // Logs the chosen index and weight once for each entry.
            for (Float aFloat : list) {
                LogUtlis.showLog(indexOf + "测试v0= " + closest + "嘿嘿 " + aFloat);
            }
        }
    }

    /**
     * 设置手寸数据
     *
     * @param handData
     * @param handData1
     */
    private void setHandData(List<Integer> handData, List<Integer> handData1) {
        // The man's size-option list, also used for the woman's side when the reply has no second
        // list.
        List<DataBean.SdListBean> sd_list = mCgpGoodsDetailsBean.data.sd_list;
        // When sizes are not shown the lists are ignored and nothing on screen changes.
        if (isShowHand) {
            if (isShowTowHand) {
                List<DataBean.SdListBean> sd_list1 = mCgpGoodsDetailsBean.data.sd_list1;
                // Falls back to the man's option list so both pickers always have one.
                if (sd_list1 == null) {
                    sd_list1 = sd_list;
                }
                mCgpGoodsDetailsContent.showTowHand(handData, handData1);
                mCgpGoodsDetailsContent.setManSd_list(sd_list);
                mCgpGoodsDetailsContent.setWomanSd_list(sd_list1);
                // get(0) needs a non-empty first list; the server branch checks this, but the
                // fallback lists from the detail reply are used unchecked.
                mCgpGoodsDetailsContent.goodsDetailsEtHandsize.setText("" + String.valueOf(handData.get(0)));
                // An empty second list leaves the woman's size text as it was.
                if (handData1.size() > 0) {
                    mCgpGoodsDetailsContent.womanTvHandsize.setText("" + String.valueOf(handData1.get(0)));
                    LogUtlis.showLog("显示对戒——手寸数据");
                }
            } else {
                if (isShowSize) {
                    mCgpGoodsDetailsContent.setManHand(handData);
                    mCgpGoodsDetailsContent.setManSd_list(sd_list);
                    mCgpGoodsDetailsContent.goodsDetailsEtHandsize.setText("" + String.valueOf(handData.get(0)));
                    // Bracelets and necklaces reuse the hand-size row but relabel it as a plain
                    // size.
                    mCgpGoodsDetailsContent.goodsDetailsTvHandSizeName.setText("尺寸：");
                    LogUtlis.showLog("显示尺寸数据");
                } else {
                    mCgpGoodsDetailsContent.setManHand(handData);
                    mCgpGoodsDetailsContent.setManSd_list(sd_list);
                    mCgpGoodsDetailsContent.goodsDetailsEtHandsize.setText("" + String.valueOf(handData.get(0)));
                    LogUtlis.showLog("显示手寸数据");
                }
            }
        } else {
            LogUtlis.showLog("不需要显示手寸数据");
        }
    }


    @RequiresApi(api = 16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgp_goodsdetails);
        ButterKnife.bind(this);
        // Buttons start disabled, because the click handlers read detail data that has not arrived
        // yet.
        setButtonState(false);
        updataUi();
        // initData reads the bound views and creates mController, so it must follow bind and come
        // before the cart-count request.
        initData();
        // The cart count reply is handled by the ACTION_SHOPCARNUMBAER case, which sets the badge.
        mController.getServiceNumber(
                "https://api-data.jewelry.example/Cart/GetCartNumber?agent_id=139", IDiyMessage.ACTION_SHOPCARNUMBAER);
    }

    /**
     * Exposes the support fragment manager captured in initData.
     */
    public FragmentManager getCgpSupportFragmentManager() {
        return mSupportFragmentManager;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, so any screen returning here reloads the whole
        // page.
        super.onActivityResult(requestCode, resultCode, data);
        mController.getBean();
        // The cart count is refetched because the opened screen may have changed the cart.
        mController.getServiceNumber(
                "https://api-data.jewelry.example/Cart/GetCartNumber?agent_id=139", IDiyMessage.ACTION_SHOPCARNUMBAER);
        /**
         * 清空已添加的视图，重新加载数据
         */
        mCgpGoodsDetailsContent.goodsDetailsLlInfoVertical.removeAllViews();
        mCgpGoodsDetailsContent.goodsDetailsLlDeputystoneVertical.removeAllViews();
        mCgpGoodsDetailsContent.goodsDetailsLlLuozuanVertical.removeAllViews();
        // Refetches details after the rows are cleared, so the refreshed rows are not appended to
        // the old ones.
        fromServiceData();
        // Refreshes the main screen's mine and cart sections through the shared main activity
        // reference.
        MainActivityFactory.main.getMineFragment().fromServiceData();
        MainActivityFactory.main.getShopCarFragment().getmController().getBean();
    }

    private void initData() {
        Intent intent = getIntent();
        // goods_id and type go into every request URL; type is also tested with contains and
        // equals when deciding on finished-goods handling.
        goods_id = intent.getStringExtra("goods_id");
        type = intent.getStringExtra("type");
        isCar = intent.getBooleanExtra("iscar", false);
        //适戴
        isShiDai = intent.getBooleanExtra("isshidai", false);
        // A weight that is not a number throws NumberFormatException here.
        String weight = intent.getStringExtra("weight");
        if (weight != null && weight.length() > 0) {
            mPipeiweight = Float.parseFloat(weight);
        }
        // Only the presence of the extra matters, not its value.
        String pipei = intent.getStringExtra("pipei");
        if (pipei != null) {
            goodsDetailsPipeilzBtn.setText("确认匹配");
            isPiPei = true;
        }
        // For finished goods the label becomes buy-now, overriding the match label even when
        // isPiPei is true.
        if (type.contains("3")) {
            goodsDetailsPipeilzBtn.setText("立即购买");
        }
        LogUtlis.showLog("测试我是商品详情界面获取的数据" + goods_id + type);
        // Content, SKU and comment pages, each for this goods id.
        layoutUrls = new ArrayList<>();
        layoutUrls.add("https://api-view.jewelry.example/goods/goodsContent?agent_id=139&goods_id=" + goods_id);
        layoutUrls.add("https://api-view.jewelry.example/goods/goodsSku?agent_id=139&goods_id=" + goods_id);
        layoutUrls.add("https://api-view.jewelry.example/goods/goodsComment?agent_id=139&goods_id=" + goods_id);

        // The loading dialog stays up until the first reply reaches onModelChanged.
        mLodingDailog.show();
        mController = new GoodsDetailsController(this);
        mSupportFragmentManager = getSupportFragmentManager();
        //界面初始化
        mCgpGoodsDetailsContent = new CgpGoodsDetailsContent(this);
        // The content view is created and attached before the first request, because the handler
        // writes into its views.
        View view = mCgpGoodsDetailsContent.initHolderView();
        goodsDetailsFlContent.addView(view);
        // Starts the detail request that the ACTION_GOODSDETAILS_DATA case handles.
        fromServiceData();
    }

    @RequiresApi(api = 16)
    @OnClick({R.id.goods_details_iv_return, R.id.goods_details_iv_share, R.id.goods_ll_shidai, R.id.goods_details_iv_shoucang, R.id.goods_details_fl_openshopcar, R.id.goods_details_addshopcar_btn, R.id.goods_details_pipeilz_btn})
    public void onClick(View view) {
        // Each case is one of the ids bound by the OnClick annotation above.
        switch (view.getId()) {
            case R.id.goods_details_iv_return:
                // finish only marks the activity to close, so the tab switch below still runs.
                finish();
                if (isCar) {
                    MainActivityFactory.main.showFragmentIndex(3);
                }
                break;
            case R.id.goods_details_iv_share:
                String url = "https://api-view.jewelry.example/Goods/goodsInfo/?agent_id=139&goods_id=" + goods_id + "&type=" + type;
                showShare(url);
                break;
            case R.id.goods_ll_shidai:
                //适戴
                if (isShiDai) {
                    // When opened from try-on, this returns result 1 with no data so that screen
                    // handles the try-on itself.
                    setResult(1, null);
                    finish();
                } else {
                    // Try-on is offered only when is_try is "1"; otherwise a toast says it is not
                    // supported.
                    if (mCgpGoodsDetailsBean.data.is_try != null && mCgpGoodsDetailsBean.data.is_try.equals("1")) {
                        DataBean data = mCgpGoodsDetailsBean.data;
                        Intent intent = new Intent(this, ZhuBaoShiDai.class);
                        intent.putExtra("isshoucan", isShouCang);
                        intent.putExtra("trythumb", data.trythumb);
                        intent.putExtra("thumb", data.thumb);
                        intent.putExtra("goods", true);
                        intent.putExtra("goods_id", data.goods_id);
                        intent.putExtra("goods_skn", mCgpGoodsDetailsContent.getChengPingSn());
                        intent.putExtra("goods_type", data.goods_type);
                        startActivity(intent);
                        return;
                    }
                    LogUtlis.showToast(this, "该商品不支持在线试戴！");
                }
                break;
            case R.id.goods_details_iv_shoucang:
                //收藏商品
                if (isLogin()) {
                    shoucangShopCar();
                } else {
                    openLogin(this);
                }
                break;
            case R.id.goods_details_fl_openshopcar:
                //跳转购物车
                if (isLogin()) {
                    // Posts a finish event, closes the tracked activities and shows cart tab index
                    // 3 of the main screen.
                    MessageEvent event = new MessageEvent();
                    event.isFinish = true;
                    EventBus.getDefault().post(event);
                    ActivityManeger.exitClient(this);
                    MainActivityFactory.main.showFragmentIndex(3);
                    finish();
                } else {
                    openLogin(this);
                }
                break;
            case R.id.goods_details_addshopcar_btn:
                // For finished goods the selected variant's stock is checked first; a goods_number
                // of "0" stops the click with a toast.
                if (type.equals("3")) {
                    //加入购物车
                    DataBean.SimilarBean similarBean = getCPSimilarBean();
                    if (similarBean.goods_number.equals("0")) {
                        Toast.makeText(CgpGoodsDetailsActivity.this, "该商品没有库存了！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (isLogin()) {
                    // tips "1" is a plain add; its reply shows a toast and updates the badge.
                    addShopCar("1");
                    isBuy = false;
                    LogUtlis.showLog("测试我点击了加入购物车按钮");
                } else {
                    openLogin(this);
                }
                break;

            // Acts as buy-now for finished goods and as match for other goods, after the same
            // stock check.
            case R.id.goods_details_pipeilz_btn:
                if (type.equals("3")) {
                    LogUtlis.showLog("测试" + mCgpGoodsDetailsBean.data.goods_number);
                    DataBean.SimilarBean similarBean = getCPSimilarBean();
                    if (similarBean.goods_number.equals("0")) {
                        Toast.makeText(CgpGoodsDetailsActivity.this, "该商品没有库存了！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (isLogin()) {
                    if (type.equals("3")) {
                        LogUtlis.showLog("测试我点击了立即购买按钮");
                        // When user_is_validate_login_show_product is "1" a call dialog is shown
                        // and nothing is sent.
                        if (mCgpGoodsDetailsBean.data.user_is_validate_login_show_product.equals("1")) {
                            showCallDialog(this);
                        } else {
                            // tips "2" with isBuy set makes the cart reply open checkout.
                            addShopCar("2");
                            isBuy = true;
                        }
                    } else {
                        // Both match paths send tips "4"; isPiPei leads to a result for the
                        // caller, while isOpenPpZuoshi leads to the diamond matching screen.
                        if (isPiPei) {
                            //匹配定制
                            addShopCar("4");
                            LogUtlis.showLog("测试我点击了确认匹配按钮");
                        } else {
                            //匹配钻石
                            LogUtlis.showLog("测试我点击了匹配钻石按钮");
                            // Set before the request, so the cart reply sees it; it is never
                            // cleared within this screen.
                            isOpenPpZuoshi = true;
                            addShopCar("4");
                        }
                    }
                } else {
                    openLogin(this);
                }
                break;
        }
    }

    @RequiresApi(api = 16)
    private void shoucangShopCar() {
        // The icon and flag change first and the request follows.
        DataBean data = mCgpGoodsDetailsBean.data;
        if (isShouCang) {
            //如果是true那么就取消收藏
            isShouCang = false;
            goodsDetailsIvShoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang));
            // Cancellation sends this goods id as a one-item list.
            List<String> goodsArray = new ArrayList<>();
            goodsArray.add(goods_id);
            mController.loadCancelShouCang("https://api-data.jewelry.example/Collection/cancel?agent_id=139&goods_type=" + type, goodsArray);
        } else {
            isShouCang = true;
            goodsDetailsIvShoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang_yes));
            String url = "";
            // For goods_type "4" the favorite records the selected material, main stone and deputy
            // stone, plus size, engraving and size-option ids when sizes are shown.
            if (data.goods_type.equals("4")) {
                url += "https://api-data.jewelry.example/Collection/add?agent_id=139&goods_type=" + mCgpGoodsDetailsBean.data.goods_type + "&goods_id=" + goods_id;
                url = "" + url;
                String material_id = mCgpGoodsDetailsContent.getInfoId();
                String luozuan_id = mCgpGoodsDetailsContent.getLuozuanId();
                String deputystone_id = mCgpGoodsDetailsContent.getDeputystoneId();
                url = url + "&material_id=" + material_id + "&luozuan_id=" + luozuan_id + "&deputystone_id=" + deputystone_id;
                if (isShowHand) {
                    String hand = mCgpGoodsDetailsContent.goodsDetailsEtHandsize.getText().toString().trim();
                    String etLettering = mCgpGoodsDetailsContent.goodsDetailsEtLettering.getText().toString().trim();
                    String m_man_sd_id = mCgpGoodsDetailsContent.m_man_sd_id;
                    // Engraving is URL-encoded because it is free text; sizes and ids are appended
                    // as they are.
                    if (!etLettering.isEmpty()) {
                        url += "&word=" + encodeParam(etLettering);
                    }
                    if (m_man_sd_id != null) {
                        url += "&sd_id=" + m_man_sd_id;
                    }
                    url += "&hand=" + hand;
                    if (isShowTowHand) {
                        String hand1 = mCgpGoodsDetailsContent.womanTvHandsize.getText().toString();
                        String etLettering1 = mCgpGoodsDetailsContent.womanEtLettering.getText().toString().trim();
                        String m_woman_sd_id = mCgpGoodsDetailsContent.m_woman_sd_id;
                        url += "&hand1=" + hand1;
                        if (!etLettering1.isEmpty()) {
                            url += "&word1=" + encodeParam(etLettering1);
                        }
                        if (m_woman_sd_id != null) {
                            url += "&sd_id1=" + m_woman_sd_id;
                        }
                    }
                }
            } else {
                // For finished goods the favorite records the selected variant's SKU number.
                if (type.equals("3")) {
                    String goods_skn = mCgpGoodsDetailsContent.getChengPingSn();
                    url = "https://api-data.jewelry.example/Collection/add?agent_id=139&goods_type=" + mCgpGoodsDetailsBean.data.goods_type + "&goods_id=" + goods_id + "&sku_sn=" + goods_skn;
                }
            }
            mController.loadAddShouCang(url);
        }
    }

    /**
     * 获取当前选中成品的信息
     *
     * @return
     */
    private DataBean.SimilarBean getCPSimilarBean() {
        // An index of -1 means no variant is selected, and the first similar entry is used; the
        // similar list must therefore be non-empty.
        int cpSimilarIndex = mCgpGoodsDetailsContent.getCpSimilarIndex();
        DataBean.SimilarBean similarBean = mCgpGoodsDetailsBean.data.similar.get(0);
        if (cpSimilarIndex != -1) {
            similarBean = mCgpGoodsDetailsBean.data.similar.get(cpSimilarIndex);
        }
        return similarBean;
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity; the tab switch then runs on the main screen.
        super.onBackPressed();
        if (isCar) {
            MainActivityFactory.main.showFragmentIndex(3);
        }
    }

    /**
     * 匹配钻石回调回去
     */
    private void openDingZhi() {
        // Returns the chosen material, stone ids, cart id and price to the caller with result 1,
        // then closes.
        String infoId = mCgpGoodsDetailsContent.getInfoId();
        String luozuanId = mCgpGoodsDetailsContent.getLuozuanId();
        String deputystoneId = mCgpGoodsDetailsContent.getDeputystoneId();
        Intent intent = new Intent();
        intent.putExtra("cart_id", mCar_id);
        intent.putExtra("material_id", infoId);
        intent.putExtra("tid", luozuanId);
        intent.putExtra("deputystoneId", deputystoneId);
        intent.putExtra("money", mCgpGoodsDetailsContent.mPrice + "");
        setResult(1, intent);
        finish();
    }

    /**
     * 匹配钻石
     */
    private void openPpZuoshi() {
        // Opens the diamond matching screen with the same ids and price plus a fixed "id" extra of
        // "44", then closes this screen.
        isBuy = false;
        Intent intent = new Intent(this, PiPeiLuoZuanActivity.class);
        String infoId = mCgpGoodsDetailsContent.getInfoId();
        String luozuanId = mCgpGoodsDetailsContent.getLuozuanId();
        String deputystoneId = mCgpGoodsDetailsContent.getDeputystoneId();
        intent.putExtra("id", "44");
        intent.putExtra("cart_id", mCar_id);
        intent.putExtra("material_id", infoId);
        intent.putExtra("tid", luozuanId);
        intent.putExtra("deputystoneId", deputystoneId);
        intent.putExtra("money", mCgpGoodsDetailsContent.mPrice + "");
        startActivity(intent);
        finish();
    }

    /**
     * 立即购买
     */
    private void buyGoods() {
        // Only finished goods go to checkout; for others this shows a toast and stays open.
        if (type.contains("3")) {
            //立即购买
            CgpShopCarDataBean dataBean = new CgpShopCarDataBean();
            DataBean data = mCgpGoodsDetailsBean.data;
            dataBean.setType(3);
            dataBean.setGoods_id(data.goods_id);
            dataBean.setCart_id(mCar_id);
            dataBean.setGoods_type(data.goods_type);
            dataBean.setGoods_name(data.goods_name);
            // Checkout gets a one-entry list with quantity "1" at the price last returned by the
            // server.
            dataBean.setGoods_number("1");
            dataBean.setGoods_price(mCgpGoodsDetailsContent.mPrice);
            dataBean.setImg_url(data.thumb);
            List<CgpShopCarDataBean> list = new ArrayList<>();
            list.add(dataBean);
            Toast.makeText(this, "立即结算", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            // The list is an ArrayList, which is Serializable, so the cast lets it travel as an
            // extra.
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("money", mCgpGoodsDetailsContent.mPrice);
            startActivity(intent);
            finish();
        } else {
            //匹配裸石
            Toast.makeText(this, "匹配钻石", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 加入到购物车
     *
     * @param tips 1 加入购物车
     *             2 购买
     *             4 匹配
     */
    private void addShopCar(String tips) {
        // tips values follow the list above: "1" add, "2" buy, "4" match.
        String url = "https://api-data.jewelry.example/Cart/addCart?agent_id=139";
        // The caller's tips and the current selection are appended before the request is sent; its
        // reply goes to the ACTION_ADDSHOPCAR case.
        url = getAddCarUrl(url, tips);
        mController.addShopCar(url, IDiyMessage.ACTION_ADDSHOPCAR);
    }

    /**
     * Appends the current selection to the given URL and returns it; it reads the content view's
     * fields and never changes this activity's state.
     */
    public String getAddCarUrl(String url, String tips) {
        DataBean data = mCgpGoodsDetailsBean.data;
        String goodId = data.goods_id;
        // This local type is the reply's goods_type and hides the intent-based type field inside
        // this method.
        String type = data.goods_type;
        LogUtlis.showLog("测试是否有hand" + isShowHand + isShowTowHand);
        // Finished goods need only the selected SKU number, the type and the goods id.
        if (type.contains("3")) {
            //成品
            String sku_sn = mCgpGoodsDetailsContent.getChengPingSn();
            url += "&tips=" + tips + "&sku_sn=" + sku_sn + "&type=" + type + "&goodId=" + goodId;
            return url;
        } else {
            //定制
            String hand = null;
            if (isShowHand) {
                String m_man_sd_id = mCgpGoodsDetailsContent.m_man_sd_id;
                String m_woman_sd_id = mCgpGoodsDetailsContent.m_woman_sd_id;
                String etLettering = mCgpGoodsDetailsContent.goodsDetailsEtLettering.getText().toString().trim();
                String etLettering1 = mCgpGoodsDetailsContent.womanEtLettering.getText().toString().trim();
                hand = mCgpGoodsDetailsContent.goodsDetailsEtHandsize.getText().toString().trim();

                // Two sizes: each size is added only when non-empty, both size-option ids always,
                // and each engraving when non-empty. For example, sizes "12" and "" add "&hand=12"
                // but no hand1.
                if (isShowTowHand) {
                    String hand1 = mCgpGoodsDetailsContent.womanTvHandsize.getText().toString();
                    if (hand.length() > 0) {
                        url = url + "&hand=" + hand;
                    }
                    if (hand1.length() > 0) {
                        url = url + "&hand1=" + hand1;
                    }
                    url = url + "&sd_id=" + m_man_sd_id + "&sd_id1=" + m_woman_sd_id;
                    if (!etLettering.isEmpty()) {
                        url = url + "&word=" + encodeParam(etLettering);
                    }
                    if (!etLettering1.isEmpty()) {
                        url = url + "&word1=" + encodeParam(etLettering1);
                    }
                } else {
                    // One size: the size and engraving only when non-empty, and the size-option id
                    // only when not null.
                    if (hand.length() > 0) {
                        url = url + "&hand=" + hand;
                    }
                    if (!etLettering.isEmpty()) {
                        url = url + "&word=" + encodeParam(etLettering);
                    }
                    if (m_man_sd_id != null) {
                        url = url + "&sd_id=" + m_man_sd_id;
                    }
                }
            } else {
                // No sizes: engraving and size-option id are added only when lettering is allowed
                // for these goods.
                if (isShowLettering) {
                    String etLettering = mCgpGoodsDetailsContent.goodsDetailsEtLettering.getText().toString().trim();
                    String m_man_sd_id = mCgpGoodsDetailsContent.m_man_sd_id;
                    if (!etLettering.isEmpty()) {
                        url = url + "&word=" + encodeParam(etLettering);
                    }
                    if (m_man_sd_id != null) {
                        url = url + "&sd_id=" + m_man_sd_id;
                    }
                }
            }
            String infoId = mCgpGoodsDetailsContent.getInfoId();
            String luozuanId = mCgpGoodsDetailsContent.getLuozuanId();
            String deputystoneId = mCgpGoodsDetailsContent.getDeputystoneId();
            // Every custom order carries the type, goods id, tips and the selected main stone,
            // material and deputy stone ids.
            url += "&type=" + type + "&goodId=" + goodId + "&tips=" + tips + "&diamondId=" + luozuanId + "&materialId=" + infoId + "&deputystoneId=" + deputystoneId;
        }
        return url;
    }

    /**
     * URL-encodes one query value as UTF-8, so "a b" becomes "a+b".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // text should not be reached.
            return value;
        }
    }

    /**
     * 从服务器去拿商品详情数据
     */
    private void fromServiceData() {
        // Content is hidden until a reply arrives, so stale data is not visible during the reload.
        mLodingDailog.show();
        goodsDetailsFlContent.setVisibility(View.INVISIBLE);
        mController.loadGoodsDetails("https://api-data.jewelry.example/Goods/goodsInfo?agent_id=139&goods_id=" + goods_id + "&type=" + type, IDiyMessage.ACTION_GOODSDETAILS_DATA);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Every reply dismisses the dialog and shows the content, whatever its action or result.
        mLodingDailog.dismiss();
        goodsDetailsFlContent.setVisibility(View.VISIBLE);
        // Only the first value is forwarded, so callers must pass at least one; posting moves
        // handling onto the handler's thread.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    public void setDefaultData() {
        //按照拿到的信息来进行数据的填充
        DataBean data = mCgpGoodsDetailsBean.data;
        // Read up front because the hand request at the end uses it; associate_info must be
        // non-empty.
        String material_id = data.associate_info.get(0).material_id;
        if (data.price_model.equals("1")) {
            //按分类判断是否显示手寸
            if (data.category_name.contains("钻戒") || data.category_name.contains("戒指")) {
                // Under price model "1" the category name decides the size fields, and the first
                // matching test wins: rings get one size, bracelets and necklaces a relabeled
                // size, couple rings two sizes.
                isShowHand = true;
                isShowLettering = true;
                LogUtlis.showLog("测试需要显示钻戒、戒指、手寸");
                mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.VISIBLE);
            } else if (data.category_name.contains("手链") || data.category_name.contains("项链")) {
                isShowHand = true;
                isShowSize = true;
                isShowLettering = true;
                LogUtlis.showLog("测试需要显示手链、项链尺寸");
                mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.VISIBLE);
            } else if (data.category_name.contains("对戒")) {
                isShowHand = true;
                isShowTowHand = true;
                isShowLettering = true;
                LogUtlis.showLog("测试需要显示对戒手寸");
                mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.VISIBLE);
            } else {
                isShowHand = false;
                isShowLettering = false;
                mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.GONE);
                mCgpGoodsDetailsContent.goodsDetailsLlLettering.setVisibility(View.GONE);
                LogUtlis.showLog("测试不需要显示手寸");
            }
        } else if (data.price_model.equals("1")) {
            isShowHand = false;
            isShowLettering = false;
            mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.GONE);
            mCgpGoodsDetailsContent.goodsDetailsLlLettering.setVisibility(View.GONE);
            LogUtlis.showLog("测试不需要显示手寸");
        } else {
            // Other price models show sizes only for goods_type "4" with is_show_hand set;
            // engraving is still allowed either way.
            if (data.goods_type.equals("4")) {
                if (data.is_show_hand) {
                    isShowHand = true;
                    isShowLettering = true;
                    LogUtlis.showLog("测试需要显示默认手寸");
                    mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.VISIBLE);
                } else {
                    isShowHand = false;
                    isShowLettering = true;
                    mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.GONE);
                    LogUtlis.showLog("测试不需要显示手寸");
                }
            } else {
                isShowHand = false;
                isShowLettering = true;
                mCgpGoodsDetailsContent.goodsDetailsRlHandsize.setVisibility(View.GONE);
                LogUtlis.showLog("测试不需要显示手寸");
            }
        }
        //再去拿到手寸数据
        serviceHand(material_id, IDiyMessage.ACTION_GOODSDETAILS_DATA_HAND_DEFAULT);
    }

    /**
     * 请求获取价格接口
     *
     * @param hand
     * @param hand1
     * @param material_id
     * @param deputystone_id
     * @param gal_id
     * @param action
     */
    public void servicePrice(String hand, String hand1, String material_id, String deputystone_id, String gal_id, int action) {
        //然后请求获取价格接口
        String st = "";
        // Two sizes send both sizes after the ids; otherwise the size is prefixed only when sizes
        // are shown. For example, one size "16" gives "&hand=16&gid=..." followed by the ids.
        if (isShowTowHand) {
            st = "&gid=" + goods_id + "&galid=" + gal_id + "&deputystoneId=" + deputystone_id + "&materialId=" + material_id + "&hand=" + hand + "&hand1=" + hand1;
        } else {
            if (isShowHand) {
                st = "&hand=" + hand;
            }
            st = st + "&gid=" + goods_id + "&galid=" + gal_id + "&deputystoneId=" + deputystone_id + "&materialId=" + material_id;
        }
        // The reply goes to whichever price case the caller named.
        mController.getServicePrice("https://api-data.jewelry.example/Goods/get_price?agent_id=139" + st, action);
    }

    /**
     * Requests the material details for this goods id and material id; the reply goes to the given
     * action.
     */
    public void serviceMaterialId(String materialId, int action) {
        mController.getServiceMaterial("https://api-data.jewelry.example/Goods/get_material?agent_id=139&goodsid=" + goods_id + "&material_id=" + materialId, action);
    }

    /**
     * Requests the size lists for this goods id and material; the reply goes to the given action.
     */
    public void serviceHand(String material_id, int action) {
        mController.getServiceHand("https://api-data.jewelry.example/Goods/getHand?agent_id=139&gid=" + goods_id + "&materialId=" + material_id, action);
    }

    /**
     * 分享
     */
    public void showShare(String url) {
        LogUtlis.showLog("测试分享的url" + url);
        // The same page address is used as link, title link and site link, with the goods
        // thumbnail as image, so the detail reply must have arrived.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getResources().getString(R.string.app_name));
        //分享的url
        oks.setUrl(url);
        oks.setTitleUrl(url);
        oks.setText("大量成品现货低价处理，快来抢吧！");
        oks.setImageUrl(mCgpGoodsDetailsBean.data.thumb);
        oks.setSite("示例珠宝");
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }

    @RequiresApi(api = 16)
    public void updataUi() {
        // Theme colors apply only when both are set; Color.parseColor throws on a malformed color
        // string.
        if (MyApplication.Nav_bgcolor != null && MyApplication.Nav_colors != null) {
            //更换布局颜色
            goodsDetailsRlTitle.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            goodsDetailsTvTitle.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            //更换图标的颜色
            if (MyApplication.Ico_chose.equals("#FFF")) {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
                goodsDetailsIvShare.setBackground(getResources().getDrawable(R.drawable.btn_fengxiang_select));
            } else {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
                goodsDetailsIvShare.setBackground(getResources().getDrawable(R.drawable.btn_fengxiang_select_white));
            }
        }
    }

    /**
     * 设置控件点不可点击状态，等到数据获得分发后点击有效
     *
     * @param state
     */
    private void setButtonState(boolean state) {
        // The five controls are toggled together so none can act on missing detail data.
        goodsDetailsPipeilzBtn.setEnabled(state);
        goodsDetailsAddshopcarBtn.setEnabled(state);
        backShop.setEnabled(state);
        goodsDetailsIvShoucang.setEnabled(state);
        goodsLlShidai.setEnabled(state);
    }
}
