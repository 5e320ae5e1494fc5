/*
 * Connects a ChengPingHolder's fields to the views of one row and later disconnects them.
 * ButterKnife.bind(holder, view), called in the holder's constructor in ShouCangAdapter, finds
 * this class by its name and runs the constructor, which fills every field from the row's view
 * tree. unbind() reverses that, and it can run only once. The holder's constructor and setData2
 * rely on the fields being set by then.
 */
package com.solviria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solviria.R;

public class ShouCangAdapter$ChengPingHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind() sets this to null, so a second unbind can be
   * detected.
   */
  private ShouCangAdapter.ChengPingHolder target;

  /**
   * Must run on the UI thread. Each lookup searches only the tree under source, so all thirteen
   * IDs below must exist in the inflated shopcar_item_chengping layout.
   */
  @UiThread
  public ShouCangAdapter$ChengPingHolder_ViewBinding(ShouCangAdapter.ChengPingHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the ID up and casts the view to the given class. A missing view
    // or a wrong type fails with an exception whose message names the quoted field.
    target.shopcarItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_cb, "field 'shopcarItemchengpingCb'", CheckBox.class);
    target.shopcarItemchengpingTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_title, "field 'shopcarItemchengpingTvTitle'", TextView.class);
    target.shopcarLlItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_itemchengping_cb, "field 'shopcarLlItemchengpingCb'", LinearLayout.class);
    target.shopcarItemchengpingIvIcon = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_icon, "field 'shopcarItemchengpingIvIcon'", ImageView.class);
    target.shopcarItemchengpingTvContent = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_content, "field 'shopcarItemchengpingTvContent'", TextView.class);
    target.shopcarItemchengpingTvMoneyQ = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_q, "field 'shopcarItemchengpingTvMoneyQ'", TextView.class);
    target.shopcarItemchengpingTvMoneyYuanlai = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_yuanlai, "field 'shopcarItemchengpingTvMoneyYuanlai'", TextView.class);
    target.shopcarItemchengpingIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_delete, "field 'shopcarItemchengpingIvNumDelete'", ImageView.class);
    target.shopcarItemchengpingEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_et_number, "field 'shopcarItemchengpingEtNumber'", TextView.class);
    target.shopcarItemchengpingIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_add, "field 'shopcarItemchengpingIvNumAdd'", ImageView.class);
    // The container ID shopcar_itemchengping_ll goes into the field shopcarLl. The holder's
    // constructor hides that view right after binding.
    target.shopcarLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll, "field 'shopcarLl'", LinearLayout.class);
    target.shopcarItemchengpingLlOpenshop = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll_openshop, "field 'shopcarItemchengpingLlOpenshop'", LinearLayout.class);
    target.shopcarItemchengpingRecyclerLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_recycler_ll, "field 'shopcarItemchengpingRecyclerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouCangAdapter.ChengPingHolder target = this.target;
    // This guard makes unbind one-shot. The reference is cleared before the fields, so a second
    // call throws instead of clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.shopcarItemchengpingCb = null;
    target.shopcarItemchengpingTvTitle = null;
    target.shopcarLlItemchengpingCb = null;
    target.shopcarItemchengpingIvIcon = null;
    target.shopcarItemchengpingTvContent = null;
    target.shopcarItemchengpingTvMoneyQ = null;
    target.shopcarItemchengpingTvMoneyYuanlai = null;
    target.shopcarItemchengpingIvNumDelete = null;
    target.shopcarItemchengpingEtNumber = null;
    target.shopcarItemchengpingIvNumAdd = null;
    target.shopcarLl = null;
    target.shopcarItemchengpingLlOpenshop = null;
    target.shopcarItemchengpingRecyclerLl = null;
  }
}
