/*
 * Pages home banner images. setBeans builds one full-size, FIT_XY ImageView per RBanner up front,
 * starts its Picasso load and wires its tap to openBanner; the pager callbacks then only attach
 * and detach those same views. A banner with url_type "1" opens CgpGoodsDetailsActivity for its
 * goods, and any other opens BannerActivity with its url.
 */
package com.solviria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solviria.activity.BannerActivity;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.bean.RBanner;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

/**
 * 描述: 首页图片广告
 */

public class HomeAdapter extends PagerAdapter {

    private ArrayList<ImageView> mAdIvs;
    private Context mContext;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    public void setBeans(ArrayList<RBanner> beans) {
        // A new list on every call drops the old views; nothing here notifies the pager, so the
        // caller has to.
        mAdIvs = new ArrayList<>();

        for (final RBanner bean : beans) {
            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(mContext).load(bean.getImages_path()).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openBanner(bean);
                }
            });
            mAdIvs.add(iv);
        }

    }

    private void openBanner(RBanner bean) {
        Intent intent = new Intent();
        LogUtlis.showLog("测试"+bean.getGoods_type());
        if (bean.getUrl_type().equals("1"))//有商品
        {
            if(bean.getGoods_type()==null){
                Toast.makeText(mContext,"没有该商品！",Toast.LENGTH_SHORT).show();
            }else if(!bean.getUrl_id().isEmpty()&&!bean.getGoods_type().isEmpty()){//如果链接不为空
                intent.putExtra("goods_id",bean.getUrl_id());
                intent.putExtra("type",bean.getGoods_type());

                intent.setClass(mContext, CgpGoodsDetailsActivity.class);
                mContext.startActivity(intent);
            }
        } else {//连接路径
            intent.setClass(mContext, BannerActivity.class);

            // An empty url leaves the tap without effect.
            if (!bean.getUrl().equals("")) {
                intent.putExtra("name", bean.getUrl());

                mContext.startActivity(intent);
            }
        }

    }

    @Override
    public int getCount() {
        return mAdIvs == null ? 0 : mAdIvs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * The same prebuilt view is added each time, so destroyItem must have removed it first: a View
     * can have only one parent, and addView throws if it already has one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mAdIvs.get(position);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mAdIvs.get(position));
    }
}
