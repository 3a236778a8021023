/*
 * Starts the app under Robolectric, the Android host here, and prints what it did: the app's log (on
 * standard output) and every call that the engine's native side received. Exits 0 once the launcher
 * activity is resumed.
 */
package com.fenbetra.mbzj.launch;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.List;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

public class Launcher {
	public static void main(String[] args) {
		// The check runs as a JUnit test so that RobolectricTestRunner sets up the Android
		// environment. main cannot set it up by itself.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "started: launcher activity resumed" : "start failed");
		// Any exception from the launch fails the test, so it gives exit status 1 as well.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void start() throws Exception {
			Activity activity = Host.launch();
			System.out.println("engine received:");
			for (List<Object> call : ShadowNativeConnector.calls) {
				System.out.println("  " + call);
			}
			// The engine calls are printed before this check, so they appear even when the check
			// fails.
			Assert.assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		}
	}
}
