/*
 * Static references to a LoginActivity and to the MainActivity set in onCreate.
 */
package com.solviria.activity;

public class MainActivityFactory {

	public static LoginActivity login;
	public static MainActivity main;
}
