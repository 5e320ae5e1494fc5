/*
 * Binds the goods-details screen's views into fields of CgpGoodsDetailsActivity with Butter Knife.
 * Seven clickable views are routed to the activity's single onClick, which has to tell them apart
 * by view id. Each clickable view is also kept in a private field of its own, so unbind() can
 * still detach its listener after the target's fields are cleared. Bind on the UI thread after the
 * layout is set. Call unbind() once only: it clears everything and throws on a second call.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class CgpGoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then serves as the guard against a second unbind.
   */
  private CgpGoodsDetailsActivity target;

  /**
   * Hold the clickable views separately from the target's fields, which unbind nulls before the
   * listeners are removed.
   */
  private View viewGoodsDetailsIvReturn;
  private View viewGoodsDetailsIvShare;
  private View viewGoodsLlShidai;
  private View viewGoodsDetailsIvShoucang;
  private View viewGoodsDetailsFlOpenshopcar;
  private View viewGoodsDetailsAddshopcarBtn;
  private View viewGoodsDetailsPipeilzBtn;

  @UiThread
  public CgpGoodsDetailsActivity_ViewBinding(CgpGoodsDetailsActivity target) {
    // Uses the window's decor view as the search root, so every view of the content layout can be
    // found. This only works once the activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CgpGoodsDetailsActivity_ViewBinding(final CgpGoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredViewAsType throws IllegalStateException; a view of another
    // type fails the cast. Either way the error text names the field.
    target.backShop = Utils.findRequiredViewAsType(source, R.id.back_shop, "field 'backShop'", ImageView.class);
    target.toolbarCartNum = Utils.findRequiredViewAsType(source, R.id.toolbar_cart_num, "field 'toolbarCartNum'", TextView.class);
    // The description names both the field and the method, so an error about a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.goods_details_fl_openshopcar, "field 'goodsDetailsFlOpenshopcar' and method 'onClick'");
    target.goodsDetailsFlOpenshopcar = Utils.castView(view, R.id.goods_details_fl_openshopcar, "field 'goodsDetailsFlOpenshopcar'", RelativeLayout.class);
    viewGoodsDetailsFlOpenshopcar = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has run
    // again, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; onClick decides by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn' and method 'onClick'");
    target.goodsDetailsIvReturn = Utils.castView(view, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn'", ImageView.class);
    viewGoodsDetailsIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_title, "field 'goodsDetailsTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_details_iv_share, "field 'goodsDetailsIvShare' and method 'onClick'");
    target.goodsDetailsIvShare = Utils.castView(view, R.id.goods_details_iv_share, "field 'goodsDetailsIvShare'", ImageView.class);
    viewGoodsDetailsIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar and the content container are only looked up; this binding gives them no
    // listener.
    target.goodsDetailsRlTitle = Utils.findRequiredViewAsType(source, R.id.goods_details_rl_title, "field 'goodsDetailsRlTitle'", RelativeLayout.class);
    target.goodsDetailsFlContent = Utils.findRequiredViewAsType(source, R.id.goods_details_fl_content, "field 'goodsDetailsFlContent'", FrameLayout.class);
    // The add-to-cart and pipeilz buttons are both cast to TextView and share the same onClick, so
    // each needs its own branch there.
    view = Utils.findRequiredView(source, R.id.goods_details_addshopcar_btn, "field 'goodsDetailsAddshopcarBtn' and method 'onClick'");
    target.goodsDetailsAddshopcarBtn = Utils.castView(view, R.id.goods_details_addshopcar_btn, "field 'goodsDetailsAddshopcarBtn'", TextView.class);
    viewGoodsDetailsAddshopcarBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_pipeilz_btn, "field 'goodsDetailsPipeilzBtn' and method 'onClick'");
    target.goodsDetailsPipeilzBtn = Utils.castView(view, R.id.goods_details_pipeilz_btn, "field 'goodsDetailsPipeilzBtn'", TextView.class);
    viewGoodsDetailsPipeilzBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_iv_shoucang, "field 'goodsDetailsIvShoucang' and method 'onClick'");
    target.goodsDetailsIvShoucang = Utils.castView(view, R.id.goods_details_iv_shoucang, "field 'goodsDetailsIvShoucang'", ImageView.class);
    viewGoodsDetailsIvShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a LinearLayout, so the layout must declare goods_ll_shidai as that type or the cast
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.goods_ll_shidai, "field 'goodsLlShidai' and method 'onClick'");
    target.goodsLlShidai = Utils.castView(view, R.id.goods_ll_shidai, "field 'goodsLlShidai'", LinearLayout.class);
    viewGoodsLlShidai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CgpGoodsDetailsActivity target = this.target;
    // Clearing target first means a repeated unbind fails here instead of touching views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.backShop = null;
    target.toolbarCartNum = null;
    target.goodsDetailsFlOpenshopcar = null;
    target.goodsDetailsIvReturn = null;
    target.goodsDetailsTvTitle = null;
    target.goodsDetailsIvShare = null;
    target.goodsDetailsRlTitle = null;
    target.goodsDetailsFlContent = null;
    target.goodsDetailsAddshopcarBtn = null;
    target.goodsDetailsPipeilzBtn = null;
    target.goodsDetailsIvShoucang = null;
    target.goodsLlShidai = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the activity.
    viewGoodsDetailsIvReturn.setOnClickListener(null);
    viewGoodsDetailsIvReturn = null;
    viewGoodsDetailsIvShare.setOnClickListener(null);
    viewGoodsDetailsIvShare = null;
    viewGoodsLlShidai.setOnClickListener(null);
    viewGoodsLlShidai = null;
    viewGoodsDetailsIvShoucang.setOnClickListener(null);
    viewGoodsDetailsIvShoucang = null;
    viewGoodsDetailsFlOpenshopcar.setOnClickListener(null);
    viewGoodsDetailsFlOpenshopcar = null;
    viewGoodsDetailsAddshopcarBtn.setOnClickListener(null);
    viewGoodsDetailsAddshopcarBtn = null;
    viewGoodsDetailsPipeilzBtn.setOnClickListener(null);
    viewGoodsDetailsPipeilzBtn = null;
  }
}
