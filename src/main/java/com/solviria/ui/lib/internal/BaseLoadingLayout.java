package com.solviria.ui.lib.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header of a pull-to-refresh view. The pull view calls the state methods as the pull goes; the
 * labels and mode are handed to subclasses that want to show them.
 */
public abstract class BaseLoadingLayout extends FrameLayout {

    public BaseLoadingLayout(Context context, int mode, String releaseLabel, String releaseLabel1,
            String pullLabel, String pullLabel1, String refreshingLabel) {
        super(context);
    }

    /** The header is being pulled but not yet far enough. */
    public abstract void pullToRefresh();

    /** Far enough: letting go now refreshes. */
    public abstract void releaseToRefresh();

    /** The refresh is running. */
    public abstract void refreshing();

    /** Back to rest. */
    public abstract void reset();

    public abstract void setPullLabel(String pullLabel);

    public abstract void setRefreshingLabel(String refreshingLabel);

    public abstract void setReleaseLabel(String releaseLabel);

    public abstract void setTextColor(int color);
}
