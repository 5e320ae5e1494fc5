/*
 * Shows the user's saved addresses in a ListView. setData hands over the list, getCount reports
 * zero until it has, and getView inflates address_ll_item once per new row, keeps its views in a
 * ViewHolder stored as the row's tag, and on every call refills the name, full address and phone
 * and marks the default address as selected.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.bean.RAddress;
import com.solviria.listener.IAddressDeleteListener;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter{

    private final Context context;
    /**
     * Shared across calls and reassigned on each getView to the holder of the row being bound, so
     * it only means something during that call.
     */
    ViewHolder holder = null;
    private ArrayList<RAddress> mDatas;
    private IAddressDeleteListener mListener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setListener(IAddressDeleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_ll_item, null, false);
            holder = new ViewHolder();
            holder.edit_iv = (ImageView) view.findViewById(R.id.edit_iv);
            holder.address_chack = (ImageView) view.findViewById(R.id.address_chack);
            holder.address_name = (TextView) view.findViewById(R.id.address_name);
            holder.address_xq_tv = (TextView) view.findViewById(R.id.address_xq_tv);
            holder.address_phone = (TextView) view.findViewById(R.id.address_phone);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.address_name.setText(mDatas.get(i).getName());
        // Joins province, city, district and street with no separator, so the parts "P", "C", "D"
        // and "12 Road" show as "PCD12 Road".
        holder.address_xq_tv.setText(mDatas.get(i).getProvince_name() + mDatas.get(i).getCity_name() + mDatas.get(i).getDistrict_name() + mDatas.get(i).getAddress());
        holder.address_phone.setText(mDatas.get(i).getPhone());
        // Both branches set all three views because a recycled row may still carry the selected
        // state of the default address it showed before.
        if (mDatas.get(i).getIs_default().equals("1")) {//默认地址
              holder.address_chack.setSelected(true);
              holder.address_phone.setSelected(true);
              holder.address_name.setSelected(true);
        } else {
              holder.address_chack.setSelected(false);
              holder.address_phone.setSelected(false);
              holder.address_name.setSelected(false);
        }


        return view;
    }



    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must do
     * that for the list to redraw.
     */
    public void setData(ArrayList<RAddress> datas) {
        mDatas = datas;
    }

    public class ViewHolder {
        private ImageView edit_iv;
        private ImageView address_chack;
        private TextView address_name;
        private TextView address_xq_tv;
        private TextView address_phone;
    }


}
