/*
 * Lists items as single text cells, each showing its name. The context and list arrive together
 * through setData, and getCount stays zero until the list is set, so getView never runs without a
 * context.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RSouSuo;

import java.util.ArrayList;

/**
 * 热门搜索: one cell per hot keyword.
 */
public class SouSuoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RSouSuo> mData;

    /**
     * Only keeps the references. The caller must call notifyDataSetChanged.
     */
    public void setData(Context context, ArrayList<RSouSuo> data) {
        mContext = context;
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
            // The inflated layout's root is cast straight to TextView, so g_item_text must stay a
            // bare TextView.
            view = LayoutInflater.from(mContext).inflate(R.layout.g_item_text, viewGroup, false);
        }
        ((TextView) view).setText(mData.get(i).getName());
        return view;
    }
}
