package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RYuYue;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店下拉列表: one row per store, showing the store name (other items show their text).
 */
public class MenDianAdapter<T> extends BaseAdapter {

    /**
     * Told which row of the store list was chosen.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private List<T> mObjects = new ArrayList<>();

    public MenDianAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given list. selIndex is the chosen row; the rows are drawn alike, so it is only
     * kept by the caller.
     */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects = objects == null ? new ArrayList<T>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.g_item_text, viewGroup, false);
        }
        T item = mObjects.get(pos);
        ((TextView) view).setText(item instanceof RYuYue ? ((RYuYue) item).getName() : String.valueOf(item));
        return view;
    }
}
