/*
 * Fills a product grid in which each cell shows the goods name, the goods_sn field, a thumbnail
 * loaded by Picasso and a price with a ￥ prefix. setData only swaps the list reference, so new
 * data appears after the caller notifies the adapter or the grid rebinds.
 */
package com.solviria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.RShangPin;

import java.util.ArrayList;

public class ShangPinAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Null until setData runs, and while it is null getCount reports zero so no cell is bound.
     */
    private ArrayList<RShangPin> mData = null;

    public ShangPinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(ArrayList<RShangPin> data) {
        mData = data;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.shangpin_gv_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tuijian_iv = (ImageView) view.findViewById(R.id.tuijian_iv);
            holder.miaoshu_tv1 = (TextView) view.findViewById(R.id.miaoshu_tv1);
            holder.miaoshu_tv2 = (TextView) view.findViewById(R.id.miaoshu_tv2);
            holder.prices_tv = (TextView) view.findViewById(R.id.prices_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.miaoshu_tv1.setText(mData.get(i).getGoods_name());
        holder.miaoshu_tv2.setText(mData.get(i).getGoods_sn());

        // A null or empty thumb URL loads the local placeholder, so a recycled cell does not keep
        // the previous product's picture.
        if (TextUtils.isEmpty(mData.get(i).getThumb())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(holder.tuijian_iv);
        } else {
            Picasso.with(mContext).load(mData.get(i).getThumb()).into(holder.tuijian_iv);

        }
        // The activity price wins whenever it is non-null, so an activity price of 88 shows "￥88"
        // whatever the goods price is. Only a null activity price falls back to the goods price.
        if (mData.get(i).getActivity_price() == null) {
            holder.prices_tv.setText("￥" + mData.get(i).getGoods_price());
        } else {
            holder.prices_tv.setText("￥" + mData.get(i).getActivity_price());
        }

        return view;
    }

    private class ViewHolder {
        private ImageView tuijian_iv;
        private TextView miaoshu_tv1;
        private TextView miaoshu_tv2;
        private TextView prices_tv;
    }
}
