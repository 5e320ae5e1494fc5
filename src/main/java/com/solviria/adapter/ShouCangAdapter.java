/*
 * Feeds a list in ShouCangActivity from three bean lists shown back to back: Luozuan rows first,
 * then ChengPing rows, then JietuoLuozuan rows. getCount adds the list sizes together.
 * getItemViewType maps a flat position to the list it falls in. getView inflates or reuses a row
 * of that type and passes the flat position to the matching holder. Each holder turns the flat
 * position into an index in its own list, fills its views and serves as the click listener.
 * Checkbox clicks write the checked flag back into the bean, then call refreshData or clear the
 * activity's select-all state, and finally call allMoney.
 */
package com.solviria.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solviria.activity.ShouCangActivity;
import com.solviria.bean.CgpShopCarDataBean;

import java.util.List;

public class ShouCangAdapter extends BaseAdapter {

    /**
     * View type codes. They must stay 0, 1 and 2, because getViewTypeCount reports 3 and a
     * ListView expects every type to lie between 0 and count minus 1.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;

    /**
     * Together the three lists form one flat position range in this order: Luozuan positions
     * first, ChengPing next, JietuoLuozuan last.
     */
    private List<CgpShopCarDataBean> ShouCangLuozuanBeans;
    private List<CgpShopCarDataBean> ShouCangChengPingBeans;
    private List<CgpShopCarDataBean> ShouCangJietuoLuozuanBeans;

    /**
     * The setters only swap the reference. Nothing here tells the list to redraw, so the caller
     * has to trigger that, for example with notifyDataSetChanged, before the new rows appear.
     */
    public void setShouCangLuozuanBeans(List<CgpShopCarDataBean> shouCangLuozuanBeans) {
        ShouCangLuozuanBeans = shouCangLuozuanBeans;
    }

    public void setShouCangChengPingBeans(List<CgpShopCarDataBean> shouCangChengPingBeans) {
        ShouCangChengPingBeans = shouCangChengPingBeans;
    }

    public void setShouCangJietuoLuozuanBeans(List<CgpShopCarDataBean> shouCangJietuoLuozuanBeans) {
        ShouCangJietuoLuozuanBeans = shouCangJietuoLuozuanBeans;
    }

    /**
     * Host activity. The adapter uses it directly for the select-all checkbox, refreshData,
     * allMoney and startActivityForResult.
     */
    private ShouCangActivity mShouCangActivity;

    private Context mContext;


    /**
     * mContext must really be a ShouCangActivity. The cast below throws ClassCastException for any
     * other Context.
     */
    public ShouCangAdapter(Context mContext, List<CgpShopCarDataBean> ShouCangLuozuanBeans, List<CgpShopCarDataBean> ShouCangChengPingBeans, List<CgpShopCarDataBean> ShouCangJietuoLuozuanBeans) {
        this.ShouCangLuozuanBeans = ShouCangLuozuanBeans;
        this.ShouCangChengPingBeans = ShouCangChengPingBeans;
        this.ShouCangJietuoLuozuanBeans = ShouCangJietuoLuozuanBeans;
        mShouCangActivity = (ShouCangActivity) mContext;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here. For example, sizes 2, null and 1 give 3 rows.
        int num = 0;
        if (ShouCangLuozuanBeans != null) {
            num += ShouCangLuozuanBeans.size();
        }
        if (ShouCangChengPingBeans != null) {
            num += ShouCangChengPingBeans.size();
        }
        if (ShouCangJietuoLuozuanBeans != null) {
            num += ShouCangJietuoLuozuanBeans.size();
        }
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are split by running total. With 2 Luozuan, 3 ChengPing and 1 JietuoLuozuan
        // bean: positions 0–1 give TYPE1, 2–4 give TYPE2 (since 4 < 5), and 5 gives TYPE3 (since 5
        // < 6).
        int luoNum = ShouCangLuozuanBeans.size();
        int chenNum = ShouCangChengPingBeans.size();
        int jieluoNum = ShouCangJietuoLuozuanBeans.size();
        if (position < luoNum) {
            return TYPE1;
        } else if (position < luoNum + chenNum) {
            return TYPE2;
        } else if (ShouCangJietuoLuozuanBeans.size() != 0) {
            if (position < luoNum + chenNum + jieluoNum) {
                return TYPE3;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct codes returned above, so that ListView keeps one
        // recycle pool per row type.
        return 3;//返回多少种
    }

    /**
     * Items are fetched inside the holders straight from the lists, so neither this method nor
     * getItemId is used for binding.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type gets assigned. The other two stay null for
        // the whole call.
        LuozuanHolder luozuanHolder = null;
        ChengPingHolder chengPingHolder = null;
        JietuoLuozuanHolder jietuoLuozuanAreHolder = null;
        // A new row inflates the layout for its type. The holder built from it binds its views and
        // is stored as the view's tag so it can be reused.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE1:
                    convertView = View.inflate(mContext, R.layout.shopcar_item_luozuan, null);

                    luozuanHolder = new LuozuanHolder(convertView);
                    convertView.setTag(luozuanHolder);
                    break;
                case TYPE2:
                    convertView = View.inflate(mContext, R.layout.shopcar_item_chengping, null);
                    chengPingHolder = new ChengPingHolder(convertView);
                    convertView.setTag(chengPingHolder);
                    break;
                case TYPE3:
                    convertView = View.inflate(mContext, R.layout.shopcar_item_luozuan_jietuo, null);
                    jietuoLuozuanAreHolder = new JietuoLuozuanHolder(convertView);
                    convertView.setTag(jietuoLuozuanAreHolder);
                    break;
            }
        } else {
            // ListView only hands back a convertView from the pool of the same type, so the tag
            // can be cast to the holder class for this position's type.
            switch (getItemViewType(position)) {
                case TYPE1:
                    luozuanHolder = (LuozuanHolder) convertView.getTag();
                    break;
                case TYPE2:
                    chengPingHolder = (ChengPingHolder) convertView.getTag();
                    break;
                case TYPE3:
                    jietuoLuozuanAreHolder = (JietuoLuozuanHolder) convertView.getTag();
                    break;
            }
        }
        // Data is bound on both paths, so a reused row shows the bean of its new position, not the
        // one it showed before.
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
        }
        return convertView;
    }


    /**
     * Holds one Luozuan row's views and handles its clicks. It stays on the row as the tag, so the
     * same instance is rebound to many positions over time.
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

        private int position;
        /**
         * Bean of the position bound last. onClick reads this field, so a click acts on the bean
         * the row currently shows.
         */
        private CgpShopCarDataBean beanDemo1;

        /**
         * Binding has to finish here before setData1 touches any field.
         */
        LuozuanHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The position is used without an offset because Luozuan rows fill flat positions 0 to
         * size minus 1.
         */
        public void setData1(int position) {
            this.position = position;
            // With an empty list this check skips all work, and the row keeps its earlier content.
            if (ShouCangLuozuanBeans.size() != 0) {
                beanDemo1 = ShouCangLuozuanBeans.get(position);
                //点击加减
                shopcarItemluozuanCb.setOnClickListener(this);
                shopcarItemluozuanIvNumDelete.setOnClickListener(this);
                shopcarItemluozuanIvNumAdd.setOnClickListener(this);
                shopcarLlItemluozuanCb.setOnClickListener(this);
                // The checkbox is reset from the bean because a recycled row still carries the
                // previous bean's check state.
                shopcarItemluozuanCb.setChecked(beanDemo1.isChecked());

                // Certificate type and number are joined by one space.
                shopcarItemluozuanJietuoTvCertificate.setText(beanDemo1.getCertificate_type()+" "+beanDemo1.getCertificate_number());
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

        /**
         * The container case falls through into the checkbox case, so tapping either one toggles
         * the same flag. Clicks that match no case, such as the two number buttons, go straight on
         * to allMoney.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_ll_itemluozuan_cb://点击

                case R.id.shopcar_itemluozuan_cb://裸钻组框
                    // Unchecking also clears the activity's select-all checkbox and its static
                    // isCheckboxSelect flag. Checking calls refreshData instead.
                    if (beanDemo1.isChecked()) {
                        shopcarItemluozuanCb.setChecked(false);
                        beanDemo1.setChecked(false);

                        mShouCangActivity.shoucangCheckboxSelect.setChecked(false);
                        ShouCangActivity.isCheckboxSelect = false;//改变全选
                    } else {
                        shopcarItemluozuanCb.setChecked(true);
                        beanDemo1.setChecked(true);
                        mShouCangActivity.refreshData();

                    }
                    break;
            }
            //改变金额
            mShouCangActivity.allMoney();
        }
    }

    //成品
    class ChengPingHolder implements View.OnClickListener {

        @BindView(R.id.shopcar_itemchengping_tv_title)
        TextView shopcarItemchengpingTvTitle;
        @BindView(R.id.shopcar_itemchengping_cb)
        CheckBox shopcarItemchengpingCb;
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
        /**
         * The row container, bound under the ID shopcar_itemchengping_ll. The constructor hides
         * it.
         */
        @BindView(R.id.shopcar_itemchengping_ll)
        LinearLayout shopcarLl;
        @BindView(R.id.shopcar_itemchengping_ll_openshop)
        LinearLayout shopcarItemchengpingLlOpenshop;
        @BindView(R.id.shopcar_itemchengping_recycler_ll)
        LinearLayout shopcarItemchengpingRecyclerLl;

        private int position;
        /**
         * Bean shown by this row, replaced on every bind. The click handlers and openGoodsDetalis
         * use it.
         */
        private CgpShopCarDataBean beanDemo2;

        /**
         * ButterKnife.bind must come first, because shopcarLl is null until it runs. INVISIBLE
         * hides the container but keeps its space in the layout.
         */
        ChengPingHolder(View view) {
            ButterKnife.bind(this, view);
            shopcarLl.setVisibility(View.INVISIBLE);
        }

        public void setData2(int position) {
            this.position = position;
            // ChengPing rows start after the Luozuan rows, so the index is position minus the
            // Luozuan size. With 2 Luozuan beans, flat position 3 reads ChengPing index 1.
            if (ShouCangChengPingBeans.size() != 0) {
                //获取条目
                beanDemo2 = ShouCangChengPingBeans.get(position - ShouCangLuozuanBeans.size());
                //点击加减
                shopcarItemchengpingCb.setOnClickListener(this);
                shopcarItemchengpingIvNumDelete.setOnClickListener(this);
                shopcarItemchengpingIvNumAdd.setOnClickListener(this);
                shopcarLlItemchengpingCb.setOnClickListener(this);
                //打开详情
                shopcarItemchengpingTvContent.setOnClickListener(this);
                shopcarItemchengpingIvIcon.setOnClickListener(this);

                // The check state is restored from the bean so a recycled row doesn't keep the old
                // one.
                shopcarItemchengpingCb.setChecked(beanDemo2.isChecked());
                // The quantity text is set to 1 on every bind.
                shopcarItemchengpingEtNumber.setText("1");
                shopcarItemchengpingTvTitle.setText("【成品】编号：" + beanDemo2.getGoods_sn());
                shopcarItemchengpingTvContent.setText(beanDemo2.getGoods_name());
                shopcarItemchengpingTvMoneyQ.setText("" + beanDemo2.getGoods_price());
                // Market price must parse as a float. The int cast truncates toward zero, so
                // "1299.8" shows as ￥1299.
                shopcarItemchengpingTvMoneyYuanlai.setText("￥" + (int) Float.parseFloat(beanDemo2.getMarketPrice()));
                // Picasso shows loading_iv while the image loads and luozuan_kongbai if the load
                // fails. Loading into the same ImageView again on rebind replaces that view's
                // earlier request.
                Picasso.with(mContext).load(beanDemo2.getImg_url()).placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(shopcarItemchengpingIvIcon);

            }
        }

        /**
         * Icon and name open the details screen. The checkbox and its container toggle the bean's
         * checked flag the same way LuozuanHolder does. Every click, including one that opens
         * details, then reaches allMoney.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_itemchengping_iv_icon://成品组框
                case R.id.shopcar_itemchengping_tv_content:
                    openGoodsDetalis(beanDemo2);
                    break;
                case R.id.shopcar_ll_itemchengping_cb://点击框
                case R.id.shopcar_itemchengping_cb:
                    if (beanDemo2.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo2.setChecked(false);

                        mShouCangActivity.shoucangCheckboxSelect.setChecked(false);
                        ShouCangActivity.isCheckboxSelect = false;//改变全选
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo2.setChecked(true);
                        mShouCangActivity.refreshData();

                    }
                    break;

            }
            //改变金额
            mShouCangActivity.allMoney();
        }
    }

    /**
     * Row holder for JietuoLuozuan beans. It reuses the ChengPing-style view IDs and adds a type
     * line and a certificate line.
     */
    class JietuoLuozuanHolder implements View.OnClickListener {
        @BindView(R.id.shopcar_itemchengping_tv_title)
        TextView shopcarItemchengpingTvTitle;
        @BindView(R.id.shopcar_itemchengping_cb)
        CheckBox shopcarItemchengpingCb;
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
        LinearLayout shopcarItemchengpingLl;
        @BindView(R.id.shopcar_itemchengping_ll_openshop)
        LinearLayout shopcarItemchengpingLlOpenshop;
        @BindView(R.id.shopcar_itemchengping_recycler_ll)
        LinearLayout shopcarItemchengpingRecyclerLl;
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_title)
        TextView shopcarItemluozuanJietuoTvTitle;
        @BindView(R.id.shopcar_itemchengping_tv_type)
        TextView shopcarItemchengpingTvType;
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
        @BindView(R.id.shopcar_itemluozuan_jietuo_tv_certificate)
        TextView shopcarItemLuozuanJietuoTvCertificate;
        private int position;
        /**
         * Bean bound last. onClick and openGoodsDetalis act on it.
         */
        private CgpShopCarDataBean beanDemo;

        /**
         * Binding runs before the container is hidden, because the field is null until then.
         */
        JietuoLuozuanHolder(View view) {
            ButterKnife.bind(this, view);
            shopcarItemchengpingLl.setVisibility(View.INVISIBLE);
        }

        /**
         * Private, but getView can still call it, because an enclosing class can reach the private
         * members of its inner classes.
         */
        private void setData3(int position) {
            this.position = position;
            // Hidden with GONE on every bind, before the size check. So this section stays
            // collapsed and takes no space even when the list is empty.
            shopcarItemluozuanJietuoLlLuozuan.setVisibility(View.GONE);
            if (ShouCangJietuoLuozuanBeans.size() != 0) {
                // JietuoLuozuan rows follow both other lists. With 2 Luozuan and 3 ChengPing
                // beans, flat position 5 becomes index 0. The field above has already kept the
                // flat value.
                position = position - ShouCangLuozuanBeans.size() - ShouCangChengPingBeans.size();
                beanDemo = ShouCangJietuoLuozuanBeans.get(position);
                shopcarItemchengpingCb.setOnClickListener(this);
                shopcarLlItemchengpingCb.setOnClickListener(this);
                //打开详情
                shopcarItemchengpingTvContent.setOnClickListener(this);
                shopcarItemchengpingIvIcon.setOnClickListener(this);
                //点击加减
                shopcarItemchengpingIvNumDelete.setOnClickListener(this);
                shopcarItemchengpingIvNumAdd.setOnClickListener(this);
                shopcarItemchengpingCb.setChecked(beanDemo.isChecked());
                shopcarItemchengpingTvMoneyQ.setText(beanDemo.getGoods_price() + "");
                shopcarItemchengpingEtNumber.setText("1");
                // Market price must parse as a float and is truncated to an int, so "880.5" shows
                // as ￥880.
                shopcarItemchengpingTvMoneyYuanlai.setText("￥" + (int) Float.parseFloat(beanDemo.getMarketPrice()));
                shopcarItemchengpingTvContent.setText(beanDemo.getGoods_name());
                shopcarItemchengpingTvTitle.setText("【空托】编号：" + beanDemo.getGoods_sn());
                String weightName=beanDemo.getJietuoluozuan_weights_name();
                // Only a non-empty weight name gets the ct suffix. For example, "0.5" becomes
                // "0.5ct".
                if (weightName!=null&&weightName.length()>0){
                    weightName=weightName+"ct";
                }
                // Material, shape and weight are joined by single spaces into one line.
                shopcarItemchengpingTvType.setText(beanDemo.getJietuoluozuan_material_name()+" "+beanDemo.getJietuoluozuan_shape_name()+" "+weightName);
                shopcarItemLuozuanJietuoTvCertificate.setText(beanDemo.getCertificate_type()+" "+beanDemo.getCertificate_number());
                Picasso.with(mContext).load(beanDemo.getImg_url()).placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(shopcarItemchengpingIvIcon);

            }
        }

        /**
         * Same toggle and detail-open handling as ChengPingHolder, with the cases in the opposite
         * order. The order doesn't matter, because each case ends in break.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_ll_itemchengping_cb://点击框
                case R.id.shopcar_itemchengping_cb://成品组框
                    if (beanDemo.isChecked()) {
                        shopcarItemchengpingCb.setChecked(false);
                        beanDemo.setChecked(false);

                        mShouCangActivity.shoucangCheckboxSelect.setChecked(false);
                        ShouCangActivity.isCheckboxSelect = false;
                    } else {
                        shopcarItemchengpingCb.setChecked(true);
                        beanDemo.setChecked(true);
                        mShouCangActivity.refreshData();
                    }
                    break;
                case R.id.shopcar_itemchengping_iv_icon:
                case R.id.shopcar_itemchengping_tv_content:
                    openGoodsDetalis(beanDemo);
                    break;
            }
            //改变金额
            mShouCangActivity.allMoney();
        }
    }

    //----------------------------------------------方法-------------------------------------------------------------------
    //打开详情
    private void openGoodsDetalis(CgpShopCarDataBean data) {
        // Opens CgpGoodsDetailsActivity with the bean's goods id and type, and with iscar set to
        // false. Because it uses startActivityForResult with request code 0, the result comes back
        // to ShouCangActivity's onActivityResult.
        Intent intent = new Intent(mContext, CgpGoodsDetailsActivity.class);
        intent.putExtra("goods_id", data.getGoods_id()); //传
        intent.putExtra("type", data.getGoods_type());
        intent.putExtra("iscar", false);
        mShouCangActivity.startActivityForResult(intent, 0);
    }

}
