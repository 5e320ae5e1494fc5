/*
 * Binds the first level of the filter screen, where each row shows an attribute name with a colon
 * and, when the row has a JSON value string, a grid of its options built by ShaiXuan2Adapter. The
 * adapter registers itself as each grid's click listener, so picks and removals come back through
 * onItemChange and are kept in mStrings, keyed by attribute id. setData must run before any row is
 * bound because it creates that map, and getShaiXuanInfo returns the same live map.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solviria.R;
import com.solviria.bean.RShaixuan1;
import com.solviria.bean.RShaixuan2;
import com.solviria.listener.IClickChangeListenner;
import com.solviria.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选界面属性的第一层
 */
public class ShaiXuanAdapter extends BaseAdapter implements IClickChangeListenner {
    private ArrayList<RShaixuan1> data;
    private Context context;
    /**
     * Points only at the grid adapter of the most recently bound row, because each bind creates a
     * new one.
     */
    private ShaiXuan2Adapter mShaiXuan2Adapter;
    private TextView mChanpin_gv_tv;

    /**
     * Maps attribute id to its selected code, with at most one code per id; each setData call
     * replaces it with an empty map and drops all earlier picks.
     */
    private HashMap<String, String> mStrings = null;
    private String mShaiXuanID;
    private String mAttrId;
    private String mAttrCode;
    private String mS;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shaixuan_ll_item, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.shuxing_tv = (TextView) view.findViewById(R.id.shuxing_tv);
            mHolder.shuxing_gv = (MyGridView) view.findViewById(R.id.shaixuan_gv);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        RShaixuan1 rShaixuan1 = data.get(i);
        mHolder.shuxing_tv.setText(rShaixuan1.getAttr_name() + ":");
        if (rShaixuan1.getValue() != null) {
            initChildProduct(data, mHolder.shuxing_gv, i);
        }
        return view;
    }

    private class ViewHolder {
        private TextView shuxing_tv;
        private MyGridView shuxing_gv;
    }

    public void setData(Context context, ArrayList<RShaixuan1> rShaixuan1) {
        this.context = context;
        this.data = rShaixuan1;
        mStrings = new HashMap<>();
    }

    //返回已选中的筛选条件
    public HashMap<String, String> getShaiXuanInfo() {
        return mStrings;
    }

    //设置条目的事件
    private void initChildProduct(final ArrayList<RShaixuan1> data, MyGridView shaixuan_gv, final int i) {
        // The row's value is JSON array text, parsed into one option object per grid cell.
        final List<RShaixuan2> rShaixuan2s = JSON.parseArray(data.get(i).getValue(), RShaixuan2.class);
        //给二级条目绑定点击事件
        mShaiXuan2Adapter = new ShaiXuan2Adapter();
        mShaiXuan2Adapter.setData(context, rShaixuan2s);
        // A rebound row shows again the value already chosen for its attribute, and a new pick
        // there replaces it.
        for (int k = 0; k < rShaixuan2s.size(); k++) {
            // Marks option k as pre-selected when its code equals the code stored for its
            // attribute id. An id with nothing stored gives null, which never equals a code, and
            // if several options match, the last one wins.
            if (rShaixuan2s.get(k).getAttr_code().equals(mStrings.get(rShaixuan2s.get(k).getAttr_id()))) {
                mShaiXuan2Adapter.mPosition = k;
                mShaiXuan2Adapter.click = true;
            }
        }
        shaixuan_gv.setAdapter(mShaiXuan2Adapter);
        mShaiXuan2Adapter.setIClickChangeListenner(this);

    }

    @Override
    public void onItemChange(String action, String... args) {
        // args[0] is the attribute id and args[1] its code, so a call with fewer than two
        // arguments throws.
        mAttrId = args[0];
        mAttrCode = args[1];
        switch (action) {
            case "shaixuan":
                // A pick is stored only when the attribute has no code yet, so with id 5 holding
                // "a", a later pick of "b" for id 5 leaves "a" in place until a "shanchu" for id 5
                // removes it.
                if (!mStrings.containsKey(mAttrId)) {
                    mStrings.put(mAttrId, mAttrCode);
                }
                break;
            case "shanchu":
                if (mStrings.containsKey(mAttrId)) {
                    mStrings.remove(mAttrId);
                }
                break;
            default:
                break;
        }
    }
}
