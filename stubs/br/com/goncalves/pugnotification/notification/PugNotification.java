// Stand-in for PugNotification (br.com.goncalves.pugnotification.notification): builds Android
// notifications and posts or cancels them through NotificationManager. Members named as the app
// calls them.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

public class PugNotification {

    private final Context context;

    private PugNotification(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // with
    public static PugNotification a(Context context) {
        return new PugNotification(context);
    }

    // load: starts a new notification
    public Load a() {
        return new Load(context);
    }

    // cancel
    public void a(int identifier) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(identifier);
    }
}
