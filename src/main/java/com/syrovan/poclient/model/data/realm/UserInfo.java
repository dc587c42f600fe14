package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of the signed-in user's profile. id is the primary key and is never set, so each
 * user store holds one row. Every accessor goes through the proxy accessors (q() .. K()), so a
 * managed object reads and writes its row.
 */
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {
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
    private String sign;
    @Required
    private String birthday;
    @Required
    private String constellation;
    private int provinceId;
    private String province;
    private int cityId;
    private String city;
    private int areaId;
    private String area;
    @Required
    private String imUserName;
    @Required
    private String imUserPsw;
    private String friendUpdateTime;
    private boolean haveBindedWeChat;

    public int getId() {
        return q();
    }

    public int getUserId() {
        return r();
    }

    public void setUserId(int userId) {
        c(userId);
    }

    public String getIdentify() {
        return s();
    }

    public void setIdentify(String identify) {
        o(identify);
    }

    public int getAvatarId() {
        return t();
    }

    public void setAvatarId(int avatarId) {
        d(avatarId);
    }

    /** The avatar id under its older name. */
    public int getHeadId() {
        return t();
    }

    public void setHeadId(int headId) {
        d(headId);
    }

    public String getAvatarUrl() {
        return u();
    }

    public void setAvatarUrl(String avatarUrl) {
        p(avatarUrl);
    }

    public void setHeadUrl(String headUrl) {
        p(headUrl);
    }

    public String getNickName() {
        return v();
    }

    public String getNickname() {
        return v();
    }

    public String getName() {
        return v();
    }

    public void setNickName(String nickName) {
        q(nickName);
    }

    public void setNickNameChar(String nickNameChar) {
        r(nickNameChar);
    }

    public String getSex() {
        return x();
    }

    public void setSex(String sex) {
        s(sex);
    }

    public String getSign() {
        return y();
    }

    public void setSign(String sign) {
        t(sign);
    }

    /** The signature under its older name. */
    public void setDescription(String description) {
        t(description);
    }

    public String getBirthday() {
        return z();
    }

    public void setBirthday(String birthday) {
        u(birthday);
    }

    public String getConstellation() {
        return A();
    }

    public void setConstellation(String constellation) {
        v(constellation);
    }

    /** No country is stored: the address is province, city and area. */
    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return C();
    }

    public void setProvince(String province) {
        w(province);
    }

    public String getCity() {
        return E();
    }

    public void setCity(String city) {
        x(city);
    }

    public String getArea() {
        return G();
    }

    public void setArea(String area) {
        y(area);
    }

    /** The area under its older name. */
    public void setLocation(String location) {
        y(location);
    }

    public String getImUserName() {
        return H();
    }

    /** The IM (Hyphenate) account is the IM user name. */
    public String getHxId() {
        return H();
    }

    public void setImUserName(String imUserName) {
        z(imUserName);
    }

    public String getImUserPsw() {
        return I();
    }

    public void setImUserPsw(String imUserPsw) {
        A(imUserPsw);
    }

    public void setImPassword(String imPassword) {
        A(imPassword);
    }

    public String getFriendUpdateTime() {
        return J();
    }

    public void setFriendUpdateTime(String friendUpdateTime) {
        B(friendUpdateTime);
    }

    public boolean isHaveBindedWeChat() {
        return K();
    }

    public void setHaveBindedWeChat(boolean haveBindedWeChat) {
        b(haveBindedWeChat);
    }

    // Field accessors used by the Realm proxy
    @Override
    public int q() {
        return id;
    }

    @Override
    public int r() {
        return userId;
    }

    @Override
    public void c(int value) {
        userId = value;
    }

    @Override
    public String s() {
        return identify;
    }

    @Override
    public void o(String value) {
        identify = value;
    }

    @Override
    public int t() {
        return avatarId;
    }

    @Override
    public void d(int value) {
        avatarId = value;
    }

    @Override
    public String u() {
        return avatarUrl;
    }

    @Override
    public void p(String value) {
        avatarUrl = value;
    }

    @Override
    public String v() {
        return nickName;
    }

    @Override
    public void q(String value) {
        nickName = value;
    }

    @Override
    public String w() {
        return nickNameChar;
    }

    @Override
    public void r(String value) {
        nickNameChar = value;
    }

    @Override
    public String x() {
        return sex;
    }

    @Override
    public void s(String value) {
        sex = value;
    }

    @Override
    public String y() {
        return sign;
    }

    @Override
    public void t(String value) {
        sign = value;
    }

    @Override
    public String z() {
        return birthday;
    }

    @Override
    public void u(String value) {
        birthday = value;
    }

    @Override
    public String A() {
        return constellation;
    }

    @Override
    public void v(String value) {
        constellation = value;
    }

    @Override
    public int B() {
        return provinceId;
    }

    @Override
    public void e(int value) {
        provinceId = value;
    }

    @Override
    public String C() {
        return province;
    }

    @Override
    public void w(String value) {
        province = value;
    }

    @Override
    public int D() {
        return cityId;
    }

    @Override
    public void f(int value) {
        cityId = value;
    }

    @Override
    public String E() {
        return city;
    }

    @Override
    public void x(String value) {
        city = value;
    }

    @Override
    public int F() {
        return areaId;
    }

    @Override
    public void g(int value) {
        areaId = value;
    }

    @Override
    public String G() {
        return area;
    }

    @Override
    public void y(String value) {
        area = value;
    }

    @Override
    public String H() {
        return imUserName;
    }

    @Override
    public void z(String value) {
        imUserName = value;
    }

    @Override
    public String I() {
        return imUserPsw;
    }

    @Override
    public void A(String value) {
        imUserPsw = value;
    }

    @Override
    public String J() {
        return friendUpdateTime;
    }

    @Override
    public void B(String value) {
        friendUpdateTime = value;
    }

    @Override
    public boolean K() {
        return haveBindedWeChat;
    }

    @Override
    public void b(boolean value) {
        haveBindedWeChat = value;
    }
}
