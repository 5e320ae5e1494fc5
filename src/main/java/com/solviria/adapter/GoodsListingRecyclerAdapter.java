/*
 * Backs a RecyclerView of goods listing rows. onCreateViewHolder inflates goodslisting_item into a
 * GoodsListingHolder whose constructor lets ButterKnife fill its four annotated views, and
 * onBindViewHolder casts each holder back to that type and passes it the row position.
 */
package com.solviria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solviria.R;

public class GoodsListingRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;

    public GoodsListingRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.goodslisting_item, null);
        return new GoodsListingHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GoodsListingHolder) holder).setData(position);

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Inner, not static, so setData can use the adapter's context for Picasso.
     */
    class GoodsListingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodslisting_item_iv_icon)
        ImageView goodslistingItemIvIcon;
        @BindView(R.id.goodslisting_item_tv_name)
        TextView goodslistingItemTvName;
        @BindView(R.id.goodslisting_item_tv_price)
        TextView goodslistingItemTvPrice;
        @BindView(R.id.goodslisting_item_tv_number)
        TextView goodslistingItemTvNumber;

        public GoodsListingHolder(View itemView) {
            super(itemView);
            // Must run before setData: it fills the @BindView fields through
            // GoodsListingRecyclerAdapter$GoodsListingHolder_ViewBinding, which throws if an id is
            // missing from the layout.
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            goodslistingItemTvName.setText("");
            goodslistingItemTvNumber.setText("");
            goodslistingItemTvPrice.setText("");
            Picasso.with(context).load("").placeholder(R.mipmap.loading_iv).error(R.mipmap.luozuan_kongbai).into(goodslistingItemIvIcon);

        }
    }
}
