package com.solviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RShaiXuanLuoZuan2;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of one diamond filter attribute. A value starts selected when "type:value" is among the
 * chosen entries; ShaiXuanLZAdapter toggles the cell's TextView shaixuan_tv on tap.
 */
public class ShaiXuanLZ2Adapter extends BaseAdapter {
    private Context mContext;
    private String mType;
    private List<RShaiXuanLuoZuan2> mData;
    private ArrayList<String> mChosen;

    public void setData(Context context, String type, List<RShaiXuanLuoZuan2> data, ArrayList<String> chosen) {
        mContext = context;
        mType = type;
        mData = data;
        mChosen = chosen;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.shaixuan_gv_item, viewGroup, false);
        }
        TextView shaixuan_tv = (TextView) view.findViewById(R.id.shaixuan_tv);
        String value = mData.get(i).getValue();
        shaixuan_tv.setText(value);
        // Same look as the tap toggle: selected is white text, unselected black.
        boolean chosen = mChosen != null && mChosen.contains(mType + ":" + value);
        shaixuan_tv.setSelected(chosen);
        shaixuan_tv.setTextColor(chosen ? Color.WHITE : Color.BLACK);
        return view;
    }
}
