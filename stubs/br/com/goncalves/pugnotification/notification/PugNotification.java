// Stand-in for PugNotification (br.com.goncalves.pugnotification.notification): builds Android
// notifications and posts or cancels them through NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

public class PugNotification {

    private final Context context;

    private PugNotification(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    // starts a new notification
    public Load load() {
        return new Load(context);
    }

    public void cancel(int identifier) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(identifier);
    }
}
