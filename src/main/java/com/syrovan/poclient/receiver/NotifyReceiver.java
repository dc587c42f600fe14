package com.syrovan.poclient.receiver;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * 收到 "com.syrovan.notify" 广播时启动前台服务 NotifyService。
 */
public class NotifyReceiver extends BroadcastReceiver {
    private static final String logTag = NotifyReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any other action is ignored.
        if ("com.syrovan.notify".equals(action)) {

            Log.i(logTag, "wake !! wake !! ");
            Intent i = new Intent(context, NotifyService.class);
            context.startService(i);
        }
    }


    /**
     * Started by NotifyReceiver. It runs as a foreground service with id -1111 and START_STICKY,
     * so the system recreates it after it is killed.
     */
    public static class NotifyService extends Service {

        @Override
        public void onCreate() {
            Log.i(logTag, "NotifyService->onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(logTag, "NotifyService->onStartCommand");

            // Below API 18 only this service calls startForeground. From 18 on, NotifyInnerService
            // is started first and also posts with the same id.
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(-1111, new Notification());
            } else {

                Intent innerIntent = new Intent(this, NotifyInnerService.class);
                startService(innerIntent);
                startForeground(-1111, new Notification());
            }

            return START_STICKY;
        }


        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; only startService is used.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(logTag, "NotifyService->onDestroy");
            super.onDestroy();
        }
    }


    /**
     * 在 API >= 18 的平台上由 NotifyService 启动
     */
    public static class NotifyInnerService extends Service {

        @Override
        public void onCreate() {

            Log.i(logTag, "InnerService -> onCreate");

            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            Log.i(logTag, "InnerService -> onStartCommand");

            startForeground(-1111, new Notification());

            // Stopping right after startForeground leaves this service alive only briefly;
            // NotifyService keeps running.
            stopSelf();

            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {

            Log.i(logTag, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }
}
