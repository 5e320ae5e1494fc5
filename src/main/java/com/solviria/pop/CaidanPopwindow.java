/*
 * Builds a popup window from an inflated layout whose three LinearLayout rows share one click
 * listener, sized to the width and height the caller passes; callers tell the rows apart by view
 * id.
 */
package com.solviria.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solviria.R;

public class CaidanPopwindow extends PopupWindow {
	private View mainView;
	private LinearLayout nanshi_ll,nvshi_ll,qinglv_ll;

	public CaidanPopwindow(Activity context,
			View.OnClickListener itemsOnClick, int width,
			int height) {
		super(context);
		mainView = LayoutInflater.from(context).inflate(R.layout.popwin_caidan,null);
		nanshi_ll = (LinearLayout) mainView.findViewById(R.id.nanshi_ll);
		nvshi_ll = (LinearLayout) mainView.findViewById(R.id.nvshi_ll);
		qinglv_ll = (LinearLayout) mainView.findViewById(R.id.qinglv_ll);
		// When the listener is null, no click listener is attached to any of the three rows.
		if (itemsOnClick != null) {
			nanshi_ll.setOnClickListener(itemsOnClick);
			nvshi_ll.setOnClickListener(itemsOnClick);
			qinglv_ll.setOnClickListener(itemsOnClick);
		}
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(height);
		// Color 0 is fully transparent, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0));
	}
}
