/*
 * Stand-in for the Helpshift customer-support SDK's install failure (com.helpshift.exceptions).
 */
package com.helpshift.exceptions;

public class InstallException extends Exception {
	public InstallException(String message) {
		super(message);
	}
}
