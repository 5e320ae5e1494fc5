/*
 * Callback that receives a String name when an activity is to finish.
 */
package com.solviria.listener;

public interface IActivityFinishListenner {
	void onFinishActivity(String name);
}
