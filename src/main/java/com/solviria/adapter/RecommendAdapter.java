/*
 * Feeds the home menu with text tiles, one per RRecomment, each showing its name. Tiles are
 * recycled, and the g_item_text root is cast to a TextView, so that layout's root must be one.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RRecomment;

import java.util.ArrayList;

/**
 * Home menu tiles. A tile shows the menu name, which HomeFragment also uses to pick the screen
 * it opens.
 */
public class RecommendAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<RRecomment> mData;

    public RecommendAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only keeps the reference, so the caller must call notifyDataSetChanged; a null list shows no
     * tiles.
     */
    public void setData(ArrayList<RRecomment> data) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.g_item_text, viewGroup, false);
        }
        ((TextView) view).setText(mData.get(i).getName());
        return view;
    }
}
