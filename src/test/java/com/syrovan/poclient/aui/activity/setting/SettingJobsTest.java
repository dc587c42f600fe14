package com.syrovan.poclient.aui.activity.setting;

import static com.syrovan.poclient.AppTestSupport.waitFor;
import static com.syrovan.poclient.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.login.WelcomeActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.aui.activity.transaction.SysMsgDetailActivity;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReplacementServer;
import server.Store;

/**
 * The settings jobs from their screens against the replacement server in-process: announcements,
 * log out, password, phone, WeChat, the phone-search switch, notification settings, about/update.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private static final String PHONE = "13800000021";
    private static final String PASSWORD = "abc123";

    private ReplacementServer server;
    private Context context;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        user = newUser(PHONE, "Tom");
        signIn(user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    private Store.User newUser(String phone, String nickName) {
        synchronized (server.store()) {
            Store.User created = server.store().createUser(phone);
            created.password = Store.md5(PASSWORD);
            created.nickName = nickName;
            created.birthday = "1995-03-05 00:00:00";
            server.store().issueToken(created);
            return created;
        }
    }

    /** What the sign-in screen keeps for the account. */
    private void signIn(Store.User signedIn) {
        UserAccount account = Treasure.get(context, UserAccount.class);
        account.setLogin(true);
        account.setAccount(signedIn.imUserName());
        account.setToken(signedIn.token);
    }

    private static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(id).isEnabled());
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent nextStarted(Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** What the other user's client sends: its token in the Authorization header. */
    private int searchAs(Store.User other, String key) throws Exception {
        Request request = new Request.Builder().url(server.url() + "/app/user/search?identify=" + key)
                .header("Authorization", other.token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return Integer.parseInt(com.alibaba.fastjson.JSON.parseObject(response.body().string()).getString("code"));
        }
    }

    // the 系统消息 tab lists the announcements and no friend request; a tap opens one's detail
    @Test
    public void announcementIsListedInTheMessageScreenAndOpensItsDetail() throws Exception {
        for (String[] announcement : new String[][]{{"停机维护", "今晚十点停机维护一小时"}, {"新版本", "2.0 已发布"}}) {
            Request publish = new Request.Builder().url(server.url() + "/admin/announcement/publish")
                    .post(new FormBody.Builder().add("title", announcement[0]).add("content", announcement[1]).build()).build();
            new OkHttpClient().newCall(publish).execute().close();
        }
        Request apply = new Request.Builder().url(server.url() + "/app/friend/apply").header("Authorization", newUser("13800000025", "Amy").token)
                .post(new FormBody.Builder().add("identify", user.identify).build()).build();
        new OkHttpClient().newCall(apply).execute().close();

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        AppTestSupport.tap(messages.findViewById(R.id.tv_tab_announcement));
        android.widget.ListView list = (android.widget.ListView) messages
                .getSupportFragmentManager().findFragmentByTag("AnnouncementFragment").getView().findViewById(R.id.lv_msg);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新版本", ((TextView) list.getChildAt(0).findViewById(R.id.sys_content)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("停机维护", ((TextView) row.findViewById(R.id.sys_content)).getText().toString());
        AppTestSupport.tap(row.findViewById(R.id.layout_notify));
        Intent detail = nextStarted(messages);
        assertEquals(SysMsgDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(SysMsgDetailActivity.class, detail).setup().get();
        waitFor(() -> "停机维护".equals(((TextView) shown.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("今晚十点停机维护一小时", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void logOutStopsTheLoginLoopEndsOnSignInAndTheNextStartOpensSignIn() {
        final List<Integer> statuses = new ArrayList<>();
        EventCallBack listener = new EventCallBack() {
            @Override
            public void onLoginStatusChange(LoginStatusChangeEvent event) {
                statuses.add(event.getStatus());
            }
        };
        EventHub.getInstance().addCallBack(listener);
        try {
            // from the start: the main screen's me tab → 设置
            Treasure.get(context, SystemInfo.class).setFirstRun(false);
            Intent main = nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            click(home, R.id.tv_tab_me);
            click(home, R.id.layout_setting);
            Intent opened;
            do {
                opened = nextStarted(home);
            } while (!SettingActivity.class.getName().equals(opened.getComponent().getClassName()));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
            click(settings, R.id.btn_logout);
            assertEquals(SignInActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
            assertTrue(statuses.contains(0));
        } finally {
            EventHub.getInstance().removeCallBack(listener);
        }
        assertFalse(Treasure.get(context, UserAccount.class).isLogin());
        assertEquals("", context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        Activity start = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(SignInActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void settingsAfterSwitchingAccountsAreTheNewUsersOwn() {
        SettingActivity tom = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(tom, R.id.layout_notify_sound);
        assertTrue(((Switch) tom.findViewById(R.id.sw_notify_sound)).isChecked());
        click(tom, R.id.btn_logout);

        signIn(newUser("13800000025", "Ann"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) settings.findViewById(R.id.sw_notify_sound)).isChecked());
    }

    @Test
    public void passwordChangeNeedsSixCharactersAndTheNewOneLogsIn() throws Exception {
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(screen, R.id.edt_old_password, PASSWORD);
        type(screen, R.id.edt_new_password, "abc12");
        assertFalse(screen.findViewById(R.id.btn_complete).isEnabled());

        type(screen, R.id.edt_new_password, "xyz789");
        assertTrue(screen.findViewById(R.id.btn_complete).isEnabled());
        click(screen, R.id.btn_complete);
        waitForToast(context.getString(R.string.activity_change_password_toast_success));

        Request login = new Request.Builder().url(server.url() + "/app/user/login?account=%252b86" + PHONE
                + "&password=" + Store.md5("xyz789") + "&type=1&device=0").build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            assertEquals("200", com.alibaba.fastjson.JSON.parseObject(response.body().string()).getString("code"));
        }
    }

    @Test
    public void phoneChangeWithTheSmsCodeBindsTheNewPhone() {
        String newPhone = "13900000022";
        PhoneChangeActivity screen = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        type(screen, R.id.edt_phone, newPhone);
        click(screen, R.id.btn_get_code);
        String code = waitFor(() -> {
            synchronized (server.store()) {
                return server.store().lastSmsCode(newPhone);
            }
        });
        type(screen, R.id.edt_code, code);
        type(screen, R.id.edt_password, PASSWORD);
        click(screen, R.id.btn_complete);
        waitForToast(context.getString(R.string.activity_bind_phone_toast_bind_success));
        synchronized (server.store()) {
            assertEquals(newPhone, user.phone);
        }
    }

    @Test
    public void hideFromPhoneSearchIsSavedAtTheServerAndReadBack() throws Exception {
        Store.User other = newUser("13800000023", "Ann");
        assertEquals(200, searchAs(other, PHONE));

        PreferencesActivity screen = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        click(screen, R.id.layout_shield_phone);
        waitForToast("设置成功");
        assertTrue(((Switch) screen.findViewById(R.id.sw_shield_phone)).isChecked());
        assertEquals(705, searchAs(other, PHONE));
        assertEquals(200, searchAs(other, user.identify));

        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        waitFor(() -> ((Switch) again.findViewById(R.id.sw_shield_phone)).isChecked());

        // a save the server refuses (an expired token) leaves the switch as the server holds it
        synchronized (server.store()) {
            server.store().issueToken(user);
        }
        click(again, R.id.layout_shield_phone);
        waitForToast("登录已失效，请重新登录");
        assertTrue(((Switch) again.findViewById(R.id.sw_shield_phone)).isChecked());
    }

    @Test
    public void checkForUpdateShowsTheDialogWhoseDownloadGoesToTheDownloadManager() throws Exception {
        synchronized (server.store()) {
            server.store().appVersions.add(new Store.AppVersion(2, "修复了一些问题", new byte[]{'P', 'K'}));
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.layout_check_version);
        MaterialDialog dialog = (MaterialDialog) waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof MaterialDialog && latest.isShowing() ? latest : null;
        });
        assertEquals("修复了一些问题", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertEquals(server.url() + "/app/download/app-2.apk", url);
        // the server serves the version's APK there
        try (Response apk = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, apk.code());
        }
    }

    @Test
    public void checkForUpdateWhenUpToDateShowsItsToast() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.layout_check_version);
        waitForToast("当前版本已是最新版本");
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MaterialDialog));
    }

    /**
     * The rules under the jobs: the server's answers to a wrong old password and a phone in use; a
     * 3-digit code keeps the button disabled; the WeChat SDK missing; the notification settings
     * kept for the chat notifications.
     */
    @Test
    public void rulesAndErrorPaths() {
        PasswordChangeActivity password = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(password, R.id.edt_old_password, "wrong1");
        type(password, R.id.edt_new_password, "xyz789");
        click(password, R.id.btn_complete);
        waitForToast("原密码错误");
        synchronized (server.store()) {
            assertEquals(Store.md5(PASSWORD), user.password);
        }

        newUser("13800000024", "Ann");
        PhoneChangeActivity phone = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        type(phone, R.id.edt_phone, "13800000024");
        type(phone, R.id.edt_password, PASSWORD);
        type(phone, R.id.edt_code, "123");
        assertFalse(phone.findViewById(R.id.btn_complete).isEnabled());
        type(phone, R.id.edt_code, "1234");
        click(phone, R.id.btn_complete);
        waitForToast("该手机号已被其他账号使用");
        synchronized (server.store()) {
            assertEquals(PHONE, user.phone);
        }

        AccountSecureActivity secure = Robolectric.buildActivity(AccountSecureActivity.class).setup().get();
        click(secure, R.id.layout_bind_weixin);
        assertEquals("请先安装Android微信客户端!", ShadowToast.getTextOfLatestToast());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layout_notify_sound);
        assertTrue(((Switch) settings.findViewById(R.id.sw_notify_sound)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.sw_notify_vibration)).isChecked());
        assertEquals(1, UserData.getUserSetting(context, user.imUserName()).readNotifyBySound());
        assertEquals(0, UserData.getUserSetting(context, user.imUserName()).readNotifyByVibration());
        assertNotNull(((TextView) settings.findViewById(R.id.tv_cache_size)).getText());
    }
}
