/*
 * Fills the recommendation grid with a picture, a goods name and a ￥-prefixed goods price per
 * cell, and reuses cell views through a holder stored as the view's tag.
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
import com.solviria.bean.RTuiJian;

import java.util.ArrayList;

public class TuiJianAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData, which only swaps the reference and does not notify the grid; getCount
     * treats null as zero cells.
     */
    private ArrayList<RTuiJian> mData;

    public TuiJianAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<RTuiJian> data) {
        mData = data;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tuijian_gv_item, viewGroup, false);
            holder = new ViewHolder();
            // A recycled cell carries its holder as its tag, so these view lookups run only when a
            // cell is first inflated.
            holder.tuijian_iv = (ImageView) view.findViewById(R.id.tuijian_iv);
            holder.miaoshu_tv1 = (TextView) view.findViewById(R.id.miaoshu_tv1);
            holder.prices_tv = (TextView) view.findViewById(R.id.prices_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.miaoshu_tv1.setText(mData.get(i).getGoods_name());
        // The ￥ sign is prepended to whatever getGoods_price returns, with no formatting.
        holder.prices_tv.setText("￥" + mData.get(i).getGoods_price());
        // An empty or missing image path loads the bundled placeholder instead, which also
        // replaces any picture left in a recycled cell.
        if (TextUtils.isEmpty(mData.get(i).getImages_path())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(holder.tuijian_iv);
        } else {
            Picasso.with(mContext).load(mData.get(i).getImages_path()).into(holder.tuijian_iv);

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
