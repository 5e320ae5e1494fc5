/*
 * Binds a list of RZiXun news items to list rows, showing each item's title, its add time and a
 * thumbnail loaded with Picasso. Rows are inflated from the zixun_news layout once, and their
 * child views are cached in a ViewHolder kept in the row's tag, so recycled rows skip the view
 * lookups. The list is supplied through setData; because BaseAdapter only redraws after
 * notifyDataSetChanged, callers have to call that after setData.
 */
package com.solviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.bean.RZiXun;

import java.util.ArrayList;

public class ZiXUnNewsAdapter extends BaseAdapter {


    private final Context mContext;
    /**
     * Null until setData is called, and getCount treats that state as an empty list.
     */
    private ArrayList<RZiXun> mData ;

    public ZiXUnNewsAdapter(Context context){
        this.mContext = context;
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
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is built. Otherwise the holder saved in the tag is reused.
        if(convertView == null){

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixun_news,parent,false);
            holder = new ViewHolder();
            holder.zixun_img = convertView.findViewById(R.id.zixun_img);
            holder.news_title = convertView.findViewById(R.id.news_title);
            holder.news_miaoshu = convertView.findViewById(R.id.news_miaoshu);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.news_title.setText(mData.get(position).getTitle());
        // The second text view shows the item's add time, not a description.
        holder.news_miaoshu.setText(mData.get(position).getAddtime());
        String url = mData.get(position).getThumb();
        // The suffix check is case-sensitive and exact: "a.jpg" loads the URL, but "a.JPG" and
        // "a.jpeg" both fall through to the placeholder.
        boolean endsWith_jpg = url.endsWith("jpg");
        boolean endsWith_png = url.endsWith("png");

        if(endsWith_jpg||endsWith_png){
            Picasso.with(mContext).load(mData.get(position).getThumb()).into(holder.zixun_img);
        }else{
            // Loading the placeholder also replaces any image left over in a recycled row.
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(holder.zixun_img);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView zixun_img;
        private TextView news_title;
        private TextView news_miaoshu;
    }

    //设置绑定数据
    public void setData(ArrayList<RZiXun> data){
        // Stores the given list reference as is, so later changes the caller makes to that list
        // show up at the next redraw.
        this.mData = data;
    }
}
