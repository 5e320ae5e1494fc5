/*
 * Binds the four views of one goods-list row to the holder's fields and sets them back to null on
 * unbind.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solviria.R;

public class GoodsListingActivity$MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private GoodsListingActivity.MyAdapter.MyHolder target;

  @UiThread
  public GoodsListingActivity$MyAdapter$MyHolder_ViewBinding(GoodsListingActivity.MyAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name goes into the message.
    target.goodslistingItemIvIcon = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_iv_icon, "field 'goodslistingItemIvIcon'", ImageView.class);
    target.goodslistingItemTvName = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_name, "field 'goodslistingItemTvName'", TextView.class);
    target.goodslistingItemTvPrice = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_price, "field 'goodslistingItemTvPrice'", TextView.class);
    target.goodslistingItemTvNumber = Utils.findRequiredViewAsType(source, R.id.goodslisting_item_tv_number, "field 'goodslistingItemTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListingActivity.MyAdapter.MyHolder target = this.target;
    // unbind works only once: target is cleared on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslistingItemIvIcon = null;
    target.goodslistingItemTvName = null;
    target.goodslistingItemTvPrice = null;
    target.goodslistingItemTvNumber = null;
  }
}
