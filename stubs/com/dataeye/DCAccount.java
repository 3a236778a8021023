/*
 * Stand-in for the DataEye analytics SDK's account records (com.dataeye); kept in DCAgent.calls.
 */
package com.dataeye;

public class DCAccount {
	public static void setAccountType(int type) {
		DCAgent.calls.add("DCAccount.setAccountType " + type);
	}

	public static void login(String accountId) {
		DCAgent.calls.add("DCAccount.login " + accountId);
	}

	public static void logout() {
		DCAgent.calls.add("DCAccount.logout");
	}

	public static void setLevel(int level) {
		DCAgent.calls.add("DCAccount.setLevel " + level);
	}
}
