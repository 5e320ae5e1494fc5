/*
 * Runs a shopping-cart screen: it asks CgpShopCarController for the cart, sorts each returned
 * entry into one of four row lists by kind, and shows them through a CgpShopCarAdapter built over
 * those same lists. Every controller result comes back through onModelChanged, which posts it to
 * mHandler. handleMessage rebuilds the lists after a load; after a quantity change or a delete it
 * either updates the screen or, on a failed status, reloads the cart. Row checked flags, the
 * select-all box and isEdit are shared by clicks, swipe deletes and results, and each change is
 * followed by allMoney, refreshData or showCarEmpty to redraw the total, the box and the empty
 * panel. In normal mode the bottom button sends the checked rows and the formatted total to
 * OrderDetailsActivity; in edit mode it deletes them.
 */
package com.solviria.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solviria.R;
import com.solviria.activity.MainActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.adapter.CgpShopCarAdapter;
import com.solviria.base.BaseFragment;
import com.solviria.bean.CgpShopCarBean;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.CgpShopCarController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.CgpArith;
import com.solviria.utils.CgpDensityUtil;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the controller's IModelChangeListener, so every server reply arrives through
 * onModelChanged, and as a SwipeRefreshLayout.OnRefreshListener whose onRefresh only schedules an
 * adapter redraw. The bound views are the toolbar with its edit toggle, the list, the empty-cart
 * panel, and the bottom bar with the select-all box, the total and the settlement button.
 */
public class CgpShopCarFragment extends BaseFragment implements IModelChangeListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.shopcar_text_edit)
    TextView shopcarTextEdit;
    @BindView(R.id.shopcar_empty_bt_openhome)
    Button shopcarEmptyBtOpenhome;
    @BindView(R.id.shopcar_empty)
    LinearLayout shopcarEmpty;
    @BindView(R.id.shopcar_listview)
    SwipeMenuListView shopcarListview;
    @BindView(R.id.shopcar_checkbox_select)
    public CheckBox shopcarCheckboxSelect;
    @BindView(R.id.shopcar_text_moneyq)
    TextView shopcarTextMoneyq;
    @BindView(R.id.shopcar_ll_checkbox_select)
    LinearLayout shopcarLlCheckboxSelect;
    @BindView(R.id.shopcar_bt_settlement)
    Button shopcarBtSettlement;
    @BindView(R.id.shopcar_rl_bottom_button)
    RelativeLayout shopcarRlBottomButton;
    @BindView(R.id.shopcar_toolbar)
    RelativeLayout shopcarToolbar;
    @BindView(R.id.shopcar_text_qx)
    TextView shopcarTextQx;

    /**
     * TYPE1 rows, built by getLuozuanData. This list and the next three are passed as objects to
     * CgpShopCarAdapter in initDataListView, so the fragment only clears, fills and removes from
     * them and never assigns new lists. The position arithmetic in showNormalDialog expects rows
     * in the order of these four fields.
     */
    private List<CgpShopCarDataBean> shopcarLuozuanBeans1 = new ArrayList<>();
    /**
     * TYPE2 rows, built from products whose goods_type is "3"; their total is price times
     * goods_number.
     */
    private List<CgpShopCarDataBean> shopcarChengPingBeans2 = new ArrayList<>();
    /**
     * TYPE3 rows: goods_type "4" products that carry a paired pp_luozuan entry, so each row holds
     * two cart ids and two prices.
     */
    private List<CgpShopCarDataBean> shopcarJietuoLuozuanBeansAre = new ArrayList<>();
    /**
     * TYPE4 rows: goods_type "4" products with no paired entry, because pp_luozuan_count is 0 or
     * ppLuozuanData is null.
     */
    private List<CgpShopCarDataBean> shopcarJietuoLuozuanBeansNo = new ArrayList<>();
    /**
     * Created in initDataListView; anything that calls notifyDataSetChanged or getCount on it must
     * not run before onCreateView has created it.
     */
    private CgpShopCarAdapter adapter;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    //编辑状态标记
    public boolean isEdit = false;
    //全选标记
    public static boolean isCheckboxSelect = false;

    /**
     * These values are the adapter view types. showNormalDialog switches on getItemViewType with
     * them, so they must keep the numbers of CgpShopCarAdapter's TYPE1 to TYPE4.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE4 = 3;
    /**
     * The last cart parsed by initDataMsg; it is null until the first load result arrives.
     * openConfirmOrder reads its user_is_validate_login_show_product flag.
     */
    private CgpShopCarBean mCgpShopCarBean;
    /**
     * Private message code that onRefresh posts to mHandler; it shares the handler's switch with
     * the IDiyMessage action codes, so it must differ from all of them.
     */
    private static final int STOPSWIPEREFRESHLAYOUT=4;
    /**
     * Sum of the checked rows; allMoney rebuilds it from zero on every call.
     */
    private double mMoneys;
    /**
     * Total formatted by allMoney with the "00.00" pattern and left empty in edit mode;
     * openConfirmOrder sends it as the "money" extra without recomputing it.
     */
    private String mStringMoneys;
    private CgpShopCarController mController;
    public CgpShopCarController getmController(){
        return mController;
    }
    public CgpShopCarAdapter getAdapter(){
        return adapter;
    }
    /**
     * Receives what onModelChanged posts: msg.what is the controller action and msg.obj is its
     * first result value. Each case casts obj to the type its call delivers: CgpShopCarBean for
     * cart loads and RResult for quantity and delete calls.
     */
    private Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Full cart reload: rebuilds all four lists and the views from the CgpShopCarBean
                // in msg.obj.
                case IDiyMessage.ACTION_SHOPCAR_DATA_RESULR://购物车列表数据
                    initDataMsg(msg);
                    break;
                case IDiyMessage.ACTION_SHOPCAR_NUMBER_DATA_RESULR://修改数量结果
                    // Status 100 counts as success and only shows a toast. Any other status
                    // reloads the whole cart so the rows match the server again, clears select-all
                    // and shows the server's message. The reload result returns here as
                    // ACTION_SHOPCAR_DATA_RESULR.
                    RResult result= (RResult) msg.obj;
                    if (result.getStatus() == 100){
                        LogUtlis.showToast(getActivity(),"数量修改成功！");
                    }else{
                        // Calls the controller directly, not through fromDataService, so no
                        // loading dialog is shown for this reload.
                        mController.loadShopCarBean1("https://api-data.shop.example/Cart/data_index?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DATA_RESULR);
                        isCheckboxSelect=false;
                        shopcarCheckboxSelect.setChecked(false);
                        Toast.makeText(getActivity(),result.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case IDiyMessage.ACTION_SHOPCAR_DELETE_DATA_RESULR://侧滑删除结果
                    // Result of a single swipe delete; showNormalDialog has already removed the
                    // row locally before this arrives. Setting isEdit to true first makes
                    // editChange take its leaving-edit branch, so the screen ends in normal mode
                    // with every row unchecked. allMoney must run after that switch so it writes
                    // the normal total and the settlement label.
                    RResult deleteResult= (RResult) msg.obj;
                    if (deleteResult.getStatus() == 100){
                        isCheckboxSelect=false;
                        isEdit=true;
                        editChange();//先改变编辑或者完成的标志
                        allCheckBoxChange(isCheckboxSelect);
                        allMoney();//计算选中的钱
                        refreshData();//设置全选状态
                        adapter.notifyDataSetChanged();
                        showCarEmpty();
                        LogUtlis.showToast(getActivity(),"商品删除成功！");
                    }else{
                        // On failure the locally removed row comes back by reloading the cart from
                        // the server.
                        mController.loadShopCarBean1("https://api-data.shop.example/Cart/data_index?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DATA_RESULR);
                        isCheckboxSelect=false;
                        shopcarCheckboxSelect.setChecked(false);
                        Toast.makeText(getActivity(),deleteResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case IDiyMessage.ACTION_SHOPCAR_DELETE_SELECT_DATA_RESULR://选择删除结果
                    // Result of deleting the checked rows; chooseDelete has already removed them
                    // locally. It follows the same sequence as the swipe case, except that
                    // showCarEmpty performs the adapter refresh and the select-all check that the
                    // swipe case does explicitly.
                    RResult chooseDeleteResult= (RResult) msg.obj;
                    if (chooseDeleteResult.getStatus() == 100){
                        isCheckboxSelect=false;
                        isEdit=true;
                        editChange();
                        allCheckBoxChange(isCheckboxSelect);
                        showCarEmpty();
                        allMoney();
                        LogUtlis.showToast(getActivity(),"商品删除成功！");

                    }else{
                        mController.loadShopCarBean1("https://api-data.shop.example/Cart/data_index?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DATA_RESULR);
                        isCheckboxSelect=false;
                        shopcarCheckboxSelect.setChecked(false);
                        Toast.makeText(getActivity(),chooseDeleteResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Posted by onRefresh after a delay; it only redraws the current rows and loads
                // nothing.
                case STOPSWIPEREFRESHLAYOUT:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    public Handler getmHandler(){
        return mHandler;
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is used, and the
     * controller must exist before initDataListView because the adapter is built with mController.
     * With the lists still empty, ifViewShow shows the empty panel and allMoney writes a zero
     * total and a settlement count of 0. No load starts here; in this class, loads start from
     * fromDataService, onMessageEvent or the failure branches of mHandler.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragmnet_shopcar_cgp, null);
        ButterKnife.bind(this,inflate);
        // Paired with the unregister in onDestroy; while registered, onMessageEvent receives
        // posted MessageEvent objects.
        EventBus.getDefault().register(this);
        ifViewShow();

        mController = new CgpShopCarController(getActivity(),this);
        mController.setIModelChangeListener(this);
        initDataListView(shopcarListview);
        allMoney();//跳进来就显示全部的价钱
        return inflate;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听eventbus的购物车刷新消息
     * @param event 事件数据
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event){
        // Only events with refreshShopCar set trigger a reload; the result returns as a normal
        // cart load through mHandler.
        if (event.refreshShopCar){
            fromDataService(IDiyMessage.ACTION_SHOPCAR_DATA_RESULR);
            LogUtlis.showLog("测试我拿到event发生的消息了" + event.refreshShopCar);
        }
    }
    /**
     * Handles the four bound click targets. Whichever branch ran, the allMoney call at the end
     * recomputes the total and the label from the current checked flags and edit state.
     */
    @OnClick({R.id.shopcar_text_edit, R.id.shopcar_bt_settlement,R.id.shopcar_ll_checkbox_select,R.id.shopcar_empty_bt_openhome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopcar_text_edit://编辑响应
                editChange();
                break;
            case R.id.shopcar_empty_bt_openhome://从购物车直接进入首页
                // Switches the host to its first fragment through the static
                // MainActivityFactory.main reference, which must already be set.
                MainActivityFactory.main.showFragmentIndex(0);
                break;
            case R.id.shopcar_ll_checkbox_select:
                // Select-all only acts when at least one row exists; on an empty cart the box is
                // forced back to unchecked, so a tap cannot leave it ticked.
                if (shopcarLuozuanBeans1.size() > 0 || shopcarChengPingBeans2.size() > 0 || shopcarJietuoLuozuanBeansAre.size() > 0 || shopcarJietuoLuozuanBeansNo.size() > 0) {
                    allCheckSelect();
                    allMoney();
                } else{
                    shopcarCheckboxSelect.setChecked(false);
                }
                break;
            case R.id.shopcar_bt_settlement:
                //编辑状态下删除，否则结算
                if (isEdit){
                    // In edit mode the button reads "删除", set by editChange, and deletes the
                    // checked rows; otherwise it goes to order confirmation.
                    chooseDelete();
                }else{
                    openConfirmOrder();
                }
                break;
        }
        allMoney();//计算选中的钱
    }

    /**
     * 切换编辑与完成状态
     */
    private void editChange() {
        // isEdit is read before it is flipped, so true means leaving edit mode. Both branches
        // first clear every row's checked flag and the select-all box, so a selection never
        // carries over between modes.
        if (isEdit) {
            allCheckBoxChange(false);
            // Leaving edit mode restores the edit label and the total text; the allMoney call that
            // every caller makes afterwards rewrites the settlement label.
            shopcarTextEdit.setText("编辑");
            shopcarTextMoneyq.setVisibility(View.VISIBLE);
            adapter.isEdit = true;
            adapter.notifyDataSetChanged();
            isEdit = false;
        } else {
            // Entering edit mode hides the total and turns the settlement button into a delete
            // button.
            allCheckBoxChange(false);
            shopcarTextMoneyq.setVisibility(View.INVISIBLE);
            shopcarTextEdit.setText("完成");
            shopcarBtSettlement.setText("删除");
            adapter.isEdit = false;
            adapter.notifyDataSetChanged();
            isEdit = true;
        }
    }

    /**
     * 打开确认订单界面
     */
    private void openConfirmOrder() {
        // Collects checked rows in the order of the four lists; the intent is only built when at
        // least one row is checked.
        List<CgpShopCarDataBean> list=new ArrayList<>();
        if (shopcarLuozuanBeans1.size()>0){
            for (int i = 0; i < shopcarLuozuanBeans1.size(); i++) {
                CgpShopCarDataBean bean = shopcarLuozuanBeans1.get(i);
                if (bean.isChecked()){
                    list.add(bean);
                }
            }
        }
        if (shopcarChengPingBeans2.size()>0){
            for (int i = 0; i < shopcarChengPingBeans2.size(); i++) {
                CgpShopCarDataBean bean = shopcarChengPingBeans2.get(i);
                if (bean.isChecked()){
                    list.add(bean);
                }
            }
        }
        if (shopcarJietuoLuozuanBeansAre.size()>0){
            for (int i = 0; i < shopcarJietuoLuozuanBeansAre.size(); i++) {
                CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansAre.get(i);
                if (bean.isChecked()){
                    list.add(bean);
                }
            }
        }
        if (shopcarJietuoLuozuanBeansNo.size()>0){
            for (int i = 0; i < shopcarJietuoLuozuanBeansNo.size(); i++) {
                CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansNo.get(i);
                if (bean.isChecked()){
                    list.add(bean);
                }
            }
        }
        //传递添加了list和钱数
        if (list.size() > 0) {
            // A flag of "1" in the last loaded cart makes the host show its call dialog instead of
            // opening the order screen, and getActivity() must be a MainActivity for the cast.
            // mCgpShopCarBean is non-null here, because checked rows only exist after initDataMsg
            // has stored a non-null cart.
            if (mCgpShopCarBean.data.user_is_validate_login_show_product.equals("1")){
                MainActivity mainActivity= (MainActivity) getActivity();
                mainActivity.showCallDialog(mainActivity);
            }else{
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // ArrayList is Serializable, which the cast relies on for putExtra; the intent can
                // only be delivered if CgpShopCarDataBean can be serialized as well.
                intent.putExtra("list", (Serializable)list);
                // Carries the total from the most recent allMoney call; it is not recomputed here.
                intent.putExtra("money",mStringMoneys);
                startActivity(intent);
            }

        } else {
            Toast.makeText(getActivity(), "请最少选择一件商品!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets to normal mode and an unchecked select-all, then rebuilds the rows. isEdit is set
     * directly rather than through editChange, so only the allMoney call at the end rewrites the
     * settlement label.
     */
    private void initDataMsg(Message msg) {
        isEdit=false;
        shopcarTextEdit.setText("编辑");
        shopcarCheckboxSelect.setChecked(false);
        //先清除所有数据，然后再加载
        shopcarLuozuanBeans1.clear();
        shopcarChengPingBeans2.clear();
        shopcarJietuoLuozuanBeansAre.clear();
        shopcarJietuoLuozuanBeansNo.clear();
        // A null payload leaves all four lists empty, and allMoney and showCarEmpty then show a
        // zero total and the empty panel.
        mCgpShopCarBean = (CgpShopCarBean) msg.obj;
        if (mCgpShopCarBean != null) {
            LogUtlis.showLog("测试数据不为空，开始分类数据");
            CgpShopCarBean.DataBeanX bean = mCgpShopCarBean.data;
            if (bean != null) {

                //裸钻相关整理
                CgpShopCarBean.DataBeanX.LuozuanBean luozuan = bean.luozuan;
                // Plain entries come first and become TYPE1 rows; getLuozuanData skips a null
                // luozuan section.
                getLuozuanData(luozuan);
                //裸钻戒托相关
                if (bean.product!=null){
                    List<CgpShopCarBean.DataBeanX.ProductBean.DataBean> priductData = bean.product.data;
                    getLuoJieData(priductData);
                }

            }
            //判断是否显示什么视图
            ifViewShow();
            adapter.notifyDataSetChanged();
        }
        // showCarEmpty runs last and sets the final visibility from adapter.getCount(), together
        // with the bottom bar and the edit label, which ifViewShow does not touch.
        allMoney();//计算选中的钱
        showCarEmpty();
    }


    /**
     * Turns each product entry into one row, sorted by goods_type: "3" becomes a TYPE2 row, "4"
     * becomes a TYPE3 or TYPE4 row, and any other value adds no row.
     */
    private void getLuoJieData(List<CgpShopCarBean.DataBeanX.ProductBean.DataBean> priductData) {
        //成品添加数据
        //裸钻戒托添加数据
        //带证书裸钻
        for (CgpShopCarBean.DataBeanX.ProductBean.DataBean product : priductData) {
            int pp_luozuan_count = product.pp_luozuan_count;
            CgpShopCarBean.DataBeanX.ProductBean.DataBean.GoodsAttrsBean attsBean = product.goods_attrs;
            String goods_number = product.goods_number;
            String goods_cart_id = product.id;
            String goods_sn = attsBean.goods_sn;
            String goods_type = attsBean.goods_type;
            // The row price endPrice depends on activity_status: null means goods_price is used,
            // and any non-null value means activity_price is used. For example, goods_price
            // "1200", activity_price "999" and a status that is set give "999".
            String activity_status = (String) attsBean.activity_status;//activity_status为null时没有优惠，价钱用goods_price
            String goods_name = attsBean.goods_name;
            String img_url = attsBean.thumb;
            String goods_price = attsBean.goods_price;//商品价格
            String marketPrice = attsBean.marketPrice;//原价
            String activity_price = attsBean.activity_price;//活动价格
            String goods_id = attsBean.goods_id;
            String endPrice;
            if (activity_status == null) {
                endPrice = goods_price;
            } else {
                endPrice = activity_price;
            }
            switch (goods_type) {
                case "3"://默认的成品
                    LogUtlis.showLog("成品" + goods_type);
                    // TYPE2 rows keep goods_number because allMoney multiplies it by the price.
                    CgpShopCarDataBean beanDemo1 = new CgpShopCarDataBean();
                    beanDemo1.setType(TYPE2);
                    beanDemo1.setGoods_type(goods_type);
                    beanDemo1.setGoods_id(goods_id);
                    beanDemo1.setGoods_sn(goods_sn);
                    beanDemo1.setChecked(false);
                    beanDemo1.setCart_id(goods_cart_id);//购物车id
                    beanDemo1.setGoods_name(goods_name);
                    beanDemo1.setGoods_number(goods_number);
                    beanDemo1.setImg_url(img_url);
                    beanDemo1.setGoods_price(endPrice);
                    beanDemo1.setMarketPrice(marketPrice);
                    shopcarChengPingBeans2.add(beanDemo1);
                    break;
                case "4"://裸钻戒托
                    CgpShopCarDataBean beanDemo = new CgpShopCarDataBean();
                    // associateInfo and luozuanInfo are read before the branch, so both must be
                    // present for every goods_type "4" entry.
                    CgpShopCarBean.DataBeanX.ProductBean.DataBean.PpLuozuanBean pp_luozuan = product.pp_luozuan;
                    String cart_id = product.id;
                    CgpShopCarBean.DataBeanX.ProductBean.DataBean.GoodsAttrsBean.AssociateBean associateInfo = product.goods_attrs.associateInfo;
                    CgpShopCarBean.DataBeanX.ProductBean.DataBean.GoodsAttrsBean.AssociateLuozuanBean luozuanInfo = product.goods_attrs.luozuanInfo;
                    String associateInfo_material_name = associateInfo.material_name;
                    String luozuanInfo_shape_name = luozuanInfo.shape_name;
                    String luozuanInfo_weights_name = luozuanInfo.weights_name;
                    // The || stops at pp_luozuan_count == 0, so pp_luozuan is only dereferenced
                    // when the count is non-zero. Either condition produces a TYPE4 row without
                    // the paired data.
                    if (pp_luozuan_count == 0 || pp_luozuan.ppLuozuanData == null) {
                        //type=使用listview中的第四个条目
                        beanDemo.setType(TYPE4);
                        beanDemo.setGoods_type(goods_type);
                        beanDemo.setGoods_sn(goods_sn);
                        beanDemo.setChecked(false);
                        beanDemo.setGoods_id(goods_id);
                        beanDemo.setCart_id(cart_id);//购物车id
                        beanDemo.setJietuoluozuan_material_name(associateInfo_material_name);
                        beanDemo.setJietuoluozuan_shape_name(luozuanInfo_shape_name);
                        beanDemo.setJietuoluozuan_weights_name(luozuanInfo_weights_name);
                        beanDemo.setGoods_name(goods_name);
                        beanDemo.setGoods_number(goods_number);
                        beanDemo.setGoods_price(endPrice);
                        beanDemo.setImg_url(img_url);
                        beanDemo.setMarketPrice(marketPrice);
                        shopcarJietuoLuozuanBeansNo.add(beanDemo);

                    } else {
                        //type=使用listview中的第三个条目
                        CgpShopCarBean.DataBeanX.ProductBean.DataBean.PpLuozuanBean.PpLuozuanData ppLuozuan = pp_luozuan.ppLuozuanData;
                        // The paired entry's own cart id is stored as ppluozuan_cart_id, so both
                        // delete paths can send it along with the row's cart id.
                        String ppluozuan_cart_id = ppLuozuan.id;
                        String ppluozuan_good_sn = pp_luozuan.ppLuozuanData.goods_sn;
                        CgpShopCarBean.DataBeanX.ProductBean.DataBean.PpLuozuanBean.PpLuozuanData.GoodsAttrsBean luozuan_goods_attrs = ppLuozuan.goods_attrs;
                        String certificate_type = luozuan_goods_attrs.certificate_type;
                        String certificate_number = luozuan_goods_attrs.certificate_number;
                        String luozuanprice = luozuan_goods_attrs.price;
                        String shape_name = luozuan_goods_attrs.shape_name;
                        String weight = luozuan_goods_attrs.weight;
                        String color = luozuan_goods_attrs.color;
                        String clarity = luozuan_goods_attrs.clarity;
                        String cut = luozuan_goods_attrs.cut;
                        String polish = luozuan_goods_attrs.polish;
                        String symmetry = luozuan_goods_attrs.symmetry;
                        String luozuan_goods_number = luozuan_goods_attrs.goods_number;
                        String luozuan_goods_name = luozuan_goods_attrs.goods_name;
                        beanDemo.setType(TYPE3);
                        beanDemo.setGoods_type(goods_type);
                        beanDemo.setGoods_sn(goods_sn);
                        beanDemo.setPpluozuan_goods_sn(ppluozuan_good_sn);
                        beanDemo.setChecked(false);
                        beanDemo.setGoods_id(goods_id);
                        beanDemo.setCart_id(cart_id);//购物车id
                        beanDemo.setPpluozuan_cart_id(ppluozuan_cart_id);
                        beanDemo.setGoods_price(endPrice);
                        beanDemo.setGoods_number(goods_number);
                        beanDemo.setGoods_name(goods_name);
                        beanDemo.setMarketPrice(marketPrice);
                        beanDemo.setCertificate_type(certificate_type);
                        beanDemo.setCertificate_number(certificate_number);
                        // The paired price is kept apart from endPrice; allMoney adds the two for
                        // a TYPE3 row.
                        beanDemo.setPpluozuan_goods_price(luozuanprice);
                        beanDemo.setLuozuan_goods_number(luozuan_goods_number);
                        beanDemo.setLuozuan_goods_name(luozuan_goods_name);
                        beanDemo.setJietuoluozuan_material_name(associateInfo_material_name);
                        beanDemo.setJietuoluozuan_shape_name(luozuanInfo_shape_name);
                        beanDemo.setJietuoluozuan_weights_name(luozuanInfo_weights_name);

                        beanDemo.setShape_name(shape_name);
                        beanDemo.setWeight(weight);
                        beanDemo.setColor(color);
                        beanDemo.setClarity(clarity);
                        beanDemo.setCut(cut);
                        beanDemo.setPolish(polish);
                        beanDemo.setSymmetry(symmetry);
                        beanDemo.setImg_url(img_url);
                        shopcarJietuoLuozuanBeansAre.add(beanDemo);
                    }
                    break;
            }
        }
    }

    /**
     * Each entry becomes a TYPE1 row. The same price goes into both goods_price and
     * ppluozuan_goods_price; for this type allMoney reads only goods_price and does not multiply
     * by goods_number.
     */
    private void getLuozuanData(CgpShopCarBean.DataBeanX.LuozuanBean luozuan) {
        //使用listview第一个条目
        if (luozuan != null) {
            List<CgpShopCarBean.DataBeanX.LuozuanBean.DataBean> luozuanData = luozuan.data;
            for (CgpShopCarBean.DataBeanX.LuozuanBean.DataBean luozuanItem : luozuanData) {
                CgpShopCarBean.DataBeanX.LuozuanBean.DataBean.GoodsAttrsBean attsBean = luozuanItem.goods_attrs;
                String cart_id = luozuanItem.id;
                String goods_type = luozuanItem.goods_type;
                String goods_number = attsBean.goods_number;
                String goods_sn = luozuanItem.goods_sn;
                String goods_name = attsBean.goods_name;
                String price = attsBean.price;
                String certificate_type = attsBean.certificate_type;
                String certificate_number = attsBean.certificate_number;
                String shape_name = attsBean.shape_name;
                String weight = attsBean.weight;
                String color = attsBean.color;
                String clarity = attsBean.clarity;
                String cut = attsBean.cut;
                String polish = attsBean.polish;
                String symmetry = attsBean.symmetry;
                String fluor = attsBean.fluor;
                String milk = attsBean.milk;
                String coffee = attsBean.coffee;

                CgpShopCarDataBean bean = new CgpShopCarDataBean();
                bean.setType(TYPE1);
                bean.setGoods_sn(goods_sn);
                bean.setCart_id(cart_id);
                bean.setGoods_type(goods_type);
                bean.setGoods_name(goods_name);
                bean.setGoods_number(goods_number);
                bean.setGoods_price(price);
                bean.setPpluozuan_goods_price(price);
                bean.setChecked(false);
                bean.setCertificate_type(certificate_type);
                bean.setCertificate_number(certificate_number);
                bean.setShape_name(shape_name);
                bean.setWeight(weight);
                bean.setColor(color);
                bean.setClarity(clarity);
                bean.setCut(cut);
                bean.setPolish(polish);
                bean.setSymmetry(symmetry);
                bean.setFluor(fluor);
                bean.setMilk(milk);
                bean.setCoffee(coffee);
                shopcarLuozuanBeans1.add(bean);
            }
        }

    }

    /**
     * Shows the loading dialog, then asks the controller for the cart under the given action code.
     * onModelChanged dismisses the dialog when the result arrives and posts it to mHandler under
     * that code.
     */
    public void fromDataService(int action) {
        mLodingDailog.show();
        mController.loadShopCarBean1("https://api-data.shop.example/Cart/data_index?agent_id=139", action);
    }

    /**
     * Dismisses the dialog for every result, including results of calls that never showed it. Only
     * values[0] is forwarded, so the controller must pass at least one value and put the payload
     * first. The action code becomes msg.what and must match a case in mHandler.
     */
    @Override
    public void onModelChanged(int action, Object... values) {
        mLodingDailog.dismiss();
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * Switches only between the empty panel and the list, and decides from the four lists rather
     * than the adapter. Unlike showCarEmpty, it leaves the bottom bar and the edit label as they
     * are.
     */
    private void ifViewShow() {
        //开始等于空了，我们不能判断角标，
        if (shopcarLuozuanBeans1 != null && (shopcarLuozuanBeans1.size() != 0 || shopcarChengPingBeans2 != null) &&
                (shopcarChengPingBeans2.size() != 0 || shopcarJietuoLuozuanBeansNo != null) &&
                (shopcarJietuoLuozuanBeansNo.size() != 0 || shopcarJietuoLuozuanBeansAre != null) &&
                shopcarJietuoLuozuanBeansAre.size() != 0) {
            shopcarEmpty.setVisibility(View.GONE);
            shopcarListview.setVisibility(View.VISIBLE);
        } else {
            shopcarEmpty.setVisibility(View.VISIBLE);
            shopcarListview.setVisibility(View.GONE);
        }
    }
    /**
     * 检查当前是显示空视图还是显示列表，根据适配器中的商品条数
     */
    private void showCarEmpty() {
        LogUtlis.showLog("测试判断显示什么视图？？？？？？？？？");
        // Both branches notify the adapter and run refreshData, so the select-all box matches the
        // rows. The empty branch also hides the bottom bar and the edit label, and the other
        // branch shows them again.
        if (adapter.getCount() == 0) {
            adapter.notifyDataSetChanged();
            refreshData();
            shopcarEmpty.setVisibility(View.VISIBLE);
            shopcarListview.setVisibility(View.GONE);
            shopcarRlBottomButton.setVisibility(View.GONE);
            shopcarTextEdit.setVisibility(View.GONE);
            LogUtlis.showLog("测试判断显示什么视图————显示空视图");
        } else {
            shopcarEmpty.setVisibility(View.GONE);
            shopcarListview.setVisibility(View.VISIBLE);
            shopcarRlBottomButton.setVisibility(View.VISIBLE);
            shopcarTextEdit.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            refreshData();
            LogUtlis.showLog("测试判断显示什么视图————显示数据视图");
        }
    }
    /**
     * 全选中以及全取消
     */
    private void allCheckSelect() {
        // Inverts the box's current state and applies it to every row: an unchecked box checks all
        // rows and ticks the box, and a ticked box clears them all.
        isCheckboxSelect = shopcarCheckboxSelect.isChecked();
        if (isCheckboxSelect) {
            isCheckboxSelect = false;
            allCheckBoxChange(false);
        } else {
            isCheckboxSelect = true;
            allCheckBoxChange(true);
        }
    }

    /**
     * 选择删除
     * 收集选中商品的购物车id，交给接口删除
     */
    private void chooseDelete() {
        // Removes the checked rows from the local lists at once and sends their cart ids in one
        // delete request. The lists are not restored here; if the server refuses, the failure
        // branch in mHandler reloads the cart instead.
        List<String> list = new ArrayList<>();
        int count = 0;
        if (shopcarLuozuanBeans1.size() > 0) {
            for (int i = 0; i < shopcarLuozuanBeans1.size(); i++) {
                CgpShopCarDataBean bean = shopcarLuozuanBeans1.get(i);
                if (bean.isChecked()) {
                    list.add(bean.getCart_id());
                    count++;
                    // After a remove, the next element moves down one index, so i-- keeps it from
                    // being skipped. For two checked rows A and B: at i=0 A is removed, i becomes
                    // -1 and then 0 again, and B is checked next at index 0.
                    shopcarLuozuanBeans1.remove(bean);
                    i--;
                }
            }
        }
        if (shopcarChengPingBeans2.size() > 0) {
            for (int i = 0; i < shopcarChengPingBeans2.size(); i++) {
                CgpShopCarDataBean bean = shopcarChengPingBeans2.get(i);
                if (bean.isChecked()) {
                    list.add(bean.getCart_id());
                    count++;
                    shopcarChengPingBeans2.remove(bean);
                    i--;
                }
            }
        }
        if (shopcarJietuoLuozuanBeansAre.size() > 0) {
            for (int i = 0; i < shopcarJietuoLuozuanBeansAre.size(); i++) {
                CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansAre.get(i);
                if (bean.isChecked()) {
                    list.add(bean.getCart_id());
                    // A TYPE3 row adds two ids, its own and the paired entry's, but counts only
                    // once in count.
                    list.add(bean.getPpluozuan_cart_id());
                    count++;
                    shopcarJietuoLuozuanBeansAre.remove(bean);
                    i--;
                }
            }
        }
        if (shopcarJietuoLuozuanBeansNo.size() > 0) {
            for (int i = 0; i < shopcarJietuoLuozuanBeansNo.size(); i++) {
                CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansNo.get(i);
                if (bean.isChecked()) {
                    list.add(bean.getCart_id());
                    count++;
                    shopcarJietuoLuozuanBeansNo.remove(bean);
                    i--;
                }
            }
        }
        // count is zero when no row was checked; in that case nothing is removed and no request is
        // sent.
        if (count == 0) {
            Toast.makeText(getActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
        } else {
            mController.okgoGeiDelete("https://api-view.shop.example/Cart/Data_deleteCart/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DELETE_SELECT_DATA_RESULR, list);

        }

    }

    /**
     * 全选全不选
     */
    private void allCheckBoxChange(boolean b) {
        // Sets the box and every row's flag to b, then redraws the list. It does not recompute the
        // total; callers run allMoney themselves.
        shopcarCheckboxSelect.setChecked(b);
        //设置全部条目的选中状态
        for (CgpShopCarDataBean bean : shopcarLuozuanBeans1) {
            bean.setChecked(b);
        }
        for (CgpShopCarDataBean bean : shopcarChengPingBeans2) {
            bean.setChecked(b);
        }
        for (CgpShopCarDataBean bean : shopcarJietuoLuozuanBeansAre) {
            bean.setChecked(b);
        }
        for (CgpShopCarDataBean bean : shopcarJietuoLuozuanBeansNo) {
            bean.setChecked(b);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up left swipe with a single delete item, creates the adapter over the four lists, and
     * sends a swipe-menu tap to the confirmation dialog for that position.
     */
    private void initDataListView(SwipeMenuListView listView) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The list calls this for each swipe menu; the item is 60 dp wide, converted to pixels
            // with CgpDensityUtil.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xfe, 0x34,
                        0x34)));
                // set item width
                openItem.setWidth(CgpDensityUtil.dip2px(getActivity(), 60f));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setMenuCreator(creator);
        // The adapter gets the four list objects, this fragment and mController, so mController
        // must be set before this call.
        adapter = new CgpShopCarAdapter(getActivity(), shopcarLuozuanBeans1, shopcarChengPingBeans2, shopcarJietuoLuozuanBeansAre, shopcarJietuoLuozuanBeansNo, this,mController);
        listView.setAdapter(adapter);
        // OnMenuItemClickListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is ignored because the menu holds only one item.
                showNormalDialog(position);
                return false;
            }
        });
    }
    /**
     * 点击了删除按钮，就弹出dialog提示
     */
    public void showNormalDialog(final int position ){
        // Only the "确定" button deletes; it is registered as the negative button, while "取消" is the
        // positive button and only dismisses the dialog.
        CgpDialog.Builder  builder = new CgpDialog.Builder(getActivity());
        builder.setMessage("确认要删除这个宝贝吗？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            // Maps the adapter position to an index in one list by subtracting the sizes of the
            // lists before it, which matches rows ordered TYPE1, TYPE2, TYPE3, TYPE4. Example:
            // with 2 TYPE1 and 3 TYPE2 rows, a TYPE3 row at position 6 gives j = 6 - 2 - 3 = 1.
            // The row is removed locally right after the request is sent, before its result
            // arrives.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除这里的list数据，并且删除服务器上的数据
                switch (adapter.getItemViewType(position)){
                    // TYPE1 rows come first, so position is already the index.
                    case TYPE1:
                        if (shopcarLuozuanBeans1.size()>0){
                            CgpShopCarDataBean bean = shopcarLuozuanBeans1.get(position);
                            //向后台走接口
                            List<String> list=new ArrayList<String>();
                            list.add(bean.getCart_id());
                            mController.okgoGeiDelete("https://api-view.shop.example/Cart/Data_deleteCart/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DELETE_DATA_RESULR, list);
                            shopcarLuozuanBeans1.remove(position);
                        }
                        break;
                    case TYPE2:
                        if (shopcarChengPingBeans2.size()>0){
                            //删除位置重定位
                            int i=position - shopcarLuozuanBeans1.size();
                            CgpShopCarDataBean bean = shopcarChengPingBeans2.get(i);
                            //向后台走接口
                            List<String> list=new ArrayList<String>();
                            list.add(bean.getCart_id());
                            mController.okgoGeiDelete("https://api-view.shop.example/Cart/Data_deleteCart/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DELETE_DATA_RESULR, list);
                            shopcarChengPingBeans2.remove(i);
                        }
                        break;
                    case TYPE3:
                        if (shopcarJietuoLuozuanBeansAre.size()>0){
                            //删除位置重定位
                            int j=position - shopcarLuozuanBeans1.size()-shopcarChengPingBeans2.size();
                            CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansAre.get(j);
                            //向后台走接口
                            List<String> list=new ArrayList<String>();
                            list.add(bean.getCart_id());
                            // The paired entry is deleted in the same request.
                            list.add(bean.getPpluozuan_cart_id());
                            mController.okgoGeiDelete("https://api-view.shop.example/Cart/Data_deleteCart/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DELETE_DATA_RESULR, list);
                            shopcarJietuoLuozuanBeansAre.remove(j);

                        }
                        break;
                    case TYPE4:
                        if (shopcarJietuoLuozuanBeansNo.size()>0){
                            //删除位置重定位
                            int k=position - shopcarLuozuanBeans1.size()-shopcarChengPingBeans2.size()-shopcarJietuoLuozuanBeansAre.size();
                            CgpShopCarDataBean bean = shopcarJietuoLuozuanBeansNo.get(k);
                            //向后台走接口
                            List<String> list=new ArrayList<String>();
                            list.add(bean.getCart_id());
                            mController.okgoGeiDelete("https://api-view.shop.example/Cart/Data_deleteCart/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_DELETE_DATA_RESULR, list);
                            shopcarJietuoLuozuanBeansNo.remove(k);
                        }
                        break;
                }
                // Shows the empty panel as soon as the last row is gone; the success branch in
                // mHandler runs showCarEmpty again once the server replies.
                if (adapter.getCount() == 0) {
                    ifViewShow(); //全部删除后显示空页面
                }
                dialog.dismiss();
            }
        });
        // 显示
        builder.create().show();
    }


    /**
     * 设置全选状态:所有条目都选中时勾选全选框
     */
    public void refreshData() {
        // Ticks the select-all box only when count is non-zero and equals the total row count, and
        // unticks it when all lists are empty. Example: with 3 rows and 3 checked the box is
        // ticked; with 2 checked it keeps whatever state it had.
        int count = 0;
        //首先判断是否都是空的
        if (shopcarLuozuanBeans1.size() == 0 && shopcarChengPingBeans2.size() == 0 && shopcarJietuoLuozuanBeansAre.size() == 0 && shopcarJietuoLuozuanBeansNo.size() == 0) {
            shopcarCheckboxSelect.setChecked(false);

        } else {
            //不为空就判断listview里面是不是都select了
            for (CgpShopCarDataBean bena : shopcarLuozuanBeans1) {
                if (bena.isChecked()) {
                    count++;
                }
            }
            for (CgpShopCarDataBean bena : shopcarChengPingBeans2) {
                if (bena.isChecked()) {
                    count++;
                }
            }
            for (CgpShopCarDataBean bena : shopcarJietuoLuozuanBeansAre) {
                if (bena.isChecked()) {
                    count++;
                }
            }
            for (CgpShopCarDataBean bena : shopcarJietuoLuozuanBeansNo) {
                if (bena.isChecked()) {
                    count++;
                }
            }
            if (count != 0 && count == (shopcarChengPingBeans2.size() + shopcarLuozuanBeans1.size() + shopcarJietuoLuozuanBeansAre.size() + shopcarJietuoLuozuanBeansNo.size())) {
                shopcarCheckboxSelect.setChecked(true);
            }
        }

    }
    /**
     * 计算选中的钱
     */
    public void allMoney(){
        // The pattern pads to at least two integer digits and two decimals: 5.5 formats as "05.50"
        // and 1234.5 as "1234.50". Double.parseDouble below throws on null or non-numeric strings,
        // so every checked row must carry a parseable price and, for TYPE2 and TYPE4, a parseable
        // number.
        DecimalFormat df = new DecimalFormat("00.00");//保留两位小数
        // The total and the count start from zero on every call, so the result reflects only the
        // flags at this moment.
        mMoneys=0;
        int checkedCount=0;
        mStringMoneys="";
        if (shopcarLuozuanBeans1!=null&&shopcarLuozuanBeans1.size()!=0){
            for (CgpShopCarDataBean bena : shopcarLuozuanBeans1) {
                if (bena.isChecked()){
                    // TYPE1 rows add their price once, without a quantity.
                    double money = Double.parseDouble(bena.getGoods_price());//钱数
                    mMoneys= CgpArith.add(mMoneys,money);
                    checkedCount++;
                }
            }
        }
        if (shopcarChengPingBeans2!=null&&shopcarChengPingBeans2.size()!=0){
            for (CgpShopCarDataBean bena : shopcarChengPingBeans2) {
                if (bena.isChecked()){
                    // TYPE2 rows add quantity times price: goods_number "2" and price "150.5" add
                    // 301.0.
                    double countP = Double.parseDouble(bena.getGoods_number());//数量
                    double priceP = Double.parseDouble(bena.getGoods_price());//得到价格
                    double money1 = CgpArith.mul(countP , priceP);//价格乘以数量
                    mMoneys = CgpArith.add(mMoneys,money1);
                    checkedCount++;
                }
            }
        }
        if (shopcarJietuoLuozuanBeansAre!=null&&shopcarJietuoLuozuanBeansAre.size()!=0){
            for (CgpShopCarDataBean bena : shopcarJietuoLuozuanBeansAre) {
                if (bena.isChecked()){
                    double money = Double.parseDouble(bena.getGoods_price());
                    double moneyPpluozuan = Double.parseDouble(bena.getPpluozuan_goods_price());//钱数和裸钻的价格
                    // TYPE3 rows add the row price plus the paired price, without a quantity: 999
                    // and 5000 add 5999.
                    double moneyadd = CgpArith.add(money,moneyPpluozuan);
                    mMoneys = CgpArith.add(mMoneys,moneyadd);
                    checkedCount++;
                }
            }
        }
        if (shopcarJietuoLuozuanBeansNo!=null&&shopcarJietuoLuozuanBeansNo.size()!=0){
            for (CgpShopCarDataBean bena : shopcarJietuoLuozuanBeansNo) {
                if (bena.isChecked()){

                    // TYPE4 rows are priced like TYPE2 rows, quantity times price.
                    double countP = Double.parseDouble(bena.getGoods_number());//数量
                    double priceP = Double.parseDouble(bena.getGoods_price());//得到价格
                    double money1 = CgpArith.mul(countP , priceP);//价格乘以数量
                    mMoneys = CgpArith.add(mMoneys,money1);
                    checkedCount++;
                }
            }
        }
        // Edit mode shows a zero total, leaves mStringMoneys empty, and keeps the "删除" label that
        // editChange set.
        if (isEdit){
            shopcarTextMoneyq.setText("合计:00.00");
        }else{
            //计算的钱
            mStringMoneys = df.format(mMoneys);
            // A total of zero or less shows the fixed zero text.
            if (mMoneys <= 0) {
                shopcarTextMoneyq.setText("合计:00.00");
            }
            else {shopcarTextMoneyq.setText("合计:" + mStringMoneys);}
            // checkedCount is the number of checked rows, not the total quantity.
            shopcarBtSettlement.setText("去结算(" + checkedCount + ")");
        }
    }


    /**
     * 动态设置UI
     */
    public void updataUi(RTopColor rTopColor) {
        // Recolors the toolbar background, the title and the edit label. Color.parseColor throws
        // IllegalArgumentException for any color string it cannot parse.
        shopcarToolbar.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
        topTitleTv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
        shopcarTextEdit.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Waits 2000 ms and then posts STOPSWIPEREFRESHLAYOUT, whose handler case only calls
        // notifyDataSetChanged; no data is loaded.
        mHandler.sendEmptyMessageDelayed(STOPSWIPEREFRESHLAYOUT,2000);
    }
}
