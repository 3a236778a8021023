/*
 * Launches the app before each test and clears the DCAgent calls it recorded, then drives
 * MainActivity's and GameActivity's static entry points and checks what reaches DCAgent.calls, the
 * crash-report settings and the native connector's recorded calls. Host.drain runs the main looper
 * between a call and its check, so work posted there has run first. Two tests swap process-wide
 * hooks (ExitTrap and System.out) and restore them in finally blocks, so later tests get them
 * back.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dataeye.DCAgent;
import com.fenbetra.mbzj.bugly.BuglySDK;
import com.fenbetra.mbzj.launch.Host;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.ExitTrap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCrashTest {
	@Before
	public void start() throws Exception {
		Host.launch();
		// Launch already records calls, such as the init config that StartTest checks, so clearing
		// here leaves only what each test causes.
		DCAgent.calls.clear();
	}

	@Test
	public void drpfLogRecordsEventWithEveryKeyAsText() throws Exception {
		MainActivity.sendDRPFLogFromCpp("{\"action\":\"buy\",\"count\":3,\"ok\":true}");
		// Text that is not JSON must record nothing, so the expected list has one entry, from the
		// first call, with the number and boolean shown as text.
		MainActivity.sendDRPFLogFromCpp("not json");
		Host.drain();
		assertEquals(Arrays.asList("DCEvent.onEvent buy {action=buy, count=3, ok=true}"), DCAgent.calls);
	}

	@Test
	public void passionCompletesOnlyOnOneElseFails() throws Exception {
		MainActivity.startWithPassion("p1");
		// Only "1" counts as completion here; "true" on the next line goes to fail with its
		// reason.
		MainActivity.completeWithPassion("p1", "1", "won");
		MainActivity.completeWithPassion("p1", "true", "lost");
		Host.drain();
		assertEquals(Arrays.asList("DCLevels.begin p1", "DCLevels.complete p1", "DCLevels.fail p1 lost"), DCAgent.calls);
	}

	@Test
	public void playMethodGainsOnlyOnTrueElseLoses() throws Exception {
		MainActivity.startWithPlayMethod("m1");
		// For play methods the rule is reversed: "true" gains and "1" loses, each with the amount
		// and the total.
		MainActivity.completeWithPlayMethod("m1", "true", "5", "105");
		MainActivity.completeWithPlayMethod("m1", "1", "5", "100");
		MainActivity.startWithLevel("7");
		Host.drain();
		assertEquals(Arrays.asList("DCCardsGame.play m1 m1 钻石 0 0 0", "DCCardsGame.gain m1 m1 钻石 5 105",
				"DCCardsGame.lost m1 m1 钻石 5 100", "DCAccount.setLevel 7"), DCAgent.calls);
	}

	@Test
	public void logOutCancelsEngineLoginAndDataEyeAccount() throws Exception {
		MainActivity.onLogOut("r1", "s", "n", "1", "1", "S1", "0", "0");
		Host.drain();
		assertEquals(Arrays.asList((Object) false), ShadowNativeConnector.last("cancelLogin"));
		assertEquals(Arrays.asList("DCAccount.logout"), DCAgent.calls);
	}

	@Test
	public void lifecycleReachesDataEye() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// setup itself records lifecycle calls, so they are cleared; pause then gives onPause with
		// the activity's simple name, stop records nothing and destroy gives onKillProcessOrExit.
		DCAgent.calls.clear();
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("DCAgent.onPause GameActivity", "DCAgent.onKillProcessOrExit"), DCAgent.calls);
	}

	@Test
	public void buglyGetsChannelCompileTagAndPackageAndCrashReachesEngine() throws Exception {
		// The third value, read as the app version, is the compile tag that the native side
		// reports.
		assertEquals(Arrays.asList("900000001", "google", "libgame-standin"),
				Arrays.asList(CrashReport.getAppID(), CrashReport.getAppChannel(), CrashReport.getAppVer()));
		// ExitTrap is installed while the uncaught exception is handled and removed in finally, so
		// an exit during handling cannot end the JVM.
		ExitTrap.install();
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("crash");
			});
			crash.start();
			crash.join();
		} finally {
			ExitTrap.remove();
		}
		// An uncaught exception on a background thread must end in a triggerCrash call on the
		// native side.
		assertTrue(ShadowNativeConnector.last("triggerCrash") != null);
	}

	@Test
	public void emptyCompileTagIsReportedAsUnknown() {
		// An empty compile tag must be printed as "unknown"; System.out is captured because that
		// is where init prints it, and restored in finally so later output still appears.
		ShadowNativeConnector.compileTag = "";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			BuglySDK.getInstance().init(MainActivity.instance, "google", "900000001");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("m_appChannel:google,compTag:unknown"));
	}
}
