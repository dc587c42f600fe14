package com.syrovan.poclient.model.data.realm;

import io.realm.IgnoreMsgRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of one chat on the do-not-disturb list: a message of a listed chat brings no
 * notification.
 */
public class IgnoreMsg extends RealmObject implements IgnoreMsgRealmProxyInterface {
    @PrimaryKey
    private long id;
    @Required
    private String chatId;

    // Field accessors used by the Realm proxy
    @Override
    public long a() {
        return id;
    }

    public void b(long value) {
        id = value;
    }

    @Override
    public String b() {
        return chatId;
    }

    @Override
    public void b(String value) {
        chatId = value;
    }
}
