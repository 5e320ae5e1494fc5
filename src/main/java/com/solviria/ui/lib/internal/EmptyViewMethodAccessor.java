package com.solviria.ui.lib.internal;

import android.view.View;

/**
 * Simple Interface used so that {@link PullToRefreshAdapterViewBase} and
 * {@link PullToRefreshBase} can interact.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the 'real' setEmptyView method on the Internal View contained
	 * within PullToRefreshAdapterViewBase
	 * 
	 * @param newEmptyView
	 *            - Empty View to set to AdapterView
	 */
	public abstract void setEmptyViewInternal(View newEmptyView);

	/**
	 * Causes the 'default' Empty Views in AdapterView instances to be used.
	 */
	public abstract void setEmptyView(View newEmptyView);

}
