/*
 * Checks which copy of libgame.so the app loads at launch and how it drives DownloadManager.
 * installExternalLibrary prepares the library, its digest file and the saved version before
 * Host.launch, because the choice is made during launch. loggedLoad reads the choice back from the
 * "LoadLibs" log tag, and paramCollect's argument at index 3 reports whether the MD5 check passed.
 * The download tests use Robolectric's DownloadManager shadow to look up requests by the id the
 * app saves in default preferences and to set their status.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.fenbetra.mbzj.launch.Host;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Puts a real native library (an empty one of the JDK's) where an update leaves libgame.so, with its MD5. */
	private void installExternalLibrary(boolean rightMd5, String savedVersion) throws Exception {
		File so = new File(app.getFilesDir(), "res/so/libgame.so");
		so.getParentFile().mkdirs();
		// A real shared library from the running JDK is used so that loading it can succeed; its
		// bytes are also hashed below.
		byte[] library = Files.readAllBytes(new File(System.getProperty("java.home"), "lib/libsyslookup.so").toPath());
		Files.write(so.toPath(), library);
		// The digest as 32 lowercase hex digits with leading zeros kept, so a digest whose first
		// byte is 0x0a starts "0a" rather than "a".
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(library)));
		// With rightMd5 false, a fixed digest is written in place of the computed one, so
		// verification fails.
		Files.write(new File(so.getParentFile(), "libgamemd5").toPath(), (rightMd5 ? md5 : "d41d8cd98f00b204e9800998ecf8427e").getBytes());
		// The saved client version is compared with the APK's versionName to pick a library.
		app.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("now_clientversion", savedVersion).commit();
	}

	private static boolean loggedLoad(String from) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoadLibs")) {
			if (item.msg.equals("Load from " + from)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void verifiedExternalLibraryIsLoadedWhenApkIsNotNewer() throws Exception {
		// Saved "1.0.0", the same as the APK's version (see StartTest), so the APK is not newer
		// and the verified outside library is loaded.
		installExternalLibrary(true, "1.0.0");
		Host.launch();
		assertTrue(loggedLoad("outside"));
		assertEquals(true, ShadowNativeConnector.last("paramCollect").get(3));
	}

	@Test
	public void wrongMd5LoadsInternalLibrary() throws Exception {
		installExternalLibrary(false, "1.0.0");
		Host.launch();
		assertTrue(loggedLoad("inside"));
		// A digest mismatch loads the inside library, and paramCollect reports the check as
		// failed.
		assertEquals(false, ShadowNativeConnector.last("paramCollect").get(3));
	}

	@Test
	public void olderApkWithLargerPatchLoadsExternalLibrary() throws Exception {
		// Saved "1.1.0" against an APK versionName of "1.0.5": the saved version is larger, so the
		// outside library wins.
		installExternalLibrary(true, "1.1.0");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.5";
		Host.launch();
		assertTrue(loggedLoad("outside"));
	}

	@Test
	public void newerApkLoadsInternalLibrary() throws Exception {
		installExternalLibrary(true, "0.9.9");
		Host.launch();
		assertTrue(loggedLoad("inside because of version"));
		// Saved "0.9.9" is older than the APK, so the inside library is loaded for that reason
		// alone, and the MD5 check is still reported as passed.
		assertEquals(true, ShadowNativeConnector.last("paramCollect").get(3));
	}

	@Test
	public void downloadIsEnqueuedKeptQueriedAndCleared() throws Exception {
		MainActivity activity = Host.launch();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		String path = new File(app.getFilesDir(), "update.zip").getPath();
		// Type 1 saves its id under "qaDownloadId", while type 0 in the next test uses
		// "officialDownloadId"; a started download returns 0.
		assertEquals(0, activity.doDownloadService("http://update.example.com/u.zip", path, 1));
		long id = PreferenceManager.getDefaultSharedPreferences(app).getLong("qaDownloadId", 0);
		DownloadManager.Request request = downloads.getRequest(id);
		assertEquals(Uri.parse("http://update.example.com/u.zip"), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(new File(path)), shadowOf(request).getDestination());
		// queryDownloadStatus(1) reads back the status set on the request the saved id points to.
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		assertEquals(DownloadManager.STATUS_RUNNING, activity.queryDownloadStatus(1));
		// Clearing removes the request and stores 0 as the id; the read defaults to -1 so a
		// missing key would fail the check.
		activity.clearDownloadServiceEnv("qaDownloadId");
		assertNull(downloads.getRequest(id));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getLong("qaDownloadId", -1));
	}

	@Test
	public void failedDownloadIsRestarted() throws Exception {
		MainActivity activity = Host.launch();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		String path = new File(app.getFilesDir(), "game.apk").getPath();
		activity.doDownloadService("http://update.example.com/g.apk", path, 0);
		long failed = PreferenceManager.getDefaultSharedPreferences(app).getLong("officialDownloadId", 0);
		shadowOf(downloads.getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
		// The three-argument query reports a failed download as 0, and the next doDownloadService
		// removes the failed request and enqueues one with a new id.
		assertEquals(0, activity.queryDownloadStatus("http://update.example.com/g.apk", path, 0));
		activity.doDownloadService("http://update.example.com/g.apk", path, 0);
		long restarted = PreferenceManager.getDefaultSharedPreferences(app).getLong("officialDownloadId", 0);
		assertNotEquals(failed, restarted);
		assertNull(downloads.getRequest(failed));
		assertNotNull(downloads.getRequest(restarted));
	}

	@Test
	public void downloadManagerCheckResumesWhenEnabledElseOpensItsSettings() throws Exception {
		MainActivity activity = Host.launch();
		// Host installs the download provider's package, so the check passes with it enabled,
		// isEnableDownloadMgr gives 1 and the logo resumes.
		assertTrue(MainActivity.gameCheck(activity));
		assertEquals(1, activity.isEnableDownloadMgr());
		assertNotNull(ShadowNativeConnector.last("resumeLogo"));
		// Once the provider is disabled, updateCheck gives 0, pauses the logo and opens the
		// provider's app-details settings.
		app.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
		activity.updateCheck();
		assertEquals(0, activity.isEnableDownloadMgr());
		assertNotNull(ShadowNativeConnector.last("pauseLogo"));
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.android.providers.downloads", settings.getDataString());
		// Cleared so the resumeLogo check after the button press can only be met by the dialog.
		ShadowNativeConnector.calls.clear();
		MainActivity.createDialog(activity).show();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.drain();
		assertNotNull(ShadowNativeConnector.last("resumeLogo"));
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}
}
