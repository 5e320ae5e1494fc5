/*
 * Contract for popups that build their views, show under an anchor and dismiss.
 */
package com.solviria.pop;

import android.content.Context;
import android.view.View;

public interface IPopWindow {
	void initView(Context ctx);

	void onShow(View v);

	void dismiss();
}
