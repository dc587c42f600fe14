package com.syrovan.poclient.aui;

import com.syrovan.poclient.AppTestSupport;

import static com.syrovan.poclient.AppTestSupport.waitFor;
import static com.syrovan.poclient.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.main.ContactActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.ComplainActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.RefreshFriendMsgEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MessageService;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReplacementServer;
import server.Store;
import server.Views;

/**
 * The friends jobs from their screens, against the replacement server
 * in-process; the signed-in user is "me", the others act through their own HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    private ReplacementServer server;
    private Context context;
    private Store.User me;
    private Store.User bob;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        me = user("13800000001", "张三");
        bob = user("13800000002", "Bob");
        signIn(me);
        UserData.cachePushMessages(new ArrayList<>());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AppTestSupport.stopServer(server);
    }

    /**
     * A user as the sign-up screen makes them: with an avatar (a 1x1 PNG).
     */
    private Store.User user(String phone, String nickName) {
        Store.User user = server.store().createUser(phone);
        user.avatarId = server.store().addPicture(user.id, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"), "a.png").id;
        user.album.add(user.avatarId);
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
     * Lets time pass on the main looper (delayed closes, the fast-click guard).
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Shows a screen; it is closed after the test, so its hub callbacks go with it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    // a report: the reason type and the text reach the server, the screen closes
    @Test
    public void reportSendsTheChosenTypeAndText() throws Exception {
        ComplainActivity complain = open(ComplainActivity.class,
                new Intent(context, ComplainActivity.class).putExtra("identify", bob.identify));
        ((RadioButton) complain.findViewById(R.id.btn_type_3)).setChecked(true);
        ((EditText) complain.findViewById(R.id.edt_content)).setText("骗我转账");
        complain.findViewById(R.id.iv_title_right).performClick();

        waitForToast(context.getString(R.string.activity_complain_toast));
        Store.Complaint complaint = server.store().complaints.get(0);
        assertEquals(me.id, complaint.fromId);
        assertEquals(bob.id, complaint.targetId);
        assertEquals("3", complaint.type);
        assertEquals("骗我转账", complaint.content);
        pass(1000);
        assertTrue(complain.isFinishing());
    }

    // one's own ID (typed, or read from one's own QR code) is refused; another's ID opens
    // their profile; sharing ends in the WeChat SDK's not-installed answer
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findByIdOrQrCode() throws Exception {
        QRCodeActivity qr = open(QRCodeActivity.class, new Intent(context, QRCodeActivity.class));
        assertEquals("ID: " + me.identify, ((TextView) qr.findViewById(R.id.tv_zxing_id)).getText().toString());
        ImageView code = qr.findViewById(R.id.img_zxing);
        waitFor(() -> code.getDrawable() != null);

        // scanning one's own code: the capture screen decodes the picture of it
        File picture = new File(context.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        qr.findViewById(R.id.btn_zxing_scan).performClick();
        Intent scan = shadowOf(qr).getNextStartedActivity();
        Activity capture = open(CaptureActivity.class, new Intent(scan).setData(Uri.fromFile(picture)));
        assertEquals("PPT_ID:" + me.identify, shadowOf(capture).getResultIntent().getStringExtra("result"));
        shadowOf(qr).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitForToast(context.getString(R.string.activity_add_friend_toast_error_self));

        pass(400);
        qr.findViewById(R.id.btn_zxing_search).performClick();
        ((EditText) qr.findViewById(R.id.edt_search_friend)).setText(bob.identify);
        pass(400);
        qr.findViewById(R.id.iv_search_friend).performClick();
        Intent[] profile = new Intent[1];
        waitFor(() -> (profile[0] = shadowOf(qr).getNextStartedActivity()) != null);
        assertEquals(OtherProfileNewActivity.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(bob.identify, ((UserModel) profile[0].getSerializableExtra("userModel")).getIdentify());

        pass(400);
        qr.findViewById(R.id.btn_zxing_share).performClick();
        assertEquals("请先安装Android微信客户端!", ShadowToast.getTextOfLatestToast());
    }

    // a user without a photo has a QR code too, with nothing in its middle
    @Test
    public void ownQrCodeWithoutAPhoto() throws Exception {
        me.avatarId = 0;
        signIn(me);
        QRCodeActivity qr = open(QRCodeActivity.class, new Intent(context, QRCodeActivity.class));
        ImageView code = qr.findViewById(R.id.img_zxing);
        waitFor(() -> code.getDrawable() != null);
    }

    // "add friend" on another user's profile: the request reaches that user, the screen closes
    @Test
    public void addFriendFromProfileReachesTheOtherUser() throws Exception {
        OtherProfileNewActivity profile = open(OtherProfileNewActivity.class, profileOf(bob, false));
        Button communicate = profile.findViewById(R.id.btn_communicate);
        assertEquals("添加好友", communicate.getText().toString());
        communicate.performClick();

        waitForToast(context.getString(R.string.activity_other_profile_toast_add_friend));
        assertTrue(profile.isFinishing());
        JSONObject bobsMessages = get(bob, "/app/message/search?methodType=2&page=1&size=20");
        PushMsg request = bobsMessages.getJSONArray("list").getObject(0, PushMsg.class);
        assertEquals(1, request.getType());
        assertEquals(me.identify, JSON.parseObject(request.getParam()).getJSONObject("userBase").getString("identify"));
    }

    // the chat tab's friends, sorted by initial, filtered by the search box
    @Test
    public void friendsListSortedAndFiltered() throws Exception {
        for (String name : new String[]{"Zoe", "安娜 Li"}) {
            server.store().setFriends(me, user("1380000000" + (name.length() + 2), name), true);
        }
        server.store().setFriends(me, bob, true);
        Treasure.get(context, UserAccount.class).setNeedUpdateContact(true);

        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(R.id.tv_tab_chat).performClick();
        pass(400);
        main.findViewById(R.id.tv_tab_friend).performClick();
        ListView list = main.findViewById(R.id.lv_contacts);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("安娜 Li", "Bob", "Zoe"), names(list, R.id.tv_name));
        assertFalse(Treasure.get(context, UserAccount.class).isNeedUpdateContact());

        EditText search = main.findViewById(R.id.edt_search_friend);
        search.setText("zo");
        assertEquals(Collections.singletonList("Zoe"), names(list, R.id.tv_name));
        search.setText("安娜li");
        assertEquals(Collections.singletonList("安娜 Li"), names(list, R.id.tv_name));
        search.setText("nobody");
        assertEquals(0, list.getAdapter().getCount());

        search.setText("");
        pass(400);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutroot).performClick();
        Intent[] profile = new Intent[1];
        waitFor(() -> (profile[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(OtherProfileNewActivity.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(bob.identify, ((UserModel) profile[0].getSerializableExtra("userModel")).getIdentify());
        assertTrue(profile[0].getBooleanExtra("isFriend", false));
    }

    // phone contacts; the registered one is shown with the app nickname and can be added
    @Test
    public void registeredContactIsMarkedAndAdded() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ContactActivity contacts = open(ContactActivity.class, new Intent(context, ContactActivity.class));
        ListView list = contacts.findViewById(R.id.lv_contact);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("鲍勃", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(Bob)", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_add).getVisibility());

        row.findViewById(R.id.btn_add).performClick();
        waitForToast(context.getString(R.string.activity_other_profile_toast_add_friend));
        Store.FriendApplication application = server.store().applications.get(0);
        assertEquals(me.id, application.fromId);
        assertEquals(bob.id, application.toId);
    }

    // two requests, seen from the bell on the card screen; a tap on 接受 accepts one, a tap on
    // the other's avatar opens their profile
    @Test
    public void acceptingARequestMakesBothFriends() throws Exception {
        Store.User amy = user("13800000003", "Amy");
        post(amy, "/app/friend/apply", "identify", me.identify);
        post(bob, "/app/friend/apply", "identify", me.identify);
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        waitFor(() -> UserData.getPushMessages() != null && UserData.getPushMessages().size() == 2);
        pass(400);
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("PoFragment");
        AppTestSupport.tap(cards.getView().findViewById(R.id.iv_title_right));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        MessageActivity messages = open(MessageActivity.class, next);
        ListView list = messages.getSupportFragmentManager().findFragmentByTag("AddFriendMsgFragment").getView().findViewById(R.id.lv_msg);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Bob", "Amy"), names(list, R.id.tv_name));
        AppTestSupport.tap(list.getChildAt(1).findViewById(R.id.tv_action));

        waitForToast("已添加好友");
        assertTrue(server.store().areFriends(me.id, amy.id));
        assertTrue(server.store().areFriends(amy.id, me.id));
        waitFor(() -> list.getChildAt(1).findViewById(R.id.tv_action2).getVisibility() == View.VISIBLE);
        ListView friends = main.findViewById(R.id.lv_contacts);
        waitFor(() -> friends.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("Amy"), names(friends, R.id.tv_name));

        pass(400);
        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.iv_head));
        Intent[] profile = new Intent[1];
        waitFor(() -> (profile[0] = shadowOf(messages).getNextStartedActivity()) != null);
        assertEquals(OtherProfileNewActivity.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(bob.identify, ((UserModel) profile[0].getSerializableExtra("userModel")).getIdentify());
    }

    // a friend's profile opens the chat; deleting needs the dialog's confirmation
    @Test
    public void friendsProfileChatsAndDeletesOnlyWhenConfirmed() throws Exception {
        server.store().setFriends(me, bob, true);
        OtherProfileNewActivity profile = open(OtherProfileNewActivity.class, profileOf(bob, true));
        Button communicate = profile.findViewById(R.id.btn_communicate);
        assertEquals("聊天", communicate.getText().toString());
        communicate.performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.imUserName(), chat.getStringExtra("hxChatId"));

        profile = open(OtherProfileNewActivity.class, profileOf(bob, true));
        chooseFromMenu(profile, "删除好友");
        clickInDialog("取消");
        // no request: the dialog is gone and no progress shows
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store().areFriends(me.id, bob.id));
        chooseFromMenu(profile, "删除好友");
        clickInDialog("删除");
        waitFor(() -> !server.store().areFriends(me.id, bob.id));
        OtherProfileNewActivity deleting = profile;
        waitFor(deleting::isFinishing);
    }

    // finding: input that is no ID nor phone and codes not made by the app are refused at once;
    // an ID nobody has is refused by the server
    @Test
    public void findRefusesWhatIsNoUser() throws Exception {
        QRCodeActivity qr = open(QRCodeActivity.class, new Intent(context, QRCodeActivity.class));
        EditText input = qr.findViewById(R.id.edt_search_friend);
        String noUser = context.getString(R.string.activity_add_friend_toast_error_id);
        input.setText("12ab");
        qr.findViewById(R.id.iv_search_friend).performClick();
        assertEquals(noUser, ShadowToast.getTextOfLatestToast());

        pass(400);
        qr.findViewById(R.id.btn_zxing_scan).performClick();
        Intent scan = shadowOf(qr).getNextStartedActivity();
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://example.com"));
        assertEquals(context.getString(R.string.activity_add_friend_toast_error_code), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        pass(400);
        input.setText(bob.identify.equals("12345678") ? "87654321" : "12345678");
        qr.findViewById(R.id.iv_search_friend).performClick();
        waitForToast(noUser);
        assertEquals(null, shadowOf(qr).getNextStartedActivity());
    }

    // no access to the address book: the toast, the empty screen, whose invite ends in
    // WeChat's not-installed answer
    @Test
    public void contactsWithoutPermissionShowTheEmptyScreen() throws Exception {
        Robolectric.setupContentProvider(LockedPhoneBook.class, ContactsContract.AUTHORITY);
        ContactActivity contacts = open(ContactActivity.class, new Intent(context, ContactActivity.class));
        pass(100);
        assertEquals("请开启读取联系人权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.layout_no_contact).getVisibility());
        contacts.findViewById(R.id.btn_share).performClick();
        assertEquals("请先安装Android微信客户端!", ShadowToast.getTextOfLatestToast());
    }

    // a second tap on an answered request gets the server's answer; deleting a request
    // by its row menu refuses it
    @Test
    public void answeredRequestIsNotAnsweredAgainAndDeletedOneIsRefused() throws Exception {
        Store.User amy = user("13800000003", "Amy");
        post(amy, "/app/friend/apply", "identify", me.identify);
        post(bob, "/app/friend/apply", "identify", me.identify);
        MessageActivity messages = open(MessageActivity.class, new Intent(context, MessageActivity.class));
        EventHub.getInstance().post(new RefreshFriendMsgEvent());
        ListView list = messages.findViewById(R.id.lv_msg);
        waitFor(() -> list.getAdapter().getCount() == 2);

        View bobsRow = list.getAdapter().getView(0, null, list);
        bobsRow.findViewById(R.id.tv_action).performClick();
        waitForToast("已添加好友");
        pass(400);
        bobsRow.findViewById(R.id.tv_action).performClick();
        waitForToast("该好友申请已处理");

        ViewGroup amysRow = (ViewGroup) list.getAdapter().getView(1, null, list);
        ((ViewGroup) amysRow.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, list.getAdapter().getCount());
        waitFor(() -> server.store().applications.get(0).status == 2);
        assertFalse(server.store().areFriends(me.id, amy.id));
    }

    // leaving the requests before they are in, two loads running: their answers reach no gone
    // view (tearDown runs what comes back)
    @Test
    public void requestsLeftWhileLoadingShowNothingAfterwards() throws Exception {
        post(bob, "/app/friend/apply", "identify", me.identify);
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class, new Intent(context, MessageActivity.class)).setup();
        synchronized (server.store()) {   // the server answers once the screen is gone
            EventHub.getInstance().post(new RefreshFriendMsgEvent());
            EventHub.getInstance().post(new RefreshFriendMsgEvent());
            messages.pause().stop().destroy();
        }
    }

    // requests, friends and profiles by push, with the app on the main screen: another user's request rings the bell
    // and its notification opens the list; that user answering my request, then deleting me,
    // changes the friends list
    @Test
    public void pushesReachTheRunningApp() throws Exception {
        server.store().addMessage(me.id, 0, "欢迎", null, "1").isRead = true;
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();   // sets the push alias
        ImageView bell = main.getSupportFragmentManager().findFragmentByTag("PoFragment").getView().findViewById(R.id.iv_icon_right);
        waitFor(() -> UserData.getPushMessages().size() == 1);   // the start's load is in, the bell quiet
        waitFor(() -> server.push().online(me.imUserName()));
        post(bob, "/app/friend/apply", "identify", me.identify);
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.title_right_bell_ring);
        shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MessageActivity messages = open(MessageActivity.class, opened);
        assertTrue(names(messages.findViewById(R.id.lv_msg), R.id.tv_name).contains("Bob"));

        post(me, "/app/friend/apply", "identify", bob.identify);
        String param = get(bob, "/app/message/search?methodType=2&page=1&size=20").getJSONArray("list").getJSONObject(0).getString("param");
        post(bob, "/app/friend/agreeApplyOrNot", "friendApplyId", JSON.parseObject(param).getString("friendApplyId"), "isAgree", "true");
        ListView friends = main.findViewById(R.id.lv_contacts);
        waitFor(() -> names(friends, R.id.tv_name).equals(Collections.singletonList("Bob")));
        post(bob, "/app/friend/delete", "identify", me.identify);
        waitFor(() -> friends.getAdapter().getCount() == 0);
        service.destroy();
    }

    /**
     * Opens the title bar's menu and picks the item with that title.
     */
    private static void chooseFromMenu(Activity screen, String title) throws Exception {
        pass(400);
        screen.findViewById(R.id.iv_title_right).performClick();
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (Button button : findAll(root, Button.class)) {
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        List<V> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private Intent profileOf(Store.User user, boolean isFriend) {
        UserModel model = JSON.parseObject(Views.user(user, false, server.url()).toJSONString(), UserModel.class);
        return new Intent(context, OtherProfileNewActivity.class).putExtra("userModel", model).putExtra("isFriend", isFriend);
    }

    private JSONObject get(Store.User user, String path) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", user.token != null ? user.token : server.store().issueToken(user)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static List<String> names(ListView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return names;
    }

    /**
     * An address book the app may not read.
     */
    public static class LockedPhoneBook extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("READ_CONTACTS not granted");
        }
    }

    /**
     * The phone's address book: one registered number (Bob's, written as people do), one without a
     * name, one that is not registered, one that is no mobile number.
     */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "+86 138-0000-0002", "鲍勃", "B"});
            cursor.addRow(new Object[]{"4", "13900000010", null, "#"});
            cursor.addRow(new Object[]{"2", "13900000009", "路人", "L"});
            cursor.addRow(new Object[]{"3", "010-12345678", "座机", "Z"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
