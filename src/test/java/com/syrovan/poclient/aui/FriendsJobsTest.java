package com.syrovan.poclient.aui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.ComplainActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReplacementServer;
import server.Store;
import server.Views;

/**
 * The friends jobs (J10, J11, J14-J17) from their screens, against the replacement server
 * in-process; the signed-in user is "me", the others act through their own HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    private ReplacementServer server;
    private Context context;
    private Store.User me;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        context = RuntimeEnvironment.getApplication();
        Treasure.get(context, SystemInfo.class).setBaseUrl(server.url());
        APIService.setBaseUrl(server.url());
        PictureService.setBaseUrl(server.url());
        Field lastClick = CrazyClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        me = user("13800000001", "张三");
        bob = user("13800000002", "Bob");
        signIn(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Store.User user(String phone, String nickName) {
        Store.User user = server.store().createUser(phone);
        user.nickName = nickName;
        user.nickNameChar = Store.nickNameChar(nickName);
        user.birthday = "1990-01-02 00:00:00";
        user.constellation = Store.constellation(user.birthday);
        user.password = Store.md5("secret1");
        return user;
    }

    /**
     * What the sign-in presenter keeps after a login: the account, token, phone and UserInfo.
     */
    private void signIn(Store.User user) {
        UserModel model = JSON.parseObject(Views.user(user, true, server.url()).toJSONString(), UserModel.class);
        UserAccount account = Treasure.get(context, UserAccount.class);
        account.setLogin(true);
        account.setAccount(user.imUserName());
        account.setToken(server.store().issueToken(user));
        account.setPhone(user.phone);
        UserData.saveUserInfo(context, user.imUserName(), UserData.convertToUserInfo(model));
    }

    /**
     * Another user's client: a form POST with that user's token.
     */
    private JSONObject post(Store.User user, String path, String... form) throws Exception {
        String token;
        synchronized (server.store()) {
            token = user.token != null ? user.token : server.store().issueToken(user);
        }
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Runs the main looper, letting its clock go on in small steps, until the condition holds (the
     * server answers on OkHttp's threads, Picasso hands on its results after a delay).
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("not in time, last toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Lets time pass on the main looper (delayed closes, the fast-click guard).
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // J11: the reason type and the text reach the server, the screen closes
    @Test
    public void reportSendsTheChosenTypeAndText() throws Exception {
        ComplainActivity complain = open(ComplainActivity.class,
                new Intent(context, ComplainActivity.class).putExtra("identify", bob.identify));
        ((RadioButton) complain.findViewById(R.id.btn_type_3)).setChecked(true);
        ((EditText) complain.findViewById(R.id.edt_content)).setText("骗我转账");
        complain.findViewById(R.id.iv_title_right).performClick();

        awaitToast(context.getString(R.string.activity_complain_toast));
        Store.Complaint complaint = server.store().complaints.get(0);
        assertEquals(me.id, complaint.fromId);
        assertEquals(bob.id, complaint.targetId);
        assertEquals("3", complaint.type);
        assertEquals("骗我转账", complaint.content);
        pass(1000);
        assertTrue(complain.isFinishing());
    }

    // J15: one's own ID (typed, or read from one's own QR code) is refused; another's ID opens
    // their profile; sharing ends in the WeChat SDK's not-installed answer
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findByIdOrQrCode() throws Exception {
        Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        me.avatarId = server.store().addPicture(me.id, png.toByteArray(), "a.png").id;
        me.album.add(me.avatarId);
        signIn(me);

        QRCodeActivity qr = open(QRCodeActivity.class, new Intent(context, QRCodeActivity.class));
        assertEquals("ID: " + me.identify, ((TextView) qr.findViewById(R.id.tv_zxing_id)).getText().toString());
        ImageView code = qr.findViewById(R.id.img_zxing);
        await(() -> code.getDrawable() != null);

        // scanning one's own code: the capture screen decodes the picture of it
        File picture = new File(context.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        qr.findViewById(R.id.btn_zxing_scan).performClick();
        Intent scan = shadowOf(qr).getNextStartedActivity();
        Activity capture = open(CaptureActivity.class, new Intent(scan).setData(Uri.fromFile(picture)));
        shadowOf(qr).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(context.getString(R.string.activity_add_friend_toast_error_self), ShadowToast.getTextOfLatestToast());

        pass(400);
        qr.findViewById(R.id.btn_zxing_search).performClick();
        ((EditText) qr.findViewById(R.id.edt_search_friend)).setText(bob.identify);
        pass(400);
        qr.findViewById(R.id.iv_search_friend).performClick();
        Intent[] profile = new Intent[1];
        await(() -> (profile[0] = shadowOf(qr).getNextStartedActivity()) != null);
        assertEquals(OtherProfileNewActivity.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(bob.identify, ((UserModel) profile[0].getSerializableExtra("userModel")).getIdentify());

        pass(400);
        qr.findViewById(R.id.btn_zxing_share).performClick();
        assertEquals("请先安装Android微信客户端!", ShadowToast.getTextOfLatestToast());
    }
}
