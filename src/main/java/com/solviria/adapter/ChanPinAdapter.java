/*
 * Lists product categories, each row with an image and alias name above a MyGridView of its
 * sub-products. The sub-products are parsed from the row's JSON sub string into a fresh
 * ChanPinGVAdapter on every bind. Tapping a row's image makes it the single expanded row, or
 * collapses it if it already was, and then rebinds the whole list, so only the row whose position
 * equals currentItem shows its grid.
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

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.RChanPing;
import com.solviria.bean.RChanPing2;
import com.solviria.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ChanPinAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<RChanPing> mData;
    /**
     * Position of the one expanded row, or -1 for none; at most one row is open at a time.
     */
    private int currentItem = -1;
    private List<RChanPing2> mRChanPing2s;

    public ChanPinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chanping_lv_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.chanpin_lv_iv = (ImageView) convertView.findViewById(R.id.chanpin_lv_iv);
            viewHolder.chanpin_lv_tv = (TextView) convertView.findViewById(R.id.chanpin_lv_tv);
            viewHolder.xiala_gv = (MyGridView) convertView.findViewById(R.id.xiala_gv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final RChanPing data = mData.get(position);
        viewHolder.chanpin_lv_tv.setText(data.getName_alias());

        // Picasso rejects an empty path, so a null or empty cimg falls back to the local loading
        // image. The child grid is built the same way in both branches; a row without sub-products
        // must not keep the grid adapter of the row its recycled view showed before.
        viewHolder.xiala_gv.setAdapter(null);
        if (TextUtils.isEmpty(data.getCimg())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(viewHolder.chanpin_lv_iv);

            if (data.getSub() != null) {

                initChildProduct(data, viewHolder.xiala_gv, position);
            }

        } else {
            Picasso.with(mContext).load(data.getCimg()).into(viewHolder.chanpin_lv_iv);
            if (data.getSub() != null) {
                initChildProduct(data, viewHolder.xiala_gv, position);
            }
        }
        // The position goes in the tag so the listener reads the row the view is bound to when
        // tapped, not when the listener was made. With currentItem -1, tapping row 2 sets it to 2;
        // tapping row 3 then sets 3 and row 2 collapses; tapping row 3 again sets -1.
        viewHolder.chanpin_lv_iv.setTag(position);
        viewHolder.chanpin_lv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (index == currentItem) {
                    currentItem = -1;
                } else {

                    currentItem = index;
                }
                notifyDataSetChanged();
            }
        });

        // Set in both branches because a recycled view may come from the row that was expanded.
        if (currentItem == position) {
            viewHolder.xiala_gv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.xiala_gv.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void initChildProduct(final RChanPing data, MyGridView xiala_gv, final int index) {

        // Overwritten on each call, so after a rebind the field holds the list of the last row
        // that had sub-products.
        mRChanPing2s = JSON.parseArray(data.getSub(), RChanPing2.class);
        ChanPinGVAdapter chanPinGVAdapter = new ChanPinGVAdapter();
        chanPinGVAdapter.setData(mContext,mRChanPing2s);
        xiala_gv.setAdapter(chanPinGVAdapter);



    }

    /**
     * Replaces the list reference without notifying, so the caller has to call
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<RChanPing> datas) {
        mData = datas;
    }

    private class ViewHolder {


        private ImageView chanpin_lv_iv;

        private TextView chanpin_lv_tv;
        private MyGridView xiala_gv;

    }
}
