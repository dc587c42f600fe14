package com.syrovan.poclient.service;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.data.realm.ContactRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.concurrent.atomic.AtomicLong;

public class ContactDbService {

    private static volatile ContactDbService instance;
    private static RealmConfiguration realmConfig = null;
    private static Realm realm = null;

    private ContactDbService() {

    }

    public static ContactDbService getInstance(Context context, String userId) {

        if (instance == null) {
            synchronized (ContactDbService.class) {
                if (instance == null) {
                    instance = new ContactDbService();
                }
            }
        }

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.a(userId + "contact");
        realmConfig = builder.a().b();
        realm = Realm.getInstance(realmConfig);

        return instance;
    }

    public void clearContacts(boolean removeRows) {
        realm.b();
        RealmResults<ContactRealm> contacts = realm.a(ContactRealm.class).b();
        if (contacts != null && contacts.size() > 0 && removeRows)
            contacts.e();
        realm.c();
        realm.close();
    }

    /**
     * 添加好友
     *
     * @param contactRealm 好友信息
     */
    public void addContact(ContactRealm contactRealm) {
        realm.b();
        Number currentIdNum = realm.a(ContactRealm.class).a("id");
        long newKey = 0;
        if (currentIdNum != null) {
            newKey = currentIdNum.longValue();
        }

        AtomicLong primaryKey = new AtomicLong(newKey);
        contactRealm.setId(primaryKey.incrementAndGet());

        ContactRealm managedContact = realm.a(contactRealm);

        realm.c();
        realm.close();
    }

    public ContactRealm findContactByAccount(String account) {
        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.a(ContactRealm.class).a("Account", account);
        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.b();
        if (contacts.size() > 0) {
            return contacts.get(0);
        }

        return null;
    }

    public String getContactIdentify(String identify) {
        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.a(ContactRealm.class).a("userId", identify).a().a("identify", identify);

        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.b();
        if (contacts.size() > 0) {
            ContactRealm contactRealm = contacts.get(0);
            return contactRealm.getAccount();
        }

        return null;

    }

    public RealmResults<ContactRealm> listContacts() {
        RealmResults<ContactRealm> contactRealms = realm.a(ContactRealm.class).b();
        if (contactRealms.size() > 0) {
            return contactRealms;
        }

        return null;
    }

    public int countContacts() {
        return realm.a(ContactRealm.class).b().size();
    }

    public void deleteContactByIdentify(String identify) {
        realm.b();

        RealmResults<ContactRealm> contacts = realm.a(ContactRealm.class).a("identify", identify).b();
        if (contacts.size() > 0) {
            contacts.e();
        }

        realm.c();
        realm.close();

    }

    public boolean updateContactByAccount(String account, String nickName, String headImgUrl) {
        boolean isUpdated = false;

        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.a(ContactRealm.class).a("Account", account);

        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.b();
        if (contacts.size() > 0) {

            realm.b();

            ContactRealm contactRealm = contacts.c();
            if (!contactRealm.getNickName().equals(nickName)) {
                contactRealm.setNickName(nickName);
                isUpdated = true;
            }

            if (!contactRealm.getHeadImgUrl().equals(headImgUrl)) {
                contactRealm.setHeadImgUrl(headImgUrl);
                isUpdated = true;
            }

            if (isUpdated) {
                realm.b(contactRealm);
                realm.c();
            } else {
                realm.d();
            }

            realm.close();
        }

        return isUpdated;
    }

    public void updateChatUserMap(String chatId, String chatName, String avatarUrl) {
        RealmQuery<ChatUserMap> chatUserMapRealmQuery =
                realm.a(ChatUserMap.class).a("chatId", chatId);
        RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.b();
        if (chatUserMaps.size() > 0) {

            boolean isUpdated = false;

            realm.b();

            ChatUserMap chatUserMap = chatUserMaps.c();
            if (!chatUserMap.getChatName().equals(chatName)) {
                chatUserMap.setChatName(chatName);
                isUpdated = true;
            }

            if (!chatUserMap.getAvatarUrl().equals(avatarUrl)) {
                chatUserMap.setAvatarUrl(avatarUrl);
                isUpdated = true;
            }

            if (isUpdated) {
                realm.b(chatUserMap);
                realm.c();
            } else {
                realm.d();
            }

            realm.close();
        }
    }

    public void saveChatUserMap(ChatUserMap chatUserMap) {
        boolean inTransaction = false;
        try {
            realm.b();
            inTransaction = true;

            RealmQuery<ChatUserMap> chatUserMapRealmQuery =
                    realm.a(ChatUserMap.class).a("chatId", chatUserMap.getChatId());
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.b();

            if (chatUserMaps.size() > 0) {// updated

                for (ChatUserMap chatUserMapItem : chatUserMaps) {
                    chatUserMapItem.setChatName(chatUserMap.getChatName());
                    chatUserMapItem.setAvatarUrl(chatUserMap.getAvatarUrl());

                    realm.b(chatUserMapItem);
                }

            } else { // new insert

                Number currentIdNum = realm.a(ChatUserMap.class).a("id");
                long newKey = 0;
                if (currentIdNum != null) {
                    newKey = currentIdNum.longValue();
                }

                AtomicLong primaryKey = new AtomicLong(newKey);
                chatUserMap.setId(primaryKey.incrementAndGet());

                realm.a(chatUserMap);

            }

            realm.c();
            inTransaction = false;
            realm.close();
        } catch (Exception e) {
            Logger.d("realmException", e.toString());
            if (inTransaction) {
                realm.d();
                realm.close();
            }
        }
    }

    /**
     * Keeps the name and avatar a chat shows for this IM account (its ChatUserMap) as a received
     * message carries them.
     */
    public void saveContactInfo(String account, String nickName, String avatarUrl) {
        ChatUserMap chatUserMap = new ChatUserMap();
        chatUserMap.setChatId(account);
        chatUserMap.setChatName(nickName);
        chatUserMap.setAvatarUrl(avatarUrl);
        saveChatUserMap(chatUserMap);
    }

    /**
     * Whether the friend with this IM account is stored under another nickname or avatar, so the
     * friend list is out of date.
     */
    public boolean hasContactInfoChanged(String account, String nickName, String avatarUrl) {
        ContactRealm contactRealm = findContactByAccount(account);
        return contactRealm != null
                && (!contactRealm.getNickName().equals(nickName) || !contactRealm.getHeadImgUrl().equals(avatarUrl));
    }

    public void updateChatUser(String chatId, String avatarUrl) {
        boolean inTransaction = false;
        try {
            realm.b();
            inTransaction = true;
            RealmResults<ChatUserMap> chatUserMaps = realm.a(ChatUserMap.class).a("chatId", chatId).b();
            if (chatUserMaps.size() > 0) {
                ChatUserMap chatUserMap = chatUserMaps.c();
                chatUserMap.setAvatarUrl(avatarUrl);
                realm.b(chatUserMap);
                realm.c();
            } else {
                realm.d();
            }
            inTransaction = false;

            realm.close();
        } catch (Exception e) {
            Logger.d("realmException", e.toString());
            if (inTransaction) {
                realm.d();
                realm.close();
            }
        }
    }

    public ChatUserMap findChatUserMap(String chatId) {
        if (chatId != null) {

            RealmQuery<ChatUserMap> chatUserMapRealmQuery = realm.a(ChatUserMap.class).a("chatId", chatId);
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.b();
            if (chatUserMaps.size() > 0) {
                return chatUserMaps.c();
            }
        }

        return null;

    }

    public void deleteChatUserMap(String chatId) {
        if (chatId != null) {
            RealmQuery<ChatUserMap> chatUserMapRealmQuery = realm.a(ChatUserMap.class).a("chatId", chatId);
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.b();
            if (chatUserMaps.size() > 0) {
                realm.b();

                chatUserMaps.e();

                realm.c();
                realm.close();
            }
        }

    }

}
