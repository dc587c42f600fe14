// Stand-in for the JPush SDK (cn.jpush.android.api): the push service can't be reached here.
// Alias and tags are kept (SharedPreferences file "jpush", keys "alias" and "tags") and every
// callback answers success (code 0). Once init has run and an alias is set, a thread long-polls
// the replacement server's push relay (server.PushRelay) at the app's base URL (the "baseurl" of
// the app's "systeminfo" preferences) for the alias, until the alias changes or is cleared (log
// out) or the server can't be reached. Each notification is shown in the tray and broadcast to
// the app's receiver (ACTION_NOTIFICATION_RECEIVED with EXTRA_EXTRA, the package as category); a
// tap on it broadcasts ACTION_NOTIFICATION_OPENED. No custom messages.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "jpush";
    private static Context appContext;
    private static volatile Thread poller;
    private static String polledAlias;
    private static int lastId;

    public static void init(Context context) {
        synchronized (JPushInterface.class) {
            appContext = context.getApplicationContext();
            poller = null;
        }
        connect(store(context).getString("alias", ""));
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences store = store(context);
        store.edit().putString("alias", alias).apply();
        connect(alias);
        callback.gotResult(0, alias, store.getStringSet("tags", null));
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences store = store(context);
        store.edit().putStringSet("tags", tags).apply();
        callback.gotResult(0, store.getString("alias", null), tags);
    }

    public static synchronized void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id = 1; id <= lastId; id++) {
            manager.cancel(TAG, id);
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /**
     * Polls for the alias unless that is done already; an empty alias stops the polling.
     */
    private static synchronized void connect(final String alias) {
        final Context context = appContext;
        if (context == null || (poller != null && poller.isAlive() && alias != null && alias.equals(polledAlias))) {
            return;
        }
        polledAlias = alias;
        poller = alias == null || alias.isEmpty() ? null : new Thread(new Runnable() {
            @Override
            public void run() {
                poll(context, alias);
            }
        }, "JPush-poll");
        if (poller != null) {
            poller.start();
        }
    }

    private static void poll(final Context context, String alias) {
        OkHttpClient http = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        String url = context.getSharedPreferences("systeminfo", Context.MODE_PRIVATE).getString("baseurl", "")
                + "/push/poll?alias=" + alias;
        Handler main = new Handler(Looper.getMainLooper());
        while (Thread.currentThread() == poller) {
            JSONObject reply;
            try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                reply = JSON.parseObject(response.body().string());
            } catch (Exception e) {
                return;
            }
            if (reply == null || !"200".equals(reply.getString("code"))) {
                return;
            }
            for (final Object item : reply.getJSONArray("notifications")) {
                if (Thread.currentThread() == poller) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(context, (JSONObject) item);
                        }
                    });
                }
            }
        }
    }

    /**
     * As the SDK does: the notification in the tray, with the app's jpush_notification_icon, then
     * the broadcast to the app's receiver.
     */
    private static synchronized void show(Context context, JSONObject notification) {
        String extra = notification.getJSONObject("extras").toJSONString();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(TAG) == null) {
            manager.createNotificationChannel(new NotificationChannel(TAG, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        manager.notify(TAG, ++lastId, new NotificationCompat.Builder(context, TAG)
                .setSmallIcon(context.getResources().getIdentifier("jpush_notification_icon", "drawable", context.getPackageName()))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(notification.getString("alert"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, lastId, broadcast(context, ACTION_NOTIFICATION_OPENED, extra), flags))
                .build());
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, extra));
    }

    private static Intent broadcast(Context context, String action, String extra) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extra);
    }
}
