package com.syrovan.poclient.aui.activity.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.WelcomeActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.activity.setting.SettingActivity;
import com.syrovan.poclient.bpresenter.chat.impl.ChatActivityPresenterImpl;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ReplacementServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat, the conversation list, team and activity chat settings and a message's notification, signed in as 小红
 * with the IM relay of the in-process server; the other users' clients are plain HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    private ReplacementServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private ServiceController<MessageService> messageService;
    private Store.User me;
    private Store.User bob;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        synchronized (server.store()) {
            me = user("13800001001", "小红");
            bob = user("13800001002", "小刚");
            server.store().setFriends(me, bob, true);
            token = server.store().issueToken(me);
        }
    }

    @After
    public void tearDown() throws Exception {
        try {
            // the chat screens close; the main screen stays, as its friends list may still be loading
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
        } finally {
            if (messageService != null) {
                messageService.destroy();
            }
            final CountDownLatch out = new CountDownLatch(1);
            EMClient.getInstance().logout(true, new EMCallBack() {
                public void onSuccess() {
                    out.countDown();
                }

                public void onError(int code, String message) {
                    out.countDown();
                }

                public void onProgress(int progress, String status) {
                }
            });
            out.await(5, TimeUnit.SECONDS);
            AppTestSupport.stopServer(server);
        }
    }

    @Test
    public void textReachesTheOtherUserAndTheReplyShowsInTheOpenChat() throws Exception {
        signIn();
        ChatActivity chat = openChat(bob);
        ListView list = chat.findViewById(R.id.rv_chat_list);
        click(chat, R.id.tv_send);   // nothing typed: nothing is sent
        assertEquals(0, list.getAdapter().getCount());
        type(chat, "你好");
        click(chat, R.id.tv_send);

        String session = imLogin(bob);
        JSONArray events = poll(session);
        assertEquals(1, events.size());
        assertEquals("你好", events.getJSONObject(0).getJSONObject("body").getString("text"));
        assertEquals(me.imUserName(), events.getJSONObject(0).getString("from"));

        send(session, bob, me.imUserName(), "Chat", "收到");
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("收到", text(list, 1, R.id.left_tx));
    }

    @Test
    public void anIncomingMessageAddsAConversationThatOpeningReadsAndDeletingRemoves() throws Exception {
        ListView list = chatTab(signIn());
        String session = imLogin(bob);
        send(session, bob, me.imUserName(), "Chat", "在吗");
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);   // team window, title, the chat
        assertEquals("小刚", text(list, 2, R.id.tv_name));
        assertEquals("在吗", text(list, 2, R.id.tv_lastword));
        assertEquals("1", text(list, 2, R.id.tv_unread));
        TextView badge = ((View) main.get().findViewById(R.id.tv_tab_chat).getParent()).findViewById(R.id.tv_unread);
        assertEquals("1", badge.getText().toString());

        click(list, 2);
        main.pause();
        ChatActivity chat = open(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertEquals("小刚", ((TextView) chat.findViewById(R.id.tv_title_head)).getText().toString());
        assertEquals("在吗", text(chat.findViewById(R.id.rv_chat_list), 0, R.id.left_tx));
        chat.onBackPressed();
        main.resume();
        AppTestSupport.waitFor(() -> list.getAdapter().getView(2, null, list).findViewById(R.id.tv_unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());

        send(session, bob, me.imUserName(), "Chat", "人呢");
        AppTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);   // opens the row's menu
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(1);
        menu.getChildAt(0).performClick();   // 删除
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, badge.getVisibility());   // the badge counts what is left
    }

    @Test
    public void leavingTheTeamClosesItsChatAndTheTeamIsGoneAtTheServer() throws Exception {
        createTeam(token, bob);
        ChatActivity chat = openFromList(teamRow(chatTab(signIn())), 0);
        GroupChatSettingActivity settings = openSettings(chat, GroupChatSettingActivity.class);
        assertEquals(3, ((GridView) settings.findViewById(R.id.gv_members)).getAdapter().getCount());   // and the add tile

        click(settings, R.id.btn_quit_group);
        confirm();
        AppTestSupport.waitFor(settings::isFinishing);
        assertTrue(chat.isFinishing());
        assertTrue(ShadowToast.showedToast("已退出队伍"));   // the card screen may toast after it
        synchronized (server.store()) {
            assertNull(server.store().runningTeam(me.id));
            assertEquals(bob.id, server.store().runningTeam(bob.id).leaderId);
        }
    }

    @Test
    public void theActivityChatShowsItsMembersAndLeavingIt() throws Exception {
        List<Store.User> others = matchedActivity();
        ListView list = chatTab(signIn());
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 && list.getAdapter().getItemViewType(2) == 3);
        ActivityChatSettingActivity settings = openSettings(openFromList(list, 2), ActivityChatSettingActivity.class);
        GridView members = settings.findViewById(R.id.gv_members);
        AppTestSupport.waitFor(() -> members.getAdapter().getCount() == 4);

        click(settings, R.id.btn_quit_activity);
        confirm();
        AppTestSupport.waitFor(settings::isFinishing);
        synchronized (server.store()) {
            assertFalse(server.store().activities.get(1).members.contains(me.id));
        }
        JSONArray events = poll(imLogin(others.get(1)));
        JSONObject left = events.getJSONObject(events.size() - 1);
        assertEquals("小红退出群聊", left.getJSONObject("body").getString("text"));   // the others' apps reload it
    }

    @Test
    public void theActivityDissolvedWhenTheOthersLeaveTakesItsChatAway() throws Exception {
        List<Store.User> others = matchedActivity();
        ListView list = chatTab(signIn());
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 && list.getAdapter().getItemViewType(2) == 3);
        for (Store.User other : others) {
            String otherToken;
            synchronized (server.store()) {
                otherToken = server.store().issueToken(other);
            }
            assertEquals("200", api(otherToken, "/app/activity/quit", new FormBody.Builder().add("activityId", "1").build()).getString("code"));
        }
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);   // the team window and the title
    }

    /**
     * The rules under the jobs: a team message goes to the team's room and its row opens the team
     * chat again; the leader removes a member; a voice tap is too short to send; older messages
     * come before the shown ones in their order.
     */
    @Test
    public void teamMessagesMemberRemovalShortVoiceAndOlderMessages() throws Exception {
        createTeam(token, bob);
        ListView list = teamRow(chatTab(signIn()));
        ChatActivity team = openFromList(list, 0);
        type(team, "大家好");
        click(team, R.id.tv_send);
        String session = imLogin(bob);
        AppTestSupport.waitFor(() -> "小红:  大家好".equals(text(list, 0, R.id.tv_lastword)));
        click(list, 0);
        assertEquals(1, shadowOf(main.get()).getNextStartedActivity().getIntExtra("chatKind", -1));
        assertEquals("GroupChat", pollFor(session, "大家好").getString("chatType"));

        GroupChatSettingActivity settings = openSettings(team, GroupChatSettingActivity.class);
        click(settings, R.id.iv_title_right);   // 移除
        GridView grid = settings.findViewById(R.id.gv_members);
        grid.performItemClick(null, 1, 1);
        confirm();
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);   // the leader and the add tile
        synchronized (server.store()) {
            assertEquals(Collections.singletonList(me.id), server.store().runningTeam(me.id).members);
        }

        ChatActivity chat = openChat(bob);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(APIService.voiceDir).mkdirs();
        View voice = chat.findViewById(R.id.btn_voice);
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(chat.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());
        ListView messages = chat.findViewById(R.id.rv_chat_list);
        assertEquals(0, messages.getAdapter().getCount());

        for (int i = 1; i <= 22; i++) {
            send(session, bob, me.imUserName(), "Chat", "第" + i + "条");
        }
        AppTestSupport.waitFor(() -> messages.getAdapter().getCount() == 20 && "第22条".equals(text(messages, 19, R.id.left_tx)));
        new ChatActivityPresenterImpl(chat, chat).loadHistoryMessages(bob.imUserName(), 2);   // pull-down
        assertEquals("第1条", text(messages, 0, R.id.left_tx));
        assertEquals("第2条", text(messages, 1, R.id.left_tx));
        assertEquals("第3条", text(messages, 2, R.id.left_tx));
    }

    /** Pulling the chat down brings the older page, again after the screen comes back to the newest. */
    @Test
    public void pullingBringsTheOlderPageAlsoAfterAResume() throws Exception {
        signIn();
        String session = imLogin(bob);
        ChatActivity chat = openChat(bob);
        ListView messages = chat.findViewById(R.id.rv_chat_list);
        for (int i = 1; i <= 45; i++) {
            send(session, bob, me.imUserName(), "Chat", "第" + i + "条");
        }
        AppTestSupport.waitFor(() -> messages.getAdapter().getCount() == 20 && "第45条".equals(text(messages, 19, R.id.left_tx)));
        pull(chat);
        assertEquals(40, messages.getAdapter().getCount());
        assertEquals("第6条", text(messages, 0, R.id.left_tx));

        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.pause().resume();
        AppTestSupport.waitFor(() -> messages.getAdapter().getCount() == 20);
        pull(chat);
        assertEquals(40, messages.getAdapter().getCount());
        assertEquals("第6条", text(messages, 0, R.id.left_tx));
    }

    /**
     * A message notifies with the sound and vibration of 新消息声音 / 新消息振动 (on Android 8+ its
     * channel's); the chat that the notification opens through the main screen is titled with
     * the sender's name.
     */
    @Test
    public void notificationsFollowTheSettingsAndOpenTheSendersChat() throws Exception {
        signIn();
        SettingActivity settings = open(SettingActivity.class, null);
        turn(settings, R.id.layout_notify_sound, R.id.sw_notify_sound, false);
        turn(settings, R.id.layout_notify_vibration, R.id.sw_notify_vibration, true);
        String session = imLogin(bob);
        send(session, bob, me.imUserName(), "Chat", "八点见");
        NotificationChannel channel = channel(notified("八点见"));
        assertNull(channel.getSound());
        assertTrue(channel.shouldVibrate());

        long first = System.currentTimeMillis();   // a message within a second of the last one notifies quietly
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > first + 1000);
        turn(settings, R.id.layout_notify_sound, R.id.sw_notify_sound, true);
        send(session, bob, me.imUserName(), "Chat", "九点见");
        Notification notification = notified("九点见");
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, channel(notification).getSound());
        assertTrue(channel(notification).shouldVibrate());

        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        ChatActivity chat = open(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertEquals(bob.nickName, ((TextView) chat.findViewById(R.id.tv_title_head)).getText().toString());
    }

    // ---- the app ----

    private Store.User user(String phone, String nickName) {
        Store.User user = server.store().createUser(phone);
        user.nickName = nickName;
        user.birthday = "1996-06-01 00:00:00";
        user.avatarId = server.store().addPicture(user.id, new byte[]{1}, "a.png").id;   // registration asks for one
        user.album.add(user.avatarId);
        return user;
    }

    /** The start after a sign-in: the main screen, and the message service logged in to the IM. */
    private MainActivity signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Treasure.get(app, SystemInfo.class).setFirstRun(false);
        UserAccount account = Treasure.get(app, UserAccount.class);
        account.setLogin(true);
        account.setAccount(me.imUserName());
        account.setToken(token);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> UserData.getUserInfo(app, me.imUserName()) != null);
        final CountDownLatch connected = new CountDownLatch(1);
        EMConnectionListener listener = new EMConnectionListener() {
            public void onConnected() {
                connected.countDown();
            }

            public void onDisconnected(int error) {
            }
        };
        EMClient.getInstance().addConnectionListener(listener);
        messageService = Robolectric.buildService(MessageService.class).create();   // BaseApplication starts it
        AppTestSupport.waitFor(() -> connected.getCount() == 0);
        EMClient.getInstance().removeConnectionListener(listener);
        onTop(MainActivity.class);
        return main.get();
    }

    private ListView chatTab(MainActivity activity) throws Exception {
        AppTestSupport.waitFor(() -> UserData.getDateModel() != null);   // the match screen's first load
        click(activity, R.id.tv_tab_chat);
        return activity.findViewById(R.id.chat_history);
    }

    /** Once the team is loaded and its chat, with the room's first system message, heads the list. */
    private ListView teamRow(ListView list) throws Exception {
        AppTestSupport.waitFor(() -> UserData.getDateModel().getGroup() != null && "小红的队伍".equals(text(list, 0, R.id.tv_name))
                && "小红组建了队伍".equals(text(list, 0, R.id.tv_lastword)));
        return list;
    }

    private ChatActivity openFromList(ListView list, int position) throws Exception {
        click(list, position);
        ChatActivity chat = open(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity());
        onTop(ChatActivity.class);
        return chat;
    }

    /** A one-to-one chat as the friends list opens it. */
    private ChatActivity openChat(Store.User other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatKind", 0);
        intent.putExtra("hxChatId", other.imUserName());
        intent.putExtra("hxChatName", other.nickName);
        ChatActivity chat = open(ChatActivity.class, intent);
        onTop(ChatActivity.class);
        return chat;
    }

    private <T extends android.app.Activity> T openSettings(ChatActivity chat, Class<T> screen) throws Exception {
        click(chat, R.id.iv_title_right);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The task's top activity, which decides between showing a message and notifying. */
    private void onTop(Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private void type(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.edt_input_area)).setText(text);
    }

    /** A click after the app's double-click guard has passed. */
    private static void click(android.app.Activity activity, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private static void click(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * A finger pulling the list down from its top; the refresh starts once the spinner has moved
     * into place, an animation that Robolectric does not draw, so its end is handed on here.
     */
    private static void pull(ChatActivity chat) throws Exception {
        ListView list = chat.findViewById(R.id.rv_chat_list);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View window = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, at[1] + 10 + y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 420, MotionEvent.ACTION_UP, x, at[1] + 410, 0));
        ViewGroup layout = chat.findViewById(R.id.SwipeRefreshLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(layout.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the setting's row unless its switch is already as wanted (the store outlives a test). */
    private static void turn(SettingActivity settings, int row, int toggle, boolean on) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        if (((Switch) settings.findViewById(toggle)).isChecked() != on) {
            AppTestSupport.tap(settings.findViewById(row));
        }
    }

    private static Notification notified(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return AppTestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null));
    }

    private static NotificationChannel channel(Notification notification) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(notification.getChannelId());
    }

    // ---- the server, as the other users' clients talk to it ----

    /** 小红 and 小刚's team super-liked 小丽 and 小强's: an activity of the four; the other three. */
    private List<Store.User> matchedActivity() throws Exception {
        Store.User carol;
        Store.User dave;
        String carolToken;
        synchronized (server.store()) {
            carol = user("13800001003", "小丽");
            dave = user("13800001004", "小强");
            server.store().setFriends(carol, dave, true);
            carolToken = server.store().issueToken(carol);
        }
        createTeam(token, bob);
        createTeam(carolToken, dave);
        String recommendation = api(token, "/app/group/searchRecommendTeam", null).getString("userRecommendId");
        assertEquals("200", api(token, "/app/group/superLike?userRecommendId=" + recommendation, null).getString("code"));
        return java.util.Arrays.asList(bob, carol, dave);
    }

    private void createTeam(String leaderToken, Store.User friend) throws Exception {
        assertEquals("200", api(leaderToken, "/app/group/create", new FormBody.Builder()
                .add("identifys", friend.identify).add("barId", "4").add("cityId", "440300").build()).getString("code"));
    }

    private JSONObject api(String userToken, String path, RequestBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path).header("Authorization", userToken);
        return call(form == null ? request : request.post(form));
    }

    private String imLogin(Store.User user) throws Exception {
        return call(new Request.Builder().url(server.url() + "/im/login").post(new FormBody.Builder()
                .add("user", user.imUserName()).add("password", user.imPassword).build())).getString("session");
    }

    private JSONArray poll(String session) throws Exception {
        return call(new Request.Builder().url(server.url() + "/im/poll?session=" + session)).getJSONArray("events");
    }

    /** Polls until a message with the text arrives. */
    private JSONObject pollFor(String session, String text) throws Exception {
        while (true) {
            for (Object event : poll(session)) {
                JSONObject body = ((JSONObject) event).getJSONObject("body");
                if (body != null && text.equals(body.getString("text"))) {
                    return (JSONObject) event;
                }
            }
        }
    }

    private void send(String session, Store.User from, String to, String chatType, String text) throws Exception {
        JSONObject attrs = new JSONObject();
        attrs.put("hxAccount", from.imUserName());
        attrs.put("nickName", from.nickName);
        attrs.put("head", server.url() + "/app/common/redirectPicture?fileId=" + from.avatarId);
        attrs.put("userId", from.imUserName());
        attrs.put("identify", from.identify);
        attrs.put("sex", from.sex);
        JSONObject body = new JSONObject();
        body.put("text", text);
        JSONObject message = new JSONObject();
        message.put("msgId", UUID.randomUUID().toString());
        message.put("to", to);
        message.put("chatType", chatType);
        message.put("type", "TXT");
        message.put("body", body);
        message.put("attrs", attrs);
        JSONObject request = new JSONObject();
        request.put("session", session);
        request.put("message", message);
        assertEquals("200", call(new Request.Builder().url(server.url() + "/im/send")
                .post(RequestBody.create(MediaType.parse("application/json"), request.toJSONString()))).getString("code"));
    }

    private JSONObject call(Request.Builder request) throws Exception {
        try (Response response = http.newCall(request.build()).execute()) {
            return JSONObject.parseObject(response.body().string());
        }
    }
}
