package com.syrovan.poclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻服务: 启动定位 (MyLocationManager 每15分钟更新一次所在城市和地区)
 */
public class CoreService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MyLocationManager.getInstance(false).init(getApplicationContext()).startLocate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
