/*
 * Lists the cart items passed in the "CgpShopCarDataBeens" intent extra in a RecyclerView whose
 * title bar is colored from static fields on MyApplication. Each row is filled by its holder from
 * the adapter's list. Items of type 0 show certificate type and number, a weight in ct and a
 * default icon. Other items show name, price, a quantity prefixed with "x" and an image loaded by
 * Picasso.
 */
package com.solviria.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.CgpShopCarDataBean;

import java.util.List;

public class GoodsListingActivity extends BaseActivity {


    @BindView(R.id.goodslisting_recyclerview)
    RecyclerView goodslistingRecyclerview;
    @BindView(R.id.goods_listing_iv_return)
    ImageView goodsListingIvReturn;
    @BindView(R.id.goods_listing_tv_title)
    TextView goodsListingTvTitle;
    @BindView(R.id.invoice_information_rl_title)
    RelativeLayout invoiceInformationRlTitle;
    @BindView(R.id.content_activity_goods_listing)
    LinearLayout contentActivityGoodsListing;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_listing);
        // ButterKnife.bind fills the @BindView fields, so it has to run after setContentView and
        // before updataUi, which reads those fields.
        ButterKnife.bind(this);
        updataUi();
        //获取数据
        List<CgpShopCarDataBean> list = (List<CgpShopCarDataBean>) getIntent().getSerializableExtra("CgpShopCarDataBeens");
        //设置线性布局
        goodslistingRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        goodslistingRecyclerview.setAdapter(new MyAdapter(this, list));
    }

    /**
     * Called through the generated binding when the return icon is tapped.
     */
    @OnClick(R.id.goods_listing_iv_return)
    public void onClick() {
        finish();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updataUi() {
        // The colors are applied only when both color strings are set. An icon choice of "#FFF"
        // picks btn_fanhui_selector, and any other value picks the white variant.
        if (MyApplication.Nav_bgcolor != null && MyApplication. Nav_colors != null) {
            invoiceInformationRlTitle.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            goodsListingTvTitle.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            if (MyApplication.Ico_chose.equals("#FFF")) {
                goodsListingIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                goodsListingIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }

        }
    }
    /**
     * Keeps a reference to the passed list, and the rows read their data from it at bind time.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<CgpShopCarDataBean> list;
        private Context mContext;

        public MyAdapter(Context context, List<CgpShopCarDataBean> list) {
            this.list = list;
            this.mContext = context;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.goodslisting_item, null);
            // The context is handed to the holder so that Picasso can load images with it.
            return new MyAdapter.MyHolder(view, mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            MyHolder myHolder = (MyHolder) holder;


            // The holder looks up list.get(position) itself through the enclosing adapter's list.
            myHolder.setData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.goodslisting_item_iv_icon)
            ImageView goodslistingItemIvIcon;
            @BindView(R.id.goodslisting_item_tv_name)
            TextView goodslistingItemTvName;
            @BindView(R.id.goodslisting_item_tv_price)
            TextView goodslistingItemTvPrice;
            @BindView(R.id.goodslisting_item_tv_number)
            TextView goodslistingItemTvNumber;

            private Context mContext;

            public MyHolder(View itemView, Context context) {
                super(itemView);
                mContext = context;
                // Binds this row's views to the fields through the generated MyHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }


            public void setData(int position) {


                    CgpShopCarDataBean cgpShopCarDataBean = list.get(position);
                // For example, a type-0 item with certificate type "GIA", number "123" and weight
                // "0.5" shows "GIA 123" and "0.5ct".
                if (cgpShopCarDataBean.getType() == 0) {
                    goodslistingItemTvName.setText(cgpShopCarDataBean.getCertificate_type() + " "+cgpShopCarDataBean.getCertificate_number());
                    String num = cgpShopCarDataBean.getWeight();
                    if (num == null) {
                        num = cgpShopCarDataBean.getWeight();
                    }
                    goodslistingItemTvPrice.setText("\uffe5" + cgpShopCarDataBean.getPpluozuan_goods_price());
                    goodslistingItemTvNumber.setText(num + "ct");
                    goodslistingItemIvIcon.setImageResource(R.mipmap.default_luozuan);// 设置默认图标
                } else {
                    goodslistingItemTvPrice.setText("\uffe5" + cgpShopCarDataBean.getGoods_price());
                    goodslistingItemTvName.setText(cgpShopCarDataBean.getGoods_name());
                    goodslistingItemTvNumber.setText("x" + cgpShopCarDataBean.getGoods_number());
                    // Picasso shows loading_iv while the image loads and luozuan_kongbai if the
                    // load fails.
                    Picasso.with(mContext).load(cgpShopCarDataBean.getImg_url()).
                            placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into
                            (goodslistingItemIvIcon);
                }

            }
        }
    }
}
