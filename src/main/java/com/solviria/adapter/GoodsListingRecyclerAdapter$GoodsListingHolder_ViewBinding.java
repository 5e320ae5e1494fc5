/*
 * Connects a GoodsListingHolder to its row views: the constructor finds four views by id in source
 * and stores them in the holder's fields, and unbind clears them again, after which a second
 * unbind is refused.
 */
package com.solviria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solviria.R;

public class GoodsListingRecyclerAdapter$GoodsListingHolder_ViewBinding implements Unbinder {
    private GoodsListingRecyclerAdapter.GoodsListingHolder target;

    @UiThread
    public GoodsListingRecyclerAdapter$GoodsListingHolder_ViewBinding(GoodsListingRecyclerAdapter.GoodsListingHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view is not of the given class.
        target.goodslistingItemIvIcon = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_iv_icon, "field 'goodslistingItemIvIcon'", ImageView.class);
        target.goodslistingItemTvName = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_name, "field 'goodslistingItemTvName'", TextView.class);
        target.goodslistingItemTvPrice = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_price, "field 'goodslistingItemTvPrice'", TextView.class);
        target.goodslistingItemTvNumber = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_number, "field 'goodslistingItemTvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListingRecyclerAdapter.GoodsListingHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a later unbind finds null and throws instead of
        // clearing twice.
        this.target = null;

        target.goodslistingItemIvIcon = null;
        target.goodslistingItemTvName = null;
        target.goodslistingItemTvPrice = null;
        target.goodslistingItemTvNumber = null;
    }
}
