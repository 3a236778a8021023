/*
 * Launches the app before each test with ExitTrap installed and removes the trap afterwards, so
 * paths that end the process raise SecurityException ("exit 0" for status 0) instead of ending the
 * JVM. Tests drive GameActivity's static entry points, SDKManager and the back key, then compare
 * GameViewSDK.calls, GameViewSDK.lastAccount and the last recorded native calls.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.fenbetra.mbzj.launch.Host;
import com.gv.sdk.GameViewSDK;
import testsupport.ExitTrap;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginPayExitTest {
	private GameActivity activity;

	@Before
	public void start() throws Exception {
		activity = Host.launch();
		GameViewSDK.calls.clear();
		ExitTrap.install();
	}

	@After
	public void removeTrap() {
		ExitTrap.remove();
	}

	/**
	 * The expected callLogin arguments: login id, game id and token come from the account bundle,
	 * the member id as text, and the other slots hold the fixed values the app sends.
	 */
	private static List<Object> loginOf(Bundle account) {
		return Arrays.asList((Object) account.getString("LoginID"), String.valueOf(account.getInt("MemberIDN")), "1",
				"1111", "ANDROID", "1", "google", 1, account.getString("GameID"), "4.14.1", account.getString("Token"));
	}

	@Test
	public void loginCallsEngineLoginAndStartsGameActivityAgain() throws Exception {
		// Login must end by starting GameActivity again; the account switch in the next test logs
		// in without starting anything.
		GameActivity.onLoginFromCpp("0");
		Host.drain();
		assertEquals("10001", GameViewSDK.lastAccount.getString("GameID"));
		assertEquals(loginOf(GameViewSDK.lastAccount), ShadowNativeConnector.last("callLogin"));
		assertEquals(GameActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchAccountLogsInTheNewAccountWithoutStartingAnActivity() throws Exception {
		GameActivity.onLoginFromCpp("0");
		Host.drain();
		// Drops the activity started by the first login, so the later null check sees only what
		// the switch starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		int first = GameViewSDK.lastAccount.getInt("MemberIDN");
		GameActivity.onOpenUserCenter();
		Host.drain();
		assertTrue(GameViewSDK.lastAccount.getInt("MemberIDN") != first);
		assertEquals(loginOf(GameViewSDK.lastAccount), ShadowNativeConnector.last("callLogin"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginDataThenPayReachesBillingWithServerAndRole() throws Exception {
		GameActivity.setLoginDataFromCpp("u1", "r1", "a1", "sess-5e11", "Hero", "5", "s1", "Server 1", "0", "tok-70c3");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The session and token given above must never appear in a log message.
			assertFalse(item.msg.contains("sess-5e11") || item.msg.contains("tok-70c3"));
		}
		assertEquals("Hero", CrashReport.getUserId());
		assertTrue(DCAgent.calls.contains("DCAccount.login r1"));
		// Pay uses the server and role from the login data just set, and the order id reaches
		// billing with an "ANDROID:" prefix.
		GameActivity.onChargeFromCpp("p1", "ord1", "gems", "60", "0.99", "http://pay", "5", "0");
		assertEquals(Arrays.asList("startPay s1 r1 60 ANDROID:ord1"), GameViewSDK.calls);
	}

	@Test
	public void payWithNonNumericOrderEtcStopsBeforeBilling() {
		// A non-numeric fourth argument throws NumberFormatException before any billing call is
		// recorded.
		assertThrows(NumberFormatException.class,
				() -> GameActivity.onChargeFromCpp("p1", "ord1", "gems", "x60", "0.99", "http://pay", "5", "0"));
		assertTrue(GameViewSDK.calls.isEmpty());
	}

	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyAfterLoadingAsksEngineThenExits() throws Exception {
		pressBack();
		// After loading and with the engine accepting the key, exitGame is called and the process
		// exits with status 0 during the drain.
		SecurityException exit = assertThrows(SecurityException.class, Host::drain);
		assertEquals("exit 0", exit.getMessage());
		assertTrue(ShadowNativeConnector.last("onBackKeyDown") != null);
		assertEquals(Arrays.asList("exitGame"), GameViewSDK.calls);
	}

	@Test
	public void backKeyEndsNothingBeforeLoadingOrWhenEngineRefuses() throws Exception {
		// "0" means loading is unfinished, so the engine is not asked; with "1" and the engine
		// answering false, it is asked but exitGame is not called.
		ShadowNativeConnector.finishLoadingRes = "0";
		pressBack();
		Host.drain();
		assertNull(ShadowNativeConnector.last("onBackKeyDown"));
		ShadowNativeConnector.finishLoadingRes = "1";
		ShadowNativeConnector.backKeyDown = false;
		pressBack();
		Host.drain();
		assertTrue(ShadowNativeConnector.last("onBackKeyDown") != null);
		assertTrue(GameViewSDK.calls.isEmpty());
	}

	@Test
	public void sdkBackKeyShowsConfirmDialogWhoseButtonsCloseOrExit() throws Exception {
		// SDKManager takes the back key and shows a dialog: its negative button only closes it,
		// while the positive one on a second dialog leads to an exit while draining.
		assertTrue(SDKManager.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.drain();
		assertFalse(dialog.isShowing());
		SDKManager.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertThrows(SecurityException.class, Host::drain);
	}
}
