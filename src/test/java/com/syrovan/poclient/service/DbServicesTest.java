package com.syrovan.poclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.realm.ChatGroupMap;
import com.syrovan.poclient.model.data.realm.ChatHistoryBuilder;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IMessageBuilder;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserSetting;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The three database services on the in-memory Realm: what is stored is read back, changed and removed. */
@RunWith(RobolectricTestRunner.class)
public class DbServicesTest {
    private Context context;
    private String dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        dir = new File(context.getFilesDir(), "ppt_db/user").getPath();
    }

    @Test
    public void userDataIsSavedReadBackAndOnlyChangedInATransaction() {
        UserInfo info = new UserInfo();
        info.setUserId(42);
        info.setIdentify("u42");
        info.setNickName("Anna");
        info.setNickNameChar("A");
        info.setSex("F");
        info.setBirthday("1990-01-01 00:00:00");
        info.setConstellation("Capricorn");
        info.setImUserName("anna");
        info.setImUserPsw("secret");
        UserDbService.init(context, dir, "userInfo").saveUserInfo(info);
        UserDbService.init(context, dir, "userInfo").updateUserInfoAt(7, "http://pic/7.png");
        UserInfo stored = UserDbService.init(context, dir, "userInfo").getUserInfo();
        assertEquals("Anna", stored.getNickName());
        assertEquals(42, stored.getUserId());
        assertEquals(7, stored.getAvatarId());
        assertEquals("http://pic/7.png", stored.getAvatarUrl());
        try {
            stored.setNickName("Other");
            fail("a write outside a transaction must fail");
        } catch (IllegalStateException expected) {
            assertEquals("Anna", stored.getNickName());
        }

        UserDbService.init(context, dir, "userInterest").saveUserInterests(Arrays.asList(interest("Chess"), interest("Go")));
        UserDbService.init(context, dir, "userInterest").saveUserInterests(Arrays.asList(interest("Tennis")));
        List<UserInterest> interests = UserDbService.init(context, dir, "userInterest").getUserInterests();
        assertEquals(1, interests.size());
        assertEquals("Tennis", interests.get(0).readName());

        AlbumPhoto photo = new AlbumPhoto();
        photo.setAlbumPhotoId(3);
        photo.setImageId(9);
        photo.setImageUrl("http://pic/9.png");
        photo.setAvatar(true);
        // a photo without its url fails the save half-way: the save is cancelled and the next one works
        UserDbService.init(context, dir, "userPic").saveAlbumPhotos(Arrays.asList(photo, new AlbumPhoto()));
        assertNull(UserDbService.init(context, dir, "userPic").getAlbumPhotos());
        UserDbService.init(context, dir, "userPic").saveAlbumPhotos(Arrays.asList(photo));
        List<AlbumPhoto> album = UserDbService.init(context, dir, "userPic").getAlbumPhotos();
        assertEquals(1, album.size());
        assertEquals(9, album.get(0).getImageId());
        assertEquals("http://pic/9.png", album.get(0).getImageUrl());
        assertTrue(album.get(0).isAvatar());

        UserSetting setting = new UserSetting();
        setting.updateId(1);
        setting.updateDnd(1);
        UserDbService.init(context, dir, "userSetting").saveUserSetting(setting);
        setting.updateDnd(0);
        setting.updateSpeakerOn(1);
        UserDbService.init(context, dir, "userSetting").saveUserSetting(setting);
        UserSetting storedSetting = UserDbService.init(context, dir, "userSetting").getUserSetting();
        assertEquals(0, storedSetting.readDnd());
        assertEquals(1, storedSetting.readSpeakerOn());
    }

    @Test
    public void contactsAreAddedFoundUpdatedAndDeleted() {
        ContactDbService.getInstance(context, "me").addContact(contact("acc1", "id1", "Alice"));
        ContactDbService.getInstance(context, "me").addContact(contact("acc2", "id2", "Bob"));
        assertEquals("Bob", ContactDbService.getInstance(context, "me").findContactByAccount("acc2").getNickName());
        assertEquals("acc1", ContactDbService.getInstance(context, "me").getContactIdentify("id1"));
        assertTrue(ContactDbService.getInstance(context, "me").updateContactByAccount("acc1", "Alicia", "http://a"));
        assertFalse(ContactDbService.getInstance(context, "me").updateContactByAccount("acc1", "Alicia", "http://a"));
        assertEquals("Alicia", ContactDbService.getInstance(context, "me").findContactByAccount("acc1").getNickName());
        assertTrue(ContactDbService.getInstance(context, "me").hasContactInfoChanged("acc1", "Ali", "http://a"));
        assertFalse(ContactDbService.getInstance(context, "me").hasContactInfoChanged("acc1", "Alicia", "http://a"));
        ContactDbService.getInstance(context, "me").saveContactInfo("acc1", "Ali", "http://b");
        assertEquals("Ali", ContactDbService.getInstance(context, "me").findChatUserMap("acc1").getChatName());

        ContactDbService.getInstance(context, "me").deleteContactByIdentify("id2");
        assertEquals(1, ContactDbService.getInstance(context, "me").countContacts());
        assertNull(ContactDbService.getInstance(context, "me").findContactByAccount("acc2"));
    }

    @Test
    public void messagesArePagedAndChatsListedWithUnreadCounts() {
        for (int i = 0; i < 25; i++) {
            assertNotNull(MessageDbService.getInstance(context, "conv1").saveMessage(message("m" + i)));
        }
        List<IMessage> newest = MessageDbService.openForUser(context, "conv1").loadMessagePage(1, "conv1");
        assertEquals(20, newest.size());
        assertEquals("m5", newest.get(0).getTextContent());
        assertEquals("m24", newest.get(19).getTextContent());
        assertEquals(5, MessageDbService.openForUser(context, "conv1").loadMessagePage(2, "conv1").size());
        assertNull(MessageDbService.openForUser(context, "conv1").loadMessagePage(3, "conv1"));
        MessageDbService.openForUser(context, "conv1").deleteMessage(newest.get(19).getMessageId());
        assertEquals("m23", MessageDbService.openForUser(context, "conv1").getLastMessage().getTextContent());

        MessageDbService.getInstance(context, "me").saveChatHistory(history("conv1", "hi"), false);
        MessageDbService.getInstance(context, "me").saveChatHistory(history("conv1", "again"), false);
        MessageDbService.getInstance(context, "me").saveChatHistory(history("conv2", "yo"), true);
        RealmResults<ChatHistoryModel> chats = MessageDbService.openForUser(context, "me").getChatHistories();
        assertEquals(2, chats.size());
        assertEquals("again", chats.get(0).getLastWord());
        assertEquals(2, chats.get(0).getUnReadCount());
        assertEquals(0, chats.get(1).getUnReadCount());
        MessageDbService.openForUser(context, "me").markChatRead("conv1");
        assertEquals(0, chats.get(0).getUnReadCount());

        MessageDbService.openForUser(context, "conv1").deleteAllMessages();
        MessageDbService.openForUser(context, "me").deleteChatHistory("conv1");
        assertNull(MessageDbService.openForUser(context, "conv1").getLastMessage());
        assertEquals(1, chats.size());
        assertEquals("conv2", chats.get(0).getChatId3());

        MessageDbService.openForUser(context, "me").saveChatGroupMap(new ChatGroupMap("room", "Team", 1));
        assertEquals("Team", MessageDbService.openForUser(context, "me").getGroupName("room"));
        assertEquals(1, MessageDbService.openForUser(context, "me").findChatType("room"));
        assertEquals(-1, MessageDbService.openForUser(context, "me").findChatType("other"));
    }

    private static UserInterest interest(String name) {
        UserInterest interest = new UserInterest();
        interest.updateName(name);
        return interest;
    }

    private static ContactRealm contact(String account, String identify, String nickName) {
        ContactRealm contact = new ContactRealm();
        contact.setAccount(account);
        contact.setIdentify(identify);
        contact.setNickName(nickName);
        contact.setUserId("1" + identify);
        contact.setHeadImgUrl("http://a");
        contact.setSex("F");
        return contact;
    }

    private static IMessage message(String text) {
        return IMessageBuilder.getInstance().withChatType(0).withDirect(1).withMessageType("text")
                .withTextFrom("bob").withTextTo("me").withConversationId("conv1").withNickName("id-bob")
                .withTitle("bob").withTextContent(text).withSendTime(System.currentTimeMillis()).build();
    }

    private static ChatHistoryModel history(String chatId, String lastWord) {
        return ChatHistoryBuilder.getInstance().withChatId(chatId).withName("Bob").withOtherHxAccount("bob")
                .withLastWord(lastWord).withTime(System.currentTimeMillis()).build();
    }
}
