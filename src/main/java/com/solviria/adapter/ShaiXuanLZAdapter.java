/*
 * Binds a filter list in which each row shows a name with a colon and, when the row has a JSON
 * value string, a grid of options built by ShaiXuanLZ2Adapter. Tapping a cell toggles its selected
 * state and text color and reports the change to the registered listener as "tiejia" or "shanchu"
 * with a "type:value" string. The chosen list given to setData is passed to every grid adapter and
 * is replayed to the listener as "tiejia" each time a row is bound.
 */
package com.solviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solviria.R;
import com.solviria.bean.RShaiXuanLuoZuan;
import com.solviria.bean.RShaiXuanLuoZuan2;
import com.solviria.listener.IClickChangeListenner;
import com.solviria.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanLZAdapter extends BaseAdapter {
    private ArrayList<RShaiXuanLuoZuan> data;
    private Context context;
    private ShaiXuanLZ2Adapter mShaiXuan2Adapter;
    /**
     * Must be set before binding rows when mChosen is non-null, and before any tap. It is called
     * without a null check.
     */
    private IClickChangeListenner mIClickChangeListenner;
    private ArrayList<String> mChosen;
    /**
     * Overwritten on every row bind, so it holds only the last bound row's options; click handlers
     * use their own per-row copy instead.
     */
    private List<RShaiXuanLuoZuan2> mShaixuan2s;

    public void setIClickChangeListenner(IClickChangeListenner iClickChangeListenner) {
        this.mIClickChangeListenner = iClickChangeListenner;
    }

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
            view = LayoutInflater.from(context).inflate(R.layout.shaixuanlz_ll_item, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.shuxing_tv = (TextView) view.findViewById(R.id.shuxing_tv);
            mHolder.shuxing_gv = (MyGridView) view.findViewById(R.id.shaixuan_gv);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        RShaiXuanLuoZuan rShaixuan1 = data.get(i);
        mHolder.shuxing_tv.setText(rShaixuan1.getName() + ":");
        if (rShaixuan1.getValue() != null) {
            initChildProduct(data, mHolder.shuxing_gv, i);
        }
        return view;
    }

    private class ViewHolder {
        private TextView shuxing_tv;
        private MyGridView shuxing_gv;

    }

    public void setData(Context context, ArrayList<RShaiXuanLuoZuan> rShaixuan1, ArrayList<String> chosen) {
        this.context = context;
        this.data = rShaixuan1;
        this.mChosen = chosen;
    }

    //设置条目的事件
    private void initChildProduct(final ArrayList<RShaiXuanLuoZuan> data, final MyGridView shaixuan_gv, final int i) {
        // Runs once per bound row, so three rows with two chosen entries send six "tiejia" calls,
        // and rebinding rows while scrolling sends the same entries again.
        if (mChosen != null) {
            for (int j = 0; j < mChosen.size(); j++) {
                mIClickChangeListenner.onItemChange("tiejia", mChosen.get(j));
            }
        }
        mShaixuan2s = JSON.parseArray(data.get(i).getValue(), RShaiXuanLuoZuan2.class);
        String type = data.get(i).getType();
        mShaiXuan2Adapter = new ShaiXuanLZ2Adapter();
        mShaiXuan2Adapter.setData(context, type, mShaixuan2s, mChosen);
        shaixuan_gv.setAdapter(mShaiXuan2Adapter);
        // Parsed a second time so the click handler captures a list that belongs to this row and
        // is not replaced by later binds.
        final List<RShaiXuanLuoZuan2> rShaixuan2s = JSON.parseArray(data.get(i).getValue(), RShaiXuanLuoZuan2.class);

        shaixuan_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.shaixuan_tv);
                //第一层条目的类型
                String attrType = data.get(i).getType();
                String attrValue = rShaixuan2s.get(position).getValue();
                // The cell's selected flag is the only on/off record here: a selected cell is
                // reported as removed and goes back to black text, and an unselected one is
                // reported as added and turns white.
                if (textView.isSelected()) {
                    mIClickChangeListenner.onItemChange("shanchu", attrType + ":" + attrValue);
                    textView.setSelected(false);
                    textView.setTextColor(Color.BLACK);
                } else {
                    mIClickChangeListenner.onItemChange("tiejia", attrType + ":" + attrValue);
                    textView.setSelected(true);
                    textView.setTextColor(Color.WHITE);
                }
            }
        });
    }
}
