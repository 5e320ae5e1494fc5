/*
 * Fills a series grid in which each cell shows the series name and an image loaded by Picasso,
 * with a local placeholder when the image path is empty.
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
import com.solviria.bean.RZhuTiXiLie;

import java.util.ArrayList;

public class ZhuTiXiLieAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData, which only swaps the reference; getCount reports zero cells while it is
     * null, and the grid shows a new list only after the caller notifies the adapter.
     */
    private ArrayList<RZhuTiXiLie> mData;

    public ZhuTiXiLieAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<RZhuTiXiLie> data) {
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
        // A new cell is inflated with viewGroup's layout params but not attached, and its holder
        // is stored as the tag so later reuses skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.xilie_gv_item, viewGroup, false);
            holder = new ViewHolder();
            holder.zhutixilie_iv = (ImageView) view.findViewById(R.id.zhutixilie_iv);
            holder.zhutixilie_tv = (TextView) view.findViewById(R.id.zhutixilie_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.zhutixilie_tv.setText(mData.get(i).getSeries_name());
        // Empty or null image paths load the bundled placeholder, which also clears a picture left
        // in a recycled cell.
        if (TextUtils.isEmpty(mData.get(i).getImages_path())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(holder.zhutixilie_iv);
        } else {
            Picasso.with(mContext).load(mData.get(i).getImages_path()).into(holder.zhutixilie_iv);

        }

        return view;
    }

    private class ViewHolder {
        private TextView zhutixilie_tv;
        private ImageView zhutixilie_iv;
    }
}
