package com.syrovan.poclient.aui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.GroupOptionActivity;
import com.syrovan.poclient.aui.activity.main.PoOptionActivity;
import com.syrovan.poclient.aui.activity.main.PoOptionNewActivity;
import com.syrovan.poclient.aui.activity.transaction.DialogLaunchActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileActivity;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.activity.user.UserProfileDetailActivity;
import com.syrovan.poclient.aui.activity.user.UserProfileEditActivity;
import com.syrovan.poclient.aui.activity.user.UserProfileEditNewActivity;
import com.syrovan.poclient.aui.adapter.PickTeamAdapter;
import com.syrovan.poclient.aui.fragment.chat.ChatFriendFragment;
import com.syrovan.poclient.aui.fragment.chat.ChatHistoryFragment;
import com.syrovan.poclient.aui.fragment.main.PoAnimationFragment;
import com.syrovan.poclient.aui.fragment.transaction.PoFragment;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;
import server.Store;

/**
 * The legacy screens (no path leads to them) open when started directly with the extras they read,
 * for a signed-in user, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    private ReplacementServer server;
    private Context context;
    private UserModel friend;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();

        Store store = server.store();
        Store.User me = user(store, "13800000001", "Tom");
        Store.User amy = user(store, "13800000002", "Amy");
        store.setFriends(me, amy, true);

        // signed in as SignInActivityPresenterImpl leaves it: account, token, the user's info
        UserAccount account = Treasure.get(context, UserAccount.class);
        account.setToken(store.issueToken(me));
        UserModel self = get(c -> APIService.getInfo(context, c));
        account.setLogin(true);
        account.setAccount(self.getImUser().getUserName());
        UserData.saveUserInfo(context, account.getAccount(), UserData.convertToUserInfo(self));
        account.setToken(store.issueToken(amy));
        friend = get(c -> APIService.getInfo(context, c));
        account.setToken(store.issueToken(me));
    }

    /** A user as registration leaves one: with a nickname, a birthday and an avatar. */
    private static Store.User user(Store store, String phone, String nickName) {
        Store.User user = store.createUser(phone);
        user.nickName = nickName;
        user.nickNameChar = Store.nickNameChar(nickName);
        user.birthday = "1995-03-05 00:00:00";
        user.constellation = Store.constellation(user.birthday);
        user.avatarId = store.addPicture(user.id, new byte[]{(byte) 0xff, (byte) 0xd8}, "a.jpg").id;
        user.album.add(user.avatarId);
        return user;
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void everyLegacyScreenOpensWithTheExtrasItReads() throws Exception {
        Bundle area = new Bundle();
        area.putString("province", "广东省");
        area.putString("provinceId", "440000");
        area.putString("city", "广州市");
        area.putString("cityId", "440100");
        area.putString("area", "天河区");
        area.putInt("barId", 2);
        Bundle filter = new Bundle();
        filter.putBoolean("isGroupFilter", true);
        filter.putStringArrayList("disLikeGroups", new ArrayList<String>());
        Bundle profile = new Bundle();
        profile.putSerializable("userModel", friend);
        profile.putBoolean("isFriend", true);

        open(PoOptionActivity.class, area);
        open(PoOptionNewActivity.class, area);
        open(GroupOptionActivity.class, filter);
        open(UserProfileDetailActivity.class, null);
        open(UserProfileEditActivity.class, null);
        open(UserProfileEditNewActivity.class, null);
        // the gallery screens take their adapters' hub callbacks with them when they go
        Field hub = EventHub.class.getDeclaredField("callBacks");
        hub.setAccessible(true);
        int callBacks = ((List<?>) hub.get(null)).size();
        for (Class<? extends Activity> gallery : Arrays.asList(UserProfileDetailActivity.class,
                UserProfileEditActivity.class, UserProfileEditNewActivity.class)) {
            Robolectric.buildActivity(gallery, new Intent(context, gallery)).setup().pause().stop().destroy();
        }
        assertEquals(callBacks, ((List<?>) hub.get(null)).size());
        open(OtherProfileActivity.class, profile);
        Bundle message = new Bundle();
        message.putString("message", "系统维护");
        open(DialogLaunchActivity.class, message);

        // the team picker lists the free friends the server pages out
        final PickTeamActivity picker = open(PickTeamActivity.class, null);
        final ListView list = picker.findViewById(R.id.lv_contacts);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Amy", ((PickTeamAdapter) list.getAdapter()).getModel(0).getUser().getNickName());

        for (Fragment fragment : new Fragment[]{new PoFragment(), new PoAnimationFragment(),
                new ChatFriendFragment(), new ChatHistoryFragment()}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            idle();
            assertTrue(fragment.getClass().getSimpleName(), fragment.isResumed() && fragment.getView() != null);
        }
    }

    private <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        assertFalse(cls.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /** Lets the answers to the screen's requests arrive (OkHttp posts them to the main looper). */
    private static void idle() {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 5; i++) {
            looper.poll(100);
            looper.idle();
        }
    }

    private interface Request {
        void send(ActionCallBackString callBack);
    }

    /** The "object" of a raw answer, as UserModel. */
    private static UserModel get(Request request) throws InterruptedException {
        final UserModel[] got = new UserModel[1];
        request.send(new ActionCallBackString() {
            @Override
            public void onRawResponse(String result) {
                got[0] = GJSONUtil.parseObject(GJSONUtil.parseJsonObject(result).getString("object"), UserModel.class);
            }

            @Override
            public void onSuccess(int code, String result) {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onError() {
            }
        });
        AppTestSupport.waitFor(() -> got[0] != null);
        assertNotNull(got[0]);
        return got[0];
    }
}
