/*
 * Callback that receives a list of strings plus any number of String values.
 */
package com.solviria.listener;

import java.util.ArrayList;

public interface ILuoZuanXuanZeListener {
	void onLuoZuanChange(ArrayList<String> ml, String... values);

}
