/*
 * Lists messages, binding each row's title, creation time and content text from the list given to
 * setData.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RXiaoxi;

import java.util.ArrayList;

public class XiaoXiAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<RXiaoxi> mData;
    /**
     * Holds whichever row's holder was bound last; it is used only inside getView, where it is
     * reassigned before every use.
     */
    private ViewHolder mHolder = null;

    public XiaoXiAdapter(Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the item layout's root are
            // not applied and the list's default layout parameters are used instead.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiaoxi_gv_item, null, false);
            mHolder = new ViewHolder();
            mHolder.xiaoxi_tv = (TextView) convertView.findViewById(R.id.xiaoxi_tv);
            mHolder.shijian_tv = (TextView) convertView.findViewById(R.id.shijian_tv);
            mHolder.xiaoxi_info = (TextView) convertView.findViewById(R.id.xiaoxi_info);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites all three texts, so a recycled row never shows the previous
        // message's values.
        mHolder.xiaoxi_tv.setText(mData.get(position).getTitle());
        mHolder.shijian_tv.setText(mData.get(position).getCreate_time());
        mHolder.xiaoxi_info.setText(mData.get(position).getContent());

        return convertView;
    }

    public void setData(ArrayList<RXiaoxi> data) {
        // Only replaces the reference, so the list refreshes after the caller notifies the
        // adapter.
        mData = data;
    }

    public class ViewHolder {
        private TextView xiaoxi_tv;
        private TextView shijian_tv;
        private TextView xiaoxi_info;
    }
}
