/*
 * Callback that receives an int action code and any number of values.
 */
package com.solviria.listener;

public interface IModelChangeListener {

	void onModelChanged(int action, Object... values);
}
