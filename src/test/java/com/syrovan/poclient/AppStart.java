package com.syrovan.poclient;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric, against the replacement server.
 * It starts the server, points the app's baseurl setting at it, launches the manifest's LAUNCHER
 * activity, follows the screens it opens, prints what the last screen shows and writes a PNG of it
 * to target/start.png. The services the app starts (MessageService, CoreService) are created too. With -Dstart.login=PHONE:PASSWORD it first registers that user at the
 * server, then signs in on the sign-in screen as a user would. Not part of the default test run:
 *   mvn -B test -Dtest=AppStart [-Dstart.login=13800000000:abc123]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        try {
            SystemInfo systemInfo = Treasure.get(RuntimeEnvironment.getApplication(), SystemInfo.class);
            systemInfo.setBaseUrl(server.url());
            APIService.setBaseUrl(server.url());
            PictureService.setBaseUrl(server.url());
            String login = System.getProperty("start.login", "");
            if (!login.isEmpty()) {
                systemInfo.setFirstRun(false);
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            Activity activity = open(launcher.setClassName(RuntimeEnvironment.getApplication(),
                    found.get(0).activityInfo.name));
            startServices();
            if (!login.isEmpty()) {
                String[] parts = login.split(":", 2);
                server.store().register(parts[0], UserData.hashMd5(parts[1]), parts[0].substring(7), "M", "1995-01-01 00:00:00");
                ((EditText) activity.findViewById(R.id.edt_username)).setText(parts[0]);
                ((EditText) activity.findViewById(R.id.edt_password)).setText(parts[1]);
                activity.findViewById(R.id.btn_sign_in).performClick();
                activity = follow(activity, 20000);
            }
            idle(3000);
            System.out.println("== screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Creates the services the app asked for (MessageService a second after start), as Android would. */
    private void startServices() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 0);
            System.out.println("== service started: " + cls.getName());
        }
    }

    /** Creates and shows the activity an intent names, then follows the activities it starts. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        return follow(activity, 0);
    }

    /** Waits up to waitMs for the activity to start another one (the server answers on other threads). */
    private Activity follow(Activity activity, long waitMs) throws Exception {
        long end = System.currentTimeMillis() + waitMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // screens of the app only (a library's screen, e.g. the permission request, stays behind)
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith("com.syrovan.poclient")) {
                return open(next);
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return activity;
    }

    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
