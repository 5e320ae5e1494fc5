/*
 * Connects a LuozuanHolder's fields to the views of one shopcar_item_luozuan row and later
 * disconnects them. ButterKnife.bind(holder, view), in the holder's constructor, finds this class
 * by its name and runs the constructor. The constructor looks up fifteen views and assigns them to
 * the holder. unbind() nulls them again exactly once. setData1 and onClick use these fields, so
 * they depend on the binding having run.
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

public class ShouCangAdapter$LuozuanHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind() sets this to null.
   */
  private ShouCangAdapter.LuozuanHolder target;

  /**
   * Must run on the UI thread. Every lookup searches only the tree under source, so each ID below
   * has to be in the inflated Luozuan row.
   */
  @UiThread
  public ShouCangAdapter$LuozuanHolder_ViewBinding(ShouCangAdapter.LuozuanHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the ID and casts the view to the given class. If the view is
    // missing or has the wrong type, it throws, and the quoted field name appears in the message.
    target.shopcarItemluozuanCb = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_cb, "field 'shopcarItemluozuanCb'", CheckBox.class);
    target.shopcarItemluozuanTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_title, "field 'shopcarItemluozuanTvTitle'", TextView.class);
    // The clickable container around the checkbox. onClick treats a tap on it the same as a tap on
    // the checkbox.
    target.shopcarLlItemluozuanCb = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_itemluozuan_cb, "field 'shopcarLlItemluozuanCb'", LinearLayout.class);
    target.shopcarItemluozuanTvShape = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_shape, "field 'shopcarItemluozuanTvShape'", TextView.class);
    target.shopcarItemluozuanTvWeight = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_weight, "field 'shopcarItemluozuanTvWeight'", TextView.class);
    target.shopcarItemluozuanTvColor = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_color, "field 'shopcarItemluozuanTvColor'", TextView.class);
    target.shopcarItemluozuanTvClarity = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_clarity, "field 'shopcarItemluozuanTvClarity'", TextView.class);
    target.shopcarItemluozuanTvCut = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_cut, "field 'shopcarItemluozuanTvCut'", TextView.class);
    target.shopcarItemluozuanTvPolishing = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_polishing, "field 'shopcarItemluozuanTvPolishing'", TextView.class);
    target.shopcarItemluozuanTvSymmerty = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_symmerty, "field 'shopcarItemluozuanTvSymmerty'", TextView.class);
    target.shopcarItemluozuanTvMoney = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_money, "field 'shopcarItemluozuanTvMoney'", TextView.class);
    target.shopcarItemluozuanIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_iv_num_delete, "field 'shopcarItemluozuanIvNumDelete'", ImageView.class);
    target.shopcarItemluozuanEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_et_number, "field 'shopcarItemluozuanEtNumber'", TextView.class);
    target.shopcarItemluozuanIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_iv_num_add, "field 'shopcarItemluozuanIvNumAdd'", ImageView.class);
    // This ID carries the jietuo prefix but is looked up in the Luozuan row. So the
    // shopcar_item_luozuan layout must contain a view with that ID too.
    target.shopcarItemluozuanJietuoTvCertificate = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_certificate, "field 'shopcarItemluozuanJietuoTvCertificate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouCangAdapter.LuozuanHolder target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException. The reference is cleared
    // before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop holding the row's views.
    target.shopcarItemluozuanCb = null;
    target.shopcarItemluozuanTvTitle = null;
    target.shopcarLlItemluozuanCb = null;
    target.shopcarItemluozuanTvShape = null;
    target.shopcarItemluozuanTvWeight = null;
    target.shopcarItemluozuanTvColor = null;
    target.shopcarItemluozuanTvClarity = null;
    target.shopcarItemluozuanTvCut = null;
    target.shopcarItemluozuanTvPolishing = null;
    target.shopcarItemluozuanTvSymmerty = null;
    target.shopcarItemluozuanTvMoney = null;
    target.shopcarItemluozuanIvNumDelete = null;
    target.shopcarItemluozuanEtNumber = null;
    target.shopcarItemluozuanIvNumAdd = null;
    target.shopcarItemluozuanJietuoTvCertificate = null;
  }
}
