/*
 * Callback that receives the int position of a selected page.
 */
package com.solviria.listener;

public interface CgpViewPagerPositionListenner {
	void onCgpPageSelected(int position);
}
