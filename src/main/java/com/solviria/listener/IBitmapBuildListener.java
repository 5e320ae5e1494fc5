/*
 * Callback that receives a Bitmap once one has been built.
 */
package com.solviria.listener;

import android.graphics.Bitmap;

public interface IBitmapBuildListener {
	void onBitmapBuild(Bitmap bitmap);
}
