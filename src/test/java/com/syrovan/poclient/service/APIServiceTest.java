package com.syrovan.poclient.service;

import static com.syrovan.poclient.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import server.ReplacementServer;
import server.Store;

/**
 * Account, profile and photos through APIService against the replacement server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {

    private static final String PHONE = "13800000001";

    private ReplacementServer server;
    private Context context;

    /**
     * Records what the app's callback gets (code, or -1 for onError) and the body.
     */
    private static class Result extends ActionCallBackString {
        volatile boolean done;
        int code;
        String body;

        @Override
        public void onRawResponse(String result) {
            finish(Integer.parseInt(GJSONUtil.parseJsonObject(result).getString("code")), result);
        }

        @Override
        public void onSuccess(int code, String result) {
            finish(code, result);
        }

        @Override
        public void onFailure(int code, String message) {
            finish(code, message);
        }

        @Override
        public void onError() {
            finish(-1, null);
        }

        void finish(int code, String body) {
            this.code = code;
            this.body = body;
            done = true;
        }

        JSONObject json() {
            return GJSONUtil.parseJsonObject(body);
        }
    }

    @Before
    public void setUp() throws IOException {
        server = ReplacementServer.start(0);
        APIService.setBaseUrl(server.url());
        PictureService.setBaseUrl(server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Result call(Consumer<Result> request) {
        Result result = new Result();
        request.accept(result);
        waitFor(() -> result.done);
        return result;
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Registers PHONE with password "secret" the way SignUpActivityPresenterImpl does.
     */
    private Result register() {
        call(r -> APIService.sendSms(context, map("account", PHONE, "type", "1"), r));
        GBaseHttpParams params = new GBaseHttpParams();
        GBaseHttpParams.FileBuilder builder = new GBaseHttpParams.FileBuilder().getInstance();
        builder.reset();
        builder.addParams(map("birthday", "1995-3-5 00:00:00", "sex", "F", "nickName", "Tom", "account", "+86" + PHONE,
                "password", Store.md5("secret"),
                "code", server.store().lastSmsCode(PHONE)));
        params.applyFileBuilder(builder.build());
        return call(r -> APIService.register(context, params, r));
    }

    @Test
    public void registerLoginAndReadProfileWithTheToken() {
        Result registered = register();
        assertEquals(200, registered.code);
        assertEquals("1995-03-05 00:00:00", GJSONUtil.parseObject(registered.json().getString("object"), UserModel.class).getBirthday());

        // the phone path sends the "+" pre-encoded, as SignInActivityPresenterImpl does
        Result login = call(r -> APIService.login(context, map("account", "%2b86" + PHONE, "password", Store.md5("secret"), "type", "1", "device", "0"), r));
        assertEquals(200, login.code);
        Authorization authorization = GJSONUtil.parseObject(login.json().getString("authorization"), Authorization.class);
        UserModel self = GJSONUtil.parseObject(login.json().getString("object"), UserModel.class);
        assertEquals(self.getImUser().getUserName(), authorization.getAccount());
        assertNotNull(self.getImUser().getPassword());

        Treasure.get(context, UserAccount.class).setToken(authorization.getToken());
        Result info = call(r -> APIService.getInfo(context, r));
        assertEquals(200, info.code);
        UserModel profile = GJSONUtil.parseObject(info.json().getString("object"), UserModel.class);
        assertEquals("Tom", profile.getNickName());
        assertEquals("双鱼座", profile.getConstellation());
        assertEquals(self.getIdentify(), profile.getIdentify());
    }

    @Test
    public void wrongPasswordAndBadTokenGiveTheCodesTheClientChecks() {
        register();
        Result login = call(r -> APIService.login(context, map("account", "%2b86" + PHONE, "password", Store.md5("wrong"), "type", "1", "device", "0"), r));
        assertEquals(701, login.code);

        Treasure.get(context, UserAccount.class).setToken("no-such-token");
        Result info = call(r -> APIService.getInfo(context, r));
        assertEquals(402, info.code);
    }

    @Test
    public void uploadedPhotoIsServedBackByRedirectPicture() throws IOException {
        Treasure.get(context, UserAccount.class).setToken(register().json().getJSONObject("authorization").getString("token"));
        File photo = new File(context.getCacheDir(), "photo.jpg");
        final byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);

        final String[] uploaded = new String[1];
        APIService.releasePhoto(context, Collections.singletonList(photo.getPath()), new ActionFileCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                uploaded[0] = message;
            }

            @Override
            public void onStreamReceived(InputStream inputStream) {
            }

            @Override
            public void onFailure(int code, String message) {
                uploaded[0] = "failure " + message;
            }

            @Override
            public void onError() {
                uploaded[0] = "error";
            }
        });
        waitFor(() -> uploaded[0] != null);
        AlbumPhoto album = GJSONUtil.parseArray(GJSONUtil.parseJsonObject(uploaded[0]).getString("list"), AlbumPhoto.class).get(0);

        final File copy = new File(photo.getParent(), "copy-" + photo.getName());
        final byte[][] served = new byte[1][];
        GXHttpManager.downloadFile(copy.getPath(), new GBaseHttpParams(PictureService.getPictureUrl(String.valueOf(album.getImageId()))), new ActionFileCallBack() {
            @Override
            public void onSuccess(int code, String message) {
            }

            @Override
            public void onStreamReceived(InputStream inputStream) {
                try {
                    served[0] = Files.readAllBytes(copy.toPath());
                } catch (IOException e) {
                    served[0] = new byte[0];
                }
            }

            @Override
            public void onFailure(int code, String message) {
                served[0] = new byte[0];
            }

            @Override
            public void onError() {
                served[0] = new byte[0];
            }
        });
        waitFor(() -> served[0] != null);
        assertEquals(album.getImageUrl(), PictureService.getPictureUrl(String.valueOf(album.getImageId())));
        assertArrayEquals(bytes, served[0]);
    }
}
