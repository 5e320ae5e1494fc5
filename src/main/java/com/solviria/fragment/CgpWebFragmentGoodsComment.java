/*
 * A fragment that shows one URL from a list, in a CgpGoodsDetailsWebView it creates as its whole
 * view. The list and index are stored in the arguments Bundle at construction and read back in
 * onCreateView. onCreateView then builds the web view, applies initWeb's settings and loads
 * list.get(index).
 */
package com.solviria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.solviria.base.BaseFragment;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpGoodsDetailsWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：商品评论
 */

public class CgpWebFragmentGoodsComment extends BaseFragment {


    private CgpGoodsDetailsWebView mWebView;
    List<String> mList;
    private Context mContext;
    private int mIndex;

    /** The system re-creates the page with this after its activity is re-created; the arguments keep list and index. */
    public CgpWebFragmentGoodsComment() {
    }

    /**
     * Loads the entry at index 2, so list needs at least three entries or onCreateView throws
     * IndexOutOfBoundsException.
     */
    public CgpWebFragmentGoodsComment(Context context, List<String> list) {
        this(context, list, 2);
    }

    /** The goods' other web pages (CgpWebFragmentGoodsContent, CgpWebFragmentGoodsSku) load list.get(index). */
    protected CgpWebFragmentGoodsComment(Context context, List<String> list, int index) {
        Bundle args = new Bundle();
        // The list is copied into a new ArrayList, so later changes to the caller's list don't
        // affect what is loaded. A null list throws here.
        args.putStringArrayList("list", new ArrayList<>(list));
        args.putInt("index", index);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mList = getArguments().getStringArrayList("list");
        mIndex = getArguments().getInt("index");
        mContext = getActivity();
        LogUtlis.showLog("测试Fragment3我被执行了" + mList.get(mIndex));
        mWebView = new CgpGoodsDetailsWebView(mContext);
        initWeb();
        // Loaded only after initWeb, so the first request already runs with no cache and
        // JavaScript enabled.
        mWebView.loadUrl(mList.get(mIndex));
        return mWebView;
    }

    /**
     * Expects mWebView to be set already; onCreateView is its only caller and creates the view
     * just before calling it.
     */
    private void initWeb() {
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 支持缓放大
        mWebView.getSettings().setSupportZoom(true);
        // 设置缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //解决图片太大不能自适应问题
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //只要宽度填充即可
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }
}
