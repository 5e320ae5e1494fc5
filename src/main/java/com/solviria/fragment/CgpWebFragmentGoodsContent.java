package com.solviria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.solviria.base.BaseFragment;
import com.solviria.view.CgpGoodsDetailsWebView;

import java.util.List;

/**
 * 说明：商品详情 (web page list.get(0)); CgpWebFragmentGoodsSku shows list.get(1) the same way.
 */
public class CgpWebFragmentGoodsContent extends BaseFragment {

    private final Context mContext;
    private final List<String> mList;
    private final int mIndex;

    public CgpWebFragmentGoodsContent(Context context, List<String> list) {
        this(context, list, 0);
    }

    protected CgpWebFragmentGoodsContent(Context context, List<String> list, int index) {
        mContext = context;
        mList = list;
        mIndex = index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CgpGoodsDetailsWebView webView = new CgpGoodsDetailsWebView(mContext);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(mList.get(mIndex));
        return webView;
    }
}
