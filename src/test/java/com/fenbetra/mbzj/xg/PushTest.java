/*
 * Robolectric tests for the game's local push. Each test starts the host, calls GameActivity's
 * static push methods, and calls Host.drain() before checking. The checks read the shadow
 * AlarmManager, posted notifications, toasts and the fenbetra_push SharedPreferences. A test sees
 * what the user would by firing a scheduled alarm through the shadow and draining again: a
 * notification and a toast with the same text. Daily pushes are checked for duplicates,
 * rescheduling after firing, rollover to the next day and reloading by a new PushService.
 * PushDataItem ordering and PushDataItemMng's choice of the next item are tested directly, with
 * the shadow clock first moved to noon.
 */
package com.fenbetra.mbzj.xg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenbetra.mbzj.GameActivity;
import com.fenbetra.mbzj.launch.Host;
import com.tencent.android.tpush.XGPushManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Context app;
	/**
	 * Shadow of the application's AlarmManager, read by every test that counts, inspects or fires
	 * alarms.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void start() throws Exception {
		Host.launch();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Fails unless exactly one alarm is pending, then returns it. This shows that a fired one-shot
	 * alarm is gone and that a repeated daily push adds no second alarm.
	 */
	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	/**
	 * Returns the newest notification after the alarm fires and the host drains; if nothing was
	 * posted, get(-1) throws IndexOutOfBoundsException.
	 */
	private Notification fire(ScheduledAlarm alarm) throws Exception {
		alarms.fireAlarm(alarm);
		Host.drain();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		return posted.get(posted.size() - 1);
	}

	/**
	 * A fired push must show its message twice, as the notification text and as the latest toast;
	 * the title is checked only on the notification.
	 */
	private static void assertShows(Notification notification, String title, String msg) {
		assertEquals(title, shadowOf(notification).getContentTitle().toString());
		assertEquals(msg, shadowOf(notification).getContentText().toString());
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
	}

	/** Moves the host's clock on to the next noon, local time, so that times of day an hour apart fall on one day. */
	private static void advanceToNoon() {
		// (36 - hour) % 24 is the number of hours to the next noon hour. At 20h it is 16, reaching
		// 12h the next day; at 12h it is 0; at 0h it is 12. Minutes and seconds are left as they
		// were.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ShadowSystem.currentTimeMillis());
		ShadowSystemClock.advanceBy(Duration.ofHours((36 - calendar.get(Calendar.HOUR_OF_DAY)) % 24));
	}

	@Test
	public void pushNowAndLaterPostNotificationWhenAlarmFires() throws Exception {
		long now = ShadowSystem.currentTimeMillis();
		// A delay of "60" must give an RTC_WAKEUP alarm 60 s ahead, with under a second of slack:
		// the trigger lies in [now + 60000, now + 61000).
		GameActivity.pushNotificationFromCppOnceLater("Later", "in a minute", "e", "60");
		Host.drain();
		ScheduledAlarm later = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, later.getType());
		assertTrue(later.getTriggerAtMs() >= now + 60000 && later.getTriggerAtMs() < now + 61000);
		assertShows(fire(later), "Later", "in a minute");
		GameActivity.pushNotificationFromCpp("Now", "right away", "e");
		Host.drain();
		// onlyAlarm passing here also proves that the fired Later alarm is no longer pending.
		ScheduledAlarm soon = onlyAlarm();
		assertTrue(soon.getTriggerAtMs() < now + 1000);
		assertShows(fire(soon), "Now", "right away");
	}

	@Test
	public void delayThatIsNotNumberSchedulesNothing() {
		GameActivity.pushNotificationFromCppOnceLater("Later", "msg", "e", "soon");
		// The failed parse of "soon" surfaces from Host.drain(), not from the call that queued it,
		// and must leave no alarm behind.
		assertThrows(NumberFormatException.class, Host::drain);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void dailyPushIsStoredOnceAndRescheduledAfterFiring() throws Exception {
		GameActivity.pushNotificationRepeatEveryDay("Daily", "come back", "e", "23", "59", "59");
		GameActivity.pushNotificationRepeatEveryDay("Daily", "come back", "e", "23", "59", "59");
		Host.drain();
		// Two calls with equal arguments leave two entries in the store and a single alarm.
		assertEquals(2, app.getSharedPreferences("fenbetra_push", Context.MODE_PRIVATE).getAll().size());
		ScheduledAlarm daily = onlyAlarm();
		assertShows(fire(daily), "Daily", "come back");
		// The clock has not moved, so after firing, the daily alarm is expected again at the same
		// trigger time.
		assertEquals(daily.getTriggerAtMs(), onlyAlarm().getTriggerAtMs());
	}

	@Test
	public void passedDailyTimeIsScheduledForTomorrow() throws Exception {
		advanceToNoon();
		// One hour (3,600,000 ms) before noon is about 11h today, a time already passed. The alarm
		// must therefore fall exactly 86,400,000 ms after it, at the same time tomorrow.
		long passed = ShadowSystem.currentTimeMillis() - 3600 * 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(passed);
		GameActivity.pushNotificationRepeatEveryDay("Daily", "msg", "e", "" + calendar.get(Calendar.HOUR_OF_DAY),
				"" + calendar.get(Calendar.MINUTE), "" + calendar.get(Calendar.SECOND));
		Host.drain();
		assertEquals(passed + 24 * 3600 * 1000, onlyAlarm().getTriggerAtMs());
	}

	@Test
	public void recreatedServiceReadsEverySavedDailyPush() throws Exception {
		GameActivity.pushNotificationRepeatEveryDay("Daily", "one", "e", "8", "0", "0");
		GameActivity.pushNotificationRepeatEveryDay("Daily", "two", "e", "9", "0", "0");
		GameActivity.pushNotificationRepeatEveryDay("Daily", "three", "e", "10", "0", "0");
		Host.drain();
		// A service built apart from the host must find all three saved items, one for each time
		// of day.
		PushService recreated = Robolectric.buildService(PushService.class).create().get();
		assertEquals(3, new PushDataItemMng(recreated).readItems().size());
	}

	@Test
	public void cancelAllClearsStoreAndAlarms() throws Exception {
		GameActivity.pushNotificationRepeatEveryDay("Daily", "msg", "e", "12", "0", "0");
		GameActivity.pushNotificationFromCppOnceLater("Later", "msg", "e", "60");
		Host.drain();
		// One daily alarm plus one delayed alarm.
		assertEquals(2, alarms.getScheduledAlarms().size());
		GameActivity.cancelAllLocalNotificationsFromCpp();
		Host.drain();
		// Cancelling must empty both the stored daily items and the pending alarms.
		assertTrue(app.getSharedPreferences("fenbetra_push", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void registrationKeepsDeviceTokenAndReportsActivity() {
		String token = XgPushSdk.getinstance().getXgDeviceToken();
		// The token reported by the push helper must match the one the XG SDK saved under "token"
		// in xg_push. Starting the host must also have reported GameActivity's start to that SDK.
		assertEquals(token, app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null));
		assertFalse(token.isEmpty());
		assertTrue(XGPushManager.calls.contains("onActivityStarted GameActivity"));
	}

	/**
	 * Builds an item with fixed text and the given time of day, for tests that look only at the
	 * time.
	 */
	private static PushDataItem item(int hour, int minute, int second) {
		PushDataItem item = new PushDataItem();
		item.setTitle("t");
		item.setMsg("m");
		item.setExt("e");
		item.setHour(hour);
		item.setMinute(minute);
		item.setSecond(second);
		return item;
	}

	@Test
	public void itemsOrderByTimeOfDay() {
		// isLaterThan compares hour, then minute, then second, strictly: one second later counts,
		// and an equal time does not.
		assertTrue(item(8, 30, 0).isLaterThan(item(8, 29, 59)));
		assertTrue(item(9, 0, 0).isLaterThan(item(8, 59, 59)));
		assertFalse(item(8, 30, 0).isLaterThan(item(8, 30, 0)));
		assertFalse(item(8, 29, 59).isLaterThan(item(8, 30, 0)));
	}

	@Test
	public void newItemRefusesEqualItemAndNextItemWrapsToEarliest() {
		PushDataItemMng mng = new PushDataItemMng(PushService.getInstance());
		ArrayList<PushDataItem> items = new ArrayList<PushDataItem>();
		assertTrue(mng.newItem(items, item(0, 0, 1)));
		assertTrue(mng.newItem(items, item(0, 0, 0)));
		// newItem adds a new time and returns true, but returns false and adds nothing for a time
		// already in the list.
		assertFalse(mng.newItem(items, item(0, 0, 1)));
		assertEquals(2, items.size());
		// At noon both 00:00:00 and 00:00:01 have passed, so the next item wraps to the earliest,
		// second 0. Once 23:59:59 is added, it is still ahead today and is chosen.
		advanceToNoon();
		assertEquals(0, mng.getNextItem(items).getSecond());
		assertTrue(mng.newItem(items, item(23, 59, 59)));
		assertEquals(23, mng.getNextItem(items).getHour());
	}
}
