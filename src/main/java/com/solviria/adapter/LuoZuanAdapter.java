/*
 * Lists RLuoZuanXQ records in a ListView, one luozuan_lv_item row per record showing shape name,
 * weight, color, clarity, cut and price as text. setData only swaps the list reference, so the
 * caller must notify for a redraw, and getCount is zero until a list is set.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RLuoZuanXQ;

import java.util.ArrayList;

public class LuoZuanAdapter extends BaseAdapter {
    private ArrayList<RLuoZuanXQ> mData;
    /**
     * Shared across calls; getView points it at the holder of the row being bound, so it is only
     * meaningful inside that call.
     */
    private ViewHolder mHolder = null;
    private final Context mContext;

    public LuoZuanAdapter(Context context) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.luozuan_lv_item, null, false);
            mHolder = new ViewHolder();
            mHolder.shape_tv = (TextView) view.findViewById(R.id.shape_tv);
            mHolder.weight_tv = (TextView) view.findViewById(R.id.weight_tv);
            mHolder.color_tv = (TextView) view.findViewById(R.id.color_tv);
            mHolder.progress_tv = (TextView) view.findViewById(R.id.progress_tv);
            mHolder.qiegong_tv = (TextView) view.findViewById(R.id.qiegong_tv);
            mHolder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            // The holder rides on the row's tag, so a recycled row skips the six findViewById
            // lookups.
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // All six views are set on every call so a recycled row shows nothing of the record it
        // held before.
        mHolder.shape_tv.setText(mData.get(i).getShape_name());
        mHolder.weight_tv.setText(mData.get(i).getWeight());
        mHolder.color_tv.setText(mData.get(i).getColor());
        // progress_tv holds the clarity value.
        mHolder.progress_tv.setText(mData.get(i).getClarity());
        mHolder.qiegong_tv.setText(mData.get(i).getCut());
        mHolder.price_tv.setText(mData.get(i).getPrice());

        return view;
    }


    public void setData(ArrayList<RLuoZuanXQ> datas) {
        mData = datas;
    }

    public class ViewHolder {
        private TextView shape_tv;
        private TextView weight_tv;
        private TextView color_tv;
        private TextView progress_tv;
        private TextView qiegong_tv;
        private TextView price_tv;
    }
}
