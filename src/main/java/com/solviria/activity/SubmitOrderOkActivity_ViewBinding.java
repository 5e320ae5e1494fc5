/*
 * Fills the view fields of a SubmitOrderOkActivity from its layout and sends clicks on the return
 * icon and the two buttons to the activity's onClick(View). Clickable views are also held here so
 * unbind() can remove their listeners after clearing the activity's fields. One bind is paired
 * with one unbind, and a second unbind throws.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class SubmitOrderOkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and null marks a binding that is already cleared.
   */
  private SubmitOrderOkActivity target;

  /**
   * These hold the three click-bound views so their listeners can still be removed after the
   * activity's fields are nulled.
   */
  private View viewGoodsDetailsIvReturn;
  private View viewSubmitorderBtOpenOrder;
  private View viewSubmitorderBtOpenHome;

  @UiThread
  public SubmitOrderOkActivity_ViewBinding(SubmitOrderOkActivity target) {
    // Searches from the decor view, so setContentView must already have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderOkActivity_ViewBinding(final SubmitOrderOkActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, with a message naming both the
    // field and onClick. A layout mismatch therefore shows up when the screen opens.
    view = Utils.findRequiredView(source, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn' and method 'onClick'");
    target.goodsDetailsIvReturn = Utils.castView(view, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn'", ImageView.class);
    viewGoodsDetailsIvReturn = view;
    // Each listener debounces rapid repeats and forwards the clicked view to onClick, which tells
    // the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings need no saved reference because they carry no listener to remove.
    target.goodsDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_title, "field 'goodsDetailsTvTitle'", TextView.class);
    target.goodsDetailsRlTitle = Utils.findRequiredViewAsType(source, R.id.goods_details_rl_title, "field 'goodsDetailsRlTitle'", RelativeLayout.class);
    target.submitorderTvPayWay = Utils.findRequiredViewAsType(source, R.id.submitorder_tv_pay_way, "field 'submitorderTvPayWay'", TextView.class);
    target.submitorderTvPayMoney = Utils.findRequiredViewAsType(source, R.id.submitorder_tv_pay_money, "field 'submitorderTvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitorder_bt_open_order, "field 'submitorderBtOpenOrder' and method 'onClick'");
    target.submitorderBtOpenOrder = Utils.castView(view, R.id.submitorder_bt_open_order, "field 'submitorderBtOpenOrder'", Button.class);
    viewSubmitorderBtOpenOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitorder_bt_open_home, "field 'submitorderBtOpenHome' and method 'onClick'");
    target.submitorderBtOpenHome = Utils.castView(view, R.id.submitorder_bt_open_home, "field 'submitorderBtOpenHome'", Button.class);
    viewSubmitorderBtOpenHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.submitorderTvAccountName = Utils.findRequiredViewAsType(source, R.id.submitorder_tv_account_name, "field 'submitorderTvAccountName'", TextView.class);
    target.submitorderTvAccount = Utils.findRequiredViewAsType(source, R.id.submitorder_tv_account, "field 'submitorderTvAccount'", TextView.class);
    target.submitorderTvKaihuhang = Utils.findRequiredViewAsType(source, R.id.submitorder_tv_kaihuhang, "field 'submitorderTvKaihuhang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderOkActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsDetailsIvReturn = null;
    target.goodsDetailsTvTitle = null;
    target.goodsDetailsRlTitle = null;
    target.submitorderTvPayWay = null;
    target.submitorderTvPayMoney = null;
    target.submitorderBtOpenOrder = null;
    target.submitorderBtOpenHome = null;
    target.submitorderTvAccountName = null;
    target.submitorderTvAccount = null;
    target.submitorderTvKaihuhang = null;

    // Removing each listener drops the anonymous listener's hold on the activity, and the saved
    // view field is then cleared as well.
    viewGoodsDetailsIvReturn.setOnClickListener(null);
    viewGoodsDetailsIvReturn = null;
    viewSubmitorderBtOpenOrder.setOnClickListener(null);
    viewSubmitorderBtOpenOrder = null;
    viewSubmitorderBtOpenHome.setOnClickListener(null);
    viewSubmitorderBtOpenHome = null;
  }
}
