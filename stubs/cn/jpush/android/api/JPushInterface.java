// Stand-in for the JPush SDK (cn.jpush.android.api): the push service can't be reached here.
// Alias and tags are kept (SharedPreferences file "jpush", keys "alias" and "tags") and every
// callback answers success (code 0).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences store = store(context);
        store.edit().putString("alias", alias).apply();
        callback.gotResult(0, alias, store.getStringSet("tags", null));
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences store = store(context);
        store.edit().putStringSet("tags", tags).apply();
        callback.gotResult(0, store.getString("alias", null), tags);
    }

    public static void clearAllNotifications(Context context) {
        // this stand-in shows no push notifications, so there are none to clear
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
