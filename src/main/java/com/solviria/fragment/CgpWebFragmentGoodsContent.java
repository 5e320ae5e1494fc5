package com.solviria.fragment;

import android.content.Context;

import java.util.List;

/**
 * 说明：商品详情 (web page list.get(0)), shown as CgpWebFragmentGoodsComment shows its page.
 */
public class CgpWebFragmentGoodsContent extends CgpWebFragmentGoodsComment {

    public CgpWebFragmentGoodsContent() {
    }

    public CgpWebFragmentGoodsContent(Context context, List<String> list) {
        super(context, list, 0);
    }
}
