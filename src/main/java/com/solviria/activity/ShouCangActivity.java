/*
 * Shows the user's saved items in a swipeable list, loads them through ShouCangController and lets
 * the user move selected items to the cart or delete them. Each list response comes back through
 * initData(ShouCangBean), which resets the selection, splits entries by goods_type into three
 * lists and builds a ShouCangAdapter over those same list objects, so any change to the lists must
 * be followed by notifyDataSetChanged. The isEdit flag switches the bottom button between
 * add-to-cart and delete, and both paths collect checked rows with getScIdList. Single deletes go
 * through a swipe menu and a confirm dialog, and EventBus events close the page.
 */
package com.solviria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.adapter.ShouCangAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.ShouCangBean;
import com.solviria.controller.ShouCangController;
import com.solviria.utils.CgpDensityUtil;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Selection state lives in each CgpShopCarDataBean's checked flag; the master checkbox reflects it
 * only when refreshData or allCheckBoxChange runs.
 */
public class ShouCangActivity extends BaseActivity {


    /**
     * The last list response handed to initData; ifViewShow and the private initData read its data
     * list.
     */
    private ShouCangBean mShouCangBean;
    @BindView(R.id.iv_shoucang_fanhui)
    ImageView shoucangIvFanHui;
    @BindView(R.id.shoucang_text_edit)
    TextView shoucangTextEdit;
    @BindView(R.id.shoucang_listview)
    SwipeMenuListView shoucangListview;
    @BindView(R.id.shoucang_ll_checkbox_select)
    LinearLayout shoucangLlCheckboxSelect;
    @BindView(R.id.shoucang_checkbox_select)
    public CheckBox shoucangCheckboxSelect;
    @BindView(R.id.shoucang_bt_settlement)
    Button shoucangBtSettlement;
    @BindView(R.id.shoucang_rl_bottom_button)
    RelativeLayout shoucangRlBottomButton;
    @BindView(R.id.shopcar_empty)
    LinearLayout shouCangEmpty;  //购物车和收藏夹  为空时显示的
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;  //标题
    @BindView(R.id.shoucang_toolbar)
    RelativeLayout shoucangToolbar;
    @BindView(R.id.shoucang_empty_bt_openhome)
    Button shoucangEmptyBtOpenhome;
    /**
     * True while the page is in delete mode; editChange flips it, and onClick uses it to decide
     * whether the bottom button deletes or adds to the cart.
     */
    public boolean isEdit = false;
    /**
     * These match the view types returned by the adapter's getItemViewType; showNormalDialog uses
     * them to tell which of the three lists a row belongs to.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private ShouCangController mShouCangController;
    private ShouCangAdapter mShouCangAdapter;
    /**
     * The adapter is built over these three list objects, so they are cleared and refilled in
     * place rather than replaced.
     */
    private List<CgpShopCarDataBean> ShouCangLuozuanBeans = new ArrayList<>();
    private List<CgpShopCarDataBean> ShouCangChengPingBeans = new ArrayList<>();
    private List<CgpShopCarDataBean> ShouCangJietuoLuozuanBeans = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this page; initData resets it to false on each
     * load.
     */
    public static boolean isCheckboxSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_cang);
        ButterKnife.bind(this);
        // Registration is needed for onMessageEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mShouCangController = new ShouCangController(this);
        mLodingDailog.show();
        // The loading dialog shown just before stays up until the result reaches
        // initData(ShouCangBean), which dismisses it.
        mShouCangController.loadAllShouCang("https://api-data.shop.example/Collection/get_list?agent_id=139");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     *
     * 返回本页面时刷新收藏夹列表
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for any request or result code, so returning from any screen started here
        // triggers a full refresh.
        super.onActivityResult(requestCode, resultCode, data);
        mLodingDailog.show();
        mShouCangController.loadAllShouCang("https://api-data.shop.example/Collection/get_list?agent_id=139");

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initData(ShouCangBean shouCangBean) {
        // The order matters: ifViewShow fills the three lists, and only then does initDataListView
        // wrap them in a new adapter.
        mLodingDailog.dismiss();
        isCheckboxSelect = false;
        shoucangCheckboxSelect.setChecked(isCheckboxSelect);
        updataUi();
        mShouCangBean = shouCangBean;
        ifViewShow();
        initDataListView(shoucangListview);
    }

    @OnClick({R.id.iv_shoucang_fanhui, R.id.shoucang_text_edit, R.id.shoucang_bt_settlement, R.id.shoucang_ll_checkbox_select, R.id.shoucang_empty_bt_openhome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shoucang_fanhui:
                finish();
                break;
            case R.id.shoucang_text_edit:
                editChange();
                break;
            case R.id.shoucang_empty_bt_openhome:
                MainActivityFactory.main.showFragmentIndex(0);
                finish();
                break;
            case R.id.shoucang_ll_checkbox_select:
                // With all three lists empty the tap only clears the box, so an empty page never
                // shows as all-selected.
                if (ShouCangLuozuanBeans.size() > 0 || ShouCangChengPingBeans.size() > 0 || ShouCangJietuoLuozuanBeans.size() > 0) {
                    allCheckSelect();
                    allMoney();
                } else {
                    shoucangCheckboxSelect.setChecked(false);
                }
                break;
            case R.id.shoucang_bt_settlement:
                // Both branches remove the checked rows from the local lists before any request is
                // sent.
                if (isEdit) {
                    deleteChooseShop();   //删除收藏夹
                } else {
                    adddCar();  //加入了购物车
                }
                break;
        }
    }

    /**
     * 加入购物车
     */

    private void adddCar() {
        /**加入之前先判断有没有选中*/
        List<String> scIdList = getScIdList();
        // getScIdList has already removed any checked rows, so an empty result means nothing was
        // checked and nothing was changed.
        if (scIdList.size() == 0) {
            Toast.makeText(ShouCangActivity.this, "请选择要添加的商品", Toast.LENGTH_SHORT).show();
        } else {
            //加入购物车
            mLodingDailog.show();
            // The checked rows were removed locally by getScIdList before this request, so they
            // disappear from the list at once.
            mShouCangController.loadAddShopCar("https://api-data.shop.example/Collection/add_collection_to_cart?agent_id=139", scIdList);
        }
    }

    /**
     * 取出选中商品的id 并从列表中移除这些商品
     */

    private List<String> getScIdList() {
        // Collects the cart ids of checked rows in list order (Luozuan, then ChengPing, then
        // JietuoLuozuan) and removes those rows, so the request and the visible list stay in step.
        List<String> list = new ArrayList<>();
        int count = 0;
        if (ShouCangLuozuanBeans.size() > 0) {
            for (int i = 0; i < ShouCangLuozuanBeans.size(); i++) {
                CgpShopCarDataBean bean = ShouCangLuozuanBeans.get(i);
                boolean checked = bean.isChecked();
                if (checked) {
                    String scId = bean.getCart_id();
                    list.add(scId);
                    count++;
                    ShouCangLuozuanBeans.remove(bean);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot. With [A checked, B checked, C], A is removed at i=0, B then sits at 0
                    // and is removed next, and C at 0 is kept.
                    i--;
                }
            }
        }
        if (ShouCangChengPingBeans.size() > 0) {
            for (int i = 0; i < ShouCangChengPingBeans.size(); i++) {
                CgpShopCarDataBean bean = ShouCangChengPingBeans.get(i);
                boolean checked = bean.isChecked();
                if (checked) {
                    String scId = bean.getCart_id();
                    list.add(scId);
                    count++;
                    ShouCangChengPingBeans.remove(bean);
                    i--;
                }
            }
        }

        if (ShouCangJietuoLuozuanBeans.size() > 0) {
            for (int i = 0; i < ShouCangJietuoLuozuanBeans.size(); i++) {
                CgpShopCarDataBean bean = ShouCangJietuoLuozuanBeans.get(i);
                boolean checked = bean.isChecked();
                if (checked) {
                    String scId = bean.getCart_id();
                    list.add(scId);
                    count++;
                    ShouCangJietuoLuozuanBeans.remove(bean);
                    i--;
                }
            }
        }
        // Needed because rows were removed from the adapter's own lists.
        mShouCangAdapter.notifyDataSetChanged();
        return list;
    }


    /**
     * 删除收藏夹商品
     */

    private void deleteChooseShop() {
        /**删除之前先判断有没有选中*/
        List<String> scIdList = getScIdList();

        if (scIdList.size() == 0) {
            Toast.makeText(ShouCangActivity.this, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
        } else {
            //删除数据
            mLodingDailog.show();
            // The rows were already removed locally by getScIdList; the controller receives only
            // the collected cart ids.
            mShouCangController.loadCancelShouCangJia("https://api-data.shop.example/Collection/cancel?agent_id=139", scIdList);

        }


    }

    /**
     * 全局管理的edit  主要显示编辑状态和日常状态  不同的状态显示不同的底部布局 以及button的功能
     */

    private void editChange() {
        // Both branches uncheck every row, so a selection made in one mode never carries into the
        // other.
        if (isEdit) {
            allCheckBoxChange(false);
            shoucangTextEdit.setText("编辑");
            shoucangBtSettlement.setText("加入购物车");
            isEdit = false;
            // Only leaving edit mode recounts the checked rows.
            allMoney();
        } else {
            allCheckBoxChange(false);
            shoucangTextEdit.setText("完成");
            shoucangBtSettlement.setText("删除");
            isEdit = true;
        }

    }

    private void ifViewShow() {
        // The display mode is decided by the first entry alone: a null or empty data list, or a
        // first entry with no goods_type, gives the empty layout.
        if (mShouCangBean.data != null && mShouCangBean.data.size() > 0) {
            ShouCangBean.DataBean dataBean = mShouCangBean.data.get(0);
            String goods_type = dataBean.goods_type;
            if (goods_type == null) {  //第一条数据没有类型时按空收藏夹处理
                shoucangListview.setVisibility(View.GONE);
                shouCangEmpty.setVisibility(View.VISIBLE);
                shoucangRlBottomButton.setVisibility(View.GONE);
                shoucangTextEdit.setVisibility(View.GONE);
            } else {
                shoucangListview.setVisibility(View.VISIBLE);
                shouCangEmpty.setVisibility(View.GONE);
                shoucangRlBottomButton.setVisibility(View.VISIBLE);
                shoucangTextEdit.setVisibility(View.VISIBLE);
                // Only this branch refills the three lists.
                initData();
            }
        } else {
            //有一个空的收藏夹
            shoucangListview.setVisibility(View.GONE);
            shouCangEmpty.setVisibility(View.VISIBLE);
            shoucangRlBottomButton.setVisibility(View.GONE);
            shoucangTextEdit.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Clearing in place keeps the same lists that the adapter holds.
        ShouCangLuozuanBeans.clear();
        ShouCangChengPingBeans.clear();
        ShouCangJietuoLuozuanBeans.clear();

        // Entries without goods_attr or goods_type are skipped (a switch on a null String throws
        // NullPointerException). Types other than "0", "3" and "4" are built but added to no list.
        for (ShouCangBean.DataBean dataBean : mShouCangBean.data) {
            ShouCangBean.DataBean.GoodsAttrBean goods_attr = dataBean.goods_attr;

            if (goods_attr != null && dataBean.goods_type != null) {
                CgpShopCarDataBean cgpShopCarDataBean = new CgpShopCarDataBean();

                String id = dataBean.id;  //cart_id
                String goods_type = dataBean.goods_type;

                String goods_id = goods_attr.goods_id;

                String goods_sn = goods_attr.goods_sn;
                String goods_name = goods_attr.goods_name;
                String goods_price = goods_attr.goods_price;
                //市场价格
                String marketPrice = goods_attr.marketPrice;
                //活动价格

                String activity_price = goods_attr.activity_price;

                //活动状态
                String activity_status = goods_attr.activity_status;

                //图片url
                String thumb = goods_attr.thumb;

                cgpShopCarDataBean.setGoods_type(goods_type);
                cgpShopCarDataBean.setCart_id(id);
                cgpShopCarDataBean.setGoods_id(goods_id);
                cgpShopCarDataBean.setGoods_sn(goods_sn);
                cgpShopCarDataBean.setGoods_name(goods_name);
                cgpShopCarDataBean.setMarketPrice(marketPrice);
                cgpShopCarDataBean.setImg_url(thumb);
                cgpShopCarDataBean.setChecked(false);
                // An active promotion replaces the regular price; for example goods_price "100",
                // activity_price "80" and activity_status "1" store 80.
                if (activity_status != null && (activity_status.equals("1"))) {
                    cgpShopCarDataBean.setGoods_price(activity_price);
                } else {
                    cgpShopCarDataBean.setGoods_price(goods_price);
                }


                // Type "0" rows go to ShouCangLuozuanBeans, "3" to ShouCangChengPingBeans and "4"
                // to ShouCangJietuoLuozuanBeans.
                switch (dataBean.goods_type) {
                    case "0":
                        //形状
                        String shape_name = goods_attr.shape_name;
                        //重量
                        String weight = goods_attr.weight;
                        //颜色
                        String color = goods_attr.color;
                        //净度
                        String clarity = goods_attr.clarity;
                        //切工
                        String cut = goods_attr.cut;
                        //抛光
                        String polish = goods_attr.polish;
                        //对称
                        String symmetry = goods_attr.symmetry;
                        //价格
                        String price = goods_attr.price;
                        //证书类别
                        String certificate_type = goods_attr.certificate_type;
                        //证书编号
                        String certificate_number = goods_attr.certificate_number;

                        //gid
                        String gid = goods_attr.gid;

                        cgpShopCarDataBean.setCertificate_type(certificate_type);
                        cgpShopCarDataBean.setCertificate_number(certificate_number);
                        cgpShopCarDataBean.setShape_name(shape_name);
                        cgpShopCarDataBean.setWeight(weight);
                        cgpShopCarDataBean.setColor(color);
                        cgpShopCarDataBean.setClarity(clarity);
                        cgpShopCarDataBean.setCut(cut);
                        cgpShopCarDataBean.setPolish(polish);
                        cgpShopCarDataBean.setSymmetry(symmetry);
                        // For type "0" this overrides the price chosen above with
                        // goods_attr.price, whatever activity_status says, and the next line
                        // replaces goods_sn with gid.
                        cgpShopCarDataBean.setGoods_price(price);
                        cgpShopCarDataBean.setGoods_sn(gid);

                        ShouCangLuozuanBeans.add(cgpShopCarDataBean);

                        break;
                    case "3":
                        ShouCangChengPingBeans.add(cgpShopCarDataBean);
                        break;
                    case "4":
                        ShouCangBean.DataBean.GoodsAttrBean.MaterialBean deputystone = goods_attr.deputystone;
                        ShouCangBean.DataBean.GoodsAttrBean.AssociateInfoBean associateInfo = goods_attr.associateInfo;
                        ShouCangBean.DataBean.GoodsAttrBean.LuoZuanBean luozuanInfo = goods_attr.luozuanInfo;

                        // Each optional detail is copied only when present, so missing parts leave
                        // the bean's fields unset.
                        if (associateInfo != null) {
                            String material_name = associateInfo.material_name;
                            if (material_name != null) {
                                cgpShopCarDataBean.setJietuoluozuan_material_name(material_name);
                            }

                        }
                        if (luozuanInfo != null) {
                            String shape_name1 = goods_attr.luozuanInfo.shape_name;
                            String weights_name = goods_attr.luozuanInfo.weights_name;
                            if (weights_name != null) {
                                cgpShopCarDataBean.setJietuoluozuan_weights_name(weights_name);
                            }
                            if (shape_name1 != null) {
                                cgpShopCarDataBean.setJietuoluozuan_shape_name(shape_name1);
                            }
                        }

                        // The row is added even when neither detail block is present.
                        ShouCangJietuoLuozuanBeans.add(cgpShopCarDataBean);

                        break;
                }


            }
        }


    }

    /**
     * 根据列表是否为空刷新页面
     */
    private void showCarEmpty() {
        // Forcing isEdit to true makes editChange take its leaving branch, which unchecks
        // everything, restores the normal labels and sets isEdit back to false.
        isEdit = true;
        editChange();
        LogUtlis.showLog("测试判断显示什么视图？？？？？？？？？");
        // Both branches refresh the adapter and the master checkbox; they differ only in which of
        // the list, empty layout, edit text and bottom bar are visible.
        if (mShouCangAdapter.getCount() == 0) {
            mShouCangAdapter.notifyDataSetChanged();
            //刷新数据
            refreshData();
            shouCangEmpty.setVisibility(View.VISIBLE);
            shoucangListview.setVisibility(View.GONE);
            shoucangTextEdit.setVisibility(View.GONE);
            shoucangRlBottomButton.setVisibility(View.GONE);
            LogUtlis.showLog("测试判断显示什么视图————显示空视图");
        } else {
            shouCangEmpty.setVisibility(View.GONE);
            shoucangListview.setVisibility(View.VISIBLE);
            shoucangTextEdit.setVisibility(View.VISIBLE);
            mShouCangAdapter.notifyDataSetChanged();
            refreshData();
            shoucangRlBottomButton.setVisibility(View.VISIBLE);
            LogUtlis.showLog("测试判断显示什么视图————显示数据视图");
        }
    }

    /**
     * 全选 / 取消全选
     */
    private void allCheckSelect() {
        // The new state is the inverse of what the box shows at the moment of the tap; for
        // example, a checked box leads to every row and the box itself being unchecked.
        isCheckboxSelect = shoucangCheckboxSelect.isChecked();  //获取被选中的状态

        if (isCheckboxSelect) {
            isCheckboxSelect = false;
            allCheckBoxChange(false);
        } else {
            isCheckboxSelect = true;
            allCheckBoxChange(true);
        }
    }

    /**
     * Sets the master box and every row in all three lists to the same value, then redraws the
     * list.
     */
    private void allCheckBoxChange(boolean checked) {
        shoucangCheckboxSelect.setChecked(checked);
        for (CgpShopCarDataBean beanDemo : ShouCangLuozuanBeans) {
            beanDemo.setChecked(checked);
        }
        for (CgpShopCarDataBean beanDemo : ShouCangChengPingBeans) {
            beanDemo.setChecked(checked);
        }
        for (CgpShopCarDataBean beanDemo : ShouCangJietuoLuozuanBeans) {
            beanDemo.setChecked(checked);
        }
        mShouCangAdapter.notifyDataSetChanged();
    }

    /**
     * 统计选中的商品数
     */

    public void allMoney() {
        int count = 0;
        if (ShouCangLuozuanBeans != null && ShouCangLuozuanBeans.size() != 0) {
            for (CgpShopCarDataBean bean : ShouCangLuozuanBeans) {
                boolean checked = bean.isChecked();
                if (checked) {
                    count++;
                }
            }
        }
        if (ShouCangChengPingBeans != null && ShouCangChengPingBeans.size() != 0) {
            for (CgpShopCarDataBean bean : ShouCangChengPingBeans) {
                boolean checked = bean.isChecked();
                if (checked) {
                    count++;
                }
            }
        }
        if (ShouCangJietuoLuozuanBeans != null && ShouCangJietuoLuozuanBeans.size() != 0) {
            for (CgpShopCarDataBean bean : ShouCangJietuoLuozuanBeans) {
                boolean checked = bean.isChecked();
                if (checked) {
                    count++;
                }
            }
        }
    }

    /**
     * 创建左滑菜单  并且展示数据列表
     */
    private void initDataListView(SwipeMenuListView listView) {
        // Every row gets the same single red delete item, 60 dp wide after dip2px converts it to
        // pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(ShouCangActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x34, 0x34)));
                // set item width
                openItem.setWidth(CgpDensityUtil.dip2px(ShouCangActivity.this, 60));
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
        // The menu opens only with a swipe to the left.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // set creator
        listView.setMenuCreator(creator);
        // The adapter receives the three list objects themselves, which is why other methods
        // mutate them in place and then call notifyDataSetChanged.
        mShouCangAdapter = new ShouCangAdapter(ShouCangActivity.this, ShouCangLuozuanBeans, ShouCangChengPingBeans, ShouCangJietuoLuozuanBeans);
        listView.setAdapter(mShouCangAdapter);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The position is the adapter row; showNormalDialog maps it back to an index in
                // one of the three lists.
                showNormalDialog(position);
                return false;
            }
        });
    }

    public void refreshData() {
        // With no rows the box is cleared. Otherwise it is checked only when every row is checked
        // and is left unchanged when some are not, so 2 of 3 checked changes nothing and 3 of 3
        // checks it.
        if (ShouCangLuozuanBeans.size() == 0 && ShouCangChengPingBeans.size() == 0
                && ShouCangJietuoLuozuanBeans.size() == 0) {
            shoucangCheckboxSelect.setChecked(false);


        } else {
            int count = 0;
            for (CgpShopCarDataBean beanDemo : ShouCangLuozuanBeans) {
                if (beanDemo.isChecked()) {
                    count++;
                }
            }
            for (CgpShopCarDataBean beanDemo : ShouCangChengPingBeans) {
                if (beanDemo.isChecked()) {
                    count++;
                }
            }
            for (CgpShopCarDataBean beanDemo : ShouCangJietuoLuozuanBeans) {
                if (beanDemo.isChecked()) {
                    count++;
                }
            }

            if (count != 0 && (count == ShouCangLuozuanBeans.size() + ShouCangChengPingBeans.size() + ShouCangJietuoLuozuanBeans.size())) {
                shoucangCheckboxSelect.setChecked(true);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updataUi() {

        // Theming runs only when both navigation colors are set; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (MyApplication.Nav_bgcolor != null && MyApplication.Nav_colors != null) {
            //更换标题背景色 title
            shoucangToolbar.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            // 替换标题字体颜色 title font color
            topTitleTv.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            //替换编辑字体颜色
            shoucangTextEdit.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            // An icon setting of "#FFF" selects btn_fanhui_selector; any other value selects the
            // white variant.
            if (MyApplication.Ico_chose.equals("#FFF")) {
                shoucangIvFanHui.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                shoucangIvFanHui.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    public void refreshListData() {
        mLodingDailog.dismiss();
        // Reissues the list request, whose result comes back through initData.
        mShouCangController.loadAllShouCang("https://api-data.shop.example/Collection/get_list?agent_id=139");
    }

    /**
     * Dialog 显示提示对话框
     */
    public void showNormalDialog(final int position) {
        // The button set as positive carries the cancel label and only closes the dialog; the one
        // set as negative carries the confirm label and performs the deletion.
        final CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setMessage("确认要删除这个宝贝吗？");

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mLodingDailog.show();
                CgpShopCarDataBean item;
                int setDataPosition;
                // Rows are laid out as ShouCangLuozuanBeans, then ShouCangChengPingBeans, then
                // ShouCangJietuoLuozuanBeans, and the offsets below turn an adapter position into
                // a list index. With sizes 2, 3 and 2, position 4 maps to ChengPing index 4-2=2
                // and position 6 to JietuoLuozuan index 6-2-3=1.
                int type = mShouCangAdapter.getItemViewType(position);
                switch (type) {
                    case TYPE1:
                        if (ShouCangLuozuanBeans.size() > 0) {
                            item = ShouCangLuozuanBeans.get(position);

                            List<String> list = new ArrayList<>();
                            String scId = item.getCart_id();
                            list.add(scId);
                            // The row is removed locally before the cancel request is sent, so the
                            // list updates without waiting for the server.
                            ShouCangLuozuanBeans.remove(position);
                            mShouCangController.loadCancelShouCangJia("https://api-data.shop.example/Collection/cancel?agent_id=139", list);
                        }

                        break;
                    case TYPE2:
                        if (ShouCangChengPingBeans.size() > 0) {
                            setDataPosition = position - ShouCangLuozuanBeans.size();
                            item = ShouCangChengPingBeans.get(setDataPosition);

                            List<String> list = new ArrayList<>();
                            String scId = item.getCart_id();
                            list.add(scId);
                            ShouCangChengPingBeans.remove(setDataPosition);

                            mShouCangController.loadCancelShouCangJia("https://api-data.shop.example/Collection/cancel?agent_id=139", list);
                        }
                        break;
                    case TYPE3:
                        if (ShouCangJietuoLuozuanBeans.size() > 0) {
                            setDataPosition = position - ShouCangLuozuanBeans.size() - ShouCangChengPingBeans.size();
                            item = ShouCangJietuoLuozuanBeans.get(setDataPosition);

                            List<String> list = new ArrayList<>();
                            String scId = item.getCart_id();
                            list.add(scId);
                            ShouCangJietuoLuozuanBeans.remove(setDataPosition);

                            mShouCangController.loadCancelShouCangJia("https://api-data.shop.example/Collection/cancel?agent_id=139", list);
                        }
                        break;
                }
                // Only an emptied adapter makes the page show its empty layout.
                mShouCangAdapter.notifyDataSetChanged();
                if (mShouCangAdapter.getCount() == 0) {
                    showCarEmpty();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * EventBus事件处理 收到刷新或结束事件时关闭页面
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Either flag on its own closes the page.
        if (event.refreshShopCar) {  //刷新
            finish();
        }
        if (event.isFinish) {
            finish();
        }
    }


}
