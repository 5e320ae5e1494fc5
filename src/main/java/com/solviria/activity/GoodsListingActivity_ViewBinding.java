/*
 * Binds five view fields of GoodsListingActivity and sends taps on the return icon to its
 * onClick(). unbind nulls the fields and removes that click listener.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class GoodsListingActivity_ViewBinding implements Unbinder {
  private GoodsListingActivity target;

  private View goodsListingIvReturnView;

  @UiThread
  public GoodsListingActivity_ViewBinding(GoodsListingActivity target) {
    // With no source view given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListingActivity_ViewBinding(final GoodsListingActivity target, View source) {
    this.target = target;

    View view;
    target.goodslistingRecyclerview = Utils.findRequiredViewAsType(source, R.id.goodslisting_recyclerview, "field 'goodslistingRecyclerview'", RecyclerView.class);
    // The view is found untyped first and then cast, so the same View object can be kept to attach
    // and later remove the listener.
    view = Utils.findRequiredView(source, R.id.goods_listing_iv_return, "field 'goodsListingIvReturn' and method 'onClick'");
    target.goodsListingIvReturn = Utils.castView(view, R.id.goods_listing_iv_return, "field 'goodsListingIvReturn'", ImageView.class);
    // The view is kept here so unbind can clear its listener after the target field has been
    // nulled.
    goodsListingIvReturnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its re-enable post runs
    // on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.goodsListingTvTitle = Utils.findRequiredViewAsType(source, R.id.goods_listing_tv_title, "field 'goodsListingTvTitle'", TextView.class);
    target.invoiceInformationRlTitle = Utils.findRequiredViewAsType(source, R.id.invoice_information_rl_title, "field 'invoiceInformationRlTitle'", RelativeLayout.class);
    target.contentActivityGoodsListing = Utils.findRequiredViewAsType(source, R.id.content_activity_goods_listing, "field 'contentActivityGoodsListing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListingActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslistingRecyclerview = null;
    target.goodsListingIvReturn = null;
    target.goodsListingTvTitle = null;
    target.invoiceInformationRlTitle = null;
    target.contentActivityGoodsListing = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    goodsListingIvReturnView.setOnClickListener(null);
    goodsListingIvReturnView = null;
  }
}
