/*
 * Callback that receives any number of String values describing a selection.
 */
package com.solviria.listener;

public interface IProductsXuanZeListener {
	public  void onLuoZuanChange(String... values);

}
