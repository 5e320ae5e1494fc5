/*
 * Callback that receives a String action plus any number of String values.
 */
package com.solviria.listener;

public interface IClickChangeListenner {
	void onItemChange(String action, String... values);
}
