/*
 * Fills a CgpShopCarAdapter.ChengPingHolder with the views of one inflated row, and clears them
 * again later. The constructor looks up thirteen views in source by resource id, casts each one to
 * its widget class and stores it in the holder field of the same name. unbind() then sets those
 * same thirteen fields back to null. ButterKnife.bind, called from the holder's constructor, finds
 * this class by the holder's binary name plus _ViewBinding, so renaming either class breaks that
 * lookup.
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

public class CgpShopCarAdapter$ChengPingHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null here is how a second unbind()
   * is detected.
   */
  private CgpShopCarAdapter.ChengPingHolder target;

  /**
   * Every lookup is required. If source has no view with the id, or the view is not of the given
   * class, Utils.findRequiredViewAsType throws and names the failing field from its quoted third
   * argument. Fields already assigned above the failing one stay set.
   */
  @UiThread
  public CgpShopCarAdapter$ChengPingHolder_ViewBinding(CgpShopCarAdapter.ChengPingHolder target,
      View source) {
    this.target = target;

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
    // The id ends in _ll but the field is just shopcarLl; setData2 shows this container or makes
    // it INVISIBLE from the adapter's isEdit flag.
    target.shopcarLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll, "field 'shopcarLl'", LinearLayout.class);
    target.shopcarItemchengpingLlOpenshop = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll_openshop, "field 'shopcarItemchengpingLlOpenshop'", LinearLayout.class);
    target.shopcarItemchengpingRecyclerLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_recycler_ll, "field 'shopcarItemchengpingRecyclerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before any field is touched, so a repeat call throws
    // IllegalStateException; @CallSuper makes overriding subclasses call this.
    CgpShopCarAdapter.ChengPingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor filled, so the holder stops referencing the
    // row's views; a field added above needs a line here too.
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
