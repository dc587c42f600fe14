/*
 * Sets up process-wide libraries and services when the app process starts, in a fixed order: leak
 * detection first (with an early return in the leak-analysis process), then the Realm database,
 * the HTTP client certificate, HxManager, crash reporting, push, permissions and preference
 * storage. The base URL stored in SystemInfo then goes to the API and picture services, the
 * message service starts a second later, and the app's working directories are created. Analytics
 * starts with a channel read from the APK, and then the core service starts. getResources pins the
 * font scale to the default, so system font size changes do not resize the UI.
 */
package com.syrovan.poclient.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baoyz.treasure.Treasure;
import com.forlong401.log.transaction.log.manager.LogManager;
import com.quabelor.xutil.GXHttpManager;
import com.karumi.dexter.Dexter;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.common.Hx.HxManager;
import com.syrovan.poclient.common.util.TreasureJsonConvert;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.CoreService;
import com.syrovan.poclient.service.MessageService;
import com.syrovan.poclient.service.PictureService;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BaseApplication extends MultiDexApplication {

    private static final String tag = BaseApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("Application onCreate", new Object[0]);
        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application; returning here keeps that process from initializing the rest of the app.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        Realm.init(this);
        try {
            // Loads the client certificate from assets into the shared HTTP manager; a missing or
            // unreadable file is only logged, so startup continues without it.
            GXHttpManager.getInstance().setCertificates(getAssets().open("client.cer"));
            Logger.t(tag)
                    .d("open cer success", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(tag)
                    .d(e.toString(), new Object[0]);
        }
        HxManager.getInstance().init2(BaseApplication.this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Debuggable builds get verbose push logging and full Logger output; other builds silence
        // both.
        boolean isDebug = isDebuggable(this);
        if (!isDebug) {
            JPushInterface.setDebugMode(false);
            Logger.init().logLevel(LogLevel.NONE);
        } else {
            JPushInterface.setDebugMode(true);
            Logger.init().logLevel(LogLevel.FULL);
        }
        JPushInterface.init(this);
        Dexter.initialize(this);
        // Set before the first Treasure.get so the SystemInfo lookup below already uses this
        // converter.
        Treasure.setConverterFactory(new TreasureJsonConvert());
        SystemInfo systemInfo = Treasure.get(this, SystemInfo.class);
        String baseUrl = systemInfo.getBaseUrl();
        APIService.setBaseUrl(baseUrl);
        PictureService.setBaseUrl(baseUrl);
        //延迟执行操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseApplication.this, MessageService.class);
                startService(intent);
            }
        }, 1000);
        // Each working directory named in APIService is created only when it does not exist yet.
        File paoPaoTime = new File(APIService.appDir);
        if (!paoPaoTime.exists()) {
            paoPaoTime.mkdir();
        }
        File voice = new File(APIService.voiceDir);
        if (!voice.exists()) {
            voice.mkdir();
        }
        File image = new File(APIService.imageDir);
        if (!image.exists()) {
            image.mkdir();
        }
        File thumbnail = new File(APIService.thumbnailDir);
        if (!thumbnail.exists()) {
            thumbnail.mkdir();
        }
        LogManager.getManager(getApplicationContext())
                .start();
        String channel = getChannel(getApplicationContext());
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
        Intent coreServiceIntent = new Intent(getApplicationContext(), CoreService.class);
        startService(coreServiceIntent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogManager.getManager(getApplicationContext())
                .stop();
    }

    //判断当前应用程序是否处理调试状态
    public static boolean isDebuggable(Context context) {
        // Reads FLAG_DEBUGGABLE from the app's manifest flags; if reading fails, the method falls
        // back to false and treats the build as a release.
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 监听字体变化，保持正常字体大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources for its side effect, which resets a non-default font scale before the
        // superclass handles the new configuration.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Example: with the system font at 1.3, fontScale is not 1, so the configuration is reset
        // to defaults (scale 1.0) and the updated resources are returned; at 1.0 nothing changes.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @NonNull
    private String getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String entryName = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                entryName = entry.getName();
                // Stops at the first matching entry; if none matches, entryName still holds the
                // last entry's name, which is why it is checked again after the loop and cleared.
                if (entryName.startsWith("META-INF/pptchannel")) {
                    break;
                }
            }
            if (entryName.startsWith("META-INF/pptchannel")) {
                Logger.i("BaseApplication getChannel entryName is " + entryName + ".", new Object[0]);
            } else {
                // no channel entry in the apk
                entryName = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            entryName = "";
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: META-INF/pptchannel_store gives store, and META-INF/pptchannel_a_b gives a_b,
        // because only the text up to the first underscore is cut off; an empty or underscore-free
        // name splits into one element, so PPTWebSite is returned.
        String[] entryNameSplit = entryName.split("_");
        String returnString = "PPTWebSite";
        if (entryNameSplit != null && entryNameSplit.length >= 2) {
            returnString = entryName.substring(entryNameSplit[0].length() + 1);
        }
        Logger.i("BaseApplication getChannel returnString is " + returnString + ".", new Object[0]);
        return returnString;
    }
}
