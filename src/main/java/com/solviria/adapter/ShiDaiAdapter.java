/*
 * Shows one cell per item with its thumbnail loaded by Picasso, and paints the cell red when the
 * item's is_selected flag is set and transparent otherwise. setData swaps the backing list without
 * notifying, so the caller sets the flags and data and then calls notifyDataSetChanged to redraw.
 */
package com.solviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.RShiDai;

import java.util.ArrayList;

/**
 * 试戴商品列表: one thumbnail per ring; the selected ring (is_selected) is framed.
 */
public class ShiDaiAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<RShiDai> mData;

    public ShiDaiAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only keeps the reference. The caller must call notifyDataSetChanged.
     */
    public void setData(ArrayList<RShiDai> data) {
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
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.g_item_shidai, viewGroup, false);
        }
        RShiDai data = mData.get(i);
        ImageView iv = (ImageView) view.findViewById(R.id.g_shidai_iv);
        // A null or empty thumb path falls back to the local loading image, since Picasso rejects
        // an empty path.
        if (TextUtils.isEmpty(data.getThumb())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(iv);
        } else {
            Picasso.with(mContext).load(data.getThumb()).into(iv);
        }
        // Set on every bind, including for recycled views, so a cell reused from a selected item
        // does not keep its red background.
        view.setBackgroundColor(data.is_selected ? Color.RED : Color.TRANSPARENT);
        return view;
    }
}
