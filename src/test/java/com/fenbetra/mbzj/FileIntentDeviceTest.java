/*
 * Launches the app before each test and exercises MainActivity's file jobs, outgoing intents,
 * network-change reports and device queries against Robolectric's filesystem, package manager,
 * connectivity and telephony shadows. File checks work under the app's files directory; intent
 * checks read the next started activity from the application's shadow. networkStateAfter sets the
 * active network, broadcasts the change and drains the looper before reading the last
 * onEventFromJava call, so each check sees only the latest report.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.fenbetra.mbzj.launch.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.ExitTrap;

@RunWith(RobolectricTestRunner.class)
public class FileIntentDeviceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Host.launch();
	}

	/**
	 * Writes text to a path under the files directory, creating missing parent directories first,
	 * and returns the file; any existing content is replaced.
	 */
	private File write(String path, String text) throws Exception {
		File file = new File(app.getFilesDir(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	@Test
	public void fileJobsCopyMoveAndDeleteAsWritten() throws Exception {
		String dir = new File(app.getFilesDir(), "game").getPath();
		// The first call copies the bundled sound files into dir, so the copy must match the asset
		// under res/ byte for byte.
		activity.audioFilesProcess(dir);
		File sound = new File(dir, "sound/click.wav");
		try (InputStream asset = app.getAssets().open("res/sound/click.wav")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(sound.toPath()));
		}
		// The file is changed before a second call, which must not overwrite an existing file, so
		// "kept" survives.
		Files.write(sound.toPath(), "kept".getBytes());
		activity.audioFilesProcess(dir);
		assertEquals("kept", new String(Files.readAllBytes(sound.toPath())));
		activity.makeDir(dir + "/a/b");
		write("game/a/b/c.txt", "c");
		// The directory is emptied down through nested folders but itself remains, as the next two
		// checks require.
		activity.deleteFilesByDirectory(dir);
		assertTrue(new File(dir).isDirectory());
		assertEquals(0, new File(dir).list().length);
		activity.delFilesProcess(write("old.txt", "x").getPath());
		assertFalse(new File(app.getFilesDir(), "old.txt").exists());

		// An old library, a new one and a patch are set up; soFilesProcess with an empty argument
		// must leave the new library's content in libgame.so and remove the patch.
		write("res/so/libgame.so", "old");
		write("res/so/libgamenew.so", "new");
		File patch = write("res/so/libgame.patch", "patch");
		activity.soFilesProcess("");
		assertEquals("new", new String(Files.readAllBytes(new File(app.getFilesDir(), "res/so/libgame.so").toPath())));
		assertFalse(patch.exists());
		// A small zip with the library under lib/armeabi-v7a/ serves as the installed APK once
		// sourceDir points at it, so copyApkSoProcess extracts that entry over res/so/libgame.so.
		File apk = new File(app.getFilesDir(), "app.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/libgame.so"));
			zip.write("from apk".getBytes());
		}
		activity.getApplicationInfo().sourceDir = apk.getPath();
		activity.copyApkSoProcess();
		assertEquals("from apk", new String(Files.readAllBytes(new File(app.getFilesDir(), "res/so/libgame.so").toPath())));
	}

	@Test
	public void intentsAreStartedAsWrittenAndRestartEndsProcess() throws Exception {
		// updateApp must start an install intent carrying the file URI and the package-archive
		// MIME type.
		activity.updateApp("/sdcard/game.apk");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		MainActivity.openUrl("http://www.example.com/news");
		assertEquals("http://www.example.com/news", shadowOf(app).getNextStartedActivity().getDataString());
		activity.gotoGooglePlay();
		assertEquals("market://details?id=com.fenbetra.mbzj", shadowOf(app).getNextStartedActivity().getDataString());
		// The activity must be finishing afterwards, and the exit happens while draining, where
		// ExitTrap turns it into a SecurityException instead of ending the JVM.
		MainActivity.restartApplication();
		ExitTrap.install();
		try {
			assertThrows(SecurityException.class, Host::drain);
		} finally {
			ExitTrap.remove();
		}
		assertTrue(activity.isFinishing());
	}

	private String networkStateAfter(NetworkInfo info) throws Exception {
		// Replaces the active network, broadcasts CONNECTIVITY_ACTION and drains; the first
		// argument of the last onEventFromJava call must be the network-change event id, and its
		// second, the JSON, is returned.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.drain();
		assertEquals(NativeConnector.EventType.kEventTypeNetworkStateChanged, ShadowNativeConnector.last("onEventFromJava").get(0));
		return (String) ShadowNativeConnector.last("onEventFromJava").get(1);
	}

	/**
	 * Builds a connected, available NetworkInfo of the given type and subtype; the subtype matters
	 * only for mobile networks.
	 */
	private static NetworkInfo network(int type, int subType) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void networkChangeSendsMappedStateToEngine() throws Exception {
		assertEquals("{\"network_state\":\"wifi\"}", networkStateAfter(network(ConnectivityManager.TYPE_WIFI, 0)));
		// Mobile subtypes map by generation: EDGE to "2g", HSDPA and HSPA to "3g", LTE to "4g"; no
		// active network at all gives the text "null".
		assertEquals("{\"network_state\":\"2g\"}", networkStateAfter(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)));
		assertEquals("{\"network_state\":\"3g\"}", networkStateAfter(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA)));
		assertEquals("{\"network_state\":\"3g\"}", networkStateAfter(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA)));
		assertEquals("{\"network_state\":\"4g\"}", networkStateAfter(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
		assertEquals("{\"network_state\":\"null\"}", networkStateAfter(null));
	}

	@Test
	public void deviceInfoAsWritten() {
		assertEquals(Environment.getExternalStorageDirectory().getPath(), new String(MainActivity.getSDCarddir()));
		assertEquals(0, activity.getNavigationBarHeight());
		// Without a device id in the telephony shadow this returns an empty string; once one is
		// set, it and getIMEI both return it.
		assertEquals("", activity.getDeviceId_2());
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals(Arrays.asList("356938035643809", "356938035643809"), Arrays.asList(activity.getDeviceId_2(), activity.getIMEI(app)));
		assertEquals("MBZJ", activity.getResStringByName("app_name"));
		// An unknown resource name gives null rather than an exception.
		assertNull(activity.getResStringByName("no_such_string"));
		assertTrue(MainActivity.hasUserCenter());
		assertSame(activity, MainActivity.getJavaActivity());
		MainActivity.setGMToken("gm1");
		// openGMSystem must leave the token from setGMToken in place.
		MainActivity.openGMSystem();
		assertEquals("gm1", MainActivity.m_gmToken);
	}
}
