package com.solviria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.activity.ChanPin2Activity;
import com.solviria.bean.RChanPing2;

import java.util.List;

/**
 * Sub-category grid inside a ChanPinAdapter row. Tapping a cell opens that sub-category's goods
 * (ChanPin2Activity with "id" and "name").
 */
public class ChanPinGVAdapter extends BaseAdapter {
    private Context mContext;
    private List<RChanPing2> mData;

    /**
     * Only keeps the references. The caller must call notifyDataSetChanged.
     */
    public void setData(Context context, List<RChanPing2> data) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.g_item_chanpin_gv, viewGroup, false);
        }
        final RChanPing2 data = mData.get(i);
        ((TextView) view.findViewById(R.id.g_chanpin_gv_tv)).setText(data.getName_alias());
        ImageView iv = (ImageView) view.findViewById(R.id.g_chanpin_gv_iv);
        // Picasso rejects an empty path, so a missing image shows the local loading image.
        if (TextUtils.isEmpty(data.getCimg())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(iv);
        } else {
            Picasso.with(mContext).load(data.getCimg()).into(iv);
        }
        // ChanPinAdapter gives the grid no item listener, so the cell opens the goods list itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChanPin2Activity.class);
                intent.putExtra("id", data.getCategory_id());
                intent.putExtra("name", data.getName_alias());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
