/*
 * Connects the game's native code to GameViewSDK for start-up, login, account switching, payment,
 * event tracking, sharing, FAQ display and exit. A single shared instance is set up by init with
 * the GameActivity, which later methods dereference, so init has to run first. Native code calls
 * in with plain strings, or with a JSON payload whose "triggle_type" picks a SubmitType branch.
 * Every NativeConnector call here is made inside a runOnGLThread runnable. The server and role ids
 * stored by setLoginDataFromCpp are what doPay sends to the SDK.
 */
package com.fenbetra.mbzj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.gv.sdk.ExitCallBack;
import com.gv.sdk.GameViewSDK;
import com.gv.sdk.GameViewSdkCallback;
import com.gv.sdk.Logger;
import com.gv.sdk.PayResultCallback;
import com.gv.utils.ShareCallBack;
import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

	private static final String TAG = "SDKManager";
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object, so all
	 * callers share the fields below.
	 */
	private static final SDKManager mgr = new SDKManager();

	private GameActivity mActivity = null;
	private String m_appChannel = null;
	private String m_appVer = null;
	/**
	 * Placeholder that init replaces with the "platform" resource string; it goes into the init
	 * event, login calls and the payment extra.
	 */
	private String platform= "ANDROID-TEMP";

	private String server_id = null; 
	private String server_name = null;
	private String role_id = null;
	private String role_name = null;

	/**
	 * Numeric language code recorded when a language arrives before the SDK is initialized; starts
	 * at 3, the value m_lanMap gives "en".
	 */
	private int m_defaultLan = 3;
	/**
	 * Set only by initSDK; the language branch of submitDataFromCpp uses it to choose between
	 * storing m_defaultLan and calling GameViewSDK.updateLang.
	 */
	private boolean m_isInited = false;

	/**
	 * Maps the game's short language codes to the SDK's numeric codes, e.g. "th" to 4; any code
	 * not listed here is ignored by the language branch.
	 */
	private Map<String,Integer> m_lanMap = new HashMap<String,Integer>();
	
	private SDKManager() {//单例类私有化构造方法
		m_lanMap.put("cn", 1);
		m_lanMap.put("ft", 2);
		m_lanMap.put("en", 3);
		m_lanMap.put("th", 4);
		m_lanMap.put("vn", 5);
		m_lanMap.put("kr", 6);
	}

	public static SDKManager getInstance() {
		return mgr;
	}
	
	/**
	 * Stores the activity, channel and version, then reads the platform resource before
	 * initializing, so the init event carries the configured platform.
	 */
	public void init(GameActivity context, String channel, String appVer) {
		 mActivity = context;
		 this.m_appChannel = channel;
		 this.m_appVer = appVer;
		 platform= mActivity.getResourceStrByName(mActivity,"platform");
		 doInitSDK();
	}

	private void doInitSDK(){
		Log.i("======doInitSDK", "doInitSDK");
		initSDK();
		// initSDK has already returned synchronously at this point, so native code receives
		// kEventTypeSDKInitSucc with {"platForm": platform} only after the SDK calls were made.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jo = new JSONObject();
				try {
					jo.put("platForm", platform);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The success event is queued to the GL thread after initSDK has returned.
				NativeConnector.onEventFromJava(NativeConnector.EventType.kEventTypeSDKInitSucc,jo.toString());
			}
		});
	}
	
	//初始化sdk
	private void initSDK(){
		String appSecret = mActivity.getResourceStrByName(mActivity,"appSecret");
		String appId = mActivity.getResourceStrByName(mActivity,"appId");
		String af_key = mActivity.getResourceStrByName(mActivity,"af_key");
		GameViewSDK.appsflyInit(mActivity,af_key);
		GameViewSDK.SDKInitialize(mActivity,"google",appId,appSecret,true,3,2);
		// Set after both SDK calls return; if either throws, the flag stays false.
		m_isInited = true;
	}

	//发起登入
	public void doLogin(String type) {
		Log.i("=====doLogin", "doLogin");
		// On success, the SDK bundle's ids and token go to native login on the GL thread; failure
		// and cancel are only logged.
		GameViewSDK.startLogin(mActivity, new GameViewSdkCallback() {
			@Override
			public void onSucess(Bundle bundle) {
				Logger.d(bundle.keySet().toString());
				int memberIDN = bundle.getInt("MemberIDN");
				final String loginID = bundle.getString("LoginID");
				final String gameID = bundle.getString("GameID");
				final String token = bundle.getString("Token");
				String BalancePoint = bundle.getString("BalancePoint");
				// The SDK callback thread is not the GL thread, so the native login call is queued
				// there; the other arguments are fixed literals plus platform and channel.
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						NativeConnector.callLogin(loginID, String.valueOf(memberIDN), "1", "1111", platform, "1", m_appChannel,1,
								gameID, "4.14.1",token);
					}
				});
				// Starts GameActivity again after queuing the native login.
				Intent intent = new Intent(mActivity, GameActivity.class);
				mActivity.startActivity(intent);
			}

			@Override
			public void onFial() {
				Logger.d("onFial");
			}

			@Override
			public void onCancel() {
				Logger.d("onCancel");
			}
		});
	}
	
	//登出
	public void onLogout(){
		
	}

	public void switchAccount(){
		Log.i("====SwitchAccount", "switchAccount");
		// Same bundle handling as doLogin, but without restarting the activity, and failure or
		// cancel do nothing at all.
		GameViewSDK.switchAccount(mActivity, new GameViewSdkCallback() {
			@Override
			public void onSucess(Bundle bundle) {
				int memberIDN = bundle.getInt("MemberIDN");
				final String loginID = bundle.getString("LoginID");
				final String gameID = bundle.getString("GameID");
				final String token = bundle.getString("Token");
				String BalancePoint = bundle.getString("BalancePoint");
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						NativeConnector.callLogin(loginID, String.valueOf(memberIDN), "1", "1111", platform, "1", m_appChannel,1,
								gameID, "4.14.1",token);
					}
				});
			}

			@Override
			public void onFial() {

			}

			@Override
			public void onCancel() {

			}
		});
	}

	//游戏内充值
	public void doPay(String p_id,String p_orderId,String p_orderDesc,String p_orderEtc,
					  String p_price,String p_callbackUrl,String p_gameGrade,String p_gameVipGradeStr){
		// The resource suffix is appended to the URL passed in from native code; the result is
		// logged.
		String callbackUrl = p_callbackUrl + mActivity.getResourceStrByName(mActivity,"suffix_pay_url");
		Log.i("====dopay",">>>>>p_callbackUrl "+callbackUrl);
		Log.i("====dopay",">>>>>p_id "+p_id);
		Log.i("====dopay",">>>>>p_orderId "+p_orderId);
		Log.i("====dopay",">>>>>p_orderDesc "+p_orderDesc);
		Log.i("====dopay",">>>>>p_orderEtc "+p_orderEtc);
		// Combines platform and order id, e.g. "ANDROID-TEMP" and "A12" give "ANDROID-TEMP:A12".
		String exc = String.format("%s:%s",platform,p_orderId);
		// p_orderEtc must hold a decimal integer; otherwise parseInt throws NumberFormatException
		// and startPay is never reached.
		int currencyNo = Integer.parseInt(p_orderEtc);
		// server_id and role_id are the fields set by setLoginDataFromCpp and stay null until it
		// runs.
		GameViewSDK.startPay(mActivity, server_id, role_id, currencyNo,
				exc, new PayResultCallback() {
			@Override
			public void payResultCallback(int resultCode,
										  String returnMsg, int Point) {
				Log.i("====payResultCallback","payResultCallback");
				// Only result code 1000 gets a success log; no result is passed on to native code.
				if(resultCode == 1000){
					Log.i("===payResultCallback","success=="+returnMsg);
				}
			}
		});
	}

	//提交信息
	public void submitDataFromCpp(final String jsonStr){
		Log.i("====submitDataFromCpp",jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			if(json != null){
				// Every key read below is required: a missing key or a wrong type throws
				// JSONException, which is caught at the end, so no branch runs.
				int theType = json.getInt("triggle_type");
				// These locals hide the fields of the same name; the stored server and role fields
				// are left untouched here.
				String role_id = json.getString("role_id");
				String account_id = json.getString("account_id");
				String role_level = json.getString("role_level");
				String role_coin = json.getString("role_coin");
				int role_ingot = json.getInt("role_ingot");
				String server_id = json.getString("server_id");
				String server_name = json.getString("server_name");
				String role_name = json.getString("role_name");
				String role_vip = json.getString("role_vip");
				int role_last_ingot = json.getInt("role_last_ingot");
				int role_exp = json.getInt("role_exp");

				HashMap<String, String> paramsMap = new HashMap<String, String>();

				switch (theType) {
					case SDKManager.SubmitType.kSubmitTypeCreateRole:
						GameViewSDK.getInstance().GameDoevent(mActivity,server_id,role_id);
						break;
					case SDKManager.SubmitType.kSubmitTypeLevelUp:
						// Level "12" additionally reports tutorial completion, before the level
						// itself is tracked.
						if("12".equals(role_level)){
							GameViewSDK.getInstance().TrackingTutorialCompletion(mActivity);
						}
						GameViewSDK.getInstance().TrackingLevel(mActivity,role_level);
						break;
					case SDKManager.SubmitType.kSubmitTypeLoginServer:
						Log.i("SubmitType","kSubmitTypeLoginServer");
						// Reports the server and role to the SDK, then calls startBoard.
						GameViewSDK.getInstance().SendGameData(mActivity,server_id,server_name,role_id,role_name,role_level);
						GameViewSDK.getInstance().startBoard(mActivity);
						break;
					case SDKManager.SubmitType.kSubmitTypeUseIngot:
						break;
					case SDKManager.SubmitType.kSubmitTypeGotIngot:
						break;
					case SDKManager.SubmitType.kSubmitTypeGotoShare:
						JSONObject role_data = new JSONObject();
						// Sharing needs "role_data" containing "share_platform"; "share_type" is
						// then read as well and is echoed back with the result.
						if(json.has("role_data")){
							role_data = json.getJSONObject("role_data");
							if(role_data.has("share_platform")){
								final int shareType = role_data.getInt("share_type");
								int sharePlatForm = role_data.getInt("share_platform");
								// Only platform 3 is handled; any other value does nothing.
								if(sharePlatForm == 3){//Facebook分享
									String share_content = role_data.getString("share_content");
									String share_title = role_data.getString("share_title");
									String share_imgurl = role_data.getString("share_imgurl");
									String share_contenturl = role_data.getString("share_contenturl");
									String appName = mActivity.getResourceStrByName(mActivity,"app_name");
									GameViewSDK.getFacebookSupport(mActivity).FbSharePublish(appName,
											share_contenturl,share_imgurl, share_content, share_title, new ShareCallBack() {
										@Override
										public void callBack(boolean success) {
											Log.i("===FbSharePublish", "success ==" + success);
											final boolean suc = success;
											// The share callback is posted to the GL thread as
											// {"share_type": n, "share_result": bool} under
											// kEventTypeShareResult.
											mActivity.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													JSONObject jo = new JSONObject();
													try {
														jo.put("share_type", shareType);
														jo.put("share_result", suc);
													} catch (JSONException e) {
														e.printStackTrace();
													}
													NativeConnector.onEventFromJava(NativeConnector.EventType.kEventTypeShareResult,jo.toString());
												}
											});
										}
									});
								}
							}
						}
						break;
					case SDKManager.SubmitType.kSubmitTypeGetItemsFromMailBox:
						break;
					case SDKManager.SubmitType.kSubmitTypeUserUnregister:
						break;
					case SDKManager.SubmitType.kSubmitTypeGetUserinfoReply:
						break;
					case SDKManager.SubmitType.kSubmitTypeGameView:
						Log.i("===submitDataFromCpp", "kSubmitTypeGameView");
						ApiConfig.Builder configBuilder = new ApiConfig.Builder();
						configBuilder.setRequireEmail(true);
						Support.showFAQs(mActivity, configBuilder.build());
						break;
					case SDKManager.SubmitType.kSubmitTypeGameViewLanguage:{
						Log.i("===submitDataFromCpp", "kSubmitTypeGameViewLanguage");
						JSONObject jo = json.getJSONObject("role_data");
						final String lan = jo.getString("language");
						Integer lanNumFlag = m_lanMap.get(lan);
						// An unknown code such as "de" returns from the whole method, so
						// Cocos2dxHelper.setLanguage is skipped as well.
						if(lanNumFlag == null)return;
						// Before initSDK has run, the code is only recorded; after it, the SDK is
						// switched right away.
						if(!m_isInited)m_defaultLan = lanNumFlag;
						else
							GameViewSDK.updateLang(lanNumFlag);
						Cocos2dxHelper.setLanguage(lan);
					}
					break;
				}
			} }catch (JSONException e1) {e1.printStackTrace();}
	}

	public String returnJsonParamToCPP(String jsonStr) {
		Log.i("====returnJsonParamToCPP", "returnJsonParamToCPP"
				+ " print from java");
		// Always returns an empty string, whatever JSON is passed in.
		return "";
	}

	public void setLoginDataFromCpp(final String p_uid, final String p_roleid, final String p_aid,
									final String p_session, final String p_roleName,
									final String p_roleLevel, final String p_hostID,
									final String p_hostName,
									final String p_vipLevel,final String p_accessToken){
		Log.i("====setLoginDataFromCpp","setLoginDataFromCpp"+p_hostID);
		// These four values are what doPay sends; the other parameters are not stored.
		server_id = p_hostID;
		server_name = p_hostName;
		role_id = p_roleid;
		role_name = p_roleName;
	}

	public void submitUserInfoFromCpp(final String userId, final String roleId,
				final String nickName,final String lvstr,
				final String serstr,final String serverName,final int trigger){

	}

	protected boolean onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i("SDKManager","onActivityResult");
		// Returns true for every request, and the arguments are not inspected.
		return true;
	}

	protected void onResume() {
		Log.i("SDKManager","onResume");
	}

	protected void onRestart() {
	}

	public static boolean isRewardVideaInitSuccess(){
		return false;
	}

	protected void onPause() {
		Log.i("SDKManager","onPause");
	}

	protected void onStart() {
	}

	protected void onStop(){
		// The only lifecycle hook here that forwards to the SDK.
		GameViewSDK.getInstance().onStop();
	}

	protected void onDestroy() {
		Log.i("====SDKManager","onDestroy");
	}

	public void onNewIntent(Intent intent){
	}

	/**
	 * Starts the exit chain: the GL thread asks native code, and a true answer moves to the UI
	 * thread, where the SDK exit flow runs.
	 */
	public void doExit() {
		exitLayer();
	}

	private void exitSDK() {
		// The process ends only when the SDK calls exit() on the callback.
		GameViewSDK.exitGame(mActivity, new ExitCallBack() {
			@Override
			public void exit() {
				System.exit(0);
			}
		});
	}

	private void exitGame(){
		// The SDK exit flow is run on the UI thread, not on the GL thread that called in.
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().exitSDK();
			}
		});
	}

	private void exitLayer(){
		GameActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Native code decides whether to go on with the exit; false leaves the game
				// running.
				boolean result = NativeConnector.onBackKeyDown();
				Log.i("=========exitLayer", "result ="+ result);
				if(result){
					SDKManager.getInstance().exitGame();
				}
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // A back key shows a confirmation dialog; "确定" ends the process with System.exit(0), and
		 // "取消" or cancelling dismisses the dialog.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 switch (which) {
					 case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
						 System.exit(0);
						 break;
					 case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
						 break;
					 default:
						 break;
					 }
				 }
			 };

			 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			 builder.setTitle("退出游戏")
					 .setMessage("确定要退出游戏吗")
					 .setPositiveButton("确定", listener)
					 .setNegativeButton("取消", null)
					 .setCancelable(true)
					 .create()
					 .show();
		 }
		 // Returns true for every key code, not only for back.
		 return true;
	}

	/**
	 * Trigger codes matched against "triggle_type": 1 to 16 in sequence (LoginServer 2, CreateRole
	 * 3, LevelUp 4, GotoShare 12, GetItemsFromMailBox 15), then a second run from 101.
	 */
	public class SubmitType{
		public static final int kSubmitTypeLoginSDK	= 1;		//登录sdk
		public static final int kSubmitTypeLoginServer = kSubmitTypeLoginSDK+1;	//登录服务器
		public static final int kSubmitTypeCreateRole = kSubmitTypeLoginServer+1;//角色创建
		public static final int kSubmitTypeLevelUp = kSubmitTypeCreateRole+1;//升级
		public static final int kSubmitTypeGuideFinishPerStep = kSubmitTypeLevelUp+1;//过新手引导
		public static final int kSubmitTypeGuideFinishAtPoint = kSubmitTypeGuideFinishPerStep+1;//阶段性过新手引导
		public static final int kSubmitTypePassFinish = kSubmitTypeGuideFinishAtPoint+1;//闯关任务
		public static final int kSubmitTypeGotIngot = kSubmitTypePassFinish+1;//获得元宝
		public static final int kSubmitTypeUseIngot = kSubmitTypeGotIngot+1;//使用元宝
		public static final int kSubmitTypeServerChargeVerifySucc = kSubmitTypeUseIngot+1;//充值成功收货
		public static final int kSubmitTypeOpenSDKView = kSubmitTypeServerChargeVerifySucc+1;//打开论坛界面
		public static final int kSubmitTypeGotoShare = kSubmitTypeOpenSDKView+1;
		public static final int kSubmitTypeGetUserinfoReply = kSubmitTypeGotoShare+1;//获取好友返回信息
		public static final int kSubmitTypeUserUnregister = kSubmitTypeGetUserinfoReply+1;//用户退出
		public static final int kSubmitTypeGetItemsFromMailBox = kSubmitTypeUserUnregister+1;//取回邮箱物品
		public static final int kSubmitTypeGiveFriendPower = kSubmitTypeGetItemsFromMailBox+1;//赠送好友体力
		/**
		 * Starts a separate run: Toast 102, VideoAds 103, CustomerService 104, GameView 105,
		 * GameViewLanguage 106.
		 */
		public static final int kSubmitTypeEvent = 101;//事件统计
		public static final int kSubmitTypeToast = kSubmitTypeEvent+1;//吐丝
		public static final int kSubmitTypeVideoAds = kSubmitTypeToast+1;//视频广告
		public static final int kSubmitTypeCustomerService = kSubmitTypeVideoAds+1;//客服服务
		public static final int kSubmitTypeGameView = kSubmitTypeCustomerService+1;//游戏论坛
		public static final int kSubmitTypeGameViewLanguage = kSubmitTypeGameView+1;//论坛语言
		/**
		 * 15 + 5 = 20, and ksubmitTypeGetCoin is 21; neither clashes with the first run, which
		 * ends at 16.
		 */
		public static final int kSubmitTypeUseCoin = kSubmitTypeGetItemsFromMailBox+5;//金币使用
		public static final int ksubmitTypeGetCoin = kSubmitTypeUseCoin+1;//金币获得
	}

	class ParamType {
		public static final int kParamTypeIsSDKViewAvilable = 1;//论坛
	}

	class LoginType {
		/**
		 * Login types as numeric strings: Google "12", Facebook "11", other "0".
		 */
		public static final String kLoginType_Google = "12";

		public static final String kLoginType_Other= "0";

		public static final String kLoginType_Facebook = "11";
	}
}
