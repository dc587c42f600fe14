package com.syrovan.poclient.aui.fragment.main;

import static com.syrovan.poclient.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.hyphenate.EMCallBack;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.chat.GroupChatSettingActivity;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileAnimActivity;
import com.syrovan.poclient.aui.activity.transaction.SystemDialogActivity;
import com.syrovan.poclient.aui.custom.cardview.CardSlidePanel;
import com.syrovan.poclient.common.Hx.HxManager;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.CoreService;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ReplacementServer;
import server.Store;

/**
 * Teams and matching from the card screen, forming a team and the system dialogs,
 * with the replacement server in-process. The user signs in on the sign-in screen; the other users
 * act through the server as their clients would. Everyone is in Beijing, 东城区.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMatchingTest {

    private final OkHttpClient http = new OkHttpClient();
    /**
     * The screens shown, the top one last.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private ServiceController<MessageService> messageService;
    private ReplacementServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.42);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // the services BaseApplication starts: location, and IM with the event hub
        Robolectric.buildService(CoreService.class).create();
        messageService = Robolectric.buildService(MessageService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // the screens go, so their timers and hub callbacks do not reach the next test
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (i == screens.size() - 1) {
                screens.get(i).pause();
            }
            screens.get(i).stop().destroy();
        }
        messageService.destroy();
        UserData.cacheDateModel(null);
        UserData.cachePushMessages(null);
        final CountDownLatch out = new CountDownLatch(1);
        HxManager.getInstance().logout2(new EMCallBack() {
            @Override
            public void onSuccess() {
                out.countDown();
            }

            @Override
            public void onError(int code, String message) {
                out.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        out.await(5, TimeUnit.SECONDS);
        AppTestSupport.stopServer(server);
    }

    @Test
    public void likingALocalTeamFormsATeamWithAFriend() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User friend = user("13800000002", "小方");
        Store.User b1 = user("13800000003", "大伟");
        Store.User b2 = user("13800000004", "小强");
        befriend(me, friend);
        befriend(b1, b2);
        int theirs = team(b1, b2);
        Store.User c1 = user("13800000005", "老周");
        Store.User c2 = user("13800000006", "阿杰");
        befriend(c1, c2);
        int next = team(c1, c2);
        synchronized (server.store()) {
            server.store().teams.get(next).barId = 3;   // 酒吧
        }
        // the venue types as an earlier start kept them: this start fetches them beside the cards
        PoTypeInfo types = new PoTypeInfo();
        types.setPoTypeList(JSON.parseArray(call(me, "/app/setting/searchBar").getString("barList"), PoTypeBean.class));
        Treasure.get(context, PoType.class).setPoTypeInfo(types);

        MainActivity main = signIn(me);
        CardSlidePanel cards = main.findViewById(R.id.image_slide_panel);
        waitFor(() -> cards.getDataListSize() == 2);
        assertEquals("夜店", ((TextView) cards.getCardView(0).findViewById(R.id.tv_team_type)).getText().toString());
        assertTrue(cards.getCardView(0).findViewById(R.id.iv_team_type).getWidth() > 0);   // room for the venue icon

        // a like opens the form; backing out of it brings the liked card back on top
        AppTestSupport.tap(main.findViewById(R.id.card_right_btn));
        GroupOptionNewActivity backedOut = open(main, GroupOptionNewActivity.class);
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {   // the card screen draws on behind the form: the card's flight ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
        backedOut.onBackPressed();
        closeTop();
        assertEquals("夜店", ((TextView) cards.getCardView(0).findViewById(R.id.tv_team_type)).getText().toString());

        AppTestSupport.tap(main.findViewById(R.id.card_right_btn));
        GroupOptionNewActivity option = open(main, GroupOptionNewActivity.class);
        ListView contacts = option.findViewById(R.id.lv_contacts);
        waitFor(() -> contacts.getChildCount() == 1 && contacts.getChildAt(0).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        assertEquals("小方", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // nobody picked: the hint, and nothing goes to the server
        click(option.findViewById(R.id.btn_match));
        assertEquals("请选择好友组队", ShadowToast.getTextOfLatestToast());
        assertNull(runningTeam(me));

        click(contacts.getChildAt(0).findViewById(R.id.iv_select));
        click(option.findViewById(R.id.btn_match));
        waitFor(option::isFinishing);
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        closeTop();
        Store.Team mine = runningTeam(me);
        assertNotNull(mine);
        assertEquals(2, mine.members.size());
        assertTrue(mine.members.contains(friend.id));
        assertTrue(mine.likes.contains(theirs));
        assertEquals("110101", mine.areaId);
        // back on the card screen in team mode: the liked team's card is gone, the team's chat is there
        waitFor(() -> cards.getDataListSize() == 1
                && "酒吧".equals(((TextView) cards.getCardView(0).findViewById(R.id.tv_team_type)).getText().toString()));
        waitFor(() -> chatListShows(main, mine.name));
    }

    @Test
    public void aCardMembersProfileShowsItsAlbumAlsoWhenTheScreenIsRestored() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User b1 = user("13800000003", "大伟");
        Store.User b2 = user("13800000004", "小强");
        befriend(b1, b2);
        team(b1, b2);
        // pictures that decode, so that the avatars show and the profile's enter animation runs
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (server.store()) {
            for (Store.User member : new Store.User[]{b1, b2}) {
                member.album.remove(member.avatarId);
                member.avatarId = server.store().addPicture(member.id, png.toByteArray(), "avatar.png").id;
                member.album.add(member.avatarId);
                member.album.add(server.store().addPicture(member.id, png.toByteArray(), "photo.png").id);
            }
        }

        MainActivity main = signIn(me);
        CardSlidePanel cards = main.findViewById(R.id.image_slide_panel);
        waitFor(() -> cards.getDataListSize() == 1);
        AppTestSupport.tap(cards.getCardView(0).poTeamView.getChildAt(0));
        OtherProfileAnimActivity profile = open(main, OtherProfileAnimActivity.class);
        waitFor(() -> profile.findViewById(R.id.layout_gallery).isShown());
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.banner_viewPager)).getAdapter().getCount());

        // turned, the screen comes back with its gallery and album
        OtherProfileAnimActivity restored = (OtherProfileAnimActivity) screens.get(screens.size() - 1).recreate().get();
        waitFor(() -> restored.findViewById(R.id.layout_gallery).isShown());
        assertEquals(2, ((ViewPager) restored.findViewById(R.id.banner_viewPager)).getAdapter().getCount());
    }

    @Test
    public void superLikeWithoutQuotaKeepsTheCardAndMutualLikesMatch() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User friend = user("13800000002", "小方");
        Store.User b1 = user("13800000003", "大伟");
        Store.User b2 = user("13800000004", "小强");
        befriend(me, friend);
        befriend(b1, b2);
        team(me, friend);
        team(b1, b2);
        // the other team has liked ours already
        JSONObject recommended = call(b2, "/app/group/searchRecommendTeam");
        call(b2, "/app/group/vote", "userRecommendId", recommended.getString("userRecommendId"), "isLike", "true");
        synchronized (server.store()) {
            for (int i = 0; i < server.store().superLikeConfig; i++) {
                server.store().useSuperLike(me.id);
            }
        }
        call(user("13800000005", "路人"), "/app/friend/apply", "identify", me.identify);

        MainActivity main = signIn(me);
        CardSlidePanel cards = main.findViewById(R.id.image_slide_panel);
        waitFor(() -> cards.getDataListSize() == 1 && cards.getCardView(0).getVisibility() == View.VISIBLE);
        // the bell rings for the friend request
        ImageView bell = main.getSupportFragmentManager().findFragmentByTag("PoFragment").getView().findViewById(R.id.iv_icon_right);
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.title_right_bell_ring);

        click(main.findViewById(R.id.card_middle_btn));
        SystemDialogActivity usedUp = open(main, SystemDialogActivity.class);
        assertEquals("今天的“超级喜欢”已用完", ((TextView) usedUp.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1, cards.getDataListSize());
        synchronized (server.store()) {
            assertTrue(server.store().activities.isEmpty());
        }
        click(usedUp.findViewById(R.id.btn_action));
        closeTop();

        click(main.findViewById(R.id.card_right_btn));
        SystemDialogActivity matched = open(main, SystemDialogActivity.class);
        assertEquals("匹配成功！", ((TextView) matched.findViewById(R.id.tv_content)).getText().toString());
        Store.Activity activity;
        synchronized (server.store()) {
            activity = server.store().activities.values().iterator().next();
        }
        assertEquals(4, activity.members.size());
        assertEquals(activity.roomId, matched.getIntent().getStringExtra("roomId"));
        assertEquals(String.valueOf(activity.id), matched.getIntent().getStringExtra("activityId"));
        waitFor(() -> chatListShows(main, activity.name));
    }

    @Test
    public void superLikeConfirmedInItsDialogMatchesAtOnceAndUsesOne() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User friend = user("13800000002", "小方");
        Store.User b1 = user("13800000003", "大伟");
        Store.User b2 = user("13800000004", "小强");
        befriend(me, friend);
        befriend(b1, b2);
        team(me, friend);
        team(b1, b2);

        MainActivity main = signIn(me);
        CardSlidePanel cards = main.findViewById(R.id.image_slide_panel);
        waitFor(() -> cards.getDataListSize() == 1 && Treasure.get(context, UserAccount.class).getSuperLikeConfig() == 3);
        click(main.findViewById(R.id.card_middle_btn));
        SystemDialogActivity confirm = open(main, SystemDialogActivity.class);
        assertEquals("使用“超级喜欢”立即匹配成功，今天可使用 3 次", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());

        click(confirm.findViewById(R.id.btn_positive));
        closeTop();
        waitFor(() -> cards.getDataListSize() == 0);
        assertEquals(1, Treasure.get(context, UserAccount.class).getUserSuperLike());
        synchronized (server.store()) {
            assertEquals(1, server.store().superLikesUsedToday(me.id));
            assertEquals(1, server.store().activities.size());
        }
    }

    @Test
    public void likingALocalTeamWithoutFriendsAsksForFriendsAndKeepsTheCard() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User b1 = user("13800000003", "大伟");
        Store.User b2 = user("13800000004", "小强");
        befriend(b1, b2);
        team(b1, b2);

        MainActivity main = signIn(me);
        CardSlidePanel cards = main.findViewById(R.id.image_slide_panel);
        waitFor(() -> cards.getDataListSize() == 1);
        click(main.findViewById(R.id.card_right_btn));
        SystemDialogActivity dialog = open(main, SystemDialogActivity.class);
        assertEquals(5, dialog.getIntent().getIntExtra("type", -1));
        assertEquals("你还没有好友，先去添加好友吧", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1, cards.getDataListSize());

        click(dialog.findViewById(R.id.btn_action));
        assertNotNull(started(dialog, QRCodeActivity.class));
        assertNull(runningTeam(me));
    }

    @Test
    public void invitedThenDisbandedDialogsTakeTheirActions() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User leader = user("13800000002", "小方");
        befriend(leader, me);
        // invited once the main screen shows (a dialog that comes before it is not shown); its
        // button goes back to the cards
        MainActivity main = signIn(me);
        team(leader, me);
        SystemDialogActivity invited = open(main, SystemDialogActivity.class);
        assertEquals("好友邀请你加入队伍", ((TextView) invited.findViewById(R.id.tv_content)).getText().toString());
        click(invited.findViewById(R.id.btn_action));
        closeTop();

        call(leader, "/app/group/dissolution");
        SystemDialogActivity dialog = open(main, SystemDialogActivity.class);
        assertEquals(1, dialog.getIntent().getIntExtra("type", -1));
        assertEquals("队伍已解散", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());

        click(dialog.findViewById(R.id.btn_action));
        assertNotNull(started(dialog, GroupOptionNewActivity.class));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void removedMemberGetsTheKickedDialog() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User leader = user("13800000002", "小方");
        befriend(leader, me);
        MainActivity main = signIn(me);
        team(leader, me);
        click(open(main, SystemDialogActivity.class).findViewById(R.id.btn_action));
        closeTop();

        call(leader, "/app/group/removeMember", "identifys", me.identify);
        SystemDialogActivity dialog = open(main, SystemDialogActivity.class);
        assertEquals("你已被移出队伍", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("重新组队", ((TextView) dialog.findViewById(R.id.btn_action)).getText().toString());
        click(dialog.findViewById(R.id.btn_action));
        assertNotNull(started(dialog, GroupOptionNewActivity.class));
    }

    @Test
    public void theLeaderInvitesAFriendAndMovesTheTeamFromTheTeamSettings() throws Exception {
        Store.User me = user("13800000001", "阿明");
        Store.User friend = user("13800000002", "小方");
        Store.User other = user("13800000003", "大伟");
        befriend(me, friend);
        befriend(me, other);
        team(me, friend);
        MainActivity main = signIn(me);
        waitFor(() -> UserData.getDateModel() != null && UserData.getDateModel().getGroup() != null);
        AppTestSupport.tap(main.findViewById(R.id.tv_tab_chat));
        ListView chats = main.findViewById(R.id.chat_history);
        waitFor(() -> chatListShows(main, runningTeam(me).name) && chats.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // past the app's double-tap guard
        AppTestSupport.tap(chats.getChildAt(0));
        ChatActivity chat = open(main, ChatActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppTestSupport.tap(chat.findViewById(R.id.iv_title_right));
        GroupChatSettingActivity settings = open(chat, GroupChatSettingActivity.class);
        GridView grid = settings.findViewById(R.id.gv_members);
        waitFor(() -> grid.getChildCount() == 3);   // the two members and the leader's add tile

        // the friend in the team shows as busy; the other one is invited
        AppTestSupport.tap(grid.getChildAt(2));
        GroupOptionNewActivity form = open(settings, GroupOptionNewActivity.class);
        ListView contacts = form.findViewById(R.id.lv_contacts);
        waitFor(() -> contacts.getChildCount() == 2 && contacts.getChildAt(0).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        assertEquals("大伟", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View busy = contacts.getChildAt(1).findViewById(R.id.tv_no_free);
        assertEquals(View.VISIBLE, busy.getVisibility());
        assertTrue(busy.getLeft() > contacts.getChildAt(1).findViewById(R.id.tv_name).getRight());   // at the row's right
        AppTestSupport.tap(contacts.getChildAt(0).findViewById(R.id.iv_select));
        AppTestSupport.tap(form.findViewById(R.id.btn_match));
        AppTestSupport.waitForToast("邀请成功！");
        assertTrue(runningTeam(me).members.contains(other.id));
        form.onBackPressed();
        closeTop();

        // the area changes, the city stays
        AppTestSupport.tap(grid.getChildAt(2));
        GroupOptionNewActivity area = open(settings, GroupOptionNewActivity.class);
        GridView districts = area.findViewById(R.id.gv_area);
        waitFor(() -> districts.getAdapter().getCount() > 1);   // located
        AppTestSupport.tap(area.findViewById(R.id.layout_select_type));
        waitFor(() -> area.findViewById(R.id.layout_pick).getVisibility() == View.GONE);
        AppTestSupport.tap(districts.getChildAt(1));   // 西城区
        AppTestSupport.tap(area.findViewById(R.id.btn_complete));
        waitFor(area::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Store.Team team = runningTeam(me);
        assertEquals("110100", team.cityId);
        assertEquals("110102", team.areaId);
        assertEquals("西城区", team.area);
    }

    /**
     * Whether the conversation list of the chat tab has a row with that name.
     */
    private static boolean chatListShows(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.chat_history);
        for (int i = 0; i < list.getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (title != null && name.equals(title.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap, then the main looper runs (ButterKnife takes a second tap only after that).
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next intent the given activity starts for that class (others it starts are skipped).
     */
    private static Intent started(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /**
     * The next activity of that class the given one starts, shown over the current screen.
     */
    private <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        return show(cls, started(from, cls));
    }

    /**
     * Shows a screen; the one under it pauses, as on a device (resumed screens take the system
     * dialog events).
     */
    private <T extends Activity> T show(Class<T> cls, Intent intent) {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * The top screen has finished itself: it goes, and the one under it resumes.
     */
    private void closeTop() {
        ActivityController<? extends Activity> top = screens.remove(screens.size() - 1);
        assertTrue(top.get().isFinishing());
        top.pause().stop().destroy();
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in on the sign-in screen, which then closes, and shows the main screen it starts.
     */
    private MainActivity signIn(Store.User user) throws InterruptedException {
        SignInActivity signIn = show(SignInActivity.class, new Intent(context, SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.edt_username)).setText(user.phone);
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("abc123");
        click(signIn.findViewById(R.id.btn_sign_in));
        Intent main = started(signIn, MainActivity.class);
        closeTop();
        return show(MainActivity.class, main);
    }

    /**
     * A registered user (password abc123) with an avatar, as the sign-up screens leave one.
     */
    private Store.User user(String phone, String nickName) {
        synchronized (server.store()) {
            Store.User user = server.store().createUser(phone);
            user.password = Store.md5("abc123");
            user.nickName = nickName;
            user.nickNameChar = Store.nickNameChar(nickName);
            user.birthday = "1995-03-05 00:00:00";
            user.constellation = Store.constellation(user.birthday);
            user.avatarId = server.store().addPicture(user.id, new byte[]{1, 2, 3}, "avatar.png").id;
            user.album.add(user.avatarId);
            server.store().issueToken(user);
            return user;
        }
    }

    /**
     * a applies, b agrees.
     */
    private void befriend(Store.User a, Store.User b) throws Exception {
        call(a, "/app/friend/apply", "identify", b.identify);
        JSONObject messages = call(b, "/app/message/search", "methodType", "2", "page", "1", "size", "20");
        String param = messages.getJSONArray("list").getJSONObject(0).getString("param");
        call(b, "/app/friend/agreeApplyOrNot", "friendApplyId", JSON.parseObject(param).getString("friendApplyId"), "isAgree", "true");
    }

    /**
     * The leader's team with the members, in 东城区, venue type 2 (夜店); its id.
     */
    private int team(Store.User leader, Store.User... members) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Store.User member : members) {
            form.add("identifys", member.identify);
        }
        form.add("cityId", "110100").add("city", "北京市").add("areaId", "110101").add("area", "东城区").add("barId", "2");
        JSONObject reply = JSON.parseObject(http.newCall(new Request.Builder().url(server.url() + "/app/group/create")
                .header("Authorization", leader.token).post(form.build()).build()).execute().body().string());
        return reply.getJSONObject("group").getIntValue("id");
    }

    private JSONObject call(Store.User user, String path, String... params) throws Exception {
        // the user's own client: the token it got last
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return JSON.parseObject(http.newCall(new Request.Builder().url(server.url() + path)
                .header("Authorization", user.token).post(form.build()).build()).execute().body().string());
    }

    private Store.Team runningTeam(Store.User user) {
        synchronized (server.store()) {
            return server.store().runningTeam(user.id);
        }
    }
}
