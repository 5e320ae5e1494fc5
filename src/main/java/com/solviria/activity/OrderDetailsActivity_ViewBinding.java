/*
 * Binds the order-details screen into OrderDetailsActivity with Butter Knife: 34 fields, and 11
 * clickable views whose clicks all go to the activity's single onClick. The screen's parts are
 * only looked up and wired here: address rows, goods list, logistics and on-site options with
 * their checkboxes, online and offline payment, invoice, receiver and totals. Which option is
 * checked, and what each click does, belong to the activity. Each clickable view is also held in a
 * private field, so unbind() can remove its listener after the target's fields have been cleared.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which uses it to refuse a second call.
   */
  private OrderDetailsActivity target;

  /**
   * The 11 clickable views, kept apart from the target's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View viewOrderdetailsIvReturn;
  private View viewOrderdetailsLlAddress;
  private View viewOrderdetailsLlOnlinePayway;
  private View viewOrderdetailsLlSceneWay;
  private View viewOrderdetailsLlLogisticsWay;
  private View viewOrderdetailsLlOfflinePayway;
  private View viewOrderdetailsRlInvoice;
  private View viewOrderdetailsLlShouhuoAddress;
  private View viewOrderdetailsLlOpenGoodslisting;
  private View viewOrderdetailsBtSubmitorder;
  private View viewOrderdetailsRlOpenShouhuoAddress;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the window's decor view, so the activity must have set its layout first, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Cast to ImageButton, so the layout must declare orderdetails_iv_return as that type or bind
    // throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.orderdetails_iv_return, "field 'orderdetailsIvReturn' and method 'onClick'");
    target.orderdetailsIvReturn = Utils.castView(view, R.id.orderdetails_iv_return, "field 'orderdetailsIvReturn'", ImageButton.class);
    viewOrderdetailsIvReturn = view;
    // The debouncing listener passes one click per main-thread pass and forwards the view, so
    // onClick must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text, the qianjing image and the title bar get fields but no listener.
    target.orderdetailsIvTitile = Utils.findRequiredViewAsType(source, R.id.orderdetails_iv_titile, "field 'orderdetailsIvTitile'", TextView.class);
    target.orderdetailsIvQianjing = Utils.findRequiredViewAsType(source, R.id.orderdetails_iv_qianjing, "field 'orderdetailsIvQianjing'", ImageView.class);
    target.orderdetailsRlTitle = Utils.findRequiredViewAsType(source, R.id.orderdetails_rl_title, "field 'orderdetailsRlTitle'", RelativeLayout.class);
    // The field orderdetailsLlAddress is bound to the id orderdetails_ll_default_address. When
    // renaming either one, keep the pair together; the error text uses the field name.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_default_address, "field 'orderdetailsLlAddress' and method 'onClick'");
    target.orderdetailsLlAddress = Utils.castView(view, R.id.orderdetails_ll_default_address, "field 'orderdetailsLlAddress'", LinearLayout.class);
    viewOrderdetailsLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The receiver-address row is clickable too. It and the open-address row further down reach
    // the same onClick, told apart only by id.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_shouhuo_address, "field 'orderdetailsLlShouhuoAddress' and method 'onClick'");
    target.orderdetailsLlShouhuoAddress = Utils.castView(view, R.id.orderdetails_ll_shouhuo_address, "field 'orderdetailsLlShouhuoAddress'", LinearLayout.class);
    viewOrderdetailsLlShouhuoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerView is only looked up. It shows nothing until the activity gives it an adapter
    // and a layout manager.
    target.orderdetailsRecyclerview = Utils.findRequiredViewAsType(source, R.id.orderdetails_recyclerview, "field 'orderdetailsRecyclerview'", RecyclerView.class);
    target.orderdetailsTvGoodsnumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_goodsnumber, "field 'orderdetailsTvGoodsnumber'", TextView.class);
    // The row that opens the goods listing, reaching onClick like every other clickable row here.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_open_goodslisting, "field 'orderdetailsLlOpenGoodslisting' and method 'onClick'");
    target.orderdetailsLlOpenGoodslisting = Utils.castView(view, R.id.orderdetails_ll_open_goodslisting, "field 'orderdetailsLlOpenGoodslisting'", LinearLayout.class);
    viewOrderdetailsLlOpenGoodslisting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, freight money and time texts of the first logistics option; text only.
    target.orderdetailsTvLogisti1Title = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_logisti_1_title, "field 'orderdetailsTvLogisti1Title'", TextView.class);
    target.orderdetailsTvFreightMoney = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_freight_money, "field 'orderdetailsTvFreightMoney'", TextView.class);
    target.orderdetailsTvLogisti1Time = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_logisti_1_time, "field 'orderdetailsTvLogisti1Time'", TextView.class);
    // The listener sits on the logistics row. Its checkbox, bound just below, gets no listener
    // from this binding.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_logistics_way, "field 'orderdetailsLlLogisticsWay' and method 'onClick'");
    target.orderdetailsLlLogisticsWay = Utils.castView(view, R.id.orderdetails_ll_logistics_way, "field 'orderdetailsLlLogisticsWay'", LinearLayout.class);
    viewOrderdetailsLlLogisticsWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderdetailsCbLogisticsWay = Utils.findRequiredViewAsType(source, R.id.orderdetails_cb_logistics_way, "field 'orderdetailsCbLogisticsWay'", CheckBox.class);
    // The second option's texts, including the insurance money; text only.
    target.orderdetailsTvLogisti2Title = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_logisti_2_title, "field 'orderdetailsTvLogisti2Title'", TextView.class);
    target.orderdetailsTvInsuranceMoney = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_insurance_money, "field 'orderdetailsTvInsuranceMoney'", TextView.class);
    target.orderdetailsTvLogisti2Time = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_logisti_2_time, "field 'orderdetailsTvLogisti2Time'", TextView.class);
    // The on-site row is wired like the logistics row, with its checkbox bound separately and left
    // without a listener.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_scene_way, "field 'orderdetailsLlSceneWay' and method 'onClick'");
    target.orderdetailsLlSceneWay = Utils.castView(view, R.id.orderdetails_ll_scene_way, "field 'orderdetailsLlSceneWay'", LinearLayout.class);
    viewOrderdetailsLlSceneWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderdetailsCbSceneWay = Utils.findRequiredViewAsType(source, R.id.orderdetails_cb_scene_way, "field 'orderdetailsCbSceneWay'", CheckBox.class);
    // Online payment row; its checkbox follows with no listener of its own.
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_online_payway, "field 'orderdetailsLlOnlinePayway' and method 'onClick'");
    target.orderdetailsLlOnlinePayway = Utils.castView(view, R.id.orderdetails_ll_online_payway, "field 'orderdetailsLlOnlinePayway'", LinearLayout.class);
    viewOrderdetailsLlOnlinePayway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderdetailsCbOnlinePayway = Utils.findRequiredViewAsType(source, R.id.orderdetails_cb_online_payway, "field 'orderdetailsCbOnlinePayway'", CheckBox.class);
    // The offline checkbox is bound before its row. The order does not matter, since every lookup
    // searches the same view tree.
    target.orderdetailsCbOfflinePayway = Utils.findRequiredViewAsType(source, R.id.orderdetails_cb_offline_payway, "field 'orderdetailsCbOfflinePayway'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.orderdetails_ll_offline_payway, "field 'orderdetailsLlOfflinePayway' and method 'onClick'");
    target.orderdetailsLlOfflinePayway = Utils.castView(view, R.id.orderdetails_ll_offline_payway, "field 'orderdetailsLlOfflinePayway'", LinearLayout.class);
    viewOrderdetailsLlOfflinePayway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Account name, account number and kaihuhang texts for offline payment; looked up only.
    target.orderdetailsTvAccountName = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_account_name, "field 'orderdetailsTvAccountName'", TextView.class);
    target.orderdetailsTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_account_number, "field 'orderdetailsTvAccountNumber'", TextView.class);
    target.orderdetailsTvKaihuhang = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_kaihuhang, "field 'orderdetailsTvKaihuhang'", TextView.class);
    // The invoice row is cast to RelativeLayout; a different type in the layout makes the bind
    // throw.
    view = Utils.findRequiredView(source, R.id.orderdetails_rl_invoice, "field 'orderdetailsRlInvoice' and method 'onClick'");
    target.orderdetailsRlInvoice = Utils.castView(view, R.id.orderdetails_rl_invoice, "field 'orderdetailsRlInvoice'", RelativeLayout.class);
    viewOrderdetailsRlInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Receiver name, phone and address texts, filled by the activity; no listeners.
    target.orderdetailsTvShouhuoPeople = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_shouhuo_people, "field 'orderdetailsTvShouhuoPeople'", TextView.class);
    target.orderdetailsTvPhone = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_phone, "field 'orderdetailsTvPhone'", TextView.class);
    target.orderdetailsTvShouhuoAddress = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_shouhuo_address, "field 'orderdetailsTvShouhuoAddress'", TextView.class);
    // The total-money text, bound without a listener.
    target.orderdetailsTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_total_money, "field 'orderdetailsTvTotalMoney'", TextView.class);
    // The submit button gets the same debounced listener, so a fast double tap sends one click.
    // Taps after the next main-thread pass still go through.
    view = Utils.findRequiredView(source, R.id.orderdetails_bt_submitorder, "field 'orderdetailsBtSubmitorder' and method 'onClick'");
    target.orderdetailsBtSubmitorder = Utils.castView(view, R.id.orderdetails_bt_submitorder, "field 'orderdetailsBtSubmitorder'", Button.class);
    viewOrderdetailsBtSubmitorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The open-receiver-address row, cast to RelativeLayout, is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.orderdetails_rl_open_shouhuo_address, "field 'orderdetailsRlOpenShouhuoAddress' and method 'onClick'");
    target.orderdetailsRlOpenShouhuoAddress = Utils.castView(view, R.id.orderdetails_rl_open_shouhuo_address, "field 'orderdetailsRlOpenShouhuoAddress'", RelativeLayout.class);
    viewOrderdetailsRlOpenShouhuoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The actual-payment text is the final lookup; any required view missing anywhere above fails
    // the whole bind before this line.
    target.orderdetailsTvActualpayment = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_actualpayment, "field 'orderdetailsTvActualpayment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 34 fields become null, so activity code that runs after unbind and touches them throws
    // NullPointerException.
    target.orderdetailsIvReturn = null;
    target.orderdetailsIvTitile = null;
    target.orderdetailsIvQianjing = null;
    target.orderdetailsRlTitle = null;
    target.orderdetailsLlAddress = null;
    target.orderdetailsLlShouhuoAddress = null;
    target.orderdetailsRecyclerview = null;
    target.orderdetailsTvGoodsnumber = null;
    target.orderdetailsLlOpenGoodslisting = null;
    target.orderdetailsTvLogisti1Title = null;
    target.orderdetailsTvFreightMoney = null;
    target.orderdetailsTvLogisti1Time = null;
    target.orderdetailsLlLogisticsWay = null;
    target.orderdetailsCbLogisticsWay = null;
    target.orderdetailsTvLogisti2Title = null;
    target.orderdetailsTvInsuranceMoney = null;
    target.orderdetailsTvLogisti2Time = null;
    target.orderdetailsLlSceneWay = null;
    target.orderdetailsCbSceneWay = null;
    target.orderdetailsLlOnlinePayway = null;
    target.orderdetailsCbOnlinePayway = null;
    target.orderdetailsCbOfflinePayway = null;
    target.orderdetailsLlOfflinePayway = null;
    target.orderdetailsTvAccountName = null;
    target.orderdetailsTvAccountNumber = null;
    target.orderdetailsTvKaihuhang = null;
    target.orderdetailsRlInvoice = null;
    target.orderdetailsTvShouhuoPeople = null;
    target.orderdetailsTvPhone = null;
    target.orderdetailsTvShouhuoAddress = null;
    target.orderdetailsTvTotalMoney = null;
    target.orderdetailsBtSubmitorder = null;
    target.orderdetailsRlOpenShouhuoAddress = null;
    target.orderdetailsTvActualpayment = null;

    // Each of the 11 listeners is removed through the private fields, since the target's copies
    // were already nulled; this drops the listeners' hold on the activity.
    viewOrderdetailsIvReturn.setOnClickListener(null);
    viewOrderdetailsIvReturn = null;
    viewOrderdetailsLlAddress.setOnClickListener(null);
    viewOrderdetailsLlAddress = null;
    viewOrderdetailsLlOnlinePayway.setOnClickListener(null);
    viewOrderdetailsLlOnlinePayway = null;
    viewOrderdetailsLlSceneWay.setOnClickListener(null);
    viewOrderdetailsLlSceneWay = null;
    viewOrderdetailsLlLogisticsWay.setOnClickListener(null);
    viewOrderdetailsLlLogisticsWay = null;
    viewOrderdetailsLlOfflinePayway.setOnClickListener(null);
    viewOrderdetailsLlOfflinePayway = null;
    viewOrderdetailsRlInvoice.setOnClickListener(null);
    viewOrderdetailsRlInvoice = null;
    viewOrderdetailsLlShouhuoAddress.setOnClickListener(null);
    viewOrderdetailsLlShouhuoAddress = null;
    viewOrderdetailsLlOpenGoodslisting.setOnClickListener(null);
    viewOrderdetailsLlOpenGoodslisting = null;
    viewOrderdetailsBtSubmitorder.setOnClickListener(null);
    viewOrderdetailsBtSubmitorder = null;
    viewOrderdetailsRlOpenShouhuoAddress.setOnClickListener(null);
    viewOrderdetailsRlOpenShouhuoAddress = null;
  }
}
