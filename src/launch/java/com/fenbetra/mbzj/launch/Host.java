/*
 * The Android host's part, done here under Robolectric: installs the app as an install at its
 * targetSdkVersion does (the manifest's permissions granted) on a device with a download provider,
 * launches the launcher activity from the manifest, runs the services that the app starts and drains
 * the main looper, where the engine stand-in's GL thread runs too.
 */
package com.fenbetra.mbzj.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.dataeye.DCAgent;
import com.gv.sdk.GameViewSDK;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class Host {
	/**
	 * Keyed by service class name and kept across drains, so a service started twice is created
	 * once and then gets a second onStartCommand. Launch clears it, because a new process has no
	 * running services.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Never reset, so every startCommand in the JVM gets a higher id than the one before.
	 */
	private static int startId = 0;

	/**
	 * Installs and launches the app, then runs what it started; answers the resumed activity. A launch
	 * is a new process, so the stand-ins' records and answers start afresh.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Drops the previous launch's service instances before anything new can be started.
		services.clear();
		installDeviceParts(app);
		ShadowNativeConnector.reset();
		GameViewSDK.calls.clear();
		DCAgent.calls.clear();
		XGPushManager.calls.clear();
		Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
		Class<T> activityClass = (Class<T>) Class.forName(launch.getComponent().getClassName());
		// setup() drives create, start and resume, so the activity is resumed when this returns.
		T activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		drain();
		return activity;
	}

	/**
	 * What a device has and Robolectric's does not: the download provider's package, and download ids
	 * that start at 1 (Robolectric's start at 0, which the app takes for no download).
	 */
	private static void installDeviceParts(Application app) {
		PackageInfo provider = new PackageInfo();
		provider.packageName = "com.android.providers.downloads";
		provider.applicationInfo = new ApplicationInfo();
		provider.applicationInfo.packageName = provider.packageName;
		shadowOf(app.getPackageManager()).installPackage(provider);
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Enqueuing and removing one request uses up id 0, so the app's first real download gets
		// id 1.
		downloads.remove(downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/"))));
	}

	/** Runs the main looper and the started services until nothing is left to do. */
	@SuppressWarnings("unchecked")
	public static void drain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		boolean busy = true;
		while (busy) {
			// Idling first runs what the last service posted before looking for the next started
			// service. The loop ends only when the looper is idle and no start is pending, so a
			// service that keeps restarting itself never lets it end.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedService();
			busy = intent != null;
			if (busy) {
				String name = intent.getComponent().getClassName();
				ServiceController<? extends Service> service = services.get(name);
				if (service == null) {
					// A service is created once for each class and reused for later starts.
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
					services.put(name, service);
				}
				service.withIntent(intent).startCommand(0, ++startId);
			}
		}
	}
}
