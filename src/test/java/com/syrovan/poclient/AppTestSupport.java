package com.syrovan.poclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.GXHttpManager;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.singleton.UserExtraInfoSingleton;
import com.syrovan.poclient.model.data.singleton.UserInfoSingleton;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the jobs share: the replacement server in-process with the app pointed at it,
 * and waiting for its answers.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the server on a free port and sets it as the app's baseurl, as the server panel does.
     * The app's static state outlives a test while Robolectric starts each with a new clock and new
     * preferences: the click guards forget their last click, the caches of the signed-in user and of
     * the running team are emptied, and the event hub is put on the bus as MessageService does when
     * it starts (Robolectric starts no service).
     */
    public static ReplacementServer startServer() throws Exception {
        Field lastClick = CrazyClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        Field clickable = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickable.setAccessible(true);
        clickable.setBoolean(null, true);
        UserInfoSingleton.getInstance().setUserInfo(null);
        UserInfoSingleton.getInstance().setInterests(null);
        UserInfoSingleton.getInstance().setJobs(null);
        UserExtraInfoSingleton.getInstance().setPhotos(null);
        UserData.cacheDateModel(null);
        UserData.cacheUserSetting(null);
        EventHub.getInstance().registerBus();
        ReplacementServer server = ReplacementServer.start(0);
        Treasure.get(RuntimeEnvironment.getApplication(), SystemInfo.class).setBaseUrl(server.url());
        APIService.setBaseUrl(server.url());
        PictureService.setBaseUrl(server.url());
        return server;
    }

    /**
     * Stops the server, then waits until the app's calls to it have ended and their answers have
     * run on the main looper: an answer that came later would land in the next test before its
     * application is there.
     */
    public static void stopServer(ReplacementServer server) throws Exception {
        Field client = GXHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(GXHttpManager.getInstance())).dispatcher();
        server.stop();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /**
     * Runs the main looper, and its clock, until the value is there (not null, not false) and
     * returns it: the server answers on OkHttp's threads, Picasso hands on its images after a delay.
     */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        T result;
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            assertTrue("not in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the view as a user does: a touch dispatched through its window (the activity's or the
     * dialog's) at the middle of the view's place on the screen, so that a view drawn over it takes
     * the touch instead.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue("off the screen", x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the cropper the activity started (UCropActivity, from its intent), taps its tick and
     * hands its answer back to the activity; returns the cropped file.
     */
    public static File crop(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        // the tick shows once the picture is loaded
        tap(waitFor(() -> cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop)));
        waitFor(cropper::isFinishing);
        Intent answer = shadowOf(cropper).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).getResultCode(), answer);
        assertEquals(String.valueOf(UCrop.getError(answer)), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        return new File(UCrop.getOutput(answer).getPath());
    }

    /**
     * Runs the image picker the activity started (MultiImageSelectorActivity, from its intent): taps
     * the picture's cell, and its 完成 button where the app asks for multi mode, and hands its
     * answer, the picture, back to the activity.
     */
    public static void pick(Activity activity, File picture) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the grid is last on the picker's screen, under the 完成 button in multi mode
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) screen.getChildAt(screen.getChildCount() - 1);
        int cell = 0;
        while (!picture.getAbsolutePath().equals(grid.getItemAtPosition(cell))) {
            cell++;
        }
        tap(grid.getChildAt(cell - grid.getFirstVisiblePosition()));
        if (started.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI)
                == MultiImageSelectorActivity.MODE_MULTI) {
            // the grid hands on its tap after the pressed state's delay
            tap(waitFor(() -> screen.getChildAt(0).isEnabled() ? screen.getChildAt(0) : null));
        }
        waitFor(picker::isFinishing);
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(picture.getAbsolutePath()), answer.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), answer);
    }
}
