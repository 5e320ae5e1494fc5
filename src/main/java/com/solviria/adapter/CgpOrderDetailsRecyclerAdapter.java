/*
 * Binds a list of cart rows to a RecyclerView of image cells, choosing for each row either a fixed
 * icon or a Picasso load of its image URL. The list is used by reference and read again on each
 * bind, so the caller owns it and must notify the adapter after changing it.
 */
package com.solviria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.CgpShopCarDataBean;

import java.util.List;

/**
 * Thumbnails of the goods in the order being confirmed (horizontal strip). A loose diamond
 * (type 0) has no picture and shows the default diamond icon, as in GoodsListingActivity.
 */
public class CgpOrderDetailsRecyclerAdapter extends RecyclerView.Adapter<CgpOrderDetailsRecyclerAdapter.Holder> {
    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached.
     */
    private final List<CgpShopCarDataBean> mList;

    public CgpOrderDetailsRecyclerAdapter(Context context, List<CgpShopCarDataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.g_item_order_details, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CgpShopCarDataBean bean = mList.get(position);
        // Type is checked before the URL, so a type-0 row shows the default icon even when it
        // carries an image URL.
        if (bean.getType() == 0) {
            holder.icon.setImageResource(R.mipmap.default_luozuan);
        } else if (TextUtils.isEmpty(bean.getImg_url())) {
            // Picasso rejects an empty path.
            holder.icon.setImageResource(R.mipmap.luozuan_kongbai);
        } else {
            // The loading image shows while the download runs, and the blank icon replaces it if
            // the load fails.
            Picasso.with(mContext).load(bean.getImg_url()).placeholder(R.mipmap.loading_iv)
                    .error(R.mipmap.luozuan_kongbai).into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.g_order_details_iv);
        }
    }
}
