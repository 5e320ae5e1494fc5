/*
 * Pull-to-refresh header that only inflates a fixed special layout into itself. Every state
 * callback and every label or colour setter has an empty body, so the header's views stay as
 * inflated whatever the pull state is.
 */
package com.solviria.ui.lib.internal;

import android.content.Context;
import android.view.LayoutInflater;

import com.solviria.R;

public class SpecialTopLoadingLayout extends BaseLoadingLayout {

    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    /**
     * Constructor; inflates the special header layout into this view.
     */
    public SpecialTopLoadingLayout(Context context, int mode, String releaseLabel, String releaseLabel1,String pullLabel,String pullLabel1,String refreshingLabel) {
        super(context, mode, releaseLabel, releaseLabel1,pullLabel,pullLabel1,refreshingLabel);
        // Inflating with this as the root adds the layout's views as children of this header,
        // after the base constructor has taken the labels.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_special, this);
    }

    @Override
    public void pullToRefresh() {}


    @Override
    public void releaseToRefresh() {}

    @Override
    public void refreshing() {}

    @Override
    public void reset() {}

    @Override
    public void setPullLabel(String pullLabel) {}


    @Override
    public void setRefreshingLabel(String refreshingLabel) {}

    @Override
    public void setReleaseLabel(String releaseLabel) {}

    @Override
    public void setTextColor(int color) {}
}
