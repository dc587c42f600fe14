/*
 * Stores, for each signed-in user, the friend list (ContactRealm) and the name and avatar shown
 * for each chat (ChatUserMap) in a local Realm database, and answers lookups on them. getInstance
 * returns one shared object, but every call also opens a Realm for the given user into a static
 * field that all methods use. Most write methods close that Realm when they finish and nothing
 * else reopens it, so a fresh getInstance call must come before each operation. Query results are
 * live Realm objects that stay valid only until that Realm is closed. New rows get an id one above
 * the current maximum, assigned inside the write transaction.
 */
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

    /**
     * realmConfig and realm are static and overwritten by every getInstance call, so all methods
     * act on the Realm of the user named in the most recent call.
     */
    private static volatile ContactDbService instance;
    private static RealmConfiguration realmConfig = null;
    private static Realm realm = null;

    private ContactDbService() {

    }

    /**
     * The double-checked lock only guards creating the object, while the Realm setup below runs on
     * every call. The file name is the user id followed by contact, so user 42 gets 42contact and
     * each account has its own database. deleteRealmIfMigrationNeeded wipes the file instead of
     * migrating it when the model schema changes.
     */
    public static ContactDbService getInstance(Context context, String userId) {

        if (instance == null) {
            synchronized (ContactDbService.class) {
                if (instance == null) {
                    instance = new ContactDbService();
                }
            }
        }

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name(userId + "contact");
        realmConfig = builder.deleteRealmIfMigrationNeeded().build();
        realm = Realm.getInstance(realmConfig);

        return instance;
    }

    /**
     * Deletes every contact only when removeRows is true. With false, it commits an empty
     * transaction and simply closes the Realm. Chat user maps are untouched either way.
     */
    public void clearContacts(boolean removeRows) {
        realm.beginTransaction();
        RealmResults<ContactRealm> contacts = realm.where(ContactRealm.class).findAll();
        if (contacts != null && contacts.size() > 0 && removeRows)
            contacts.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 添加好友
     *
     * @param contactRealm 好友信息
     */
    public void addContact(ContactRealm contactRealm) {
        realm.beginTransaction();
        // The maximum id is read inside the write transaction, so no other write can add a row
        // between reading it and inserting.
        Number currentIdNum = realm.where(ContactRealm.class).max("id");
        // With no contacts, max returns null and the new id is 0 + 1 = 1. With a current maximum
        // of 7, the new contact gets 8.
        long newKey = 0;
        if (currentIdNum != null) {
            newKey = currentIdNum.longValue();
        }

        AtomicLong primaryKey = new AtomicLong(newKey);
        // The id is set on the caller's object, which stays unmanaged. The stored row is the copy
        // made by copyToRealm.
        contactRealm.setId(primaryKey.incrementAndGet());

        ContactRealm managedContact = realm.copyToRealm(contactRealm);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Matches on the field named Account and returns the first match as a live object, or null
     * when there is none. The Realm stays open.
     */
    public ContactRealm findContactByAccount(String account) {
        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.where(ContactRealm.class).equalTo("Account", account);
        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.findAll();
        if (contacts.size() > 0) {
            return contacts.get(0);
        }

        return null;
    }

    /**
     * Accepts either a user id or an identify and returns the account of the first contact
     * matching either field, or null when none match.
     */
    public String getContactIdentify(String identify) {
        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.where(ContactRealm.class).equalTo("userId", identify).or().equalTo("identify", identify);

        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.findAll();
        if (contacts.size() > 0) {
            ContactRealm contactRealm = contacts.get(0);
            return contactRealm.getAccount();
        }

        return null;

    }

    /**
     * Returns null rather than empty results when there are no contacts, so callers must check for
     * null.
     */
    public RealmResults<ContactRealm> listContacts() {
        RealmResults<ContactRealm> contactRealms = realm.where(ContactRealm.class).findAll();
        if (contactRealms.size() > 0) {
            return contactRealms;
        }

        return null;
    }

    public int countContacts() {
        return realm.where(ContactRealm.class).findAll().size();
    }

    /**
     * Removes every contact with that identify. The Realm is closed whether or not anything
     * matched.
     */
    public void deleteContactByIdentify(String identify) {
        realm.beginTransaction();

        RealmResults<ContactRealm> contacts = realm.where(ContactRealm.class).equalTo("identify", identify).findAll();
        if (contacts.size() > 0) {
            contacts.deleteAllFromRealm();
        }

        realm.commitTransaction();
        realm.close();

    }

    /**
     * Returns true when the stored nickname or avatar differed and was overwritten. Both stored
     * values must be non-null, because equals is called on them. With no match, no transaction is
     * opened and the Realm stays open; with a match, the Realm is closed whether or not anything
     * changed.
     */
    public boolean updateContactByAccount(String account, String nickName, String headImgUrl) {
        boolean isUpdated = false;

        RealmQuery<ContactRealm> contactRealmRealmQuery =
                realm.where(ContactRealm.class).equalTo("Account", account);

        RealmResults<ContactRealm> contacts = contactRealmRealmQuery.findAll();
        if (contacts.size() > 0) {

            realm.beginTransaction();

            ContactRealm contactRealm = contacts.first();
            if (!contactRealm.getNickName().equals(nickName)) {
                contactRealm.setNickName(nickName);
                isUpdated = true;
            }

            if (!contactRealm.getHeadImgUrl().equals(headImgUrl)) {
                contactRealm.setHeadImgUrl(headImgUrl);
                isUpdated = true;
            }

            // An unchanged contact has its transaction cancelled, so nothing is written to the
            // database.
            if (isUpdated) {
                realm.copyToRealmOrUpdate(contactRealm);
                realm.commitTransaction();
            } else {
                realm.cancelTransaction();
            }

            realm.close();
        }

        return isUpdated;
    }

    /**
     * Follows the same compare-then-write steps as updateContactByAccount, applied to the name and
     * avatar of the first chat with this chatId. Stored values must be non-null, and the Realm is
     * closed only when a chat matched.
     */
    public void updateChatUserMap(String chatId, String chatName, String avatarUrl) {
        RealmQuery<ChatUserMap> chatUserMapRealmQuery =
                realm.where(ChatUserMap.class).equalTo("chatId", chatId);
        RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.findAll();
        if (chatUserMaps.size() > 0) {

            boolean isUpdated = false;

            realm.beginTransaction();

            ChatUserMap chatUserMap = chatUserMaps.first();
            if (!chatUserMap.getChatName().equals(chatName)) {
                chatUserMap.setChatName(chatName);
                isUpdated = true;
            }

            if (!chatUserMap.getAvatarUrl().equals(avatarUrl)) {
                chatUserMap.setAvatarUrl(avatarUrl);
                isUpdated = true;
            }

            if (isUpdated) {
                realm.copyToRealmOrUpdate(chatUserMap);
                realm.commitTransaction();
            } else {
                realm.cancelTransaction();
            }

            realm.close();
        }
    }

    /**
     * Upserts by chatId. Every stored row with that chatId takes the new name and avatar.
     * Otherwise the passed object gets an id of the current maximum plus one (1 for an empty
     * table) and is stored.
     */
    public void saveChatUserMap(ChatUserMap chatUserMap) {
        try {
            realm.beginTransaction();

            RealmQuery<ChatUserMap> chatUserMapRealmQuery =
                    realm.where(ChatUserMap.class).equalTo("chatId", chatUserMap.getChatId());
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.findAll();

            if (chatUserMaps.size() > 0) {// updated

                for (ChatUserMap chatUserMapItem : chatUserMaps) {
                    chatUserMapItem.setChatName(chatUserMap.getChatName());
                    chatUserMapItem.setAvatarUrl(chatUserMap.getAvatarUrl());

                    realm.copyToRealmOrUpdate(chatUserMapItem);
                }

            } else { // new insert

                Number currentIdNum = realm.where(ChatUserMap.class).max("id");
                long newKey = 0;
                if (currentIdNum != null) {
                    newKey = currentIdNum.longValue();
                }

                AtomicLong primaryKey = new AtomicLong(newKey);
                chatUserMap.setId(primaryKey.incrementAndGet());

                realm.copyToRealm(chatUserMap);

            }

            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("realmException", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * Keeps the name and avatar a chat shows for this IM account (its ChatUserMap) as a received
     * message carries them.
     */
    public void saveContactInfo(String account, String nickName, String avatarUrl) {
        // The account is used as the chatId, so findChatUserMap(account) later finds this row.
        // saveChatUserMap closes the Realm when it is done.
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
        // An unknown account gives false, so only stored friends can be reported as changed.
        // Stored values must be non-null, and the Realm is not closed here.
        ContactRealm contactRealm = findContactByAccount(account);
        return contactRealm != null
                && (!contactRealm.getNickName().equals(nickName) || !contactRealm.getHeadImgUrl().equals(avatarUrl));
    }

    /**
     * Updates only the avatar of the first chat with this chatId. With no match the transaction is
     * cancelled, and the Realm is closed in both cases.
     */
    public void updateChatUser(String chatId, String avatarUrl) {
        try {
            realm.beginTransaction();
            RealmResults<ChatUserMap> chatUserMaps = realm.where(ChatUserMap.class).equalTo("chatId", chatId).findAll();
            if (chatUserMaps.size() > 0) {
                ChatUserMap chatUserMap = chatUserMaps.first();
                chatUserMap.setAvatarUrl(avatarUrl);
                realm.copyToRealmOrUpdate(chatUserMap);
                realm.commitTransaction();
            } else {
                realm.cancelTransaction();
            }

            realm.close();
        } catch (Exception e) {
            Logger.d("realmException", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * A null chatId returns null without running a query. Otherwise the first match comes back as
     * a live object.
     */
    public ChatUserMap findChatUserMap(String chatId) {
        if (chatId != null) {

            RealmQuery<ChatUserMap> chatUserMapRealmQuery = realm.where(ChatUserMap.class).equalTo("chatId", chatId);
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.findAll();
            if (chatUserMaps.size() > 0) {
                return chatUserMaps.first();
            }
        }

        return null;

    }

    /**
     * Deletes all rows for the chatId. With a null chatId or no match, nothing happens and the
     * Realm stays open; otherwise it is closed after the commit.
     */
    public void deleteChatUserMap(String chatId) {
        if (chatId != null) {
            RealmQuery<ChatUserMap> chatUserMapRealmQuery = realm.where(ChatUserMap.class).equalTo("chatId", chatId);
            RealmResults<ChatUserMap> chatUserMaps = chatUserMapRealmQuery.findAll();
            if (chatUserMaps.size() > 0) {
                realm.beginTransaction();

                chatUserMaps.deleteAllFromRealm();

                realm.commitTransaction();
                realm.close();
            }
        }

    }

}
