/*
 * Binds the about screen's views into GuanYuWoMenActivity with Butter Knife. Only the new-version
 * row rl_version_new is clickable, and its clicks go to the activity's onClick. unbind() clears
 * the nine bound fields and that row's listener, and throws if called twice.
 */
package com.solviria.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;

public class GuanYuWoMenActivity_ViewBinding implements Unbinder {
  private GuanYuWoMenActivity target;

  private View viewRlVersionNew;

  @UiThread
  public GuanYuWoMenActivity_ViewBinding(GuanYuWoMenActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuanYuWoMenActivity_ViewBinding(final GuanYuWoMenActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at bind time; the error names the field.
    target.topBackRl = Utils.findRequiredViewAsType(source, R.id.top_back_rl, "field 'topBackRl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_new, "field 'rlVersionNew' and method 'onClick'");
    target.rlVersionNew = Utils.castView(view, R.id.rl_version_new, "field 'rlVersionNew'", RelativeLayout.class);
    viewRlVersionNew = view;
    // The debouncing listener lets only one click through per main-thread pass, so a double tap on
    // the version row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    target.ivNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_icon, "field 'ivNewIcon'", ImageView.class);
    // The back image is bound as a field only; this binding gives it no listener.
    target.fanhuiIv = Utils.findRequiredViewAsType(source, R.id.fanhui_iv, "field 'fanhuiIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuanYuWoMenActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackRl = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvVersion = null;
    target.rlVersionNew = null;
    target.tvVersionNew = null;
    target.ivNewIcon = null;
    target.fanhuiIv = null;

    // The row is reached through its own private field, because target.rlVersionNew has already
    // been nulled above.
    viewRlVersionNew.setOnClickListener(null);
    viewRlVersionNew = null;
  }
}
