/*
 * Binding that ButterKnife.bind uses for CgpViewPagerView. The constructor finds the pager and the
 * indicator container by ID in the source view and assigns them to the target's fields, and unbind
 * sets those fields back to null.
 */
package com.solviria.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solviria.R;

public class CgpViewPagerView_ViewBinding implements Unbinder {
  private CgpViewPagerView target;

  @UiThread
  public CgpViewPagerView_ViewBinding(CgpViewPagerView target, View source) {
    this.target = target;

    target.mItemHomePicturePager = Utils.findRequiredViewAsType(source, R.id.item_home_picture_pager, "field 'mItemHomePicturePager'", CgpViewPager.class);
    target.mItemHomePictureContainerIndicator = Utils.findRequiredViewAsType(source, R.id.item_home_picture_container_indicator, "field 'mItemHomePictureContainerIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CgpViewPagerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding works once: target is cleared here, so a second call fails the check above and
    // throws.
    this.target = null;

    target.mItemHomePicturePager = null;
    target.mItemHomePictureContainerIndicator = null;
  }
}
