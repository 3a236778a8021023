/*
 * Hosts the Cocos2d-x game in an Android activity and gives the native side a set of static entry
 * points. onCreate first picks the native game library: a downloaded libgame.so in the files
 * directory is used only when its MD5 matches the stored digest and the saved client version is
 * not older than the APK's; in every other case the bundled library is loaded. It then collects
 * device and package details and hands them to NativeConnector. Static methods reach the live
 * activity through the static instance, which onCreate sets, so they rely on onCreate having run.
 * A DownloadManager wrapper keeps one download id per channel (official or qa) in default
 * SharedPreferences, so a download can be resumed, queried or restarted across launches, and a
 * background thread re-hides the navigation bar whenever it reappears.
 */
package com.fenbetra.mbzj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.fenbetra.mbzj.dataEye.DataEyeSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.go3k.utilities.ZYWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game activity whose onCreate chooses and loads the game library before the Cocos2d-x base
 * activity starts.
 */
@SuppressLint("NewApi")
public class MainActivity extends Cocos2dxActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	
	public boolean m_isInitUniSDK = false;
	
	// 国家码
	public int m_nation = 86;
	
	private boolean m_hasUserCenter = true;

	private boolean m_isNewMessageComing = false;
	
	/**
	 * Set in onCreate after super.onCreate; it is null until then, and every static method that
	 * uses it assumes onCreate has already run.
	 */
	public static MainActivity instance = null;
	
	/**
	 * Stays 0 unless initDeviceParam finds no hardware menu or back key on API 15 or later and the
	 * system publishes a navigation_bar_height dimension.
	 */
	private int m_navBarHeight = 0;

	public int m_alarmIdNormal = 10001;//一次性通知ID
	public int m_alarmIdForEveryDayPush = 12001;//一天一次循环通知ID
	public int m_alarmIdForWeekPush = 11001;//一星期一次循环通知ID
	public int m_alarmIdForMonthPush = 12001;//一月一次循环通知ID
	
	public int testAlarmMin = 55;
	
	public long lastClickLoginMillions = 0;

	//账号相关信息设置
	private String m_sdkVersion;
	private String m_loginChannel;
	private String m_sdkUid;
	private String m_deviceId;
	private String m_platform;
	private String m_session;
	public String m_appChannel;

	//设备信息
	public String m_osVer;
	public String m_osName;
	public String m_appVer;
	
	//游戏配置列表
	public static final String m_gmAppCode = "npqj";
	
	//游戏GMToken
	public static String m_gmToken;
	
	//设备环境信息
	public String m_udid;
	public String m_deviceModel;
	public String m_network;
	public String m_ip;
	public long m_installTime;
	public String m_activityTime;
	public String m_ngpushDevID;
	public String m_macAddr;//MAC地址
	public boolean m_isRoot;//是否ROOT状态
	public boolean m_isVerifiedMd5; //md5验证是否通过
	
	/**
	 * File name under getFilesDir() where getUdid keeps its persisted per-install UUID.
	 */
	private static final String INSTALLATION = "INSTALLATION";
	public String xgDeviceToken = "";
	
	// so库
	static {
		// These run once, when the class is initialised and before onCreate; the game library
		// itself is loaded later, in onCreate, because that choice depends on files and
		// preferences.
		System.loadLibrary("fmodex");
		System.loadLibrary("fmodevent");
		// Bugly异常上报工具
		System.loadLibrary("Bugly");
	}
	
	/**
	 * Returns whether the system download provider is enabled. When it is disabled, the logo is
	 * paused and the provider's settings page is opened so the user can re-enable it; when it is
	 * enabled, the logo resumes.
	 */
	public  static boolean gameCheck( Context context) {
		final boolean enable = resolveEnable(context);
		if (!enable) {
			NativeConnector.pauseLogo();
			enableDownloadManager(context);
			
		} else {
			NativeConnector.resumeLogo();
		}
		return enable;		
}

	/**
	 * Same check as gameCheck but with no UI side effects, returned as 1 or 0; it goes through the
	 * static instance, so it needs onCreate to have run.
	 */
	public int isEnableDownloadMgr()
	{
		final boolean enable = resolveEnable(this.instance);
		return enable ? 1 : 0;
	}
	
	
	/**
	 * Reads the enabled state of the download provider package. DEFAULT and ENABLED count as
	 * enabled. Above API 18, DISABLED_UNTIL_USED also counts as disabled; below that only DISABLED
	 * and DISABLED_USER do.
	 */
	private static boolean resolveEnable( Context context) {
	    int state =    context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
	    boolean enable = true;
	    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
	                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
	                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
	            enable = false;
	        }
	    } else {
	        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
	                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
	            enable = false;
	        }
	    }
	    return enable;
	}
	

	
	/**
	 * Dialog that cannot be cancelled, so the only way out is its one button, which resumes the
	 * logo and sends the user to the provider's settings.
	 */
	public static AlertDialog createDialog(final Context context) {
		return new AlertDialog.Builder(context).setTitle("提示")
												.setMessage("游戏依赖您的下载服务，请点击确定按钮前往启用界面！")
												.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														NativeConnector.resumeLogo();
														enableDownloadManager(context);
													}
												})
												.setCancelable(false).create();
	}

	private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";
	/**
	 * Opens the app-details screen for the download provider. If no activity handles that intent,
	 * it falls back to the general application list so the user can still find it.
	 */
	private static void enableDownloadManager( Context context) {
		try {
	        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));
			context.startActivity(intent);
		} catch ( ActivityNotFoundException e) {
			e.printStackTrace();
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}
	}

	
	
	/**
	 * Returns the static instance typed as Object; it is null before onCreate.
	 */
	public static Object getJavaActivity() {
		return instance;
	}
	
	// 标准名称
	private String m_appName;
	
	/**
	 * Called from onCreate after instance is set and NetworkStateManager is initialised, because
	 * it reads both. It fills the m_ device fields that onCreate later passes to
	 * NativeConnector.paramCollect.
	 */
	@SuppressLint("NewApi")
	private void initDeviceParam()
	{
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		m_activityTime = sDateFormat.format(new Date()); 
		m_ip = getLocalIpAddress();
		m_osName = "android";
		m_osVer = getOsVerName();
		
		m_macAddr = getWiFiIdEx();//得到Mac 地址
		m_isRoot  = isRoot();

		String tmp = UUID.randomUUID().toString();
		// The MAC address becomes m_udid only if it has some character other than 0, ':' or '-';
		// otherwise a random UUID is used, and that UUID is new on each launch because it is not
		// stored.
		if ( isConformUniqueIdRule(m_macAddr) )
		{
			m_udid = m_macAddr;
		}
		else
		{
			m_udid = ( tmp != null ) ? tmp : "";
		}
		
		
		m_deviceModel = getDeviceModel();
		m_network = getCurrentNetType();

		
		// Android 4.0 Navigation bar height()
		boolean hasMenuKey = false;
		// Reflection only checks that the hidden field exists; if the lookup throws, hasMenuKey
		// stays false and the public API is never asked.
		Field menuKeyField = null;
		try {
			menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		} catch ( Exception e ) {
		}

		if ( menuKeyField != null )
		{
		    ViewConfiguration config = ViewConfiguration.get(this.instance);
		    hasMenuKey = config.hasPermanentMenuKey();
		}
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		
		// The height is read only when the device has neither a permanent menu key nor a back key,
		// which is when an on-screen navigation bar is expected.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && (!hasMenuKey && !hasBackKey))
		{
		    Resources resources = getResources();
		    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		    if (resourceId > 0) {
		    	m_navBarHeight = resources.getDimensionPixelSize(resourceId);
		    }
		}
	    Log.i("XNan", "Navigation bar height: " + m_navBarHeight);
	}

	/**
	 * Removes every '0', ':' and '-' and accepts the value only if something is left. For example,
	 * "00:00:00" becomes "" and is rejected, while "0a:1b" becomes "a1b" and is accepted; null and
	 * "" are rejected before the regex runs.
	 */
	public boolean isConformUniqueIdRule( String macAddrStr )
	{
		if ( macAddrStr == null ) return false;
		if ( macAddrStr.equals("") ) return false;

		String tmp = macAddrStr.replaceAll("[0:-]","");

		return !tmp.equals("");
	}
	
	/**
	 * 取出当前设备mac地址
	 */
	public String getWiFiIdEx()
	{
	    String macSerial = "";    
	    String str = "";
	    try {
            // Reads the wlan0 address from sysfs through a shell command. The loop stops at the
            // first line returned, trimmed; if there is no output or an IOException occurs, the
            // result stays "".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            
            for (;null != str;) {                
                str = input.readLine();
                if (str != null) {
                	macSerial = str.trim();
                	break;
                }
            }
            input.close();
            pp.destroy();
          } catch (IOException ex) {
              ex.printStackTrace();
        }
	        return macSerial;
	}
	
	/**
	 * Fills m_appName, m_installTime and m_appVer. onCreate calls this before the version
	 * comparison, which splits m_appVer; any exception is only printed, so those fields can stay
	 * null or 0.
	 */
	@SuppressLint("NewApi")
	private void initPackageInfo(){
		PackageManager packageManager=this.getPackageManager();
		try {
			PackageInfo pkg=packageManager.getPackageInfo(getApplication().getPackageName(), 0);
			m_appName=pkg.applicationInfo.loadLabel(this.getPackageManager()).toString();
			
			PackageInfo packageInfo= packageManager.getPackageInfo(this.getPackageName(), 0);//得到包对象
			m_installTime = packageInfo.firstInstallTime;//得到应用的安装时间
			m_appVer= packageInfo.versionName;
			Log.i("PackageInfo", "m_appName=" + m_appName + ", m_appVer=" + m_appVer);
			
			ApplicationInfo applicationInfo=packageInfo.applicationInfo;//得到应用的信息
			String name= applicationInfo.name;//得到应用的名称applicationInfo
			String packageName= applicationInfo.packageName;//得到包名
			String permission= applicationInfo.permission;//得到应用需要的权限
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Asks WifiManager for the MAC address of the current connection, with no fallback.
	 */
	private String getLocalMacAddress(Context context) {
	  	// 尝试拿Mac地址
	  	WifiManager  wifiMng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	  	WifiInfo     wifiInfor = wifiMng.getConnectionInfo();
	  	String mac = wifiInfor.getMacAddress();
	  	Log.i("", "--- DVB Mac Address : " + mac);
	  	return mac;
	}
	
	/**
	 * Lists the file with ls -l and checks character index 3 of the permission string, the
	 * owner-execute position. For example, "-rwsr-xr-x" has 's' there and counts as executable.
	 */
	private boolean isExecutable(String filePath) {  
	    Process p = null;  
	    try{
	        p = Runtime.getRuntime().exec("ls -l " + filePath);  
	        // 获取返回内容   
	        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));  
	        String str = in.readLine();  
	        if (str != null && str.length() >= 4) {  
	            char flag = str.charAt(3);  
	            if (flag == 's' || flag == 'x') return true;   
	        }  
	    } catch (IOException e){  
	        e.printStackTrace();  
	    } finally {  
	        // exitValue throws IllegalThreadStateException while the process is still running;
	        // only in that case is it destroyed.
	        if (p != null) {
                try {  
                    p.exitValue();  
	            } catch (IllegalThreadStateException e) {  
	                p.destroy();  
	            }  
	        }  
	    }   
	    return false;  
	}  
	
	/** 
	  * 判断设备是否root 
	  */  
	public boolean isRoot() {  
	    String binPath = "/system/bin/su";  
	    String xBinPath = "/system/xbin/su";  
	    if (new File(binPath).exists() && isExecutable(binPath)) {  
	        return true;  
	    }  
	    if (new File(xBinPath).exists() && isExecutable(xBinPath)) {  
	        return true;  
	    }  
	    return false;  
	}  
	
    private String getCurrentNetType() {
        // Depends on NetworkStateManager having been initialised, which onCreate does before
        // calling initDeviceParam.
        return NetworkStateManager.getInstance().getNetworkType();
    }
    
    private String getDeviceModel() {
    	return Build.MODEL;
    }
	
    /**
     * With Wi-Fi enabled, converts the connection's packed IPv4 address. Otherwise it scans every
     * interface and keeps the last non-loopback address that has no ':' (so IPv4 only); it returns
     * "" when nothing matches or the scan throws.
     */
    private String getLocalIpAddress()
    {
    	 WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    	 String ipAddreess = "";
    	 if (wifiManager.isWifiEnabled()) {
             WifiInfo wifiInfo = wifiManager.getConnectionInfo();
             int ipAddress = wifiInfo.getIpAddress();
              ipAddreess = intToIp(ipAddress);
         }else{
             try {
                  for (Enumeration<NetworkInterface> en = NetworkInterface
                                      .getNetworkInterfaces(); en.hasMoreElements();) {
                              NetworkInterface intf = en.nextElement();
                              for (Enumeration<InetAddress> enumIpAddr = intf
                                              .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                                           InetAddress inetAddress = enumIpAddr.nextElement();
                                          if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":")==-1) {
                                                     ipAddreess=inetAddress
                                                                         .getHostAddress().toString();
                                          }
                              }
                    }
             } catch (Exception e) {
                   e.printStackTrace();
             }
         }
         System.out.println("ipaddress:"+ipAddreess);
         return ipAddreess;
    	    
    }
    
    private String intToIp(int i) {

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
    }

	private String getOsVerName(){
		String currentapiVersion=android.os.Build.VERSION.RELEASE;
		Log.i("Device", currentapiVersion);
		return currentapiVersion;
	}
	
    private static void writeInstallationFile(File installation) throws IOException 
    {	
        FileOutputStream out = new FileOutputStream(installation);	
        String id = UUID.randomUUID().toString();	
        out.write(id.getBytes());	
        out.close();	
    }
    
    /**
     * Reads the whole file into one byte array sized from its length and decodes it with the
     * platform charset.
     */
    private static String readInstallationFile(File installation) throws IOException 
    {	
        RandomAccessFile f = new RandomAccessFile(installation, "r");	
        byte[] bytes = new byte[(int) f.length()];	
        f.readFully(bytes);	
        f.close();	
        return new String(bytes);	
    }
    
    /**
     * Creates the INSTALLATION file with a random UUID on the first call and reads it back on
     * every call, so the id lasts until app data is cleared; any IO failure is rethrown unchecked.
     */
    private String getUdid( Context context ) 
    {	
        File installation = new File(context.getFilesDir(), INSTALLATION);	
        try {	
            if (!installation.exists())	
                writeInstallationFile(installation);	
            return readInstallationFile(installation);	
        } catch (Exception e) {	
            throw new RuntimeException(e);	
        }	
    }
   
	private void initSdk()
	{
		
	}
	
	/**
	 * Returns the telephony device id, or "" when the platform returns null.
	 */
	public String getDeviceId_2() {
		
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		
		String device_id = tm.getDeviceId();
		
		if ( device_id == null )
		{
			device_id = "";		
		}
		
		
		return device_id;
	}

	public int getNavigationBarHeight() {
		return m_navBarHeight;
	}

	/**
	 * mkdirs also creates missing parent directories; an existing directory is left alone, and the
	 * boolean result is ignored.
	 */
	public void makeDir(String destDirName) {
		File destDir = new File(destDirName);
		if(!destDir.exists()){
			destDir.mkdirs();
		}
	}
	
	public void updateCheck () {
		gameCheck( instance );
	}
	/**
	 * Copies each asset under res/sound into destDirName/sound/. Files that already exist are
	 * skipped, so a file already on disk is never overwritten; any exception ends the copy and is
	 * only logged.
	 */
	public void audioFilesProcess(String destDirName) {
		Log.i("audio","enter");
		try
		{
		MainActivity sdkInstance = MainActivity.instance;
		AssetManager am = sdkInstance.getContext().getAssets();
		
		// 创建目录 sound
		makeDir(destDirName + "/sound/");
		
		// 1. listAssets
		String[] files = null;
	    try {
	        files = am.list("res/sound");
	    } catch (IOException e) {
	        Log.e("tag", "Failed to get asset file list.", e);
	    }
	     
	    // 2. copy files
	    for(int i=0; i<files.length; i++) {
	    	String outFileName = destDirName + "/sound/" + files[i];
	    	File outfile = new File(outFileName );
	    	if ( !outfile.exists() )
	    	{
	    		Log.i("audiocpy",outFileName);
                InputStream is = am.open("res/sound/" + files[i]);
                FileOutputStream fos = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies in 1 KB chunks until read returns 0 or -1.
                while(true) {
                        count = is.read(buffer);
                        if (count <= 0) 
                                break;
                        fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                Log.i("audiocpyend",outFileName);
	    	}

	    }
	    
		}catch(Exception e){
			Log.i("audioexceptions","exceptions");
	    	e.printStackTrace();
	    	Log.i("audioexceptione","exceptione");
		}
		Log.i("audio","end");
	}
	
	/**
	 * Hands a local APK path to the package installer through a file URI; NEW_TASK is set so the
	 * install screen starts in its own task.
	 */
	public void updateApp ( String url ) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		instance.startActivity(it);
	}

	
	public void doLoginSdk(String aid)
	{
		
	}

	private void doLoginAfterOneSecond()
	{
		
	}

	public void doLoginSdkByQQOrWechat(int msPlatform)
	{

	}

	/**
	 * Returns the external storage path as a char array.
	 */
	public static char[] getSDCarddir() {
		File file;
		file = Environment.getExternalStorageDirectory();
        return file.getPath().toCharArray();
	}
	
	/**
	 * Posts with no delay to m_restartHandler, whose runnable posts again to m_handler before
	 * restart() runs. m_handler is created in onCreate, so this must not be called before then.
	 */
	public static void restartApplication () {
		instance.m_restartHandler.postDelayed(instance.m_restartRunnable, 0);
	}
	
	private Handler m_restartHandler = new Handler();
	private Runnable m_restartRunnable = new Runnable()
	{
	    @Override
	    public void run()
	    {
	    	m_handler.post(new Runnable() {  
	    	    public void run() {  
	    	    	instance.restart();
	    	    }  
	    	});  
	        
	    }
	};
	
	/**
	 * Finishes the activity, then kills the current process; System.exit is a second exit path
	 * after killProcess.
	 */
	public void restart()
	{
		Log.i("GameActivity", "restart");
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private Handler m_handler;
	
	/**
	 * Posted by HideNavThread. It hides the bar again and clears m_isShowNavigation so the thread
	 * can detect the next time the bar reappears.
	 */
	private Runnable m_runnable = new Runnable()
	{

	    @SuppressLint("NewApi")
	    @Override
	    public void run()
	    {
	        hideSystemUI();
	        
	        m_isShowNavigation = false;
	    }
	};
	
    /**
     * Only logs; it changes no window flags.
     */
    @SuppressLint("NewApi")
    public synchronized void setImmersiveStickyMode() {
    	
    	Log.i("setImmersiveStickyMode", "setImmersiveStickyMode");
    }
	
	/**
	 * On KitKat and later, hides the navigation bar in sticky immersive mode; earlier versions are
	 * left unchanged.
	 */
	private void hideSystemUI() 
	{
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) 
	    {
	        getWindow().getDecorView().setSystemUiVisibility(
	                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	}

	/**
	 * Works through m_decorView rather than getWindow(), so it needs that field to be set.
	 */
	private void showSystemUI() 
	{
	    m_decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
	        							  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
	        							  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}	
	/**
	 * Both delays are in milliseconds: how long the bar stays visible before it is hidden again,
	 * and the polling interval of HideNavThread.
	 */
	private final static int HIDE_NAVIGATION_DELAY = 3000;
	private final static int HIDE_NAVIGATION_LOOP_DELAY = 1000;

	/* Hex Digits */
	private static char hexDigits[] = {
	'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
	
	/**
	 * Low-priority poller that runs while m_isHideNavRunning is true, which onDestroy clears.
	 * Every second it checks whether the decor view has lost HIDE_NAVIGATION; if so, it posts
	 * m_runnable after 3 s. m_isShowNavigation keeps it from posting again during that wait, and
	 * while m_decorView is null nothing is posted.
	 */
	public class HideNavThread extends Thread {
	    @SuppressLint("NewApi")
		@Override
	    public void run()
	    {
	        while (m_isHideNavRunning) {          
	            try {
	            	Thread.currentThread().sleep(HIDE_NAVIGATION_LOOP_DELAY);//毫秒  
	            }catch(InterruptedException e){}         
	            if (!m_isShowNavigation && (m_decorView != null && (m_decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) )
	            {
	            	// 出现了虚拟导航栏，延迟后重新隐藏
	            	m_isShowNavigation = true;
	    	        m_handler.postDelayed(m_runnable, HIDE_NAVIGATION_DELAY);
	            }
	        }
	    }
	}	
	 
	/**
	 * 把一个byte 转成 2 char, 并 append 到一个 StringBuffer 上面
	 * 
	 * @param bt
	 * @param stringbuffer
	 */
	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
		// Masking before the shift avoids sign extension of negative bytes. For example, byte -1
		// (0xFF) masks to 0xF0, shifts to 15 and gives "ff".
		char c0 = hexDigits[(bt & 0xf0) >> 4];// 取字节中高 4 位的数字转换
		char c1 = hexDigits[bt & 0xf];// 取字节中低 4 位的数字转换
		stringbuffer.append(c0);
		stringbuffer.append(c1);
	}

	private static String bufferToHex(byte bytes[]) {
		return bufferToHex(bytes, 0, bytes.length);
	}

	/**
	 * Encodes n bytes starting at offset m, two lowercase hex characters per byte.
	 */
	private static String bufferToHex(byte bytes[], int m, int n) {
		StringBuffer stringbuffer = new StringBuffer(2 * n);
		int k = m + n;
		for (int l = m; l < k; l++) {
			appendHexPair(bytes[l], stringbuffer);
		}
		return stringbuffer.toString();
	}
	
	/**
	 * Streams the file through MD5 in 1 KB chunks and returns 32 lowercase hex characters, or ""
	 * if MD5 is unavailable; onCreate upper-cases both sides before comparing.
	 */
	private static String getFileMD5String(File file) throws IOException {

		String ret = "";

		// 创建具有指定算法名称的信息摘要
		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("Error", "MessageDigest not supported MD5");
			return ret;
		}

		// 逐块更新摘要
		InputStream fis = new FileInputStream(file);
		byte[] buffer = new byte[1024];
		int numRead = 0;
		while (true) {
			numRead = fis.read(buffer);
			if (numRead > 0) {
				messagedigest.update(buffer, 0, numRead);
			} else {
				break;
			}
		}
		fis.close();

		// 得到的是一个 16 个字节长的 byte array,
		// 现在要把他变成一个 32 character 的 HexString,
		ret = bufferToHex(messagedigest.digest());
		return ret;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    Log.i("XNan", "onCreate");

	    // Created first because the restart runnable and the navigation runnable both post to this
	    // handler.
	    m_handler = new Handler();

		String files = this.getFilesDir().getPath();//以包名为路径
		String so_verify_md5_file = files + "/res/so/libgamemd5";
		String so_path = files + "/res/so/libgame.so";
		
		// 判断是否需要加载外部so
		File soMd5File = new File(so_verify_md5_file);
		File soFile = new File(so_path);
		
		boolean verifySuccess = false;// md5验证
		// With neither the external library nor its digest present, the state counts as verified;
		// the bundled library is loaded anyway because soFile is missing. If only one of the two
		// files exists, verification stays false.
		if (!soFile.exists() && !soMd5File.exists()) { // so和md5均不存在，则用内部so
			verifySuccess = true;
		}
		
		// Both files present: the computed digest is compared with the text stored in libgamemd5
		// after trimming, with case ignored through toUpperCase on both sides.
		if (soFile.exists() && soMd5File.exists() && soMd5File.isFile()) {
			try {
				// 计算MD5
				String soMd5Str = getFileMD5String(soFile).trim().toUpperCase();

				// 比较
				{
					FileInputStream fis = new FileInputStream(soMd5File);
					byte[] buf = new byte[1024];
					StringBuffer sb = new StringBuffer();
					int numRead = 0;
					// Reads the digest file in 1 KB chunks and decodes each chunk with the
					// platform charset.
					while((numRead = fis.read(buf)) > 0) {
						sb.append(new String(buf, 0, numRead));
						buf = new byte[1024];
					}
					// 关闭文件流
					fis.close();
					String md5FileStr = sb.toString().trim().toUpperCase();
					
					if (md5FileStr.equals(soMd5Str)) {
						Log.i("XNan", "md5 verify success!");
						verifySuccess = true;
					} else {
						Log.i("XNan", "md5 verify fail!");
					}
				}
			} catch (Exception e) {
				Log.e("Error", "Verify md5 fail for libgame.so: " + e.getMessage());
			}
		}
		
		// 设置是否验证通过
		m_isVerifiedMd5 = verifySuccess;
		
		// Must run before the version comparison below, which splits m_appVer.
		initPackageInfo();//获取应用信息
	   
		// 当外部so及其md5均存在时，则进行MD5校验，正常才加载外部
		if (soFile.exists() && verifySuccess == true) { // Md5验证正常才加载外部
			// 比较本地so版本和当前要安装的版本
			boolean loadFromInside = false;
			try {
				SharedPreferences settings = this.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
				// Compares the first three dot-separated numbers of the saved client version with
				// the APK version. For example, saved "1.2.3" and APK "1.3.0" gives apkVer2 3 > 2,
				// so the bundled library loads; saved "1.3.0" and APK "1.2.9", or equal versions,
				// load the external file.
				String nowVersionStr = settings.getString("now_clientversion", "");
				Log.i("LoadLibs", "nowVersion=" + nowVersionStr + ", apkVersion=" + m_appVer);
				String[] nowVersionArr = nowVersionStr.split("\\.");
				Log.i("LoadLibs", "nowVersionArr length=" + nowVersionArr.length);
				String[] apkVersionArr = m_appVer.split("\\.");
				Log.i("LoadLibs", "apkVersionArr length=" + apkVersionArr.length);
				int nowVer1 = Integer.parseInt(nowVersionArr[0]);
				int nowVer2 = Integer.parseInt(nowVersionArr[1]);
				int nowVer3 = Integer.parseInt(nowVersionArr[2]);
				Log.i("LoadLibs", "nowVer1=" + nowVer1 + ",nowVer2=" + nowVer2 + ",nowVer3=" + nowVer3);
				int apkVer1 = Integer.parseInt(apkVersionArr[0]);
				int apkVer2 = Integer.parseInt(apkVersionArr[1]);
				int apkVer3 = Integer.parseInt(apkVersionArr[2]);
				Log.i("LoadLibs", "apkVer1=" + apkVer1 + ",apkVer2=" + apkVer2 + ",apkVer3=" + apkVer3);
				if (apkVer1 > nowVer1 || (apkVer1 == nowVer1 && (apkVer2 > nowVer2 || (apkVer2 == nowVer2 && apkVer3 > nowVer3)))) {
					Log.i("LoadLibs", "Load from inside because of version");
					System.loadLibrary("game");
					loadFromInside = true;
				}

				if (loadFromInside == false) {
					Log.i("LoadLibs", "Load from outside");
					System.load(so_path);
				}
			} catch (Exception e) {
				Log.e("Error", "Compare version error, so load libgame.so from inside: " + e.getMessage());
				System.loadLibrary("game");
				m_isVerifiedMd5 = false;
			}
		} else {
			Log.i("LoadLibs", "Load from inside");
			System.loadLibrary("game");
		}
		
		// The game library is loaded before super.onCreate, so the base activity starts with the
		// chosen library already in the process.
		super.onCreate(savedInstanceState);
		// The receiver registered here is unregistered in onDestroy.
		NetworkStateManager.getInstance().init(this);
		NetworkStateManager.getInstance().registerReceiver();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initDeviceParam reads ViewConfiguration through instance, so instance must be set before
		// that call.
		instance = this;
		
	    // The download methods read and write their per-channel download ids in these preferences.
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);

		initDeviceParam();

		ZYWebView.setActivity(this);

		// The poller starts only on API 15 and later; on older devices m_isHideNavRunning stays
		// false.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
		{
			// 启动主动隐藏导航条线程
			m_isHideNavRunning = true;
			HideNavThread hnt = new HideNavThread();
			hnt.setPriority( Thread.MIN_PRIORITY ); //设置优先级最低
			hnt.start();
		}
		
		// A null or empty compile tag is reported as "unknown"; here it is only printed.
		String compTag = NativeConnector.getCompileTag();
		if (compTag == null || compTag.length() <= 0) {
			compTag = "unknown";
		}
		System.out.println("m_appChannel:"+m_appChannel+",compTag:"+compTag);
		

        downloadUtil = new DownloadManagerUtil((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
		
		// Passes the collected device, package and verification details to native code once per
		// onCreate.
		NativeConnector.paramCollect(m_deviceModel,m_macAddr,m_isRoot,m_isVerifiedMd5,m_network,m_appVer,m_appChannel,
				m_nation,m_udid, m_osVer,m_osName,m_ip,m_activityTime,m_ngpushDevID,m_installTime);
		NativeConnector.setAppName(m_appName);
		getApplicationContext();
		hideSystemUI();
	}

    /**
     * Id returned by the most recent startDownload call; it is also written to prefs under the
     * channel's key.
     */
    private Long downloadId;
    private DownloadManagerUtil downloadUtil;
    private String m_accessToken = "";
    private SharedPreferences prefs;
    /**
     * Preference keys that hold the DownloadManager id for each channel; type 1 selects qa, any
     * other value selects official.
     */
    private static final String officialDL_ID = "officialDownloadId";
    private static final String qaDL_ID = "qaDownloadId";
    private static final String targetCode = "officialDownloadId";

	/**
	 * Looks up the stored id for the channel (0 when none) and returns its DownloadManager status,
	 * or -1 when no info comes back. A SUCCESSFUL download whose local file has disappeared is
	 * reported as FAILED.
	 */
	public int queryDownloadStatus(int type) {
		String DL_ID;
		if(type == 1)
		{
			DL_ID = qaDL_ID;
		}
		else{
			DL_ID = officialDL_ID;
		}
		int downloadstatus = -1;
		HashMap<String, Object> info = downloadUtil
				.getCurDownloadInfo(prefs.getLong(DL_ID, 0));
		
		if (info != null) {
			downloadstatus = Integer.valueOf(info.get("status").toString());
			switch (downloadstatus) {
				case DownloadManager.STATUS_FAILED:
					break;
				case DownloadManager.STATUS_PENDING:
					break;
				case DownloadManager.STATUS_PAUSED:
					break;
				case DownloadManager.STATUS_RUNNING:
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					String downloadPath = info.get("local_filename").toString();
					File downloadFile = new File( downloadPath );
					if ( !downloadFile.exists() )
					{
						downloadstatus = DownloadManager.STATUS_FAILED;
					}
					break;
			}
		} else {
			downloadstatus = -1;
		}
		return downloadstatus;
	}
	
	/**
	 * Removes the download task if the stored id is positive, then stores 0, so later calls treat
	 * the channel as having no download.
	 */
	public void clearDownloadServiceEnv(String prefsName) {
		if (prefs.getLong(prefsName, 0) > 0) {
			// removes running task.
			downloadUtil.removeDownload(prefs.getLong(prefsName, 0));
		}
		// clear info
		prefs.edit().putLong(prefsName, 0).commit();
	}
	
	/**
	 * Starts a download when the channel has no stored id. With a stored id, a status of -1 or
	 * FAILED removes the task, deletes the target and starts over; a download saving to a
	 * different path is restarted to filePath. Otherwise it returns the current status untouched;
	 * each restart or fresh start returns 0.
	 */
	public int doDownloadService(String DownloadUrl,String filePath,int type) {
		String DL_ID;
		if(type == 1)
		{
			DL_ID = qaDL_ID;
		}
		else{
			DL_ID = officialDL_ID;
		}

		int status=0;

		if(prefs.contains(DL_ID) && prefs.getLong(DL_ID, 0) != 0) {
			status=queryDownloadStatus(type);
			if(status == -1 || status == DownloadManager.STATUS_FAILED  )
			{  // need restart download.
				downloadUtil.removeDownload(prefs.getLong(DL_ID, 0));
				deleteFilesByDirectory(filePath);
				delFilesProcess(filePath);
				prefs.edit().remove(DL_ID).commit();
				// The new id is saved with commit, which writes synchronously, so it survives a
				// crash right after this call.
				downloadId = downloadUtil.startDownload(DownloadUrl, Uri.fromFile(new File(filePath)));
				prefs.edit().putLong(DL_ID, downloadId).commit();
				status =0;
			}
			else
			{
				HashMap<String, Object> info = downloadUtil.getCurDownloadInfo(prefs.getLong(DL_ID, 0));
				if(info.get("local_filename") != null){
					String downloadPath = info.get("local_filename").toString();
					if(downloadPath != null && !downloadPath.equalsIgnoreCase(filePath)){
						downloadUtil.removeDownload(prefs.getLong(DL_ID, 0));
						deleteFilesByDirectory(downloadPath);
						delFilesProcess(downloadPath);
						downloadId = downloadUtil.startDownload(DownloadUrl, Uri.fromFile(new File(filePath)));
						prefs.edit().putLong(DL_ID, downloadId).commit();
						status =0;
					}
				}

			}
		}
		else
		{
			downloadId = downloadUtil.startDownload(DownloadUrl, Uri.fromFile(new File(filePath)));
			prefs.edit().putLong(DL_ID, downloadId).commit();
		}
		return status;
	}

	/**
	 * Applies the same decision as doDownloadService without side effects: it returns 0 wherever
	 * doDownloadService would start or restart, and otherwise returns the live status.
	 */
	public int queryDownloadStatus(String DownloadUrl,String filePath,int type) {
		String DL_ID;
		if(type == 1)
		{
			DL_ID = qaDL_ID;
		}
		else{
			DL_ID = officialDL_ID;
		}

		int status=0;

		if(prefs.contains(DL_ID) && prefs.getLong(DL_ID, 0) != 0) {
			status=queryDownloadStatus(type);
			if(status == -1 || status == DownloadManager.STATUS_FAILED  )
			{  // need restart download.
				status =0;
			}
			else
			{
				HashMap<String, Object> info = downloadUtil.getCurDownloadInfo(prefs.getLong(DL_ID, 0));
				if(info.get("local_filename") != null){
					String downloadPath = info.get("local_filename").toString();
					if(downloadPath != null && !downloadPath.equalsIgnoreCase(filePath)){
						status =0;
					}
				}

			}
		}
		return status;
	}
	
	/**
	 * Recursively deletes everything inside a directory but keeps the directory itself; a path
	 * that is not an existing directory is ignored.
	 */
	public void deleteFilesByDirectory(String destDirName) {  
	    File directory = new File(destDirName);  
	    Log.i("deleteFilesByDirectory","deleteFilesByDirectory");
	    if(directory != null && directory.exists() && directory.isDirectory())  
	    {
	        for(File item  : directory.listFiles()) 
	        {  
	            if(item.isDirectory()) {
	            	deleteFilesByDirectory(item.getAbsolutePath());
	            	item.delete();
	            }
	            else {
	              	item.delete();
	            }
	        }  
	    }  
	}	
	
	/**
	 * Deletes a single file, or a directory only if it is empty; a missing path is ignored.
	 */
	public void delFilesProcess(String destFileName) {
				
		File oldfile = new File(destFileName);  
		if(oldfile != null && oldfile.exists())  
		{ 
			oldfile.delete();	
		}
	}
	
	/**
	 * Replaces libgame.so with libgamenew.so and removes the patch file. The old file is deleted
	 * first so the rename target is free; the results of delete and rename are not checked.
	 */
	public void soFilesProcess(String destDirName) {

		String files = this.getFilesDir().getPath();//以包名为路径
		String patch_path = files + "/res/so/libgame.patch";
		String so_path = files + "/res/so/libgame.so";
		String newso_path = files + "/res/so/libgamenew.so";
		File oldfile = new File(so_path);  
		oldfile.delete();
		File newfile = new File(newso_path);  
		newfile.renameTo(oldfile);
		
		File patchfile = new File(patch_path);  
		patchfile.delete();
	}
	
	/**
	 * Tries the market: scheme first and, if no app handles it, opens the store's web page for
	 * this package instead.
	 */
	public void gotoGooglePlay() {

		String appPackageName = this.getPackageName(); 
		try { 
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))); 
		} catch (android.content.ActivityNotFoundException anfe) { 
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName))); 
		} 

	}
	
	/**
	 * Extracts the bundled armeabi-v7a libgame.so from the installed APK into files/res/so,
	 * overwriting any existing copy. A missing entry throws before the directory is created, every
	 * exception is swallowed, and the zip is closed in finally.
	 */
	public void copyApkSoProcess() {
		
		ZipFile zipFile = null;
		try
		{
			String files = this.getFilesDir().getPath();//以包名为路径
			
			String so_path = files + "/res/so/libgame.so";

			zipFile = new ZipFile(getApplicationInfo().sourceDir);
			ZipEntry entry = zipFile.getEntry("lib/armeabi-v7a/libgame.so");
            if (entry == null)
            {
                throw new Exception("Unable to find file in apk:" + "lib/armeabi-v7a/libgame.so");
            }
            
            InputStream stream = zipFile.getInputStream(entry);
			
		    // get the output stream
			makeDir(files + "/res/so/");
			FileOutputStream fos = new FileOutputStream( so_path );

		    // copy data from apk to target
		    byte[] buffer = new byte[ 1024 ];
		    int count = 0;

		    while(true)
		    {
		        count = stream.read(buffer);
		        if (count <= 0) 
		            break;
		
		        fos.write(buffer, 0, count);
		    }

		    // cleanup
		    fos.flush();
		    fos.close();
		    stream.close();
		
		}catch(Exception e){
		}finally{
			try {
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
			}
		}
	}	
	    
	
	
	/**
	 * Consumes only the back key; super is never called, so other keys get no default handling
	 * here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("GameActivity", "onKeyDown");
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	/**
	 * Claims every touch that reaches the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		System.out.println("onTouchEvent.....");
		return true;
	}

	public static final int PAUSE = 200002;
	public static final int RESUME = 20001;

	public static int loginstate = 0;
	private static Thread thread = null;
	private static int activity_status = RESUME;
	
	/**
	 * Volatile because the HideNavThread loop reads it from its own thread.
	 */
	private volatile boolean m_isHideNavRunning = false;
	private boolean m_isHideNavPause = false;
	
	public View m_decorView = null;
	
	  private boolean m_isShowNavigation = false;
	// ===========================================================
	// Activity life
	// ===========================================================
	@Override
	protected void onPause() {
		super.onPause();
		
		Log.i("GameActivity", "onPause");
		
		m_isHideNavPause = true;
		DataEyeSDK.getInstance().onPause();
		activity_status = PAUSE;
		thread = null;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Log.i("GameActivity", "onStart");
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i("GameActivity", "onStop");
	}
	
	@Override
	protected void onDestroy()
	{ 
		// Ends the navigation poller, which exits after its current sleep, and unregisters the
		// network receiver registered in onCreate.
		super.onDestroy();
		Log.i("GameActivity", "onDestroy");
		m_isHideNavRunning = false;
		
		
		DataEyeSDK.getInstance().exit();
		NetworkStateManager.getInstance().unRegisterReceiver();	

	}

	/**
	 * Re-applies sensor landscape and, if a thread is stored, wakes it; notify requires holding
	 * that object's monitor, hence the synchronized block.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		DataEyeSDK.getInstance().onResume();
		Log.i("GameActivity", "onResume");
		
		m_isHideNavPause = false;

		activity_status = RESUME;
		if (thread != null) {
			synchronized (thread) {
				thread.notify();
			}
		}
	}

	
	@Override
	protected void onRestart()
	{
	     super.onRestart();
	     Log.i("GameActivity", "onRestart");
	     
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 super.onActivityResult(requestCode, resultCode, data);
		 Log.i("=====GameActivity", "onActivityResult");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		Log.i("GameActivity", "onWindowFocusChanged");
		
	}
	
	@Override 
	public void onConfigurationChanged(Configuration config) { 
		super.onConfigurationChanged(config);
		
		Log.i("GameActivity", "onConfigurationChanged");
		
		// Re-requests sensor landscape after each configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
     }
	
    @Override
    public void onTrimMemory(int level) {
        Log.e("cocos2d", " onTrimMemory...");
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Log.e("cocos2d", "onLowMemory...");
        super.onLowMemory();
    }

    @Override
    public void onNewIntent (Intent intent){
    	super.onNewIntent(intent);
    	
		Log.i("GameActivity", "onNewIntent");
    	// Replaces the stored intent so later getIntent calls see the newest one.
    	setIntent(intent);
    }
    
    @Override
    public void onSaveInstanceState (Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle outState) {
    	super.onRestoreInstanceState(outState);
    }

    // 用户中心相关
	public static boolean hasUserCenter()
	{
		return instance.m_hasUserCenter;
	}
	
	public static void onOpenUserCenter()
	{

    }
	
	// 点击链接
	public static void openUrl(final String url)
	{
		Log.i("===============openUrl", url);
		instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
    			Uri uri = Uri.parse(url);  
    			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			instance.startActivity(it);
            }
        });	
	}
	
	// 登陆成功
	public static void onLoginSuccess(String youkesdkUid, String sdkUid, String session, String deviceId, String platform, String channel, String appChannel, int is_tourist, String idfv, String sdkVersion)
	{
		Log.i("onLoginSuccess", "onLoginSuccess");

	}
	
	/**
	 * Ignores its data and only sets loginstate to 1.
	 */
	public static void onChangeLoginState(byte[] data)
	{
		loginstate = 1;
	}

	
	public static void onGetNewsdkUid(byte[] data)
	{
    }
	
	
	/**
	 * Runs doLoginSdk on the UI thread with the type string passed in.
	 */
	public static void onLoginFromCpp(final String type)
	{
		instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {  
        		Log.i("sdk", "onLoginFromCpp type:" + type);
             	instance.doLoginSdk(type);
            }
        });	
	}
	
	/**
	 * Returns "" whatever the input.
	 */
	public static String returnJsonParamToCPP (String jsonStr) {
		return "";
	}
	
	public static void regProduct (final String p_id, final String p_name, final float p_price, final int p_discount) {
	}
	
	public static String getPayChannel (final String p_id) {
		return "";
	}
	
	public static void onChargeFromCpp(final String p_id, String p_orderId, String p_orderDesc, final String p_orderEtc, String p_price, String p_callbackUrl, final String p_gameGrade, final String p_gameVipGradeStr) {
	}
	
	/**
	 * Stores the token in a static field, where openGMSystem later logs it.
	 */
	public static void setGMToken(String p_gmToken) {
		Log.i("XNan", "setGMToken:" + p_gmToken);
		m_gmToken = p_gmToken;
	}
	
	public static void openGMSystem() { // 打开进入gm系统
        Log.i("XNan", "openGMSystem,code:"+ m_gmAppCode + " token:" + m_gmToken);
	}
	
	public static void setDataFromCpp(String p_roleName)
	{

	}
	
	public static void setLoginDataFromCpp(String p_uid, String p_roleid, String p_aid, String p_session, String p_roleName, String p_roleLevel, String p_hostID, String p_hostName, String p_vipLevel, String p_accessToken)
	{

	}
	
	public static void setLoginDataFromCppPerSecond(String p_roldId, String p_session, String p_roleName, String p_roleLevel, String p_hostID, String p_hostName, String p_vipLevel, String p_accessToken, String p_ingot)
	{

	}	
	
	/**
	 * Flattens a JSON object into a string map and sends one analytics event. Each top-level value
	 * goes through String.valueOf, so nested objects become JSON text. The "action" value is the
	 * event name ("" if absent) and also stays in the map; for example, {"action":"login","lv":5}
	 * gives onEvent("login", {action=login, lv=5}). Malformed JSON is only printed.
	 */
	public static void sendDRPFLogFromCpp(String log)
	{
		Log.i("DRPF log", "sendDRPFLogFromCpp:" + log);
		JSONObject jsonObject = null; 
		try {
			jsonObject = new JSONObject(log);
			Log.i("DRPF log", "sendDRPFLogFromCpp:"+jsonObject);
			Iterator<String> keys = jsonObject.keys(); 
			String value,action="";
			HashMap<String,String> map = new HashMap<String, String>();   
			while (keys.hasNext()) {
				String key= keys.next();
				value = String.valueOf(jsonObject.get(key));
				Log.i("DRPF log","sendDRPFLogFromCpp key:" + key);
				Log.i("DRPF log","sendDRPFLogFromCpp value:" + value);
				if(key.equals("action")){
					action = value;
				}
				map.put(key, value);
			}
			
			Log.i("DCEvent", "DCEvent map:" + map);
			System.out.println("Map集合大小为：" + map.size());
			DataEyeSDK.getInstance().onEvent(action,map);
			System.err.println("Map集合大小为：" +"end");
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Logs the name and always returns "".
	 */
	public static String reviewNickname(String nickName)
	{
		Log.i("review", "reviewNickname:" + nickName);
		
		return "";
	}
	
	/**
	 * Logs the content and always returns "".
	 */
	public static String reviewWords(String level, String channel, String content)
	{
		Log.i("review", "reviewWords:" + content);
		
		return "";
	}
	
	public static void onLogOut(String roleId,String sessionSn,String nickName,String lvstr,String serstr,String serverName,String powerStr,String vipLevelStr) {
		
        Log.i("unisdk", "onLogOut");
		
		// Both calls run on the UI thread: native login is cancelled with false, then analytics
		// logs out.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeConnector.cancelLogin(false);
				DataEyeSDK.getInstance().logout();
				 
			}
		});
	}
	
	public static void submitUserInfoFromCpp(String userId,String roleId,String nickName,String lvstr,String serstr,String serverName,int level) {
		
	}
	
	
	public static void onPassiveLoginFromCpp()
	{
		Log.i("onPassiveLoginFromCpp", "onPassiveLoginFromCpp");

	}
    
	public static void doSendPlayerInfoWhenLevelUp(String userId, String level)
	{
		Log.i("aipai", "doSendPlayerInfoWhenLevelUp,level:"+level);
	}
	
	public static void openIntegral()
	{
		Log.i("aipai", "openIntegral");
	}
	
	/**
	 * Resolves a string resource by name in the app package. An unknown name yields id 0,
	 * getString throws, and the method returns null.
	 */
	public String getResStringByName(String stringName) {
    	try {
			Resources res = getResources();
			return getString(res.getIdentifier(stringName, "string", getPackageName()));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
    }
	
	public static void submitDataFromCpp(String jsonStr) {
        
    }
	
	/**
	 * Unlike getDeviceId_2, returns the telephony id as it is, including null.
	 */
	public String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	public void getMemory() {
	}
	
	public void textureGc() {
	}	
	
	public static void pushNotificationFromCpp(String title, String msg, String ext) {
	}
	
	public static void pushNotificationFromCppOnceLater(String title, String msg, String ext, String delaySecond) {
		
	}
	public static void pushNotificationRepeatEveryDay(String title, String msg, String ext, String hour, String minutes, String second) {
		
	}
	public static void cancelAllLocalNotificationsFromCpp() {
		
	}

	//special for DataEye start
	public static void startWithPassion(String PassionId) {
		// Forwards the id to the analytics SDK unchanged; the wrappers below do the same with
		// their arguments.
		DataEyeSDK.getInstance().startWithPassion(PassionId);
	}
	public static void completeWithPassion(String PassionId, String isSuccess, String reason) {
		DataEyeSDK.getInstance().completeWithPassion(PassionId, isSuccess, reason);
	}
	public static void startWithPlayMethod(String methodId) {
		DataEyeSDK.getInstance().startWithPlayMethod(methodId);
	}
	public static void completeWithPlayMethod(String methodId, String isSuccess,
											  String gainDiamondAmount, String currentDiamondAmount) {
		DataEyeSDK.getInstance().completeWithPlayMethod(methodId, isSuccess, gainDiamondAmount, currentDiamondAmount);
	}
	public static void startWithLevel(String levelId) {
		DataEyeSDK.getInstance().startWithLevel(levelId);
	}
	public static void stayoutWithLevel(int levelId) {
	}
	//special for DataEye end

	public static void setLoginInOtherDeviceFromCpp() {
		// Only prints a marker line; the next few entry points do the same.
		System.out.println("special statics setLoginInOtherDeviceFromCpp");
	}
	public static void submitGiftCodeFromCpp(String giftCode) {
		System.out.println("special statics submitGiftCodeFromCpp");
	}
	public static void createRoleFromCpp() {
		System.out.println("special statics createRoleFromCpp");
	}
	public static void startGameScenFromCpp() {
		System.out.println("special statics startGameScenFromCpp");
	}
	public static void loadingResDoneFromCpp() {
		System.out.println("loadingResDoneFromCpp");
	}

}
