package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserFriendsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of one friend of the user, keyed by id.
 */
public class UserFriends extends RealmObject implements UserFriendsRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int userId;
    @Required
    private String identify;
    private int avatarId;
    private String avatarUrl;
    @Required
    private String nickName;
    @Required
    private String nickNameChar;
    @Required
    private String sex;
    @Required
    private String imUserName;

    // Field accessors used by the Realm proxy
    @Override
    public int a() {
        return id;
    }

    @Override
    public int b() {
        return userId;
    }

    @Override
    public void a(int value) {
        userId = value;
    }

    @Override
    public String c() {
        return identify;
    }

    @Override
    public void a(String value) {
        identify = value;
    }

    @Override
    public int d() {
        return avatarId;
    }

    @Override
    public void b(int value) {
        avatarId = value;
    }

    @Override
    public String e() {
        return avatarUrl;
    }

    @Override
    public void b(String value) {
        avatarUrl = value;
    }

    @Override
    public String f() {
        return nickName;
    }

    @Override
    public void c(String value) {
        nickName = value;
    }

    @Override
    public String g() {
        return nickNameChar;
    }

    @Override
    public void d(String value) {
        nickNameChar = value;
    }

    @Override
    public String h() {
        return sex;
    }

    @Override
    public void e(String value) {
        sex = value;
    }

    @Override
    public String i() {
        return imUserName;
    }

    @Override
    public void f(String value) {
        imUserName = value;
    }
}
