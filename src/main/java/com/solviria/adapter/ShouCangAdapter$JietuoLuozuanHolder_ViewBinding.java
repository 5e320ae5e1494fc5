/*
 * Connects a JietuoLuozuanHolder's fields to the views of one shopcar_item_luozuan_jietuo row and
 * later disconnects them. ButterKnife.bind(holder, view) in the holder's constructor finds this
 * class by its name and runs the constructor. The constructor assigns two groups of fields. The
 * first group uses the same shopcar_itemchengping_* IDs as the ChengPing row. The second group
 * uses shopcar_itemluozuan_jietuo_* IDs for a section that setData3 collapses. unbind() clears
 * everything, and a second call throws.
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

public class ShouCangAdapter$JietuoLuozuanHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null once unbind() has run.
   */
  private ShouCangAdapter.JietuoLuozuanHolder target;

  /**
   * Must run on the UI thread. All 28 IDs are searched only under source, and each one must be
   * present in this row layout, or construction fails at that field.
   */
  @UiThread
  public ShouCangAdapter$JietuoLuozuanHolder_ViewBinding(ShouCangAdapter.JietuoLuozuanHolder target,
      View source) {
    this.target = target;

    // These fields use the ChengPing row's ID names. Each lookup only searches this row's own view
    // tree, so sharing names with the other layout does not mix their views.
    target.shopcarItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_cb, "field 'shopcarItemchengpingCb'", CheckBox.class);
    target.shopcarItemchengpingTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_title, "field 'shopcarItemchengpingTvTitle'", TextView.class);
    target.shopcarLlItemchengpingCb = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_itemchengping_cb, "field 'shopcarLlItemchengpingCb'", LinearLayout.class);
    target.shopcarItemchengpingIvIcon = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_icon, "field 'shopcarItemchengpingIvIcon'", ImageView.class);
    target.shopcarItemchengpingTvContent = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_content, "field 'shopcarItemchengpingTvContent'", TextView.class);
    // The type line exists only in this holder. setData3 writes material, shape and weight into
    // it.
    target.shopcarItemchengpingTvType = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_type, "field 'shopcarItemchengpingTvType'", TextView.class);
    target.shopcarItemchengpingTvMoneyQ = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_q, "field 'shopcarItemchengpingTvMoneyQ'", TextView.class);
    target.shopcarItemchengpingTvMoneyYuanlai = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_tv_money_yuanlai, "field 'shopcarItemchengpingTvMoneyYuanlai'", TextView.class);
    target.shopcarItemchengpingIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_delete, "field 'shopcarItemchengpingIvNumDelete'", ImageView.class);
    target.shopcarItemchengpingEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_et_number, "field 'shopcarItemchengpingEtNumber'", TextView.class);
    target.shopcarItemchengpingIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_iv_num_add, "field 'shopcarItemchengpingIvNumAdd'", ImageView.class);
    // The container that the holder's constructor makes INVISIBLE right after this binding runs.
    target.shopcarItemchengpingLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll, "field 'shopcarItemchengpingLl'", LinearLayout.class);
    target.shopcarItemchengpingLlOpenshop = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_ll_openshop, "field 'shopcarItemchengpingLlOpenshop'", LinearLayout.class);
    target.shopcarItemchengpingRecyclerLl = Utils.findRequiredViewAsType(source, R.id.shopcar_itemchengping_recycler_ll, "field 'shopcarItemchengpingRecyclerLl'", LinearLayout.class);
    // From here on the IDs belong to the luozuan_jietuo section. setData3 hides that section with
    // GONE on every bind, but its views are still required to exist.
    target.shopcarItemluozuanJietuoTvTitle = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_title, "field 'shopcarItemluozuanJietuoTvTitle'", TextView.class);
    target.shopcarItemluozuanJietuoTvShape = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_shape, "field 'shopcarItemluozuanJietuoTvShape'", TextView.class);
    target.shopcarItemluozuanJietuoTvWeight = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_weight, "field 'shopcarItemluozuanJietuoTvWeight'", TextView.class);
    target.shopcarItemluozuanJietuoTvColor = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_color, "field 'shopcarItemluozuanJietuoTvColor'", TextView.class);
    target.shopcarItemluozuanTvJietuoClarity = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_tv_jietuo_clarity, "field 'shopcarItemluozuanTvJietuoClarity'", TextView.class);
    target.shopcarItemluozuanJietuoTvCut = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_cut, "field 'shopcarItemluozuanJietuoTvCut'", TextView.class);
    target.shopcarItemluozuanJietuoTvPolishing = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_polishing, "field 'shopcarItemluozuanJietuoTvPolishing'", TextView.class);
    target.shopcarItemluozuanJietuoTvSymmerty = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_symmerty, "field 'shopcarItemluozuanJietuoTvSymmerty'", TextView.class);
    // The ID has an extra "_luozuan_" segment that the field name lacks. Lookup goes by ID, so
    // only the ID has to match the layout.
    target.shopcarItemluozuanJietuoTvMoney = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_luozuan_tv_money, "field 'shopcarItemluozuanJietuoTvMoney'", TextView.class);
    target.shopcarItemluozuanJietuoIvNumDelete = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_iv_num_delete, "field 'shopcarItemluozuanJietuoIvNumDelete'", ImageView.class);
    target.shopcarItemluozuanJietuoEtNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_et_number, "field 'shopcarItemluozuanJietuoEtNumber'", TextView.class);
    target.shopcarItemluozuanJietuoIvNumAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_iv_num_add, "field 'shopcarItemluozuanJietuoIvNumAdd'", ImageView.class);
    // The container of this section, which setData3 sets to GONE.
    target.shopcarItemluozuanJietuoLlLuozuan = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_ll_luozuan, "field 'shopcarItemluozuanJietuoLlLuozuan'", LinearLayout.class);
    // This field's name has a capital L, unlike its neighbours. The assignment goes to the
    // holder's field by that exact name.
    target.shopcarItemLuozuanJietuoTvCertificate = Utils.findRequiredViewAsType(source, R.id.shopcar_itemluozuan_jietuo_tv_certificate, "field 'shopcarItemLuozuanJietuoTvCertificate'", TextView.class);
  }

  /**
   * Clears all 28 fields. It must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShouCangAdapter.JietuoLuozuanHolder target = this.target;
    // Clearing the reference first makes a second call throw here, without touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's hold on the row views, in the same order they were
    // bound.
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
