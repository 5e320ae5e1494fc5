/*
 * Fills a grid with RPingPai series, one pinpai_ll_item cell per entry showing the series name and
 * its image, or the local loading image when the path is null or empty. setDatas only swaps the
 * list reference, so the caller must call notifyDataSetChanged, and getCount is zero until it is
 * called.
 */
package com.solviria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.RPingPai;

import java.util.ArrayList;

public class PingpaiAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RPingPai> mdatas;

    public PingpaiAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mdatas== null? 0 : mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(ArrayList<RPingPai> pinpai) {
        mdatas = pinpai;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Passing the parent with false lets the parent's layout params apply to the cell
            // without attaching it, since the adapter returns it for the grid to add.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pinpai_ll_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.pinpai_gv_iv = (ImageView) view.findViewById(R.id.pinpai_gv_iv);
            viewHolder.pinpai_gv_tv = (TextView) view.findViewById(R.id.pinpai_gv_tv);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.pinpai_gv_tv.setText(mdatas.get(i).getSeries_name());

        // TextUtils.isEmpty catches null as well as "", so both fall back to the bundled image.
        if (TextUtils.isEmpty(mdatas.get(i).getImages_path())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(viewHolder.pinpai_gv_iv);
        }else {
            Picasso.with(mContext).load(mdatas.get(i).getImages_path()).into(viewHolder.pinpai_gv_iv);
        }
        return view;
    }

    private class ViewHolder {
        private ImageView pinpai_gv_iv;
        private TextView pinpai_gv_tv;

    }
}
