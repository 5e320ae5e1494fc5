/*
 * Connects a ShouCangActivity's view fields to the views in its layout and sends clicks from five
 * of those views to the activity's single onClick(View) method. The constructor looks up every
 * view by id and casts it to the field's type. It also keeps each clickable view in a private
 * field, so unbind() can later clear the activity's fields and detach those listeners. A binding
 * object is used once: bind, then unbind, and a second unbind throws.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solviria.R;

public class ShouCangActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind() sets this to null, which is how a repeated
   * unbind is detected.
   */
  private ShouCangActivity target;

  /**
   * Click-bound views are kept apart from the activity's fields so unbind() can still reach them
   * to remove their listeners after the fields are nulled.
   */
  private View viewShoucangTextEdit;
  private View viewShoucangLlCheckboxSelect;
  private View viewShoucangBtSettlement;
  private View viewShoucangIvFanHui;
  private View viewShoucangEmptyBtOpenhome;

  @UiThread
  public ShouCangActivity_ViewBinding(ShouCangActivity target) {
    // Uses the window's decor view as the search root. The activity must already have its content
    // view set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouCangActivity_ViewBinding(final ShouCangActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source tree or the view is not of
    // the given type. The quoted text names the field in that error.
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    // A clickable view is found once, cast for the field and also stored for unbind(). Its
    // description names both the field and onClick, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.shoucang_text_edit, "field 'shoucangTextEdit' and method 'onClick'");
    target.shoucangTextEdit = Utils.castView(view, R.id.shoucang_text_edit, "field 'shoucangTextEdit'", TextView.class);
    viewShoucangTextEdit = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onClick once.
    // All five listeners call the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoucangToolbar = Utils.findRequiredViewAsType(source, R.id.shoucang_toolbar, "field 'shoucangToolbar'", RelativeLayout.class);
    target.shouCangEmpty = Utils.findRequiredViewAsType(source, R.id.shopcar_empty, "field 'shouCangEmpty'", LinearLayout.class);
    target.shoucangListview = Utils.findRequiredViewAsType(source, R.id.shoucang_listview, "field 'shoucangListview'", SwipeMenuListView.class);
    target.shoucangCheckboxSelect = Utils.findRequiredViewAsType(source, R.id.shoucang_checkbox_select, "field 'shoucangCheckboxSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.shoucang_ll_checkbox_select, "field 'shoucangLlCheckboxSelect' and method 'onClick'");
    target.shoucangLlCheckboxSelect = Utils.castView(view, R.id.shoucang_ll_checkbox_select, "field 'shoucangLlCheckboxSelect'", LinearLayout.class);
    viewShoucangLlCheckboxSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang_bt_settlement, "field 'shoucangBtSettlement' and method 'onClick'");
    target.shoucangBtSettlement = Utils.castView(view, R.id.shoucang_bt_settlement, "field 'shoucangBtSettlement'", Button.class);
    viewShoucangBtSettlement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoucangRlBottomButton = Utils.findRequiredViewAsType(source, R.id.shoucang_rl_bottom_button, "field 'shoucangRlBottomButton'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shoucang_fanhui, "field 'shoucangIvFanHui' and method 'onClick'");
    target.shoucangIvFanHui = Utils.castView(view, R.id.iv_shoucang_fanhui, "field 'shoucangIvFanHui'", ImageView.class);
    viewShoucangIvFanHui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang_empty_bt_openhome, "field 'shoucangEmptyBtOpenhome' and method 'onClick'");
    target.shoucangEmptyBtOpenhome = Utils.castView(view, R.id.shoucang_empty_bt_openhome, "field 'shoucangEmptyBtOpenhome'", Button.class);
    viewShoucangEmptyBtOpenhome = view;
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
    // The target is copied to a local and the field is cleared before any view is touched. A
    // second call then fails with the exception below instead of touching the views again.
    ShouCangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. The listener removal
    // below does not depend on them, because it goes through the saved view fields.
    target.topTitleTv = null;
    target.shoucangTextEdit = null;
    target.shoucangToolbar = null;
    target.shouCangEmpty = null;
    target.shoucangListview = null;
    target.shoucangCheckboxSelect = null;
    target.shoucangLlCheckboxSelect = null;
    target.shoucangBtSettlement = null;
    target.shoucangRlBottomButton = null;
    target.shoucangIvFanHui = null;
    target.shoucangEmptyBtOpenhome = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    viewShoucangTextEdit.setOnClickListener(null);
    viewShoucangTextEdit = null;
    viewShoucangLlCheckboxSelect.setOnClickListener(null);
    viewShoucangLlCheckboxSelect = null;
    viewShoucangBtSettlement.setOnClickListener(null);
    viewShoucangBtSettlement = null;
    viewShoucangIvFanHui.setOnClickListener(null);
    viewShoucangIvFanHui = null;
    viewShoucangEmptyBtOpenhome.setOnClickListener(null);
    viewShoucangEmptyBtOpenhome = null;
  }
}
