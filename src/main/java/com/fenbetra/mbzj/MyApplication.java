/*
 * Application class that stores itself in a static field when created. It then sets up Helpshift
 * customer support with in-app notifications enabled, reading the key, domain and app id from
 * string resources.
 */
package com.fenbetra.mbzj;

import android.app.Application;
import android.content.Context;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.InstallConfig;
import com.helpshift.exceptions.InstallException;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getApplication returns null until the application has been created.
     */
    private static MyApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("MyApplication oncreate");
        mApp = this;
        sdkInstall();
    }

    /*
     * 客服系统初始化
     */
    private void sdkInstall() {
        InstallConfig installConfig = new InstallConfig.Builder()
                .setEnableInAppNotification(true) //打开再聊天界面收到的推送提示
                .build();
        // The provider is registered with Core.init before Core.install runs below.
        Core.init(All.getInstance());
        try {
            //获取faq_key
            String key = getResourceStrByName(MyApplication.this, "faq_key");
            //获取domain
            String domainName = getResourceStrByName(MyApplication.this, "domain");
            //获取faq_id
            String appId = getResourceStrByName(MyApplication.this, "faq_id");
            // An InstallException is caught and nothing is done, so startup continues without
            // support. A missing resource throws Resources.NotFoundException, which this catch
            // does not cover.
            Core.install(MyApplication.this, key, domainName, appId, installConfig);
        } catch (InstallException e) {
        }

    }

    /*
    按名称读取字符串资源的辅助函数
     */
    public String getResourceStrByName(Context context, String name) {
        // An unknown name gives id 0, and getString(0) then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "string", context.getApplicationContext().getPackageName());
        String str = context.getResources().getString(id);
        if (str == null || str.equals(""))
        {
            str = "";
        }
        return str;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static MyApplication getApplication() {
        return mApp;
    }
}
