/*
 * Stand-in for the Helpshift customer-support SDK's screen settings (com.helpshift.support).
 */
package com.helpshift.support;

public class ApiConfig {
	public final boolean requireEmail;

	private ApiConfig(boolean requireEmail) {
		this.requireEmail = requireEmail;
	}

	public static class Builder {
		private boolean requireEmail = false;

		public Builder setRequireEmail(boolean require) {
			requireEmail = require;
			return this;
		}

		public ApiConfig build() {
			return new ApiConfig(requireEmail);
		}
	}
}
