/*
 * Stand-in for the Helpshift customer-support SDK's install settings (com.helpshift).
 */
package com.helpshift;

public class InstallConfig {
	public final boolean enableInAppNotification;

	private InstallConfig(boolean enableInAppNotification) {
		this.enableInAppNotification = enableInAppNotification;
	}

	public static class Builder {
		private boolean enableInAppNotification = false;

		public Builder setEnableInAppNotification(boolean enable) {
			enableInAppNotification = enable;
			return this;
		}

		public InstallConfig build() {
			return new InstallConfig(enableInAppNotification);
		}
	}
}
