// Stand-in for PugNotification (br.com.goncalves.pugnotification.notification): the builder of
// one notification. It is posted under its tag (id 0), so a new one with the same tag replaces it.
// From Android 8 a channel decides sound and vibration: each set of defaults gets its own channel.
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class Load {

    static final String CHANNEL_ID = "default";

    private final Context context;
    private final NotificationCompat.Builder builder;
    private String tag;
    private int defaults;

    Load(Context context) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public Load tag(String tag) {
        this.tag = tag;
        return this;
    }

    public Load title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        builder.setContentText(message);
        return this;
    }

    public Load smallIcon(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public Load largeIcon(int largeIcon) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        return this;
    }

    // opens the activity with the bundle as extras
    public Load click(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int requestCode = tag != null ? tag.hashCode() : 0;
        builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
        return this;
    }

    public Load ticker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public Load when(long when) {
        builder.setWhen(when);
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    // the Notification.DEFAULT_* sound / vibrate / lights set
    public Load flags(int defaults) {
        this.defaults = defaults;
        builder.setDefaults(defaults);
        return this;
    }

    public Simple simple() {
        return new Simple();
    }

    public class Simple {

        // posts the notification
        public void build() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = CHANNEL_ID + defaults;
            if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, "Messages " + defaults,
                        NotificationManager.IMPORTANCE_DEFAULT);
                if ((defaults & Notification.DEFAULT_SOUND) == 0) {
                    channel.setSound(null, null);
                }
                channel.enableVibration((defaults & Notification.DEFAULT_VIBRATE) != 0);
                channel.enableLights((defaults & Notification.DEFAULT_LIGHTS) != 0);
                manager.createNotificationChannel(channel);
            }
            builder.setChannelId(channelId);
            manager.notify(tag, 0, builder.build());
        }
    }
}
