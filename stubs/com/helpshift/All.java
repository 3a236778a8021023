/*
 * Stand-in for the Helpshift customer-support SDK's provider of all its services (com.helpshift).
 */
package com.helpshift;

public class All {
	private static final All sInstance = new All();

	public static All getInstance() {
		return sInstance;
	}
}
