/*
 * Fills a CgpShopCarAdapter.JietuoLuozuanBeansAreHolder with the views of one
 * shopcar_item_luozuan_jietuo row, and clears them again later. The constructor resolves
 * twenty-eight ids in source and casts each one to the field's widget class. Fourteen of the ids
 * use the shopcar_itemchengping and shopcar_ll_itemchengping names, and fourteen use
 * shopcar_itemluozuan names. unbind() nulls the same twenty-eight fields. ButterKnife.bind in the
 * holder's constructor locates this class by the holder's binary name plus _ViewBinding. The
 * target field is both the holder being written and the mark that tells unbind() whether it
 * already ran.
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

public class CgpShopCarAdapter$JietuoLuozuanBeansAreHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by the first unbind(); null here means the bindings are
   * gone.
   */
  private CgpShopCarAdapter.JietuoLuozuanBeansAreHolder target;

  /**
   * Each lookup is required, so the layout passed as source must contain all twenty-eight ids with
   * the right widget classes. A missing or mistyped view makes Utils.findRequiredViewAsType throw
   * with the quoted field name. Fields assigned before that failure stay set.
   */
  @UiThread
  public CgpShopCarAdapter$JietuoLuozuanBeansAreHolder_ViewBinding(
      CgpShopCarAdapter.JietuoLuozuanBeansAreHolder target, View source) {
    this.target = target;

    target.shopcarItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_cb, "field 'shopcarItemchengpingCb'", CheckBox.class);
    target.shopcarItemchengpingTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_title, "field 'shopcarItemchengpingTvTitle'", TextView.class);
    target.shopcarLlItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_itemchengping_cb, "field 'shopcarLlItemchengpingCb'", LinearLayout.class);
    target.shopcarItemchengpingIvIcon = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_icon, "field 'shopcarItemchengpingIvIcon'", ImageView.class);
    target.shopcarItemchengpingTvContent = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_content, "field 'shopcarItemchengpingTvContent'", TextView.class);
    // shopcar_itemchengping_tv_type is bound here but not for ChengPingHolder, which inflates a
    // different layout. setData3 writes the material, shape and weight line into it.
    target.shopcarItemchengpingTvType = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_type, "field 'shopcarItemchengpingTvType'", TextView.class);
    target.shopcarItemchengpingTvMoneyQ = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_q, "field 'shopcarItemchengpingTvMoneyQ'", TextView.class);
    target.shopcarItemchengpingTvMoneyYuanlai = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_yuanlai, "field 'shopcarItemchengpingTvMoneyYuanlai'", TextView.class);
    target.shopcarItemchengpingIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_delete, "field 'shopcarItemchengpingIvNumDelete'", ImageView.class);
    target.shopcarItemchengpingEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_et_number, "field 'shopcarItemchengpingEtNumber'", TextView.class);
    target.shopcarItemchengpingIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_add, "field 'shopcarItemchengpingIvNumAdd'", ImageView.class);
    // Named shopcarItemchengpingLl here, unlike shopcarLl in the ChengPing binding, although the
    // id is the same; setData3 sets its visibility from isEdit.
    target.shopcarItemchengpingLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll, "field 'shopcarItemchengpingLl'", LinearLayout.class);
    target.shopcarItemchengpingLlOpenshop = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll_openshop, "field 'shopcarItemchengpingLlOpenshop'", LinearLayout.class);
    target.shopcarItemchengpingRecyclerLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_recycler_ll, "field 'shopcarItemchengpingRecyclerLl'", LinearLayout.class);
    // The second group of the row begins here. setData3 fills it with the bean's ppluozuan price,
    // luozuan count, certificate and attribute texts. It also hides this group's delete, add and
    // count views, together with those of the first group.
    target.shopcarItemluozuanJietuoTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_title, "field 'shopcarItemluozuanJietuoTvTitle'", TextView.class);
    target.shopcarItemluozuanJietuoTvShape = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_shape, "field 'shopcarItemluozuanJietuoTvShape'", TextView.class);
    target.shopcarItemluozuanJietuoTvWeight = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_weight, "field 'shopcarItemluozuanJietuoTvWeight'", TextView.class);
    target.shopcarItemluozuanJietuoTvColor = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_color, "field 'shopcarItemluozuanJietuoTvColor'", TextView.class);
    // Field and id names here do not follow one pattern. Examples are tv_jietuo_clarity, the extra
    // _luozuan_ in the money id, and the capital L in shopcarItemLuozuanJietuoTvCertificate. New
    // lines must copy them exactly rather than derive them.
    target.shopcarItemluozuanTvJietuoClarity = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_jietuo_clarity, "field 'shopcarItemluozuanTvJietuoClarity'", TextView.class);
    target.shopcarItemluozuanJietuoTvCut = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_cut, "field 'shopcarItemluozuanJietuoTvCut'", TextView.class);
    target.shopcarItemluozuanJietuoTvPolishing = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_polishing, "field 'shopcarItemluozuanJietuoTvPolishing'", TextView.class);
    target.shopcarItemluozuanJietuoTvSymmerty = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_symmerty, "field 'shopcarItemluozuanJietuoTvSymmerty'", TextView.class);
    // The id holds _luozuan_tv_money while the field is shopcarItemluozuanJietuoTvMoney; setData3
    // puts the ppluozuan goods price here.
    target.shopcarItemluozuanJietuoTvMoney = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_luozuan_tv_money, "field 'shopcarItemluozuanJietuoTvMoney'", TextView.class);
    target.shopcarItemluozuanJietuoIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_iv_num_delete, "field 'shopcarItemluozuanJietuoIvNumDelete'", ImageView.class);
    target.shopcarItemluozuanJietuoEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_et_number, "field 'shopcarItemluozuanJietuoEtNumber'", TextView.class);
    target.shopcarItemluozuanJietuoIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_iv_num_add, "field 'shopcarItemluozuanJietuoIvNumAdd'", ImageView.class);
    target.shopcarItemluozuanJietuoLlLuozuan = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_ll_luozuan, "field 'shopcarItemluozuanJietuoLlLuozuan'", LinearLayout.class);
    // The same id is bound by LuozuanHolder's binding under the lower-case field name
    // shopcarItemluozuanJietuoTvCertificate.
    target.shopcarItemLuozuanJietuoTvCertificate = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_certificate, "field 'shopcarItemLuozuanJietuoTvCertificate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is read and cleared before any field is touched, so a second call throws
    // IllegalStateException; @CallSuper requires overriding subclasses to call this.
    CgpShopCarAdapter.JietuoLuozuanBeansAreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all twenty-eight view references in the constructor's order. Any field added to the
    // constructor needs a line here too, or the holder keeps that view after unbinding.
    target.shopcarItemchengpingCb = null;
    target.shopcarItemchengpingTvTitle = null;
    target.shopcarLlItemchengpingCb = null;
    target.shopcarItemchengpingIvIcon = null;
    target.shopcarItemchengpingTvContent = null;
    target.shopcarItemchengpingTvType = null;
    target.shopcarItemchengpingTvMoneyQ = null;
    target.shopcarItemchengpingTvMoneyYuanlai = null;
    target.shopcarItemchengpingIvNumDelete = null;
    target.shopcarItemchengpingEtNumber = null;
    target.shopcarItemchengpingIvNumAdd = null;
    target.shopcarItemchengpingLl = null;
    target.shopcarItemchengpingLlOpenshop = null;
    target.shopcarItemchengpingRecyclerLl = null;
    target.shopcarItemluozuanJietuoTvTitle = null;
    target.shopcarItemluozuanJietuoTvShape = null;
    target.shopcarItemluozuanJietuoTvWeight = null;
    target.shopcarItemluozuanJietuoTvColor = null;
    target.shopcarItemluozuanTvJietuoClarity = null;
    target.shopcarItemluozuanJietuoTvCut = null;
    target.shopcarItemluozuanJietuoTvPolishing = null;
    target.shopcarItemluozuanJietuoTvSymmerty = null;
    target.shopcarItemluozuanJietuoTvMoney = null;
    target.shopcarItemluozuanJietuoIvNumDelete = null;
    target.shopcarItemluozuanJietuoEtNumber = null;
    target.shopcarItemluozuanJietuoIvNumAdd = null;
    target.shopcarItemluozuanJietuoLlLuozuan = null;
    target.shopcarItemLuozuanJietuoTvCertificate = null;
  }
}
