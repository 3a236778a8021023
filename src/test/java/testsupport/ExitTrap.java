package testsupport;

import java.security.Permission;

/** Turns System.exit into a SecurityException, so that a test run is not ended by the app's exit. */
public class ExitTrap extends SecurityManager {
	public static void install() {
		System.setSecurityManager(new ExitTrap());
	}

	public static void remove() {
		System.setSecurityManager(null);
	}

	/**
	 * Every other permission is allowed, so the trap refuses only exit.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
