/*
 * Sends role data to GameActivity.submitDataFromCpp as JSON and checks which recorded SDK calls
 * follow. submit fills the common role fields, sets the trigger type and level, nests role_data
 * when given, then drains the looper so posted work has run. Calls recorded during launch are
 * cleared before each test, so each list holds only what submits caused.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenbetra.mbzj.launch.Host;
import com.gv.sdk.GameViewSDK;
import com.helpshift.support.Support;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ShadowNativeConnector;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitDataTest {
	@Before
	public void start() throws Exception {
		Host.launch();
		GameViewSDK.calls.clear();
	}

	private static void submit(int type, String level, String roleData) throws Exception {
		// org.json accepts the single-quoted and unquoted names here, and toString turns them into
		// standard JSON.
		JSONObject json = new JSONObject("{role_id:'r1', account_id:'a1', role_coin:'0', role_ingot:0, server_id:'s1',"
				+ " server_name:'S1', role_name:'Hero', role_vip:'0', role_last_ingot:0, role_exp:0}");
		json.put("triggle_type", type).put("role_level", level);
		if (roleData != null) {
			json.put("role_data", new JSONObject(roleData));
		}
		GameActivity.submitDataFromCpp(json.toString());
		Host.drain();
	}

	@Test
	public void eachTriggerTypeReachesItsSdkCall() throws Exception {
		submit(3, "1", null);
		submit(4, "5", null);
		submit(2, "5", null);
		// Trigger 3 gives GameDoevent, 4 gives TrackingLevel and 2 gives SendGameData followed by
		// startBoard, in call order.
		assertEquals(Arrays.asList("GameDoevent s1 r1", "TrackingLevel 5", "SendGameData s1 S1 r1 Hero 5", "startBoard"),
				GameViewSDK.calls);
		submit(105, "5", null);
		// Trigger 105 opens the FAQ with an email required; returnJsonParamToCPP returns an empty
		// string for "{}" on both activities.
		assertTrue(Support.lastFAQsConfig.requireEmail);
		assertEquals("", GameActivity.returnJsonParamToCPP("{}"));
		assertEquals("", MainActivity.returnJsonParamToCPP("{}"));
	}

	@Test
	public void tutorialIsSentOnlyAtLevelTwelve() throws Exception {
		submit(4, "11", null);
		submit(4, "12", null);
		// Level 12 adds TrackingTutorialCompletion before its TrackingLevel, while level 11 does
		// not.
		assertEquals(Arrays.asList("TrackingLevel 11", "TrackingTutorialCompletion", "TrackingLevel 12"), GameViewSDK.calls);
	}

	@Test
	public void onlyFacebookShareIsPublishedAndItsResultReachesEngine() throws Exception {
		String share = "share_type:7, share_content:'c', share_title:'t', share_imgurl:'i', share_contenturl:'u'";
		// Platform 2 publishes nothing; platform 3 publishes and reports a share result of false
		// back to the engine.
		submit(12, "5", "{share_platform:2, " + share + "}");
		assertTrue(GameViewSDK.calls.isEmpty());
		submit(12, "5", "{share_platform:3, " + share + "}");
		assertEquals(Arrays.asList("FbSharePublish MBZJ u i c t"), GameViewSDK.calls);
		assertEquals(Arrays.asList((Object) NativeConnector.EventType.kEventTypeShareResult,
				"{\"share_type\":7,\"share_result\":false}"), ShadowNativeConnector.last("onEventFromJava"));
	}

	@Test
	public void knownLanguageIsAppliedAndUnknownIgnored() throws Exception {
		Cocos2dxHelper.setLanguage(null);
		// An unknown language code sends nothing and leaves the language null; "th" sends
		// "updateLang 4" and sets it.
		submit(106, "5", "{language:'xx'}");
		assertTrue(GameViewSDK.calls.isEmpty());
		assertNull(Cocos2dxHelper.language);
		submit(106, "5", "{language:'th'}");
		assertEquals(Arrays.asList("updateLang 4"), GameViewSDK.calls);
		assertEquals("th", Cocos2dxHelper.language);
	}

	@Test
	public void missingFieldSendsNothing() throws Exception {
		// A submit lacking the other role fields must send nothing to the SDK.
		GameActivity.submitDataFromCpp("{\"triggle_type\":3,\"role_id\":\"r1\",\"server_id\":\"s1\"}");
		Host.drain();
		assertTrue(GameViewSDK.calls.isEmpty());
	}
}
