package com.syrovan.poclient.model.data.realm;

import io.realm.ContactRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of one friend (contact), keyed by id. Account is the friend's IM account. Every
 * accessor goes through the proxy accessors (j() .. r()), so a managed object reads and writes its
 * row; the older names (getName, getTitle, getChatId ...) read the same columns.
 */
public class ContactRealm extends RealmObject implements ContactRealmRealmProxyInterface {
    @PrimaryKey
    private Long id;
    @Required
    private String nickName;
    private String nickNameChar;
    @Required
    private String identify;
    @Required
    private String headImgUrl;
    private int headImgId;
    @Required
    private String userId;
    @Required
    private String Account;
    @Required
    private String sex;
    /** Not a stored column; nothing sets it. */
    private int state;

    public Long getId() {
        return j();
    }

    public void setId(long id) {
        b(Long.valueOf(id));
    }

    public String getNickName() {
        return k();
    }

    public String getName() {
        return k();
    }

    public String getTitle() {
        return k();
    }

    public void setNickName(String nickName) {
        h(nickName);
    }

    public String getNickNameChar() {
        return l();
    }

    public String getSortKey() {
        return l();
    }

    public void setNickNameChar(String nickNameChar) {
        i(nickNameChar);
    }

    public String getIdentify() {
        return m();
    }

    public String getIdentifier() {
        return m();
    }

    public void setIdentify(String identify) {
        j(identify);
    }

    public String getHeadImgUrl() {
        return n();
    }

    public String getHeadUrl() {
        return n();
    }

    public String getAvatar() {
        return n();
    }

    public void setHeadImgUrl(String headImgUrl) {
        k(headImgUrl);
    }

    public int getHeadImgId() {
        return o();
    }

    public void setHeadImgId(int headImgId) {
        b(headImgId);
    }

    public String getUserId() {
        return p();
    }

    public void setUserId(String userId) {
        l(userId);
    }

    public String getAccount() {
        return q();
    }

    /** A friend's chat is keyed by the friend's IM account. */
    public String getChatId() {
        return q();
    }

    public void setAccount(String account) {
        m(account);
    }

    public String getSex() {
        return r();
    }

    public String getGender() {
        return r();
    }

    public void setSex(String sex) {
        n(sex);
    }

    public int getState() {
        return state;
    }

    // Field accessors used by the Realm proxy
    @Override
    public Long j() {
        return id;
    }

    public void b(Long value) {
        id = value;
    }

    @Override
    public String k() {
        return nickName;
    }

    @Override
    public void h(String value) {
        nickName = value;
    }

    @Override
    public String l() {
        return nickNameChar;
    }

    @Override
    public void i(String value) {
        nickNameChar = value;
    }

    @Override
    public String m() {
        return identify;
    }

    @Override
    public void j(String value) {
        identify = value;
    }

    @Override
    public String n() {
        return headImgUrl;
    }

    @Override
    public void k(String value) {
        headImgUrl = value;
    }

    @Override
    public int o() {
        return headImgId;
    }

    @Override
    public void b(int value) {
        headImgId = value;
    }

    @Override
    public String p() {
        return userId;
    }

    @Override
    public void l(String value) {
        userId = value;
    }

    @Override
    public String q() {
        return Account;
    }

    @Override
    public void m(String value) {
        Account = value;
    }

    @Override
    public String r() {
        return sex;
    }

    @Override
    public void n(String value) {
        sex = value;
    }
}
