package com.syrovan.poclient.service;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.model.data.realm.ChatGroupMap;
import com.syrovan.poclient.model.data.realm.ChatHistoryBuilder;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IgnoreMsg;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理消息数据库的功能
 * <p>
 * Every id has its own Realm file: a conversation id holds that conversation's messages (IMessage);
 * the account holds the chat list (ChatHistoryModel), the group maps (ChatGroupMap) and the
 * do-not-disturb list (IgnoreMsg). The Realm stays open, so the objects handed out stay readable.
 */
public class MessageDbService {
    private static final String logTag = MessageDbService.class.getSimpleName();
    /** Messages per page of loadMessagePage. */
    private static final int PAGE_SIZE = 20;

    private final Realm realm;

    private MessageDbService(Realm realm) {
        this.realm = realm;
    }

    public static MessageDbService getInstance(Context context, String id) {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name(id + "message")
                .deleteRealmIfMigrationNeeded()
                .build();
        return new MessageDbService(Realm.getInstance(realmConfig));
    }

    public static MessageDbService openForUser(Context context, String id) {
        return getInstance(context, id);
    }

    /**
     * 保存消息: the message gets the next id (also set on the given object, so it can be updated
     * later).
     *
     * @return the stored message, null when it could not be stored
     */
    public IMessage saveMessage(IMessage message) {
        realm.beginTransaction();
        try {
            Number maxId = realm.where(IMessage.class).max("id");
            // b(Long) is the id setter
            message.b(Long.valueOf(maxId == null ? 1 : maxId.longValue() + 1));
            IMessage saved = realm.copyToRealm(message);
            realm.commitTransaction();
            return saved;
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            Logger.t(logTag).d("saveMessage error: " + e);
            return null;
        }
    }

    /**
     * 更新消息: only a message stored here under its id is updated.
     */
    public boolean updateMessage(IMessage message) {
        // D() is the id, null while the message is not stored
        Long id = message.D();
        if (id == null || realm.where(IMessage.class).equalTo("id", id).findAll().size() == 0) {
            return false;
        }
        write(() -> realm.copyToRealmOrUpdate(message));
        return true;
    }

    /**
     * 分页读取消息: page 1 is the newest PAGE_SIZE messages, page 2 the ones before them, each in
     * the order they were stored. The store is already the conversation's, so id selects nothing
     * more.
     *
     * @return null when the page is empty
     */
    public List<IMessage> loadMessagePage(int page, String id) {
        RealmResults<IMessage> messages = realm.where(IMessage.class).findAll();
        int end = messages.size() - (page - 1) * PAGE_SIZE;
        if (end <= 0) {
            return null;
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - PAGE_SIZE), end));
    }

    public IMessage getLastMessage() {
        RealmResults<IMessage> messages = realm.where(IMessage.class).findAll();
        return messages.size() > 0 ? messages.get(messages.size() - 1) : null;
    }

    public void deleteMessage(long msgId) {
        write(() -> realm.where(IMessage.class).equalTo("id", msgId).findAll().deleteAllFromRealm());
    }

    /** 标记语音已读 */
    public void updateMessageFlag(long messageId, boolean read) {
        RealmResults<IMessage> messages = realm.where(IMessage.class).equalTo("id", messageId).findAll();
        if (messages.size() > 0) {
            write(() -> messages.first().markVoiceRead(read));
        }
    }

    public void deleteAllMessages() {
        write(() -> realm.where(IMessage.class).findAll().deleteAllFromRealm());
    }

    /** Empties this Realm file. */
    public void clearAll() {
        write(realm::deleteAll);
    }

    public void deleteChatMessages(String chatId) {
        write(() -> realm.where(IMessage.class).equalTo("conversationId", chatId).findAll().deleteAllFromRealm());
    }

    /**
     * 保存聊天记录: replaces the chat's row (or adds one). A read chat has no unread message;
     * otherwise the unread count grows by one.
     */
    public void saveChatHistory(ChatHistoryModel history, boolean isRead) {
        write(() -> {
            RealmResults<ChatHistoryModel> stored = findHistory(history.getChatId3());
            // setId2 is the id setter, setMsgType the unread count's
            if (stored.size() > 0) {
                history.setId2(stored.first().getId());
                history.setMsgType(isRead ? 0 : stored.first().getUnReadCount() + 1);
                realm.copyToRealmOrUpdate(history);
            } else {
                Number maxId = realm.where(ChatHistoryModel.class).max("id");
                history.setId2(maxId == null ? 1 : maxId.longValue() + 1);
                history.setMsgType(isRead ? 0 : 1);
                realm.copyToRealm(history);
            }
        });
    }

    /**
     * 聊天列表, in the order the chats were first stored
     *
     * @return null when there is none
     */
    public RealmResults<ChatHistoryModel> getChatHistories() {
        RealmResults<ChatHistoryModel> histories = realm.where(ChatHistoryModel.class).findAll();
        return histories.size() > 0 ? histories : null;
    }

    public void deleteChatHistory(String chatId) {
        write(() -> findHistory(chatId).deleteAllFromRealm());
    }

    public void clearUnRead(ChatHistoryModel history) {
        markChatRead(history.getChatId3());
    }

    public void markChatRead(String chatId) {
        RealmResults<ChatHistoryModel> stored = findHistory(chatId);
        if (stored.size() > 0) {
            write(() -> stored.first().setMsgType(0));
        }
    }

    /** markChatRead, with a failure only logged. */
    public void markChatReadQuietly(String chatId) {
        try {
            markChatRead(chatId);
        } catch (RuntimeException e) {
            Logger.t(logTag).d("markChatRead error: " + e);
        }
    }

    /** Adds an empty row for a team chat that has none yet. */
    public void createBlankHistoryIfAbsent(String roomId) {
        if (findHistory(roomId).size() == 0) {
            saveChatHistory(ChatHistoryBuilder.getInstance()
                    .withChatId(roomId)
                    .withName(getGroupName(roomId))
                    .withOtherHxAccount("")
                    .withLastWord("")
                    .withTime(System.currentTimeMillis())
                    .withChatType(1)
                    .build(), true);
        }
    }

    /**
     * The chats of the given type whose id is not in keep (null keeps none); the callers delete
     * each one's messages, map and row.
     */
    public List<String> removeChatsExcept(List<String> keep, int chatType) {
        List<String> removed = new ArrayList<>();
        for (ChatHistoryModel history : realm.where(ChatHistoryModel.class).findAll()) {
            if (history.getChatType() == chatType && (keep == null || !keep.contains(history.getChatId3()))) {
                removed.add(history.getChatId3());
            }
        }
        return removed;
    }

    public void saveChatGroupMap(ChatGroupMap chatGroupMap) {
        write(() -> realm.copyToRealmOrUpdate(chatGroupMap));
    }

    public void deleteChatGroupMap(String chatId) {
        write(() -> realm.where(ChatGroupMap.class).equalTo("chatId", chatId).findAll().deleteAllFromRealm());
    }

    public String getGroupName(String chatId) {
        RealmResults<ChatGroupMap> maps = realm.where(ChatGroupMap.class).equalTo("chatId", chatId).findAll();
        return maps.size() > 0 ? maps.first().getName() : null;
    }

    /** The group's activity id (the callers keep it as the activity's id). */
    public String getGroupAvatar(String chatId) {
        RealmResults<ChatGroupMap> maps = realm.where(ChatGroupMap.class).equalTo("chatId", chatId).findAll();
        return maps.size() > 0 ? maps.first().getActivityId() : null;
    }

    /** The chat type of the group's map, -1 when unknown. */
    public int findChatType(String chatId) {
        RealmResults<ChatGroupMap> maps = realm.where(ChatGroupMap.class).equalTo("chatId", chatId).findAll();
        return maps.size() > 0 ? maps.first().getChatType() : -1;
    }

    public void setChatType(String chatId, int chatType) {
        RealmResults<ChatHistoryModel> stored = findHistory(chatId);
        if (stored.size() > 0) {
            // setStatus is the chat type's setter
            write(() -> stored.first().setStatus(chatType));
        }
    }

    public void updateChatNickname(String chatId, String name) {
        RealmResults<ChatHistoryModel> stored = findHistory(chatId);
        if (stored.size() > 0) {
            // setChatName is the shown name's setter
            write(() -> stored.first().setChatName(name));
        }
    }

    /** 免打扰名单 */
    public boolean isInDisturbList(String chatId) {
        return realm.where(IgnoreMsg.class).equalTo("chatId", chatId).findAll().size() > 0;
    }

    private RealmResults<ChatHistoryModel> findHistory(String chatId) {
        return realm.where(ChatHistoryModel.class).equalTo("chatId", chatId).findAll();
    }

    /** Runs the change in a transaction, cancelled when the change fails. */
    private void write(Runnable change) {
        realm.beginTransaction();
        try {
            change.run();
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
    }
}
