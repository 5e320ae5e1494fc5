/*
 * Binds the views of the activity's layout into its fields and connects the back image's click to
 * the activity's onClick, then undoes both on unbind. The two constructors share one path: the
 * single-argument one looks views up from the window's decor view, and the other takes any root
 * view.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class YYBUpDataAppActivity_ViewBinding implements Unbinder {
  private YYBUpDataAppActivity target;

  /**
   * Kept here as well as on the target, so that unbind can still detach the click listener after
   * the target's fields have been nulled.
   */
  private View fanhuiView;

  @UiThread
  public YYBUpDataAppActivity_ViewBinding(YYBUpDataAppActivity target) {
    // Looks views up from the decor view, so this only works after the activity has set its
    // content view; Utils.findRequiredView throws, naming the field in its message, if an id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YYBUpDataAppActivity_ViewBinding(final YYBUpDataAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_yybupdataapp_fanhui, "field 'ivYybupdataappFanhui' and method 'onClick'");
    target.ivYybupdataappFanhui = Utils.castView(view, R.id.iv_yybupdataapp_fanhui, "field 'ivYybupdataappFanhui'", ImageView.class);
    fanhuiView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a burst of clicks reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvYybupdataappTitle = Utils.findRequiredViewAsType(source, R.id.tv_yybupdataapp_title, "field 'tvYybupdataappTitle'", TextView.class);
    target.rlYybupdataappTab = Utils.findRequiredViewAsType(source, R.id.rl_yybupdataapp_tab, "field 'rlYybupdataappTab'", RelativeLayout.class);
    target.webYybupdataapp = Utils.findRequiredViewAsType(source, R.id.web_yybupdataapp, "field 'webYybupdataapp'", WebView.class);
    target.activityYybupDataApp = Utils.findRequiredViewAsType(source, R.id.activity_yybup_data_app, "field 'activityYybupDataApp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YYBUpDataAppActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivYybupdataappFanhui = null;
    target.tvYybupdataappTitle = null;
    target.rlYybupdataappTab = null;
    target.webYybupdataapp = null;
    target.activityYybupDataApp = null;

    // Removing the listener drops the anonymous class's reference to the target from the view.
    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
  }
}
