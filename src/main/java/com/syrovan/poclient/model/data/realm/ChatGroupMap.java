package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model mapping a group chat (a room id) to its name, its activity and its chat type (1 a
 * team, 2 an activity; -1 when not given), keyed by the room id. It has no generated proxy: the
 * Realm stand-in stores its fields.
 */
public class ChatGroupMap extends RealmObject {
    @PrimaryKey
    private String chatId;
    private String name;
    private String activityId;
    private int chatType;

    public ChatGroupMap() {
    }

    public ChatGroupMap(String chatId, String name) {
        this(chatId, name, -1);
    }

    public ChatGroupMap(String chatId, String name, int chatType) {
        this(chatId, name, null, chatType);
    }

    public ChatGroupMap(String chatId, String name, String activityId, int chatType) {
        this.chatId = chatId;
        this.name = name;
        this.activityId = activityId;
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getChatType() {
        return chatType;
    }
}
