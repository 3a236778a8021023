/*
 * Stand-in for the Helpshift customer-support SDK's core (com.helpshift), which no package registry
 * serves. install refuses an empty key, domain or app id, or a provider that init was not given, and
 * keeps what it installed.
 */
package com.helpshift;

import android.app.Application;

import com.helpshift.exceptions.InstallException;

public class Core {
	private static All sProvider = null;
	public static String apiKey = null;
	public static String domainName = null;
	public static String appId = null;
	public static InstallConfig installConfig = null;

	public static void init(All provider) {
		sProvider = provider;
	}

	public static void install(Application application, String apiKey, String domainName, String appId,
			InstallConfig config) throws InstallException {
		if (sProvider == null) {
			throw new InstallException("init was not called");
		}
		if (isEmpty(apiKey) || isEmpty(domainName) || isEmpty(appId)) {
			throw new InstallException("apiKey, domainName and appId must not be empty");
		}
		Core.apiKey = apiKey;
		Core.domainName = domainName;
		Core.appId = appId;
		Core.installConfig = config;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
