/*
 * Pull-to-refresh header variant that inflates a special layout without a picture and does nothing
 * else. pullToRefresh, releaseToRefresh, refreshing, reset and the label and text-colour setters
 * all have empty bodies, so pull-state changes leave its views untouched.
 */
package com.solviria.ui.lib.internal;

import android.content.Context;
import android.view.LayoutInflater;

import com.solviria.R;

public class SpecialTopNoPicUpAndDown extends BaseLoadingLayout {

    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    /**
     * Constructor; inflates the special header layout without picture into this view.
     */
    public SpecialTopNoPicUpAndDown(Context context, int mode, String releaseLabel, String releaseLabel1,
            String pullLabel, String pullLabel1, String refreshingLabel) {
        super(context, mode, releaseLabel, releaseLabel1, pullLabel, pullLabel1, refreshingLabel);
        // The labels reach only the BaseLoadingLayout constructor. Because the setters below are
        // empty, later label changes have no effect on this header.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_special_nopic_up_down, this);
    }

    @Override
    public void pullToRefresh() {
    }


    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void refreshing() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setPullLabel(String pullLabel) {
    }


    @Override
    public void setRefreshingLabel(String refreshingLabel) {
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
    }

    @Override
    public void setTextColor(int color) {
    }
}
