package com.solviria.fragment;

import android.content.Context;

import java.util.List;

/**
 * 说明：商品规格 (web page list.get(1)), shown as CgpWebFragmentGoodsComment shows its page.
 */
public class CgpWebFragmentGoodsSku extends CgpWebFragmentGoodsComment {

    public CgpWebFragmentGoodsSku() {
    }

    public CgpWebFragmentGoodsSku(Context context, List<String> list) {
        super(context, list, 1);
    }
}
