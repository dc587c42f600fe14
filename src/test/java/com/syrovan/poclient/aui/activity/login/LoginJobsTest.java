package com.syrovan.poclient.aui.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.bpresenter.login.impl.SignInActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.wechat.WxModel;
import com.syrovan.poclient.model.wechat.WxUser;
import com.syrovan.poclient.service.PictureService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import server.ReplacementServer;
import server.Store;

/**
 * Sign in, WeChat sign-in, register, reset a password and the server panel, from the
 * sign-in screen against the replacement server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String PHONE = "13800000021";
    private static final String PASSWORD = "abc123";

    private ReplacementServer server;
    private Application app;
    /** The avatar as the cropper wrote it. */
    private File cropped;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // lets ButterKnife re-enable clicks before the next test
        idle();
        AppTestSupport.stopServer(server);
    }

    @Test
    public void signInWithPhoneLandsOnTheMainScreenAndOffersTheNameNextTime() throws Exception {
        Store.User user = createUser(server, PHONE, PASSWORD);
        // MessageService (started by BaseApplication) listens on the hub for the login status
        AtomicInteger loginStatus = new AtomicInteger(-1);
        EventCallBack listener = new EventCallBack() {
            @Override
            public void onLoginStatusChange(LoginStatusChangeEvent event) {
                loginStatus.set(event.getStatus());
            }
        };
        EventHub.getInstance().addCallBack(listener);

        // a 10-digit phone: the phone toast, no request (the presenter would show its progress first)
        SignInActivity signIn = openSignIn();
        type(signIn, R.id.edt_username, "1380000002");
        type(signIn, R.id.edt_password, PASSWORD);
        click(signIn, R.id.btn_sign_in);
        assertEquals(app.getString(R.string.activity_login_toast_phone), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(signIn, R.id.edt_username, PHONE);
        click(signIn, R.id.btn_sign_in);
        assertStarted(MainActivity.class, awaitStarted(signIn));
        UserAccount account = Treasure.get(app, UserAccount.class);
        assertTrue(account.isLogin());
        assertEquals(user.token, account.getToken());
        assertEquals(user.imUserName(), account.getAccount());
        // what MessageService logs in to the IM relay with, read back from the database
        UserData.cacheUserInfo(null);
        assertEquals(user.imPassword, UserData.getUserInfo(app, account.getAccount()).getImUserPsw());
        assertEquals(1, loginStatus.get());
        EventHub.getInstance().removeCallBack(listener);

        SignInActivity next = openSignIn();
        assertEquals(PHONE, ((EditText) next.findViewById(R.id.edt_username)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        createUser(server, PHONE, PASSWORD);
        SignInActivity signIn = openSignIn();
        type(signIn, R.id.edt_username, PHONE);
        type(signIn, R.id.edt_password, "wrong1");
        click(signIn, R.id.btn_sign_in);
        AppTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(Treasure.get(app, UserAccount.class).isLogin());
    }

    @Test
    public void weChatNotInstalledSaysSoAndFreesTheButtons() throws Exception {
        SignInActivity signIn = openSignIn();
        click(signIn, R.id.btn_login_weixin);
        assertEquals("请先安装Android微信客户端!", ShadowToast.getTextOfLatestToast());
        // the click lock is lifted: the next button works
        click(signIn, R.id.btn_register);
        assertStarted(SignUpDetailActivity.class, shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void unboundWeChatUserGoesOnToRegistrationAndBoundOneSignsIn() throws Exception {
        SignInActivity signIn = openSignIn();
        SignInActivityPresenterImpl presenter = new SignInActivityPresenterImpl(signIn, signIn);
        WxModel model = new WxModel();
        model.setOpenid("openid-1");
        WxUser wxUser = new WxUser();
        wxUser.setNickname("微信用户");
        wxUser.setSex(2);

        // the code after the WeChat answer: 714 opens the profile step filled from WeChat
        presenter.loginWithWxUser(model, wxUser);
        Intent detail = awaitStarted(signIn);
        assertStarted(SignUpDetailActivity.class, detail);
        SignUpDetailActivity step1 = Robolectric.buildActivity(SignUpDetailActivity.class, detail).setup().get();
        assertEquals("微信用户", ((EditText) step1.findViewById(R.id.edt_nickname)).getText().toString());
        assertEquals("openid-1", detail.getStringExtra("openId"));

        // once an account carries md5(openid), the same answer signs in
        synchronized (server.store()) {
            createUser(server, PHONE, PASSWORD).wechatId = Store.md5("openid-1");
        }
        presenter.loginWithWxUser(model, wxUser);
        assertStarted(MainActivity.class, awaitStarted(signIn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerWithAvatarLandsSignedInOnTheMainScreen() throws Exception {
        SignInActivity signIn = openSignIn();
        click(signIn, R.id.btn_register);
        SignUpActivity step2 = fillProfileStep(shadowOf(signIn).getNextStartedActivity());

        type(step2, R.id.edt_phone, PHONE);
        clickAfterPause(step2, R.id.btn_get_code);
        AppTestSupport.waitFor(() -> server.store().lastSmsCode(PHONE) != null);
        type(step2, R.id.edt_password, PASSWORD);

        // a 3-digit code leaves the button grey and, clicked, shows the code toast
        type(step2, R.id.edt_code, "123");
        assertFalse(step2.findViewById(R.id.btn_sign_up).isEnabled());
        clickAfterPause(step2, R.id.btn_sign_up);
        assertEquals(app.getString(R.string.activity_register_toast_verification), ShadowToast.getTextOfLatestToast());

        type(step2, R.id.edt_code, server.store().lastSmsCode(PHONE));
        clickAfterPause(step2, R.id.btn_sign_up);
        assertStarted(MainActivity.class, awaitStarted(step2));

        Store.User user = server.store().userByPhone(PHONE);
        assertEquals("小明", user.nickName);
        assertEquals("F", user.sex);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.store().pictures.get(user.avatarId).bytes);
        assertEquals(Store.md5(PASSWORD), user.password);
        assertEquals(user.token, Treasure.get(app, UserAccount.class).getToken());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void alreadyRegisteredPhoneResetsTheAccountAndSignsIn() throws Exception {
        Store.User user = createUser(server, PHONE, "old123");
        SignUpActivity step2 = fillProfileStep(new Intent(app, SignUpDetailActivity.class));
        type(step2, R.id.edt_phone, PHONE);
        clickAfterPause(step2, R.id.btn_get_code);
        AppTestSupport.waitFor(() -> server.store().lastSmsCode(PHONE) != null);
        type(step2, R.id.edt_password, PASSWORD);
        type(step2, R.id.edt_code, server.store().lastSmsCode(PHONE));
        clickAfterPause(step2, R.id.btn_sign_up);

        // 702: the reset dialog; confirming resets the password, uploads the avatar, updates the profile
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        clickText(ShadowAlertDialog.getLatestAlertDialog(), app.getString(R.string.activity_register_info_dialog_reset_account_positive));
        assertStarted(MainActivity.class, awaitStarted(step2));
        assertEquals(Store.md5(PASSWORD), user.password);
        assertEquals("小明", user.nickName);
        assertTrue(user.avatarId > 0);
    }

    @Test
    public void resetForgottenPasswordBySmsThenSignedIn() throws Exception {
        // a user made as the start command (AppStart) makes it
        Store.User user = server.store().register(PHONE, "old123", "Tom", "M", "1995-03-05 00:00:00");
        SignInActivity signIn = openSignIn();
        click(signIn, R.id.tv_forget_password);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();

        // an invalid phone: the phone toast, no code sent
        type(reset, R.id.edt_phone, "1380000002");
        click(reset, R.id.btn_get_code);
        assertEquals(app.getString(R.string.activity_reset_password_toast_phone_error), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.edt_phone, PHONE);
        click(reset, R.id.btn_get_code);
        AppTestSupport.waitFor(() -> server.store().lastSmsCode(PHONE) != null);
        type(reset, R.id.edt_password, PASSWORD);
        type(reset, R.id.edt_code, server.store().lastSmsCode(PHONE).equals("0000") ? "1111" : "0000");
        click(reset, R.id.btn_update_psw);
        AppTestSupport.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.md5("old123"), user.password);

        type(reset, R.id.edt_code, server.store().lastSmsCode(PHONE));
        click(reset, R.id.btn_update_psw);
        assertStarted(MainActivity.class, awaitStarted(reset));
        assertEquals(Store.md5(PASSWORD), user.password);
        assertEquals(user.token, Treasure.get(app, UserAccount.class).getToken());
        assertTrue(Treasure.get(app, UserAccount.class).isLogin());
        // the user is saved in the app's database, the write closed
        UserData.cacheUserInfo(null);
        assertEquals("双鱼座", UserData.getUserInfo(app, user.imUserName()).getConstellation());
    }

    @Test
    public void serverPanelIgnoresAnEmptyAddressAndSendsTheNextRequestToANewOne() throws Exception {
        ReplacementServer other = ReplacementServer.start(0);
        try {
            createUser(other, PHONE, PASSWORD);
            SignInActivity signIn = openSignIn();
            assertEquals(View.VISIBLE, signIn.findViewById(R.id.layout_test).getVisibility());

            click(signIn, R.id.btn_url);
            assertEquals(server.url(), Treasure.get(app, SystemInfo.class).getBaseUrl());
            assertNull(ShadowToast.getLatestToast());

            type(signIn, R.id.edt_url, other.url());
            click(signIn, R.id.btn_url);
            assertEquals(other.url(), Treasure.get(app, SystemInfo.class).getBaseUrl());
            assertTrue(PictureService.getPictureUrl("1").startsWith(other.url()));

            // the user exists only at the new address
            type(signIn, R.id.edt_username, PHONE);
            type(signIn, R.id.edt_password, PASSWORD);
            click(signIn, R.id.btn_sign_in);
            assertStarted(MainActivity.class, awaitStarted(signIn));

            // kept for the next start: shown as the panel's hint
            SignInActivity next = openSignIn();
            assertEquals(other.url(), ((EditText) next.findViewById(R.id.edt_url)).getHint().toString());
        } finally {
            other.stop();
        }
    }

    /**
     * Step one of registration from its intent: avatar picked and cropped, nickname, birthday,
     * sex; returns step two started by the next button.
     */
    private SignUpActivity fillProfileStep(Intent intent) throws Exception {
        SignUpDetailActivity step1 = Robolectric.buildActivity(SignUpDetailActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(step1);

        click(step1, R.id.iv_avatar);
        // the picker lists the pictures on the device's storage: its cell and 完成 answer with this one
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), "picked.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        AppTestSupport.pick(step1, picked);

        // the cropper runs itself: its tick answers with the cropped file
        cropped = AppTestSupport.crop(step1);

        type(step1, R.id.edt_nickname, "小明");
        click(step1, R.id.tv_birthday);
        Dialog datePicker = ShadowDialog.getLatestDialog();
        datePicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        assertTrue(((TextView) step1.findViewById(R.id.tv_birthday)).getText().length() > 0);
        click(step1, R.id.layout_sex_female);

        assertTrue(step1.findViewById(R.id.btn_signup_next).isClickable());
        click(step1, R.id.btn_signup_next);
        Intent next = shadow.getNextStartedActivity();
        assertStarted(SignUpActivity.class, next);
        // the picker and the cropper were started too
        while (shadow.getNextStartedActivity() != null) {
        }
        return Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    /**
     * The sign-in screen; its permission request (Dexter's screen) is left aside.
     */
    private static SignInActivity openSignIn() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        shadowOf(signIn).getNextStartedActivity();
        return signIn;
    }

    private static Store.User createUser(ReplacementServer server, String phone, String password) {
        synchronized (server.store()) {
            Store.User user = server.store().createUser(phone);
            user.password = Store.md5(password);
            user.nickName = "Tom";
            user.birthday = "1995-03-05 00:00:00";
            server.store().issueToken(user);
            return user;
        }
    }

    /**
     * A tap; idling lets ButterKnife take the next one.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The sign-up screen ignores clicks closer than 300 ms to the last one.
     */
    private static void clickAfterPause(Activity activity, int id) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        click(activity, id);
    }

    private static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
