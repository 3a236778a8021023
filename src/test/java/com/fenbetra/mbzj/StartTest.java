/*
 * Launches the app once and checks what start-up sends: the app version (index 5) and channel
 * (index 6) among paramCollect's arguments, the app name, the SDK-init event with its platform
 * JSON, and the init values passed to the help-center, login and analytics libraries.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dataeye.DCAgent;
import com.fenbetra.mbzj.launch.Host;
import com.gv.sdk.GameViewSDK;
import com.helpshift.Core;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowNativeConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startSendsDeviceParamsAppNameAndSdkInitEvent() throws Exception {
		Host.launch();
		List<Object> params = ShadowNativeConnector.last("paramCollect");
		assertEquals("1.0.0", params.get(5));
		assertEquals("google", params.get(6));
		assertEquals(Arrays.asList((Object) "MBZJ"), ShadowNativeConnector.last("setAppName"));
		assertEquals(Arrays.asList((Object) NativeConnector.EventType.kEventTypeSDKInitSucc, "{\"platForm\":\"ANDROID\"}"),
				ShadowNativeConnector.last("onEventFromJava"));
		assertEquals(Arrays.asList("faqkey10001", "support.example.com", "mbzj_platform_10001"),
				Arrays.asList(Core.apiKey, Core.domainName, Core.appId));
		assertTrue(GameViewSDK.calls.contains("SDKInitialize google 10001 appsecret10001"));
		assertTrue(DCAgent.calls.contains("DCAgent.initConfig DATAEYE000000000000000000000001 google"));
	}
}
