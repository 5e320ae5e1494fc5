/*
 * Shows a shopping cart as one list made of four bean lists laid end to end: luozuan, then
 * chengping, then the Are list, then the No list. getCount() adds up their sizes.
 * getItemViewType() turns a position into one of four row types by comparing it with running
 * totals of those sizes. getView() inflates or reuses a row, keeps its holder in the view's tag,
 * and calls that holder's setData method. That method writes one bean into the row and registers
 * the holder as click listener. Clicks toggle the bean's checked flag, open the goods detail
 * screen or change the quantity, then call the fragment's allMoney().
 */
package com.solviria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.CgpShopCarController;
import com.solviria.fragment.CgpShopCarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The holders are inner, non-static classes, so each reaches the four lists, isEdit,
 * shopCarFragment and mController of the adapter that created it. The row order depends on
 * getItemViewType and every setData index calculation using the same list order.
 */
public class CgpShopCarAdapter extends BaseAdapter {
    /**
     * These values are what getItemViewType returns and getView switches on. BaseAdapter recycling
     * needs them to lie between 0 and getViewTypeCount()-1. Adding a row type therefore means a
     * new constant, a larger count, and new cases in all three switches of getView.
     */
    private static final int TYPE1 = 0;//裸钻
    private static final int TYPE2 = 1;//成品
    private static final int TYPE3 = 2;//定制
    private static final int TYPE4 = 3;//空托
    /**
     * setData2, setData3 and setData4 read this flag to show a row's shopcar_itemchengping_ll
     * container when true, or make it INVISIBLE (keeping its space) when false. setData1 ignores
     * it. A change reaches a row only when that row is bound again.
     */
    public boolean isEdit = true;//true为编辑状态
    private Context context;
    //item的成品
    private List<CgpShopCarDataBean> shopcarChengPingBeans;
    //item的裸钻
    private List<CgpShopCarDataBean> shopcarLuozuanBeans;
    //item的定制裸钻类型
    private List<CgpShopCarDataBean> shopcarJietuoLuozuanBeansAre;
    /**
     * Beans shown after the Are list as TYPE4 rows; setData4 finds its index by subtracting the
     * three earlier list sizes from the position.
     */
    private List<CgpShopCarDataBean> shopcarJietuoLuozuanBeansNo;
    /**
     * Target of the holders' callbacks: refreshData, allMoney, showNormalDialog and its
     * shopcarCheckboxSelect box.
     */
    private CgpShopCarFragment shopCarFragment;
    /**
     * Sends the quantity change for add and delete clicks through okgoGetNumber.
     */
    private CgpShopCarController mController;

    /**
     * None of the luozuan, chengping, "Are" and "No" lists may be
     * null, because getCount() and getItemViewType() call size() on all of them.
     */
    public CgpShopCarAdapter(Context context,
                             List<CgpShopCarDataBean> luozuanBeans,
                             List<CgpShopCarDataBean> chengPingBeans,
                             List<CgpShopCarDataBean> jietuoLuozuanBeansAre,
                             List<CgpShopCarDataBean> jietuoLuozuanBeansNo,
                             Fragment fragment, CgpShopCarController cgpShopCarController) {
        // The four lists are kept as the caller's own references. Checked flags and goods_number
        // values changed by the holders are therefore seen in the caller's beans. A list changed
        // by the caller shows up once the rows are bound again.
        this.context = context;
        shopcarLuozuanBeans = new ArrayList<>();
        shopcarChengPingBeans = new ArrayList<>();
        shopcarJietuoLuozuanBeansAre = new ArrayList<>();
        shopcarJietuoLuozuanBeansNo = new ArrayList<>();
        shopcarLuozuanBeans = luozuanBeans;
        shopcarChengPingBeans = chengPingBeans;
        shopcarJietuoLuozuanBeansAre = jietuoLuozuanBeansAre;
        shopcarJietuoLuozuanBeansNo = jietuoLuozuanBeansNo;
        // The Fragment argument must really be a CgpShopCarFragment, or this cast throws
        // ClassCastException when the adapter is built.
        shopCarFragment = (CgpShopCarFragment) fragment;
        mController = cgpShopCarController;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are split by running totals of the list sizes. With 2 luozuan, 3 chengping, 1
        // Are and 2 No beans, positions 0-1 give TYPE1, 2-4 TYPE2, 5 TYPE3 and 6-7 TYPE4. The No
        // list size is not needed: anything past the first three lists is TYPE4, and getCount()
        // keeps positions below the total.
        int luoNum = shopcarLuozuanBeans.size();
        int chenNum = shopcarChengPingBeans.size();
        int jieluoNum = shopcarJietuoLuozuanBeansAre.size();
        // When the Are list is empty, every position past the luozuan and chengping rows is TYPE4;
        // the last comparison would give the same answer with jieluoNum 0.
        return position < luoNum ?
                TYPE1 :
                (position < (chenNum + luoNum) ?
                        TYPE2 :
                        (shopcarJietuoLuozuanBeansAre.size() == 0 ?
                                TYPE4 :
                                (position < (luoNum + chenNum + jieluoNum) ?
                                        TYPE3 :
                                        TYPE4)));
    }

    @Override
    public int getViewTypeCount() {
        // Four matches the four constants. ListView keeps a separate pool of recycled rows per
        // type, which is why the holder cast from a reused row's tag matches its type.
        return 4;
    }

    @Override
    public int getCount() {
        // The total of all four sizes; getItemViewType relies on positions staying below it, so
        // the last rows fall into the No list.
        return shopcarLuozuanBeans.size() + shopcarChengPingBeans.size()
                + shopcarJietuoLuozuanBeansAre.size() + shopcarJietuoLuozuanBeansNo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the holders read beans straight from the lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row's type is assigned below; the other three stay null
        // and are not touched for this position.
        LuozuanHolder luozuanHolder = null;
        ChengPingHolder chengPingHolder = null;
        JietuoLuozuanBeansAreHolder jietuoLuozuanAreHolder = null;
        JietuoLuozuanBeansNoHolder jietuoLzuozuanNoHolder = null;

        // A new row: inflate the layout for its type and build the holder, whose constructor binds
        // the views. The holder is stored in the tag so a later reuse can skip both steps.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE1:
                    convertView = View.inflate(context, R.layout.shopcar_item_luozuan, null);
                    luozuanHolder = new LuozuanHolder(convertView);
                    convertView.setTag(luozuanHolder);
                    break;
                case TYPE2:
                    convertView = View.inflate(context, R.layout.shopcar_item_chengping, null);
                    chengPingHolder = new ChengPingHolder(convertView);
                    convertView.setTag(chengPingHolder);

                    break;
                case TYPE3:
                    // TYPE3 and TYPE4 inflate the same layout but use different holder classes, so
                    // the tag's class, not the layout, tells them apart.
                    convertView = View.inflate(context, R.layout.shopcar_item_luozuan_jietuo, null);
                    jietuoLuozuanAreHolder = new JietuoLuozuanBeansAreHolder(convertView);
                    convertView.setTag(jietuoLuozuanAreHolder);
                    break;
                case TYPE4:
                    convertView = View.inflate(context, R.layout.shopcar_item_luozuan_jietuo, null);
                    jietuoLzuozuanNoHolder = new JietuoLuozuanBeansNoHolder(convertView);
                    convertView.setTag(jietuoLzuozuanNoHolder);
                    break;
            }


        } else {
            // A reused row: ListView hands back a convertView made for the same view type, so
            // casting its tag to that type's holder matches what was stored at inflation.
            switch (getItemViewType(position)) {
                case TYPE1:
                    luozuanHolder = (LuozuanHolder) convertView.getTag();
                    break;
                case TYPE2:
                    chengPingHolder = (ChengPingHolder) convertView.getTag();
                    break;
                case TYPE3:
                    jietuoLuozuanAreHolder = (JietuoLuozuanBeansAreHolder) convertView.getTag();
                    break;

                case TYPE4:
                    jietuoLzuozuanNoHolder = (JietuoLuozuanBeansNoHolder) convertView.getTag();
                    break;

            }
        }

        // Binding runs for new and reused rows alike, so each row shows the bean at its current
        // position rather than the one it was built for.
        switch (getItemViewType(position)) {
            case TYPE1:
                luozuanHolder.setData1(position);
                break;
            case TYPE2:
                chengPingHolder.setData2(position);
                break;
            case TYPE3:
                jietuoLuozuanAreHolder.setData3(position);
                break;
            case TYPE4:

                jietuoLzuozuanNoHolder.setData4(position);
                break;
        }
        return convertView;
    }

    /**
     * 商品详情
     */
    private void openGoodsDetalis(CgpShopCarDataBean bean) {
        // Reached from the image and name clicks of the ChengPing, Are and No holders;
        // LuozuanHolder has no path here. The bean's goods_id and goods_type travel as extras
        // together with iscar set to true.
        Intent intent = new Intent(context, CgpGoodsDetailsActivity.class);
        intent.putExtra("goods_id", bean.getGoods_id());
        intent.putExtra("type", bean.getGoods_type());
        intent.putExtra("iscar", true);
        context.startActivity(intent);
    }

    /**
     * Raises the count by one in both the bean and the shown TextView, but sends nothing itself;
     * each caller follows it with okgoGetNumber. goods_number is parsed as a float and truncated,
     * so "2.00" becomes 2 and is stored back as "3". A non-numeric string throws
     * NumberFormatException, and a null one throws NullPointerException.
     */
    private void addNumber(CgpShopCarDataBean bean, TextView tvedit) {
        int shopNumber = (int) Float.parseFloat(bean.getGoods_number());
        shopNumber++;
        bean.setGoods_number("" + shopNumber);
        tvedit.setText("" + shopNumber);
    }

    /**
     * Uses the same float-then-truncate parse as addNumber. Exactly 1 after truncation, for
     * example "1.00" or "1.9", goes to the fragment's showNormalDialog with the adapter position.
     * On that path the count is left unchanged and no request is sent.
     */
    private void deleteNumber(CgpShopCarDataBean bean, TextView tvedit, int position) {
        int shopNumber = (int) Float.parseFloat(bean.getGoods_number());
        if (shopNumber == 1) {

            shopCarFragment.showNormalDialog(position);
        } else {
            // The bean and TextView are updated before the request goes out, so the row shows the
            // new count before any reply arrives. Unlike addNumber, this method sends the request
            // itself rather than leaving it to the caller.
            shopNumber--;
            bean.setGoods_number("" + shopNumber);
            tvedit.setText("" + shopNumber);

            mController.okgoGetNumber("https://api-view.example/Cart/Data_ChangeGoodsNumber/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_NUMBER_DATA_RESULR, bean, false);
        }
    }


    /**
     * Row holder for chengping beans (TYPE2). It is created once per inflated row, kept in the
     * row's tag, and rebound through setData2 whenever the row is reused. It is the click listener
     * for the row's checkbox, checkbox container, image, name and quantity buttons.
     */
    class ChengPingHolder implements View.OnClickListener {
        @BindView(R.id.shopcar_itemchengping_cb)
        CheckBox shopcarItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_tv_title)
        TextView shopcarItemchengpingTvTitle;
        @BindView(R.id.shopcar_ll_itemchengping_cb)
        LinearLayout shopcarLlItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_iv_icon)
        ImageView shopcarItemchengpingIvIcon;
        @BindView(R.id.shopcar_itemchengping_tv_content)
        TextView shopcarItemchengpingTvContent;

        @BindView(R.id.shopcar_itemchengping_tv_money_q)
        TextView shopcarItemchengpingTvMoneyQ;
        @BindView(R.id.shopcar_itemchengping_tv_money_yuanlai)
        TextView shopcarItemchengpingTvMoneyYuanlai;
        @BindView(R.id.shopcar_itemchengping_iv_num_delete)
        ImageView shopcarItemchengpingIvNumDelete;
        @BindView(R.id.shopcar_itemchengping_et_number)
        TextView shopcarItemchengpingEtNumber;
        @BindView(R.id.shopcar_itemchengping_iv_num_add)
        ImageView shopcarItemchengpingIvNumAdd;

        @BindView(R.id.shopcar_itemchengping_ll)
        LinearLayout shopcarLl;

        @BindView(R.id.shopcar_itemchengping_ll_openshop)
        LinearLayout shopcarItemchengpingLlOpenshop;
        @BindView(R.id.shopcar_itemchengping_recycler_ll)
        LinearLayout shopcarItemchengpingRecyclerLl;
        /**
         * position is the adapter position of the last bind, passed on to deleteNumber for the
         * dialog; beanDemo2 is that bind's bean, which every click acts on.
         */
        private int position;
        private CgpShopCarDataBean beanDemo2;

        ChengPingHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        public void setData2(int position) {
            this.position = position;
            // Shown only in edit mode; INVISIBLE keeps the row's layout size while hidden.
            if (isEdit) {
                shopcarLl.setVisibility(View.VISIBLE);
            } else {
                shopcarLl.setVisibility(View.INVISIBLE);
            }
            // The chengping index is the position minus the luozuan rows before it: with 2 luozuan
            // beans, position 3 reads chengping bean 1.
            if (shopcarChengPingBeans.size() != 0) {
                beanDemo2 = shopcarChengPingBeans.get(position - shopcarLuozuanBeans.size());
                // Listeners are set on every bind; on a reused row this simply replaces the same
                // holder as listener.
                shopcarItemchengpingCb.setOnClickListener(this);
                shopcarItemchengpingIvNumDelete.setOnClickListener(this);
                shopcarItemchengpingIvNumAdd.setOnClickListener(this);
                shopcarLlItemchengpingCb.setOnClickListener(this);
                shopcarItemchengpingTvContent.setOnClickListener(this);
                shopcarItemchengpingIvIcon.setOnClickListener(this);
                shopcarItemchengpingCb.setChecked(beanDemo2.isChecked());
                // Quantity and original price are shown as whole numbers: goods_number "2.00"
                // shows 2, and a market price of "1299.5" shows ￥1299. goods_price is shown as it
                // comes.
                shopcarItemchengpingEtNumber.setText("" + (int) Float.parseFloat(beanDemo2.getGoods_number()));
                shopcarItemchengpingTvTitle.setText("【成品】编号：" + beanDemo2.getGoods_sn());
                shopcarItemchengpingTvContent.setText(beanDemo2.getGoods_name());
                shopcarItemchengpingTvMoneyQ.setText("" + beanDemo2.getGoods_price() );
                shopcarItemchengpingTvMoneyYuanlai.setText("￥" + (int) Float.parseFloat(beanDemo2.getMarketPrice()));
                // Picasso shows loading_iv while loading and luozuan_kongbai if loading fails.
                // Loading into the same ImageView on reuse replaces the earlier request for that
                // view.
                Picasso.with(context).load(beanDemo2.getImg_url()).placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(shopcarItemchengpingIvIcon);

            }

        }

        /**
         * One switch handles every registered view. After it, the fragment's allMoney() runs for
         * every click, including clicks that only open the detail screen.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // The checkbox container and the checkbox itself share one toggle. The bean's
                // flag, not the widget state, picks the branch. A CheckBox has already toggled
                // itself by the time its listener runs, so the explicit setChecked keeps widget
                // and bean in step. Unchecking also unchecks the fragment's shopcarCheckboxSelect
                // and clears the static isCheckboxSelect; checking calls refreshData() instead.
                case R.id.shopcar_ll_itemchengping_cb:
                    if (beanDemo2.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo2.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo2.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_cb:
                    if (beanDemo2.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo2.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo2.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_iv_icon:
                    openGoodsDetalis(beanDemo2);
                    break;
                case R.id.shopcar_itemchengping_tv_content:
                    openGoodsDetalis(beanDemo2);
                    break;
                case R.id.shopcar_itemchengping_iv_num_delete:
                    deleteNumber(beanDemo2, shopcarItemchengpingEtNumber, position);
                    break;
                // Add updates the bean and view through addNumber, then sends the request here;
                // delete sends its request inside deleteNumber.
                case R.id.shopcar_itemchengping_iv_num_add:
                    addNumber(beanDemo2, shopcarItemchengpingEtNumber);
                    mController.okgoGetNumber("https://api-view.example/Cart/Data_ChangeGoodsNumber/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_NUMBER_DATA_RESULR, beanDemo2, false);
                    break;

            }
            shopCarFragment.allMoney();
        }

    }

    /**
     * Row holder for luozuan beans (TYPE1). It has no image, no detail opening and no isEdit
     * handling; its clicks cover only the checkbox, its container and the quantity buttons.
     */
    class LuozuanHolder implements View.OnClickListener {
        @BindView(R.id.shopcar_itemluozuan_cb)
        CheckBox shopcarItemluozuanCb;
        @BindView(R.id.shopcar_itemluozuan_tv_title)
        TextView shopcarItemluozuanTvTitle;
        @BindView(R.id.shopcar_ll_itemluozuan_cb)
        LinearLayout shopcarLlItemluozuanCb;
        @BindView(R.id.shopcar_itemluozuan_tv_shape)
        TextView shopcarItemluozuanTvShape;
        @BindView(R.id.shopcar_itemluozuan_tv_weight)
        TextView shopcarItemluozuanTvWeight;
        @BindView(R.id.shopcar_itemluozuan_tv_color)
        TextView shopcarItemluozuanTvColor;
        @BindView(R.id.shopcar_itemluozuan_tv_clarity)
        TextView shopcarItemluozuanTvClarity;

        @BindView(R.id.shopcar_itemluozuan_tv_cut)
        TextView shopcarItemluozuanTvCut;
        @BindView(R.id.shopcar_itemluozuan_tv_polishing)
        TextView shopcarItemluozuanTvPolishing;
        @BindView(R.id.shopcar_itemluozuan_tv_symmerty)
        TextView shopcarItemluozuanTvSymmerty;
        @BindView(R.id.shopcar_itemluozuan_tv_money)
        TextView shopcarItemluozuanTvMoney;
        @BindView(R.id.shopcar_itemluozuan_iv_num_delete)
        ImageView shopcarItemluozuanIvNumDelete;
        @BindView(R.id.shopcar_itemluozuan_et_number)
        TextView shopcarItemluozuanEtNumber;
        @BindView(R.id.shopcar_itemluozuan_iv_num_add)
        ImageView shopcarItemluozuanIvNumAdd;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_certificate)
        TextView shopcarItemluozuanJietuoTvCertificate;

        /**
         * Same roles as in ChengPingHolder: the last bound position, and the bean that every click
         * acts on.
         */
        private int position;
        private CgpShopCarDataBean beanDemo1;

        LuozuanHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        public void setData1(int position) {
            this.position = position;
            if (shopcarLuozuanBeans.size() != 0) {
                // Luozuan rows come first, so the position is used as the list index unchanged.
                beanDemo1 = shopcarLuozuanBeans.get(position);
                shopcarItemluozuanCb.setOnClickListener(this);

                shopcarItemluozuanIvNumDelete.setOnClickListener(this);
                shopcarItemluozuanIvNumAdd.setOnClickListener(this);
                shopcarLlItemluozuanCb.setOnClickListener(this);

                shopcarItemluozuanCb.setChecked(beanDemo1.isChecked());
                // Certificate type and number are joined by one space; a null part prints as the
                // text null.
                shopcarItemluozuanJietuoTvCertificate.setText(beanDemo1.getCertificate_type()+" "+  beanDemo1.getCertificate_number());
                shopcarItemluozuanEtNumber.setText("" + (int) Float.parseFloat(beanDemo1.getGoods_number()));
                shopcarItemluozuanTvTitle.setText("【裸钻】编号：" + beanDemo1.getGoods_sn());

                shopcarItemluozuanTvMoney.setText("" + beanDemo1.getGoods_price());
                shopcarItemluozuanTvShape.setText("形状：" + beanDemo1.getShape_name());
                shopcarItemluozuanTvWeight.setText("重量：" + beanDemo1.getWeight());
                shopcarItemluozuanTvColor.setText("颜色：" + beanDemo1.getColor());
                shopcarItemluozuanTvClarity.setText("净度：" + beanDemo1.getClarity());
                shopcarItemluozuanTvCut.setText("切工：" + beanDemo1.getCut());
                shopcarItemluozuanTvPolishing.setText("抛光：" + beanDemo1.getPolish());
                shopcarItemluozuanTvSymmerty.setText("对称：" + beanDemo1.getSymmetry());
            }
        }

        @Override
        public void onClick(View v) {
            // Same checkbox toggle as ChengPingHolder; quantity clicks go through deleteNumber and
            // addNumber with this holder's bean and count view.
            switch (v.getId()) {
                case R.id.shopcar_ll_itemluozuan_cb:
                    if (beanDemo1.isChecked()) {
                        shopcarItemluozuanCb.setChecked(false);
                        beanDemo1.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemluozuanCb.setChecked(true);
                        beanDemo1.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemluozuan_cb:
                    if (beanDemo1.isChecked()) {
                        shopcarItemluozuanCb.setChecked(false);
                        beanDemo1.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemluozuanCb.setChecked(true);
                        beanDemo1.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemluozuan_iv_num_delete:
                    deleteNumber(beanDemo1, shopcarItemluozuanEtNumber, position);
                    break;
                case R.id.shopcar_itemluozuan_iv_num_add:
                    addNumber(beanDemo1, shopcarItemluozuanEtNumber);
                    mController.okgoGetNumber("https://api-view.example/Cart/Data_ChangeGoodsNumber/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_NUMBER_DATA_RESULR, beanDemo1, false);
                    break;
            }
            shopCarFragment.allMoney();
        }
    }

    /**
     * Row holder for Are beans (TYPE3), bound to shopcar_item_luozuan_jietuo, and both of that
     * layout's view groups are filled. The shopcar_itemchengping views get the goods fields. The
     * shopcar_itemluozuan_jietuo views get the ppluozuan price, the luozuan count and the
     * attribute lines such as shape, weight and colour.
     */
    class JietuoLuozuanBeansAreHolder implements View.OnClickListener {
        @BindView(R.id.shopcar_itemchengping_cb)
        CheckBox shopcarItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_tv_title)
        TextView shopcarItemchengpingTvTitle;
        @BindView(R.id.shopcar_ll_itemchengping_cb)
        LinearLayout shopcarLlItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_iv_icon)
        ImageView shopcarItemchengpingIvIcon;
        @BindView(R.id.shopcar_itemchengping_tv_content)
        TextView shopcarItemchengpingTvContent;
        @BindView(R.id.shopcar_itemchengping_tv_type)
        TextView shopcarItemchengpingTvType;
        @BindView(R.id.shopcar_itemchengping_tv_money_q)
        TextView shopcarItemchengpingTvMoneyQ;
        @BindView(R.id.shopcar_itemchengping_tv_money_yuanlai)
        TextView shopcarItemchengpingTvMoneyYuanlai;
        @BindView(R.id.shopcar_itemchengping_iv_num_delete)
        ImageView shopcarItemchengpingIvNumDelete;
        @BindView(R.id.shopcar_itemchengping_et_number)
        TextView shopcarItemchengpingEtNumber;
        @BindView(R.id.shopcar_itemchengping_iv_num_add)
        ImageView shopcarItemchengpingIvNumAdd;

        @BindView(R.id.shopcar_itemchengping_ll)
        LinearLayout shopcarItemchengpingLl;

        @BindView(R.id.shopcar_itemchengping_ll_openshop)
        LinearLayout shopcarItemchengpingLlOpenshop;
        @BindView(R.id.shopcar_itemchengping_recycler_ll)
        LinearLayout shopcarItemchengpingRecyclerLl;
    @BindView(R.id.shopcar_itemluozuan_jietuo_tv_certificate)
    TextView shopcarItemLuozuanJietuoTvCertificate;

        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_title)
        TextView shopcarItemluozuanJietuoTvTitle;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_shape)
        TextView shopcarItemluozuanJietuoTvShape;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_weight)
        TextView shopcarItemluozuanJietuoTvWeight;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_color)
        TextView shopcarItemluozuanJietuoTvColor;
        @BindView(R.id.shopcar_itemluozuan_tv_jietuo_clarity)
        TextView shopcarItemluozuanTvJietuoClarity;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_cut)
        TextView shopcarItemluozuanJietuoTvCut;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_polishing)
        TextView shopcarItemluozuanJietuoTvPolishing;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_symmerty)
        TextView shopcarItemluozuanJietuoTvSymmerty;
        @BindView(R.id.shopcar_itemluozuan_jietuo_luozuan_tv_money)
        TextView shopcarItemluozuanJietuoTvMoney;
        @BindView(R.id.shopcar_itemluozuan_jietuo_iv_num_delete)
        ImageView shopcarItemluozuanJietuoIvNumDelete;
        @BindView(R.id.shopcar_itemluozuan_jietuo_et_number)
        TextView shopcarItemluozuanJietuoEtNumber;
        @BindView(R.id.shopcar_itemluozuan_jietuo_iv_num_add)
        ImageView shopcarItemluozuanJietuoIvNumAdd;
        @BindView(R.id.shopcar_itemluozuan_jietuo_ll_luozuan)
        LinearLayout shopcarItemluozuanJietuoLlLuozuan;

        private int position;
        private CgpShopCarDataBean beanDemo;

        JietuoLuozuanBeansAreHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Private, yet getView can call it, because Java lets an outer class reach an inner
         * class's private members.
         */
        private void setData3(int position) {
            this.position = position;
            if (isEdit) {
                shopcarItemchengpingLl.setVisibility(View.VISIBLE);
            } else {
                shopcarItemchengpingLl.setVisibility(View.INVISIBLE);
            }
            if (shopcarJietuoLuozuanBeansAre.size() != 0) {
                // The index skips the luozuan and chengping rows: with 2 and 3 of them, position 5
                // reads Are bean 0.
                int i = position - shopcarLuozuanBeans.size() - shopcarChengPingBeans.size();
                beanDemo = shopcarJietuoLuozuanBeansAre.get(i);
                shopcarItemchengpingCb.setOnClickListener(this);
                shopcarLlItemchengpingCb.setOnClickListener(this);
                shopcarItemchengpingIvNumAdd.setOnClickListener(this);
                shopcarItemchengpingIvNumDelete.setOnClickListener(this);
                shopcarItemchengpingIvIcon.setOnClickListener(this);
                shopcarItemchengpingTvContent.setOnClickListener(this);
                shopcarItemluozuanJietuoIvNumDelete.setOnClickListener(this);
                shopcarItemluozuanJietuoIvNumAdd.setOnClickListener(this);
                shopcarItemchengpingCb.setChecked(beanDemo.isChecked());
                shopcarItemchengpingTvMoneyQ.setText("" + beanDemo.getGoods_price());
                // This row carries two prices and two counts. The first group uses goods_price and
                // goods_number; the second uses ppluozuan_goods_price and luozuan_goods_number.
                shopcarItemluozuanJietuoTvMoney.setText(""+ beanDemo.getPpluozuan_goods_price());
                shopcarItemchengpingEtNumber.setText("" + (int) Float.parseFloat(beanDemo.getGoods_number()));
                shopcarItemluozuanJietuoEtNumber.setText("" + (int) Float.parseFloat(beanDemo.getLuozuan_goods_number()));
                shopcarItemchengpingTvTitle.setText("【定制】编号：" + beanDemo.getGoods_sn());
                shopcarItemluozuanJietuoTvTitle.setText("【定制】编号：" + beanDemo.getPpluozuan_goods_sn());
                shopcarItemchengpingTvContent.setText(beanDemo.getGoods_name());
                // ct is appended only to a non-empty weight, so "0.5" becomes "0.5ct". An empty
                // weight stays empty, and a null one prints as null in the type line below, which
                // joins material, shape and weight with single spaces.
                String jietuoluozuan_weights_name = beanDemo.getJietuoluozuan_weights_name();
                if (jietuoluozuan_weights_name != null && jietuoluozuan_weights_name.length() > 0) {
                    jietuoluozuan_weights_name = jietuoluozuan_weights_name + "ct";
                }
                shopcarItemchengpingTvType.setText(beanDemo.getJietuoluozuan_material_name() + " " + beanDemo.getJietuoluozuan_shape_name() + " " + jietuoluozuan_weights_name);
                shopcarItemchengpingTvMoneyYuanlai.setText("￥" + (int) Float.parseFloat(beanDemo.getMarketPrice()));
                shopcarItemLuozuanJietuoTvCertificate.setText(beanDemo.getCertificate_type()+" "+  beanDemo.getCertificate_number());
                shopcarItemluozuanJietuoTvShape.setText("形状：" + beanDemo.getShape_name());
                shopcarItemluozuanJietuoTvWeight.setText("重量：" + beanDemo.getWeight());
                shopcarItemluozuanJietuoTvColor.setText("颜色：" + beanDemo.getColor());
                shopcarItemluozuanTvJietuoClarity.setText("净度：" + beanDemo.getClarity());
                shopcarItemluozuanJietuoTvCut.setText("切工：" + beanDemo.getCut());
                shopcarItemluozuanJietuoTvPolishing.setText("抛光：" + beanDemo.getPolish());
                shopcarItemluozuanJietuoTvSymmerty.setText("对称：" + beanDemo.getSymmetry());
                Picasso.with(context).load(beanDemo.getImg_url()).placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(shopcarItemchengpingIvIcon);
                // All six quantity views are hidden after being filled, so counts are not shown in
                // this row type and cannot be changed from it; onClick has no quantity cases.
                shopcarItemchengpingIvNumAdd.setVisibility(View.INVISIBLE);
                shopcarItemchengpingIvNumDelete.setVisibility(View.INVISIBLE);
                shopcarItemchengpingEtNumber.setVisibility(View.INVISIBLE);
                shopcarItemluozuanJietuoIvNumDelete.setVisibility(View.INVISIBLE);
                shopcarItemluozuanJietuoIvNumAdd.setVisibility(View.INVISIBLE);
                shopcarItemluozuanJietuoEtNumber.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Handles the checkbox toggle, as in ChengPingHolder, and detail opening; any other
         * registered view only reaches the allMoney() call at the end.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_ll_itemchengping_cb:
                    if (beanDemo.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_cb:
                    if (beanDemo.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_iv_icon:
                    openGoodsDetalis(beanDemo);
                    break;
                case R.id.shopcar_itemchengping_tv_content:
                    openGoodsDetalis(beanDemo);
                    break;
            }
            shopCarFragment.allMoney();
        }

    }

    /**
     * Row holder for No beans (TYPE4). It uses the same layout as the Are holder but fills only
     * the first group and hides the second. Unlike the Are holder, its quantity buttons change
     * goods_number.
     */
    class JietuoLuozuanBeansNoHolder implements View.OnClickListener {
        @BindView(R.id.shopcar_itemchengping_cb)
        CheckBox shopcarItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_tv_title)
        TextView shopcarItemchengpingTvTitle;
        @BindView(R.id.shopcar_ll_itemchengping_cb)
        LinearLayout shopcarLlItemchengpingCb;
        @BindView(R.id.shopcar_itemchengping_iv_icon)
        ImageView shopcarItemchengpingIvIcon;
        @BindView(R.id.shopcar_itemchengping_tv_content)
        TextView shopcarItemchengpingTvContent;
        @BindView(R.id.shopcar_itemchengping_tv_type)
        TextView shopcarItemchengpingTvType;
        @BindView(R.id.shopcar_itemchengping_tv_money_q)
        TextView shopcarItemchengpingTvMoneyQ;
        @BindView(R.id.shopcar_itemchengping_tv_money_yuanlai)
        TextView shopcarItemchengpingTvMoneyYuanlai;
        @BindView(R.id.shopcar_itemchengping_iv_num_delete)
        ImageView shopcarItemchengpingIvNumDelete;
        @BindView(R.id.shopcar_itemchengping_et_number)
        TextView shopcarItemchengpingEtNumber;
        @BindView(R.id.shopcar_itemchengping_iv_num_add)
        ImageView shopcarItemchengpingIvNumAdd;

        @BindView(R.id.shopcar_itemchengping_ll)
        LinearLayout shopcarItemchengpingLl;

        @BindView(R.id.shopcar_itemchengping_ll_openshop)
        LinearLayout shopcarItemchengpingLlOpenshop;
        @BindView(R.id.shopcar_itemchengping_recycler_ll)
        LinearLayout shopcarItemchengpingRecyclerLl;
    @BindView(R.id.shopcar_itemluozuan_jietuo_tv_certificate)
    TextView shopcarItemLuozuanJietuoTvCertificate;

        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_title)
        TextView shopcarItemluozuanJietuoTvTitle;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_shape)
        TextView shopcarItemluozuanJietuoTvShape;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_weight)
        TextView shopcarItemluozuanJietuoTvWeight;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_color)
        TextView shopcarItemluozuanJietuoTvColor;
        @BindView(R.id.shopcar_itemluozuan_tv_jietuo_clarity)
        TextView shopcarItemluozuanTvJietuoClarity;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_cut)
        TextView shopcarItemluozuanJietuoTvCut;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_polishing)
        TextView shopcarItemluozuanJietuoTvPolishing;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_symmerty)
        TextView shopcarItemluozuanJietuoTvSymmerty;
        @BindView(R.id.shopcar_itemluozuan_jietuo_luozuan_tv_money)
        TextView shopcarItemluozuanJietuoTvMoney;
        @BindView(R.id.shopcar_itemluozuan_jietuo_iv_num_delete)
        ImageView shopcarItemluozuanJietuoIvNumDelete;
        @BindView(R.id.shopcar_itemluozuan_jietuo_et_number)
        TextView shopcarItemluozuanJietuoEtNumber;
        @BindView(R.id.shopcar_itemluozuan_jietuo_iv_num_add)
        ImageView shopcarItemluozuanJietuoIvNumAdd;
        @BindView(R.id.shopcar_itemluozuan_jietuo_ll_luozuan)
        LinearLayout shopcarItemluozuanJietuoLlLuozuan;
        private int position;
        private CgpShopCarDataBean beanDemo;

        JietuoLuozuanBeansNoHolder(View view) {
            ButterKnife.bind(this, view);
        }


        /**
         * Private like setData3, and called from getView the same way.
         */
        private void setData4(int position) {
            this.position = position;
            if (isEdit) {
                shopcarItemchengpingLl.setVisibility(View.VISIBLE);
            } else {
                shopcarItemchengpingLl.setVisibility(View.INVISIBLE);
            }
            if (shopcarJietuoLuozuanBeansNo.size() != 0) {
                // The index skips three earlier lists: with 2 luozuan, 3 chengping and 1 Are bean,
                // position 6 reads No bean 0 and position 7 reads No bean 1. With an empty Are
                // list the subtraction removes 0, so the index stays correct.
                int i = position - shopcarLuozuanBeans.size() - shopcarChengPingBeans.size() - shopcarJietuoLuozuanBeansAre.size();
                beanDemo = shopcarJietuoLuozuanBeansNo.get(i);
                shopcarItemchengpingCb.setOnClickListener(this);
                shopcarLlItemchengpingCb.setOnClickListener(this);
                shopcarItemchengpingTvContent.setOnClickListener(this);
                shopcarItemchengpingIvIcon.setOnClickListener(this);
                shopcarItemchengpingIvNumAdd.setOnClickListener(this);
                shopcarItemchengpingIvNumDelete.setOnClickListener(this);
                shopcarItemchengpingCb.setChecked(beanDemo.isChecked());
                shopcarItemchengpingTvMoneyQ.setText("" + beanDemo.getGoods_price());
                shopcarItemchengpingEtNumber.setText("" + (int) Float.parseFloat(beanDemo.getGoods_number()));
                shopcarItemchengpingTvMoneyYuanlai.setText("￥" + (int) Float.parseFloat(beanDemo.getMarketPrice()));
                shopcarItemchengpingTvContent.setText(beanDemo.getGoods_name());
                shopcarItemchengpingTvTitle.setText("【空托】编号：" + beanDemo.getGoods_sn());
                String jietuoluozuan_weights_name = beanDemo.getJietuoluozuan_weights_name();
                if (jietuoluozuan_weights_name != null && jietuoluozuan_weights_name.length() > 0) {
                    jietuoluozuan_weights_name = jietuoluozuan_weights_name + "ct";
                }

                shopcarItemchengpingTvType.setText(beanDemo.getJietuoluozuan_material_name() + " " + beanDemo.getJietuoluozuan_shape_name() + " " + jietuoluozuan_weights_name);
                shopcarItemLuozuanJietuoTvCertificate.setText(beanDemo.getCertificate_type()+" "+  beanDemo.getCertificate_number());
                Picasso.with(context).load(beanDemo.getImg_url()).placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(shopcarItemchengpingIvIcon);
                // GONE removes the luozuan block from the layout instead of leaving blank space.
                // Nothing here makes it visible again, which holds because TYPE4 rows are reused
                // only for TYPE4 positions.
                shopcarItemluozuanJietuoLlLuozuan.setVisibility(View.GONE);
            }
        }

        /**
         * Same toggle and detail cases as the Are holder, plus the quantity buttons. These go
         * through deleteNumber and addNumber with goods_number and the first group's count view.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_ll_itemchengping_cb:
                    if (beanDemo.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_cb:
                    if (beanDemo.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo.setChecked(false);
                        shopCarFragment.shopcarCheckboxSelect.setChecked(false);
                        CgpShopCarFragment.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo.setChecked(true);
                        shopCarFragment.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_iv_icon:
                    openGoodsDetalis(beanDemo);
                    break;
                case R.id.shopcar_itemchengping_tv_content:
                    openGoodsDetalis(beanDemo);
                    break;
                case R.id.shopcar_itemchengping_iv_num_delete:
                    deleteNumber(beanDemo, shopcarItemchengpingEtNumber, position);
                    break;
                case R.id.shopcar_itemchengping_iv_num_add:
                    addNumber(beanDemo, shopcarItemchengpingEtNumber);
                    mController.okgoGetNumber("https://api-view.example/Cart/Data_ChangeGoodsNumber/?agent_id=139", IDiyMessage.ACTION_SHOPCAR_NUMBER_DATA_RESULR, beanDemo, false);
                    break;
            }
            shopCarFragment.allMoney();
        }

    }
}
