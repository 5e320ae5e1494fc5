/*
 * Callback that receives the String name of an entry to delete.
 */
package com.solviria.listener;

public interface IAddressDeleteListener {
	void onDelete(String name);
}
