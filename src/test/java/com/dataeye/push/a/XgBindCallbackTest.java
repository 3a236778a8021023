/*
 * Checks that XgBindCallback, built around an outer DCPushOperateCallback with an account, key and
 * channel, stores a registration record in shared preferences on success and passes each outcome
 * to the outer callback in the order it happens.
 */
package com.dataeye.push.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dataeye.push.DCPushOperateCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XgBindCallbackTest {
	/**
	 * Each answer from the outer callback is added here as text, so one comparison checks both
	 * their order and their content.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final DCPushOperateCallback callback = new DCPushOperateCallback() {
		@Override
		public void onSuccess(String accountId) {
			answers.add("success " + accountId);
		}

		@Override
		public void onFail(int errCode, String msg) {
			answers.add("fail " + errCode + " " + msg);
		}
	};

	@Test
	public void bindStoresRecordOnSuccessAndAnswersError() {
		Context context = RuntimeEnvironment.getApplication();
		XgBindCallback bind = new XgBindCallback(callback, "acc1", "key1", "chan1", context);
		bind.onSuccess("tok1", 0);
		String record = context.getSharedPreferences(b.PREFS_NAME, Context.MODE_PRIVATE).getString("DC_XinGe_Registed", "");
		// The record is key, channel and token joined by "@@", followed by a run of digits that
		// the test does not fix.
		assertTrue(record, record.matches("key1@@chan1@@tok1@@\\d+"));
		bind.onFail(null, 10004, "no network");
		assertEquals("[success acc1, fail 10004 no network]", answers.toString());
	}
}
