/*
 * Callback that receives the View of a clicked bottom item.
 */
package com.solviria.listener;

import android.view.View;

public interface IBottomItemClickListener {
	void onItemClick(View v);
}
