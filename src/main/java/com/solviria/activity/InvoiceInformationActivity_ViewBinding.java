/*
 * Connects InvoiceInformationActivity's annotated fields to the views in its layout and routes the
 * return icon and OK button clicks to target.onClick. The constructor looks up each id under the
 * source view, stores the result in the target's field, and keeps the two clickable views so their
 * listeners can be removed later. unbind reverses all of this once, nulling the target's fields
 * and detaching the listeners.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class InvoiceInformationActivity_ViewBinding implements Unbinder {
  private InvoiceInformationActivity target;

  /**
   * Kept only so unbind can detach the click listener. The field on the target is nulled
   * separately.
   */
  private View goodsDetailsIvReturnView;
  private View invoiceInformationBtOkView;

  @UiThread
  public InvoiceInformationActivity_ViewBinding(InvoiceInformationActivity target) {
    // With no explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceInformationActivity_ViewBinding(final InvoiceInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is missing from the layout. castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn' and method 'onClick'");
    target.goodsDetailsIvReturn = Utils.castView(view, R.id.goods_details_iv_return, "field 'goodsDetailsIvReturn'", ImageView.class);
    goodsDetailsIvReturnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity's
    // single onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listeners, so only the field assignment is needed. Each lookup fails if
    // the id is absent or the view has the wrong type.
    target.invoiceInformationTvTitle = Utils.findRequiredViewAsType(source, R.id.invoice_information_tv_title, "field 'invoiceInformationTvTitle'", TextView.class);
    target.invoiceInformationRlTitle = Utils.findRequiredViewAsType(source, R.id.invoice_information_rl_title, "field 'invoiceInformationRlTitle'", RelativeLayout.class);
    target.activityInvoiceInformation = Utils.findRequiredViewAsType(source, R.id.activity_invoice_information, "field 'activityInvoiceInformation'", LinearLayout.class);
    target.invoiceInformationRbNoInvoice = Utils.findRequiredViewAsType(source, R.id.invoice_information_rb_no_invoice, "field 'invoiceInformationRbNoInvoice'", RadioButton.class);
    target.invoiceInformationRbGerenInvoice = Utils.findRequiredViewAsType(source, R.id.invoice_information_rb_geren_invoice, "field 'invoiceInformationRbGerenInvoice'", RadioButton.class);
    target.invoiceInformationRbGongsiInvoice = Utils.findRequiredViewAsType(source, R.id.invoice_information_rb_gongsi_invoice, "field 'invoiceInformationRbGongsiInvoice'", RadioButton.class);
    target.invoiceInformationRg = Utils.findRequiredViewAsType(source, R.id.invoice_information_rg, "field 'invoiceInformationRg'", RadioGroup.class);
    target.invoiceInformationEtContent = Utils.findRequiredViewAsType(source, R.id.invoice_information_et_content, "field 'invoiceInformationEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invoice_information_bt_ok, "field 'invoiceInformationBtOk' and method 'onClick'");
    target.invoiceInformationBtOk = Utils.castView(view, R.id.invoice_information_bt_ok, "field 'invoiceInformationBtOk'", Button.class);
    invoiceInformationBtOkView = view;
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
    InvoiceInformationActivity target = this.target;
    // A second unbind call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsDetailsIvReturn = null;
    target.invoiceInformationTvTitle = null;
    target.invoiceInformationRlTitle = null;
    target.activityInvoiceInformation = null;
    target.invoiceInformationRbNoInvoice = null;
    target.invoiceInformationRbGerenInvoice = null;
    target.invoiceInformationRbGongsiInvoice = null;
    target.invoiceInformationRg = null;
    target.invoiceInformationEtContent = null;
    target.invoiceInformationBtOk = null;

    // Removing the listeners drops their references to the target, so a released activity is not
    // kept alive through its views.
    goodsDetailsIvReturnView.setOnClickListener(null);
    goodsDetailsIvReturnView = null;
    invoiceInformationBtOkView.setOnClickListener(null);
    invoiceInformationBtOkView = null;
  }
}
