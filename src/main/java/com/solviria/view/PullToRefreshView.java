package com.solviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solviria.ui.lib.PullToRefreshBase;

/**
 * Pull-to-refresh around the single child given in XML (e.g. a ScrollView): pulling down while the
 * child is at its top refreshes.
 */
public class PullToRefreshView extends PullToRefreshBase<View> {

    /** Told when a pull is let go far enough. */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return null;
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        setOnDownPullRefreshListener(() -> listener.onHeaderRefresh(this));
    }

    /** Ends the refresh and closes the header. */
    public void onHeaderRefreshComplete() {
        onRefreshComplete();
    }
}
